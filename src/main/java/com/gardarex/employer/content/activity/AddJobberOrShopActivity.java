/*
 * Starts adding a staff member by phone number. onCreate binds the views, sets the indicator
 * drawables and hides the shop section. onClick then handles every bound tap. The phone-book entry
 * opens a picker with request code 1001, and onActivityResult puts the cleaned-up number into
 * ed_jobber. The submit button checks that the trimmed input is 11 characters long, then calls
 * checkJobberPhone, which opens AddJobberActivity only when the server answers 200. The arrow
 * image flips shopListExpanded and calls toggleShopList, which rotates the arrow and shows or
 * hides the shop section.
 */
package com.gardarex.employer.content.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.bean.PhoneBookBean;
import com.gardarex.employer.content.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

public class AddJobberOrShopActivity extends BaseConfigActivity{
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ed_jobber)
    EditText ed_jobber;
    @BindView(R.id.tv_shop)
    TextView tv_shop;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    @BindView(R.id.img_addjobber)
    ImageView img_addjobber;
    @BindView(R.id.img_addshop)
    ImageView img_addshop;
    @BindView(R.id.img_allow)
    ImageView img_allow;

    @BindView(R.id.rl_add_shop)
    ConstraintLayout rl_add_shop;

    /**
     * Swapped between img_addjobber and img_addshop to mark which of the two options is active;
     * loaded once in onCreate.
     */
    private Drawable focusedDrawable;      // 实体橙色圆点
    private Drawable unfocusedDrawable;    // 镂空橙色圆圈
    /**
     * Starts false, matching the hidden rl_add_shop, so the first arrow tap expands the section.
     */
    private boolean shopListExpanded;      // 商品列表是否展开
    private boolean jobberFocused;         // 是否聚焦在输入手机号
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_jobber_or_shop);
        // Must follow setContentView, because the bindings look the ids up in the content layout;
        // every bound field is null until this runs.
        ButterKnife.bind(this);


        tv_title.setText("添加员工");
        focusedDrawable = ContextCompat.getDrawable(this, R.drawable.circle_solid_orange);
        unfocusedDrawable = ContextCompat.getDrawable(this, R.drawable.circle_stroke_orange);
        rl_add_shop.setVisibility(View.GONE);

        initFocusListener();
        startAllowAnimation();
    }

    private void initFocusListener() {
        // Only gaining focus updates the indicators, so losing focus leaves the phone option
        // marked.
        ed_jobber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    jobberFocused = true;
                    img_addjobber.setImageDrawable(focusedDrawable);
                    img_addshop.setImageDrawable(unfocusedDrawable);
                }
            }
        });
    }

    /**
     * The binding class attaches one debounced click listener per id, and all of them route here.
     */
    @OnClick({R.id.imgv_back,R.id.tv_btn,R.id.tv_phone_book,R.id.img_allow,R.id.ll_addjobber_title,R.id.tv_shop,
            R.id.ll_addshop_title,R.id.ed_jobber})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.tv_btn:
                // The branch is chosen by which field has content. Non-empty phone text wins, then
                // non-empty tv_shop text, otherwise a toast asks the user to choose a type. For
                // example, "13800000000" is 11 characters and is sent, while a 10-character entry
                // gets the "enter a correct number" toast. Only the length is checked, not the
                // digits.
                if (!ed_jobber.getText().toString().trim().isEmpty()) {
                    final String phone = ed_jobber.getText().toString().trim();
                    if (phone.isEmpty()) {
                        ToastUtil.getInstance().showLong("请输入手机号码");
                    } else if (phone.length() != 11) {
                        ToastUtil.getInstance().showLong("请输入正确的手机号码");
                    } else {
                        // Hides the keyboard before the server call starts.
                        hideKeyboard();
                        checkJobberPhone(phone);
                    }
                } else if (!tv_shop.getText().toString().trim().isEmpty()) {
                    startActivity(createIntent(AddShopActivity.class).putExtra("phone", ed_jobber.getText().toString()));
                } else {
                    ToastUtil.getInstance().showLong("请选择添加类型");
                }
                break;
            case R.id.tv_phone_book:
                // focusPhoneInput also clears tv_shop, so a later submit takes the phone branch.
                focusPhoneInput();
                // 1001 is the code onActivityResult matches.
                startActivityForResult(createIntent(PhoneBookListActivity.class), 1001);
                break;
            case R.id.img_allow:
                // Flipped first because toggleShopList reads the new value to choose the rotation
                // direction and the visibility.
                shopListExpanded = !shopListExpanded;
                toggleShopList();
                break;
            case R.id.ll_addjobber_title:
            case R.id.ed_jobber:
                focusPhoneInput();
                break;
            case R.id.tv_shop:
            case R.id.ll_addshop_title:
                ToastUtil.getInstance().showLong("暂时无法添加商品");
                break;
            default:
                break;
        }
    }

    /**
     * Called when an activity launched exits, giving you the requestCode
     * you started it with, the resultCode it returned, and any additional
     * data from it.
     *
     * @param requestCode The integer request code originally supplied to
     *                    startActivityForResult(), allowing you to identify who this
     *                    result came from.
     * @param resultCode  The integer result code returned by the child activity
     *                    through its setResult().
     * @param data        An Intent, which can return result data to the caller
     *                    (various data can be attached to Intent "extras").
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or unrelated results leave the input untouched.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            final PhoneBookBean phoneBook = (PhoneBookBean) data.getSerializableExtra("phoneBook");
            // Removes the country prefix, spaces and dashes. For example, "+86 138-0000-0000"
            // becomes "13800000000", 11 characters, which passes the submit length check.
            String phone = phoneBook.getPhone().replace("+86", "").replace(" ", "").replace("-", "");
            ed_jobber.setText(phone);
            // Moves the cursor to the end of the inserted number.
            ed_jobber.setSelection(phone.length());
        }
    }

    /**
     * 检查员工电话号码
     */
    private void checkJobberPhone(final String phone) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);

        // The request carries only the "phone" parameter. The callback runs on success, and the
        // activity is passed as context.
        ApiClient.getQueryWithTicketDialog("v1/jobber/savaJobberCheckPhone", this, params, true,
                new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo vo) {
                        // Only resultCode 200 continues. The next screen gets the checked phone
                        // and the isBoos_addJobber flag copied from this screen's own intent,
                        // defaulting to false. Any other code shows the server's message.
                        if (vo.resultCode == 200) {
                            startActivity(createIntent(AddJobberActivity.class)
                                    .putExtra("phone", phone)
                                    .putExtra("isBoos_addJobber",getIntent().getBooleanExtra("isBoos_addJobber",false)));

                        } else {
                            ToastUtil.getInstance().showLong(vo.resultMessage);
                        }

                    }
                }, null);
    }

    /**
     * 开启动画
     */
    private void startAllowAnimation() {
        // The cast requires the animation resource's root to be a set; any other root throws
        // ClassCastException.
        AnimationSet animationSet = (AnimationSet) AnimationUtils.loadAnimation(this, R.anim.allow_bottom_translation_alpha);
        img_allow.startAnimation(animationSet);
    }

    // 展开添加商品列表
    private void toggleShopList() {
        // Expanding rotates the arrow from 0 to 180 degrees and collapsing from 180 back to 0,
        // over 500 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(img_allow, "rotation", shopListExpanded ? 0 : 180, shopListExpanded ? 180 : 0);
        objectAnimator.setDuration(500);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Visibility changes at the start of the rotation, not the end, so the section
                // appears or disappears at once while the arrow turns. The arrow's looping hint
                // animation restarts at the same time.
                startAllowAnimation();
                rl_add_shop.setVisibility(shopListExpanded ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        objectAnimator.start();
    }

    // 聚焦手机号输入框
    private void focusPhoneInput() {
        // Does the same marking as the focus listener, but also clears tv_shop so the submit logic
        // sees no shop selection.
        jobberFocused = true;
        img_addjobber.setImageDrawable(focusedDrawable);
        img_addshop.setImageDrawable(unfocusedDrawable);
        tv_shop.setText("");

        // Makes the field focusable before requestFocus, so the focus request can succeed and then
        // fire the focus listener.
        ed_jobber.setFocusable(true);
        ed_jobber.setFocusableInTouchMode(true);
        ed_jobber.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        assert imm != null;
        imm.showSoftInput(ed_jobber, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
