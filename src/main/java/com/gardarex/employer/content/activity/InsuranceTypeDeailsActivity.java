/*
 * Shows the details of one insurance type and keeps the buy button disabled until the user agrees
 * to the notice and clause documents. initData reads the worker, type name and type id from the
 * intent and starts the banner and the detail request. It also builds the agreement text with two
 * clickable spans and shows a one-step intro pointing at the agreement checkbox. When the detail
 * response arrives, price and period are filled in and buildRows adds one row per coverage item to
 * layout_content. insuranceDetail stays null until then, so the spans and the buy action do
 * nothing before the response; once loaded and agreed, buy opens the audit screen.
 */
package com.gardarex.employer.content.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.mobiwise.materialintro.MaterialIntroConfiguration;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.HtmlActivity2;
import com.gardarex.employer.base.activity.BasePresenterActivity;
import com.gardarex.employer.bean.InsuranceTypeDeailsModel;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.TextViewFactory;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.employer.view.TextViewNotLongClick;
import com.qiniu.banner.Banner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 保险详情
 */

public class InsuranceTypeDeailsActivity extends BasePresenterActivity {


    @BindView(R.id.tv_title)
    TextView titleTView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.period)
    TextView period;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.cb_is_agree)
    CheckBox cb_is_agree;
    @BindView(R.id.is_agree)
    TextViewNotLongClick is_agree;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.ll_checkBox)
    RelativeLayout ll_checkBox;
    private String typeId;
    private Jobber jobber;
    private MaterialIntroConfiguration introView;
    /**
     * For items whose getMany() is 1, holds their fee and deducy values together with the
     * TextViews showing them, under the keys money_fee, textView_fee, money_deducy and
     * textView_deducy.
     */
    private List<Map<String, Object>> itemMaps = new ArrayList<>();
    /**
     * Null until the detail request succeeds; the span and buy handlers check it before use.
     */
    private InsuranceTypeDeailsModel insuranceDetail;
    /**
     * Coverage items from the detail response; they drive buildRows and are forwarded as JSON on
     * buy.
     */
    private List<InsuranceTypeDeailsModel.ListBean> listItems;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_insurance_type_details;
    }

    @Override
    protected boolean isPresenterRequired() {
        return false;
    }


    //监听同意投保须知
    private void setupCheckBox() {
        // Checking enables the buy button with white text and the active background, and
        // unchecking restores the disabled look. The box can be toggled directly, through
        // ll_checkBox, or by the intro's performClick.
        cb_is_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    tv_buy.setClickable(true);
                    tv_buy.setTextColor(ContextCompat.getColor(InsuranceTypeDeailsActivity.this, R.color.white));
                    tv_buy.setBackgroundDrawable(ContextCompat.getDrawable(InsuranceTypeDeailsActivity.this,R.drawable.personal_insurance_btn_stork1));
                } else {
                    tv_buy.setClickable(false);
                    tv_buy.setTextColor(ContextCompat.getColor(InsuranceTypeDeailsActivity.this,R.color.main_dark_green2));
                    tv_buy.setBackgroundDrawable(ContextCompat.getDrawable(InsuranceTypeDeailsActivity.this,R.drawable.personal_insurance_btn_no_click_stork));
                }
            }
        });
    }


    @Override
    protected void initData() {
        // Buy starts disabled. setOnClickListener makes a view clickable, so this state holds only
        // when it is set after the click bindings are attached.
        tv_buy.setClickable(false);
        tv_buy.setTextColor(ContextCompat.getColor(InsuranceTypeDeailsActivity.this,R.color.main_dark_green2));
        tv_buy.setBackgroundDrawable(ContextCompat.getDrawable(InsuranceTypeDeailsActivity.this,R.drawable.personal_insurance_btn_no_click_stork));

        jobber = (Jobber) getIntent().getSerializableExtra("jobber");
        titleTView.setText(getIntent().getStringExtra("typeName"));
        typeId = getIntent().getStringExtra("typeId");
        titleTView.setTextSize(20);
        setupCheckBox();
        new AdvertisementBanner(this, banner).getBanner("10");
        loadDetail();

        // LinkMovementMethod is needed for taps to reach the ClickableSpans appended below.
        is_agree.setMovementMethod(LinkMovementMethod.getInstance());//加载html文本的点击
        // Each span covers the whole bracketed title, so the full title is the tap target; the
        // pieces are appended after whatever text is_agree already holds.
        SpannableStringBuilder builder = new SpannableStringBuilder("《投保须知》");
        builder.setSpan(new NoticeSpan(), 0, "《投保须知》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        is_agree.setHighlightColor(Color.TRANSPARENT);//设置点击后边颜色为透明色
        is_agree.append(builder);

        SpannableStringBuilder builder2 = new SpannableStringBuilder("《保险条款》");
        builder2.setSpan(new ClauseSpan(), 0, "《保险条款》".length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        is_agree.setHighlightColor(Color.TRANSPARENT);
        is_agree.append(builder2);

        // Closing words of the sentence: the layout text, then the notice link, the clause link
        // and this suffix.
        is_agree.append("的全部内容");


        setupIntro();
        // Assigns a static library default, so it affects every intro shown in the process
        // afterwards, not only this one.
        co.mobiwise.materialintro.utils.Constants.DEFAULT_TARGET_PADDING=20;
        // performClick(true) makes a tap on the highlighted checkbox also toggle it, which runs
        // the listener that enables buy.
        new MaterialIntroView.Builder(this)
                .setConfiguration(introView)
                .enableDotAnimation(true)
                .enableIcon(false)
                .performClick(true)
                .setInfoText("请点击这里，同意投保须知和保险条款的全部内容").setTargetPadding(20)
                .setTarget(cb_is_agree)
                .show();
    }

    //设置引导页
    private void setupIntro() {
        // Clears the library's stored record of shown intros, so the intro is not skipped on later
        // visits to this screen.
        new co.mobiwise.materialintro.prefs.PreferencesManager(InsuranceTypeDeailsActivity.this).resetAll();
        introView=new MaterialIntroConfiguration();
        // Zero delay, fade animation, minimum focus centred on the target, and any touch dismisses
        // the intro.
        introView.setDelayMillis(0L);
        introView.setFadeAnimationEnabled(true);
        introView.setFocusType(Focus.MINIMUM);
        introView.setFocusGravity(FocusGravity.CENTER);

        introView.setDismissOnTouch(true);
    }


    //获取投保须知和保险条款的url
    private void loadDetail() {
        // The success callback dismisses this loading dialog before parsing the response.
        ProgressDialogManager.getInstance().showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("insuranceTypeId", typeId);
        ApiClient.getQueryWithTicketDialog("v1/insurance/findInsuranceTypeByinsuranceTypeId",
                InsuranceTypeDeailsActivity.this, params, true, new ApiCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void requestSuccess(BaseResultVo vo) {
                        ProgressDialogManager.getInstance().dismissDialog();
                        Gson gson = new Gson();
                        insuranceDetail = gson.fromJson(vo.resultData, new TypeToken<InsuranceTypeDeailsModel>() {
                        }.getType());

                        listItems = insuranceDetail.getList();
                        // Price is shown with a ￥ prefix; for example, fee 30 becomes ￥30, and
                        // that text is later forwarded as money.
                        tv_price.setText("￥"+String.valueOf(insuranceDetail.getKey().getFee()));
                        // Duration is shown in months; for example, 12 becomes 12个月.
                        period.setText(insuranceDetail.getKey().getDuration() + "个月");
                        // Rows depend on listItems, so they are built only after it is assigned
                        // here.
                        buildRows();
                    }
                }, null);
    }


    private void buildRows() {
        for (int i = 0; i < listItems.size(); i++) {
            //父布局
            LinearLayout linearLayout1 = new LinearLayout(this);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout1.setLayoutParams(params1);
            // Each row has three cells (name, fee and deducy), with 1.5 passed to the factory for
            // the name and 1 for each amount.
            linearLayout1.addView(TextViewFactory.createTextView(this, 1.5F, listItems.get(i).getEnsurename()));
            TextView tv_fee = TextViewFactory.createTextView(this, 1, listItems.get(i).getFee());
            linearLayout1.addView(tv_fee);

            TextView tv_deducy = TextViewFactory.createTextView(this, 1, listItems.get(i).getDeducy());
            linearLayout1.addView(tv_deducy);
            layout_content.addView(linearLayout1);

            // Only items whose getMany() equals 1 are recorded in itemMaps.
            if (listItems.get(i).getMany() == 1) {//记下此项的金额及对应的TextView
                Map<String, Object> map = new HashMap<>();
                map.put("money_fee", listItems.get(i).getFee());
                map.put("textView_fee", tv_fee);
                map.put("money_deducy", listItems.get(i).getDeducy());
                map.put("textView_deducy", tv_deducy);
                itemMaps.add(map);
            }

            // After the fourth row (i == 3) a 2 dp white line is added. With fewer than four items
            // there is no line, and with six items it falls between rows four and five.
            if (i == 3) {
                View line = new View(this);
                line.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        DensityUtils.dp2px(this, 2.0F)));
                line.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
                layout_content.addView(line);
            }
        }
    }


    private class NoticeSpan extends ClickableSpan{
        @Override
        public void onClick(View widget) {
            // Ignored until the detail has loaded, since the URL comes from its company info.
            if (insuranceDetail == null) {
                return;
            }
            startActivity(createIntent(HtmlActivity2.class).putExtra("url",insuranceDetail.getSecureCompanyInfo().getNoticeurl()) .putExtra("title", "保险须知"));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Link text is drawn blue without an underline; ClauseSpan uses the same style.
            ds.setColor(Color.parseColor("#0099FF"));
            ds.setUnderlineText(false);
        }
    }

    private class ClauseSpan extends ClickableSpan{
        @Override
        public void onClick(View widget) {
            if (insuranceDetail == null) {
                return;
            }
            startActivity(createIntent(HtmlActivity2.class).putExtra("url", insuranceDetail.getSecureCompanyInfo().getClauseurl()).putExtra("title","保险条款"));
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(Color.parseColor("#0099FF"));
            ds.setUnderlineText(false);
        }
    }


    @OnClick({R.id.imgv_back,R.id.tv_back, R.id.tv_buy,R.id.ll_checkBox})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;

            case R.id.tv_back:
                onBackPressed();
                break;

            case R.id.ll_checkBox:
                // Toggling the box fires the checked listener, so tapping the surrounding layout
                // also enables or disables buy.
                cb_is_agree.setChecked(!cb_is_agree.isChecked() ? true : false);
                break;


            case R.id.tv_buy:

                // Does nothing before the detail arrives, since providerId and typeList come from
                // it.
                if (insuranceDetail == null) {
                    break;
                }
                // typeList carries the coverage items as Gson JSON, and money carries the
                // displayed price text including the ￥ prefix. titleName is read from the title
                // view, while name is read again from the intent.
                startActivity(createIntent(InsuranceAuditActivity.class)
                        .putExtra("jobber", jobber)
                        .putExtra("insuranceTypeId", typeId)
                        .putExtra("titleName", titleTView.getText().toString())
                        .putExtra("name", getIntent().getStringExtra("typeName"))
                        .putExtra("providerId", insuranceDetail.getSecureCompanyInfo().getProviderId())
                        .putExtra("typeList", new Gson().toJson(listItems))
                        .putExtra("money", tv_price.getText().toString())
                );

                break;
        }
    }
}
