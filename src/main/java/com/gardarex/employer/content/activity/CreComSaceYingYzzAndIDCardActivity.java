/*
 * Collects a business license photo and both sides of an ID card, sends them for recognition, and
 * fills the form from the results. Tapping a slot records pendingImageType and opens the photo
 * dialog. onActivityResult then shows the picked file and starts the license upload or the
 * ID-front submission. The view methods generate file names and receive JSON results into the
 * form. saveData checks the files and the recognized ID fields before submitting the back photo;
 * onRecognizeDone opens the next screen according to isCreateCompany.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BasePresenterActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.camera.PhotoSelectDialog;
import com.gardarex.employer.content.bean.IDCardBean;
import com.gardarex.employer.content.bean.YingYeZhiZhaoBean;
import com.gardarex.employer.content.mvp.company.IdCardView;
import com.gardarex.employer.content.mvp.company.PhotoView2;
import com.gardarex.employer.content.mvp.license.IdCardPresenter;
import com.gardarex.employer.content.mvp.license.UploadPresenter;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.content.utils.image.ImagePicker;
import com.gardarex.jobber.activity.company.CompanyApplyActivity;

import java.io.File;

public class CreComSaceYingYzzAndIDCardActivity extends BasePresenterActivity<UploadPresenter> implements IdCardView, PhotoView2 {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_YingYeZZ)
    LinearLayout ll_YingYeZZ;
    @BindView(R.id.img_YingYeZZ)
    ImageView img_YingYeZZ;
    @BindView(R.id.ll_idcard_Z)
    LinearLayout ll_idcard_Z;
    @BindView(R.id.img_idcard_Z)
    ImageView img_idcard_Z;
    @BindView(R.id.ll_idcard_F)
    LinearLayout ll_idcard_F;
    @BindView(R.id.img_idcard_F)
    ImageView img_idcard_F;
    @BindView(R.id.ll_companyInfo)
    LinearLayout ll_companyInfo;
    /**
     * One value view per row, in infoLabels order; setImagePath writes by index, so the order must
     * match the labels.
     */
    private TextView[] infoViews;

    /**
     * infoLabels and infoHints need equal length: initData builds one row per label and reads the
     * hint at the same index.
     */
    private String[] infoLabels = new String[]{"公司名称：", "注册地址：", "信用代码：", "公司法人：", "注册日期：", "注册资本：", "经营范围：", "营业期限："};
    private String[] infoHints = new String[]{"公司名称", "注册地址", "信用代码", "公司法人", "注册日期", "注册资本", "经营范围", "公司营业期限终止日期"};

    private PhotoSelectDialog dialogHelper;

    private YingYeZhiZhaoBean businessLicenseBean;
    private File businessLicenseFile;

    private IdCardPresenter presenter3;

    private File idCardFrontFile;
    private File idCardBackFile;

    private ImagePicker imagePicker;

    /**
     * Slot for the next picked photo: 1 is the ID front, 2 the ID back, 3 the license and -1 means
     * none yet. With -1 the switch in onActivityResult ignores the file.
     */
    private int pendingImageType = -1;

    @BindView(R.id.ed_name)
    TextView ed_name;
    @BindView(R.id.ed_sex)
    TextView ed_sex;
    @BindView(R.id.ed_year)
    TextView ed_year;
    @BindView(R.id.ed_address)
    TextView ed_address;

    private IDCardBean idCardBean;
    private String idCardBackFileName;
    private String idCardFrontFileName;
    private String licenseFileName;
    private boolean isCreateCompany;
    private String companyId;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_create_com_yingyzz_idcard;
    }

    /**
     * 创建可用的保存营业执照的图片名称
     *
     * @return 图片名称
     */
    @Override
    public String getImagePath() {
        // The name is the user id, an underscore, the current millis and ".jpg": user 7 at 1000 ms
        // gives "7_1000.jpg". It is stored so that setImagePath can attach it to the parsed
        // license.
        licenseFileName = CacheApplication.getInstance().user.userId + "_" + System.currentTimeMillis() + ".jpg";
        return licenseFileName;
    }

    /**
     * Value that valueOrEmpty shows as an empty field.
     */
    private String failTag = "FailInRecognition";

    /**
     * 识别营业执照后，回传识别结果。
     *
     * @param path 识别结果
     */
    @Override
    public void setImagePath(String path) {
        // If parsing yields null, the form is left as it is.
        businessLicenseBean = new Gson().fromJson(path, YingYeZhiZhaoBean.class);
        if (businessLicenseBean != null) {
            businessLicenseBean.setFileName(licenseFileName);
            infoViews[0].setText(valueOrEmpty(businessLicenseBean.getName()));
            infoViews[1].setText(valueOrEmpty(businessLicenseBean.getAddress()));
            infoViews[2].setText(valueOrEmpty(businessLicenseBean.getReg_num()));
            infoViews[3].setText(valueOrEmpty(businessLicenseBean.getPerson()));
            String establish_date = valueOrEmpty(businessLicenseBean.getEstablish_date());
            infoViews[4].setText(establish_date.isEmpty() ? "" : formatDate(establish_date));
            infoViews[5].setText(valueOrEmpty(businessLicenseBean.getCaptial()));
            infoViews[6].setText(valueOrEmpty(businessLicenseBean.getBusiness()));
            String valid_period = valueOrEmpty(businessLicenseBean.getValid_period());
            // The term row is "start-end" with both parts formatted, so "20100101" and "长期" give
            // "2010年01月01日-长期". It is blank only when both parts are empty.
            infoViews[7].setText(establish_date.isEmpty() && valid_period.isEmpty() ? "" : formatDate(establish_date) + "-" + formatDate(valid_period));
        }
    }

    /**
     * 获取需要上传到后台的营业执照文件
     *
     * @return 营业执照文件
     */
    @Override
    public File getImageFile() {
        return businessLicenseFile;
    }

    @Override
    public void showMessage(String result) {
        // Attaches the front-photo file name and fills the four ID fields, all of which
        // validateIdCardInfo later requires to be non-empty.
        idCardBean = new Gson().fromJson(result, IDCardBean.class);
        if (idCardBean != null) {
            idCardBean.setFileName(idCardFrontFileName);
            ed_name.setText(idCardBean.getName());
            ed_sex.setText(idCardBean.getSex());
            ed_address.setText(idCardBean.getAddress());
            ed_year.setText(idCardBean.getBirth());
        }
    }

    @Override
    protected boolean isPresenterRequired() {
        // Setting tv_title here relies on the views already being bound. presenter handles the
        // license and presenter3 handles the ID card.
        tv_title.setText("信息认证");
        presenter = new UploadPresenter(this, this);
        presenter3 = new IdCardPresenter(this, this);
        return true;
    }

    /**
     * 把 yyyyMMdd 格式的日期转换为“yyyy年MM月dd日”。
     */
    public String formatDate(String birth) {
        // A string shorter than six characters (e.g. "长期") is returned unchanged. For example,
        // "19900105" becomes "1990年01月05日".
        if (birth.length() < 6) {
            return birth;
        }
        String year = birth.substring(0, 4) + "年";
        String month = birth.substring(4, 6) + "月";
        String in = birth.substring(6, birth.length()) + "日";
        return year + month + in;
    }

    private View createInfoRow(int index, String label, String hint) {
        // The value TextView of each inflated row is stored in infoViews[index] so that results
        // can be written to it later.
        View root = LayoutInflater.from(this).inflate(R.layout.item_cre_company_edittext, null);
        TextView textInfo = (TextView) root.findViewById(R.id.tv_tip);
        TextView editInfo = (TextView) root.findViewById(R.id.tv_content);
        textInfo.setText(label);
        editInfo.setHint(hint);
        infoViews[index] = editInfo;
        return root;
    }

    private String valueOrEmpty(String value) {
        return value.equals(failTag) ? "" : value;
    }

    private void applyImageSizes() {
        // Two images sit side by side: the screen width minus a 50dp margin, halved. At 1080 px
        // and density 3 this is (1080-150)/2 = 465 px. ID slots are then 465/3*2 = 310 px high,
        // and the license slot is 465*4/3 = 620 px.
        int availableWidth = (DensityUtils.getScreenWidth(this) - DensityUtils.dip2px(this, 50f)) / 2;
        int frameHeight = availableWidth / 3 * 2;
        FrameLayout.LayoutParams frontParams = new FrameLayout.LayoutParams(availableWidth, frameHeight);

        // Each image shares its params with its placeholder, and the two swap visibility once a
        // photo is picked.
        img_idcard_Z.setLayoutParams(frontParams);
        ll_idcard_Z.setLayoutParams(frontParams);
        img_idcard_F.setLayoutParams(frontParams);
        ll_idcard_F.setLayoutParams(frontParams);

        FrameLayout.LayoutParams middleParams = new FrameLayout.LayoutParams(availableWidth, availableWidth * 4 / 3);
        img_YingYeZZ.setLayoutParams(middleParams);
        ll_YingYeZZ.setLayoutParams(middleParams);
    }

    @Override
    protected void initData() {
        // Defaults to company-creation mode when the extra is absent.
        isCreateCompany = getIntent().getBooleanExtra("isCreateCompany", true);
        imagePicker = new ImagePicker();
        dialogHelper = new PhotoSelectDialog(this, imagePicker);
        applyImageSizes();

        // The array is sized before the rows are built, because createInfoRow writes into it.
        infoViews = new TextView[infoLabels.length];
        for (int i = 0; i < infoLabels.length; i++) {
            ll_companyInfo.addView(createInfoRow(i, infoLabels[i], infoHints[i]));
        }
    }

    /**
     * 返回公司 id；创建公司时改用当前时间戳。
     */
    @Override
    public String getCompanyBusinessId() {
        // In create mode the cached business id is replaced by the current millis. The stored
        // value is the one onRecognizeDone later passes to the apply screen.
        companyId = CacheApplication.getInstance().business.id;
        if (isCreateCompany) {
            companyId = System.currentTimeMillis() + "";
        }
        return companyId;
    }

    public boolean validateIdCardInfo() {
        ToastUtil toastUtil;
        String msg = "";
        // Checks the fields in order and toasts only the first empty one; it returns true only
        // when all four are filled.
        if (ed_name.getText().toString().isEmpty()) {
            toastUtil = ToastUtil.getInstance();
            msg = "姓名不能为空，请换个新的照片重新扫描";
        } else if (ed_sex.getText().toString().isEmpty()) {
            toastUtil = ToastUtil.getInstance();
            msg = "性别不能为空，请换个新的照片重新扫描";
        } else if (ed_address.getText().toString().isEmpty()) {
            toastUtil = ToastUtil.getInstance();
            msg = "籍贯地址不能为空，请换个新的照片重新扫描";
        } else if (ed_year.getText().toString().isEmpty()) {
            toastUtil = ToastUtil.getInstance();
            msg = "出生年月不能为空，请换个新的照片重新扫描";
        } else {
            return true;
        }
        toastUtil.showLong(msg);
        return false;
    }

    @Override
    public String getUserIdString() {
        // Front-photo name: user id, underscore, millis, then "Z.jpg". getIdCardNo builds the back
        // name the same way with "F.jpg".
        idCardFrontFileName = CacheApplication.getInstance().user.userId + "_" + System.currentTimeMillis() + "Z.jpg";
        return idCardFrontFileName;
    }

    @Override
    public File getFaceImage() {
        return idCardFrontFile;
    }

    @Override
    public String getIdCardNo() {
        idCardBackFileName = CacheApplication.getInstance().user.userId + "_" + System.currentTimeMillis() + "F.jpg";
        return idCardBackFileName;
    }

    @Override
    public File getBackImage() {
        return idCardBackFile;
    }


    @Override
    public void onRecognizeDone() {
        Intent intent;
        // Create mode opens the apply screen with "other" set to "0" and the last companyId;
        // otherwise the insured list opens. This screen then leaves the stack.
        if (isCreateCompany) {
            intent = new Intent(CreComSaceYingYzzAndIDCardActivity.this, CompanyApplyActivity.class);
            intent.putExtra("other", "0");
            intent.putExtra("companyId", companyId);
        } else {
            intent = new Intent(CreComSaceYingYzzAndIDCardActivity.this, InsurancePersonalListActivity.class);
        }
        startActivity(intent);
        removeFromStack();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onResult(this, requestCode, resultCode, data, new ImageFileHelper.ResultCallback() {
            @Override
            public void error() {
                ToastUtil.getInstance().showLong("添加图片失败");
            }

            @Override
            public void success(File file) {
                // The slot comes from pendingImageType, which onClickAddImage sets. The
                // placeholder is swapped for the image only on the first pick.
                switch (pendingImageType) {
                    case 1://用户正面照片
                        if (ll_idcard_Z.getVisibility() == View.VISIBLE) {
                            ll_idcard_Z.setVisibility(View.GONE);
                            img_idcard_Z.setVisibility(View.VISIBLE);
                        }
                        img_idcard_Z.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
                        idCardFrontFile = file;
                        // The front photo is recognized immediately so that showMessage can fill
                        // the ID fields; the back photo is only stored until saveData.
                        presenter3.submitFrontIdPhoto();
                        break;
                    case 2://用户反面照片
                        if (ll_idcard_F.getVisibility() == View.VISIBLE) {
                            ll_idcard_F.setVisibility(View.GONE);
                            img_idcard_F.setVisibility(View.VISIBLE);
                        }
                        img_idcard_F.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
                        idCardBackFile = file;
                        break;
                    case 3://营业执照
                        if (ll_YingYeZZ.getVisibility() == View.VISIBLE) {
                            ll_YingYeZZ.setVisibility(View.GONE);
                            img_YingYeZZ.setVisibility(View.VISIBLE);
                        }
                        img_YingYeZZ.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
                        businessLicenseFile = file;
                        // The license is uploaded at once for recognition, and its results arrive
                        // in setImagePath.
                        presenter.uploadFile();
                        break;
                }
            }
        });
    }

    @OnClick({R.id.img_YingYeZZ, R.id.img_idcard_Z, R.id.img_idcard_F,
            R.id.ll_YingYeZZ, R.id.ll_idcard_Z, R.id.ll_idcard_F})
    public void onClickAddImage(View v) {
        switch (v.getId()) {
            case R.id.img_YingYeZZ:
            case R.id.ll_YingYeZZ:
                pendingImageType = 3;// 营业执照
                break;
            case R.id.img_idcard_Z:
            case R.id.ll_idcard_Z:
                pendingImageType = 1;
                break;
            case R.id.img_idcard_F:
            case R.id.ll_idcard_F:
                pendingImageType = 2;
                break;
        }
        // The slot type is set before the dialog opens, so onActivityResult knows where the photo
        // belongs.
        dialogHelper.show(getSupportFragmentManager());
    }

    @OnClick(R.id.tv_btn)
    public void saveData() {
        ToastUtil toastUtil;
        String msg = "";
        // Requires the license, front and back photos in that order, toasting the first that is
        // missing. Only when all three exist and the ID fields pass validation is the back photo
        // submitted.
        if (businessLicenseFile == null) {
            toastUtil = ToastUtil.getInstance();
            msg = "请添加营业执照照片";
        } else if (idCardFrontFile == null) {
            toastUtil = ToastUtil.getInstance();
            msg = "请添加身份证正面照片";
        } else if (idCardBackFile == null) {
            toastUtil = ToastUtil.getInstance();
            msg = "请添加身份证反面照片";
        } else {
            if (validateIdCardInfo()) {
                presenter3.submitBackIdPhoto();
            }
            return;
        }
        toastUtil.showLong(msg);
    }
}
