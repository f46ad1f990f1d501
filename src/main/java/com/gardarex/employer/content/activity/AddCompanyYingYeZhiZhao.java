/*
 * Screen for adding a company business licence photo and filling the licence fields from a
 * recognition result. The user taps the placeholder or image; a non-admin with no free chances is
 * sent to a payment screen, and returning with "paySuccess" grants three chances and reopens the
 * picker. A picked image is shown and uploaded through UploadPresenter, which is built with this
 * activity as its PhotoView2. setImagePath then receives a JSON string whose fields fill the text
 * views. goNext only proceeds once a result has arrived.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.camera.PhotoSelectDialog;
import com.gardarex.employer.content.mvp.company.PhotoView2;
import com.gardarex.employer.content.mvp.license.UploadPresenter;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.content.utils.image.ImagePicker;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加公司营业执照
 */
public class AddCompanyYingYeZhiZhao extends BaseConfigActivity implements PhotoView2 {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_card1)
    ImageView img_card1;
    @BindView(R.id.ll_img1)
    LinearLayout ll_img1;
    @BindView(R.id.ed_name)
    TextView ed_name;
    @BindView(R.id.ed_address)
    TextView ed_address;
    @BindView(R.id.ed_code)
    TextView ed_code;
    @BindView(R.id.ed_boss)
    TextView ed_boss;
    @BindView(R.id.ed_begin_time)
    TextView ed_begin_time;
    @BindView(R.id.ed_money)
    TextView ed_money;
    @BindView(R.id.ed_range)
    TextView ed_range;
    @BindView(R.id.ed_end_data)
    TextView ed_end_data;
    private PhotoSelectDialog photoDialog;
    private ImagePicker photoHelper;
    private boolean recognized;
    private File imageFile;
    private String imageName;
    /**
     * Remaining free recognitions. It starts at 0, is set to 3 only in onNewIntent after a
     * payment, and setImagePath lowers it once per result.
     */
    private int freeChances = 0;      //可以免费识别次数
    private UploadPresenter presenter;
    /**
     * Any JSON field equal to this marker is shown as an empty string instead of its value.
     */
    private String failValue = "FailInRecognition";

    /**
     * An admin phone always gets the picker. Anyone else with no chances left is sent to
     * PayWayActivity2 with fixed extras instead.
     */
    @OnClick({R.id.img_card1, R.id.ll_img1})
    public void addPhoto() {
        if (!CacheApplication.getInstance().isAdminPhone() &&
                freeChances <= 0) { // 不是管理员且用完免费机会
            startActivity(createIntent(PayWayActivity2.class)
                    .putExtra("wherePlace", "1")
                    .putExtra("flag", "1")
                    .putExtra("state", "2")
                    .putExtra("alipayFlag", "2"));
        } else {
            photoDialog.show(getSupportFragmentManager());
        }
    }

    /**
     * Inputs shorter than 6 characters come back unchanged. Otherwise four, two and the remaining
     * characters get 年, 月 and 日, so "abcdefgh" becomes "abcd年ef月gh日", and a 6-character input gets
     * an empty day part. A null input throws.
     */
    public String formatDate(String date){
        String format="";
        if (date.length() < 6) {
            return date;
        }
        format =date.substring(0,4)+"年";
        format+=date.substring(4,6)+"月";
        format+=date.substring(6,date.length())+"日";
        return format;
    }

    @Override
    public void setImagePath(String path) {
        // Only decremented while nonzero, so the count never goes below zero.
        if (freeChances != 0) {//免费次数未用完
            freeChances--;
        }
        // Set before parsing, so goNext is unlocked even when the JSON below fails to parse.
        this.recognized = true;
        try {
            // getString throws if a key is missing. That jumps to the catch and leaves later
            // fields as they were, while earlier ones keep their new text.
            JSONObject object=new JSONObject(path);
            ed_name.setText(object.getString("name").equals(failValue) ? "":object.getString("name"));
            ed_address.setText(object.getString("address").equals(failValue) ? "":object.getString("address"));
            ed_code.setText(object.getString("reg_num").equals(failValue) ? "":object.getString("reg_num"));
            ed_boss.setText(object.getString("person").equals(failValue) ? "":object.getString("person"));
            String businessDate=object.getString("establish_date").equals(failValue) ? "":object.getString("establish_date");
            // An empty or failed date stays empty rather than passing through formatDate.
            ed_begin_time.setText(businessDate.isEmpty() ? "" : formatDate(businessDate));
            ed_money.setText(object.getString("captial").equals(failValue) ? "":object.getString("captial"));
            ed_range.setText(object.getString("business").equals(failValue) ? "":object.getString("business"));
            String validPeriod=object.getString("valid_period").equals(failValue) ? "":object.getString("valid_period");
            // The period is shown as "start-end", both formatted, only when both dates are
            // present.
            ed_end_data.setText((businessDate.isEmpty() || validPeriod.isEmpty()) ? "" :
                    (formatDate(businessDate) + "-" + formatDate(validPeriod)));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public String getImagePath() {
        // Null until a pick succeeds and set to "" by the error callback.
        return imageName;
    }

    @Override
    public File getImageFile() {
        return imageFile;
    }

    @Override
    public String getCompanyBusinessId() {
        return CacheApplication.getInstance().business.id;
    }

    @OnClick(R.id.imgv_back)
    public void goBack() {
        onBackPressed();
    }
    /**
     * The next screen is opened before this one is removed from the stack.
     */
    @OnClick(R.id.tv_btn)
    public void goNext(){
        if (recognized) {
            openActivity2(InsurancePersonalListActivity.class);
            removeFromStack();
        } else{
            ToastUtil.getInstance().showLong("请添加营业执照");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker decides from requestCode and resultCode whether this result is its own, then
        // reports through the callback.
        photoHelper.onResult(this, requestCode, resultCode, data, new ImageFileHelper.ResultCallback() {
            @Override
            public void error() {
                // Clears the image state so goNext stays blocked until a later result.
                recognized = false;
                imageName = "";
                imageFile = null;
            }

            @Override
            public void success(File f) {
                final String imgId = CacheApplication.getInstance().business.id;   //公司ID

                // The company id plus the current millis, e.g. id "42" at 1700000000000 gives
                // "42_1700000000000.jpg".
                imageName = imgId + "_" + System.currentTimeMillis() + ".jpg";
                // The placeholder is swapped for the image only on the first success; later picks
                // reuse the visible image view.
                if (ll_img1.getVisibility() == View.VISIBLE) {
                    ll_img1.setVisibility(View.GONE);
                    img_card1.setVisibility(View.VISIBLE);
                }
                img_card1.setImageBitmap(BitmapFactory.decodeFile(f.toString()));
                imageFile = f;
                // imageName and imageFile are assigned first, so getImageFile and getImagePath
                // return this image during the upload.
                presenter.uploadFile();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_company_yingyezhizhao);
        ButterKnife.bind(this);
        // The same picker instance goes to the dialog, so results from the dialog's pick come back
        // through onActivityResult here.
        photoHelper = new ImagePicker();
        photoDialog = new PhotoSelectDialog(this, photoHelper);
        tv_title.setText("添加公司营业执照");
        resizeImageViews();
        presenter = new UploadPresenter(AddCompanyYingYeZhiZhao.this, this);
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("paySuccess")) {

            // After 300 ms on the UI thread, this grants three free chances and opens the picker.
            tv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    freeChances = 3;
                    photoDialog.show(getSupportFragmentManager());
                }
            }, 300);
        }
    }

    private void resizeImageViews() {
        // Half the screen width, with a height of 1.5 times that; a 1080 px screen gives 540 ×
        // 810. Both views share one params object.
        int width = DensityUtils.getScreenWidth(this) / 2;
        FrameLayout.LayoutParams para = new FrameLayout.LayoutParams(width, 3 * width / 2);
        img_card1.setLayoutParams(para);
        ll_img1.setLayoutParams(para);
    }
}
