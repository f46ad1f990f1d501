/*
 * Shows and edits a jobber's profile (name, phone, sex, age, service time, summary, receiving
 * level and head picture), and the same screen adds a new jobber or, for company types "2" and
 * "4", a product entry. onCreate reads the "isAddJobber" and "isManager" extras and the cached
 * company type. It then either prepares an empty add form, using loadJobberNumber for product
 * types, or calls loadPersonalInfo to fill the fields from "v1/jobber/my". A head picture chosen
 * through PhotoPickerPopup comes back in onActivityResult, is compressed, and sets headPicPath and
 * headPicReady, which validateInput and uploadHeadPic rely on. Additions run saveNewJobber, then
 * uploadHeadPic, then MyJobActivity, while edits run saveInfo; onBackPressed compares the fields
 * with the loaded values to decide whether to offer a save.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.camera.PhotoPickerPopup;
import com.gardarex.employer.content.activity.EditInputActivity;
import com.gardarex.employer.content.activity.MyQRCodeActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.global.SharedBitmap;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.employer.util.ImageUtils;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.regex.RegexUtil;
import com.lidroid.xutils.bitmap.core.AsyncDrawable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人信息界面
 */
public class PersonalInfoActivity extends BaseConfigActivity {
    /**
     * Shown only in add flows by onCreate or updateViewsByRole; clicking it validates the form and
     * calls saveNewJobber.
     */
    @BindView(R.id.btn_mycenter_personalInfo_next)
    Button nextButton;
    /**
     * Runs saveInfo for an existing profile; add flows hide it so that only the next button can
     * submit.
     */
    @BindView(R.id.btn_mycenter_personalInfo_ok)
    Button btn_mycenter_personalInfo_ok;
    @BindView(R.id.imgv_mycenter_personalInfo_step1)
    ImageView step1ImgView;
    @BindView(R.id.tv_mycenter_personalInfo_introduction_label)
    TextView tv_mycenter_personalInfo_introduction_label;
    @BindView(R.id.edtTxt_mycenter_personalInfo_realname)
    EditText edtTxt_mycenter_personalInfo_realname;
    @BindView(R.id.et_mycenter_personalInfo_phonenumber)
    EditText et_mycenter_personalInfo_phonenumber;
    @BindView(R.id.rdoGrp_mycenter_personalInfo_sex)
    RadioGroup rdoGrp_mycenter_personalInfo_sex;
    @BindView(R.id.rdoBtn_mycenter_personalInfo_sex_male)
    RadioButton rdoBtn_mycenter_personalInfo_sex_male;
    @BindView(R.id.rdoBtn_mycenter_personalInfo_sex_female)
    RadioButton rdoBtn_mycenter_personalInfo_sex_female;
    @BindView(R.id.edtTxt_mycenter_personalInfo_age)
    EditText edtTxt_mycenter_personalInfo_age;
    @BindView(R.id.edit_mycenter_personalInfo_serviceTime)
    EditText edit_mycenter_personalInfo_serviceTime;
    @BindView(R.id.tv_mycenter_personalInfo_company)
    TextView tv_mycenter_personalInfo_company;
    @BindView(R.id.edtTxt_mycenter_personalInfo_summaryText)
    TextView edtTxt_mycenter_personalInfo_summaryText;
    @BindView(R.id.rdoGrp_mycenter_personalInfo_receivingLevel)
    RadioGroup rdoGrp_mycenter_personalInfo_receivingLevel;
    @BindView(R.id.rdoBtn_mycenter_personalInfo_receivingLevel_own)
    RadioButton rdoBtn_mycenter_personalInfo_receivingLevel_own;
    @BindView(R.id.rdoBtn_mycenter_personalInfo_receivingLevel_others)
    RadioButton rdoBtn_mycenter_personalInfo_receivingLevel_others;
    @BindView(R.id.img_mycenter_personalInfo_headpic)
    ImageView img_mycenter_personalInfo_headpic;

    // 初始化相关信息
    private String companyId = "";
    /**
     * Bind status from the loaded profile; it picks the company text in loadPersonalInfo and is
     * forwarded to CompanyViewActivity.
     */
    private String bindStatus = "";
    /**
     * realName, age, sexValue, serviceTime and summaryText hold the values loaded by
     * loadPersonalInfo, and onBackPressed compares the fields against them; sexValue starts as
     * "0", the value onBackPressed uses when no sex button is checked.
     */
    private String realName = "";
    private String age = "";
    private String sexValue = "0";
    private String serviceTime = "";
    private String summaryText = "";
    private String companyBusinessComment;
    /**
     * Set only from the "jobber" extra when isManager is true; its jobberUserId selects whose
     * profile is loaded, saved and given a picture, and a null jobber switches updateViewsByRole
     * into product mode.
     */
    private Jobber jobber;
    /**
     * Stays null until loadPersonalInfo succeeds; the QR code click reads its codeUrl.
     */
    private PersonalInfoModel personalInfo;
    /**
     * Holds either the local compressed file path set by a compression callback, or the remote
     * headPicLongUrl copied from the loaded profile; uploadHeadPic wraps it in a File.
     */
    private String headPicPath = "";

    private boolean useDefaultHead = true;
    private boolean infoLoaded = false;    // 信息加载完成前返回时不提示保存
    private boolean isAddJobber = false;    // 是否添加新伙计
    /**
     * From the "isManager" extra; when true, manager requests add jobber.jobberUserId so that the
     * shown jobber's record is read and written.
     */
    private boolean isManager = false;
    /**
     * Becomes true only in the compression success callbacks, so a remote picture from
     * loadPersonalInfo does not count; validateInput and the product check refuse to submit
     * without it, and saveInfo uploads only when it is set.
     */
    private boolean headPicReady = false;
    /**
     * Read from SPUtil "currentCompanyType" with default "1"; "2" and "4" take the product path,
     * and saveNewJobber maps "1" to "4" onto an addType.
     */
    private String companyType;
    /**
     * Id returned by "v1/jobber/saveJobber"; uploadHeadPic sends it as "Id" and passes it to
     * MyJobActivity.
     */
    private String jobberUserId;

    @BindView(R.id.rl_mycenter_personalInfo_qrcode)
    RelativeLayout rl_mycenter_personalInfo_qrcode;
    @BindView(R.id.imgv_mycenter_personalInfo_qrcode)
    ImageView imgv_mycenter_personalInfo_qrcode;
    @BindView(R.id.tv_mycenter_personalInfo_realname_label)
    TextView tv_mycenter_personalInfo_realname_label;
    @BindView(R.id.tv_mycenter_personalInfo_company_label)
    TextView tv_mycenter_personalInfo_company_label;
    @BindView(R.id.tv_mycenter_personalInfo_age_label)
    TextView tv_mycenter_personalInfo_age_label;
    @BindView(R.id.tv_mycenter_personalInfo_serviceTime_label)
    TextView tv_mycenter_personalInfo_serviceTime_label;
    @BindView(R.id.tv_mycenter_personalInfo_phonenumber_label)
    TextView tv_mycenter_personalInfo_phonenumber_label;
    @BindView(R.id.line2)
    View line2;
    @BindView(R.id.serviceTime_layout)
    RelativeLayout serviceTime_layout;
    @BindView(R.id.ll_lyout_sex)
    LinearLayout ll_lyout_sex;
    @BindView(R.id.tv_title)
    TextView titleTView;

    /**
     * 根据老板电话获取伙计编号并填入号码栏
     */
    private void loadJobberNumber() {
        // Applies the role-based labels first; the phone field is disabled because the server
        // supplies the number.
        updateViewsByRole();
        et_mycenter_personalInfo_phonenumber.setEnabled(false);
        Map<String, String> paramsMap = new HashMap<>();
        // The number is looked up by the logged-in user's userName, sent as jobberManagerPhone.
        paramsMap.put("jobberManagerPhone", CacheApplication.getInstance().user.userName);
        ApiClient.getQueryWithTicketDialog("v1/jobber/getJobberNo", PersonalInfoActivity.this, paramsMap, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                // On any code other than 200 nothing is shown and the phone field keeps its
                // current text, usually empty.
                if (resultVo.resultCode == 200) {
                    et_mycenter_personalInfo_phonenumber.setText(resultVo.resultData);
                }
            }
        }, null);
    }

    /**
     * Handles a gallery pick (request codes 2 and 4). After the content Uri is compressed it
     * records the file path, shows it with Glide and marks the picture ready; the error callback
     * does nothing, so the earlier picture and flag stay as they were.
     */
    private void compressHeadPic(Uri uri) {
        ImageFileHelper.compressContentUri(this, uri, new ImageFileHelper.ResultCallback() {
            @Override
            public void success(File file) {
                PersonalInfoActivity.this.headPicPath = file.toString();
                Glide.with(PersonalInfoActivity.this).load(file.toString()).asBitmap().into(PersonalInfoActivity.this.img_mycenter_personalInfo_headpic);
                PersonalInfoActivity.this.headPicReady = true;
            }

            @Override
            public void error() {
            }
        });
    }

    /**
     * 点击要检查的商家.
     */
    private void checkCompany(String companyId) {
        //查询公司信息
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        Map<String, String> paramsMap = new HashMap<>();
        // The cached address coordinates go with the company query, and the loading dialog is also
        // passed to ApiClient.
        paramsMap.put("longitude", CacheApplication.getInstance().address.longitude);
        paramsMap.put("latitude", CacheApplication.getInstance().address.latitude);
        ApiClient.getQueryDialog("v1/company/" + companyId,
                this, paramsMap, new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo resultVo) {
                        dialog.dismiss();
                        if (resultVo.resultCode == 200) {
                            Gson gson = new Gson();
                            Business business = new Business();
                            // The Business object built on the line above is replaced by the one
                            // parsed from resultData; its fields become extras for
                            // CompanyViewActivity.
                            business = gson.fromJson(resultVo.resultData, new TypeToken<Business>() {
                            }.getType());
                            Intent intent = new Intent(PersonalInfoActivity.this, CompanyViewActivity.class);
                            intent.putExtra("id", business.id);
                            intent.putExtra("name", business.name);
                            intent.putExtra("address", business.address);
                            intent.putExtra("jobberNum", business.jobberNum);
                            intent.putExtra("digest", business.digest);
                            intent.putExtra("phoneNumber", business.phoneNumber);
                            intent.putExtra("contactPerson", business.contactPerson);
                            // "type" is always true here, and bindStatus is the value from the
                            // last successful loadPersonalInfo, or "" before it.
                            intent.putExtra("type", true);
                            intent.putExtra("bindStatus", bindStatus);
                            startActivityForResult(intent, 3);
                        } else {
                            ToastUtil.getInstance().show(resultVo.resultMessage);
                        }
                    }
                }, dialog);
    }

    /**
     * 设置键盘的显示状态监听
     */
    private void initKeyboardListener() {
        // Registers a global layout listener on the decor view, built with the ll_scroll_decor
        // content view, so that layout changes such as the keyboard opening reach that listener.
        View decorView = getWindow().getDecorView();
        View contentView = findViewById(R.id.ll_scroll_decor);
        decorView.getViewTreeObserver().
                addOnGlobalLayoutListener(
                        createKeyboardPaddingListener(decorView, contentView));
    }

    /**
     * 压缩本地头像照片
     */
    private void handleLocalPhoto(Uri imageUri) {
        // Camera path (request code 1): the Uri comes from Uri.fromFile, so getPath gives the file
        // location; if the camera wrote no file, nothing changes.
        File imageFile = new File(imageUri.getPath());
        if (imageFile.exists()) {
            ImageFileHelper.compressUri(this, imageUri, new ImageFileHelper.ResultCallback() {
                @Override
                public void success(File file) {
                    PersonalInfoActivity.this.headPicPath = file.toString();
                    Glide.with(PersonalInfoActivity.this).load(file.toString()).asBitmap().into(PersonalInfoActivity.this.img_mycenter_personalInfo_headpic);
                    PersonalInfoActivity.this.headPicReady = true;
                }

                @Override
                public void error() {
                }
            });
        }
    }

    /**
     * 上传头像设置
     */
    private void uploadHeadPic() {
        // Sends the picture as the "picValue" file part; an "Id" text part is added only in the
        // manager or add flows, so a jobber editing their own profile sends no Id.
        MultipartBuilder builder = new MultipartBuilder();
        builder.addFile("picValue", new File(headPicPath));
        if (isManager)//老板上传
            builder.addText("Id", jobber.jobberUserId);
        if (isAddJobber)//添加工作人员
            builder.addText("Id", jobberUserId);
        //删除裁剪产生的临时图片
        if (!TextUtils.isEmpty(ImageUtils.picPath) && !TextUtils.isEmpty(ImageUtils.picName)) {
            File delFile = new File(ImageUtils.picPath, ImageUtils.picName);
            if (delFile.exists()) delFile.delete();
        }
        ApiClient.postEntity("/v1/jobber/headPic", this, builder, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                // Only the add flow goes on to MyJobActivity (request code 32) after a 200; in
                // every other case, success included, the server's resultMessage is shown as a
                // toast.
                if (resultVo.resultCode == 200 && isAddJobber) {
                    startActivityForResult(new Intent(PersonalInfoActivity.this, MyJobActivity.class)
                            .putExtra("isAddJobber", true).putExtra("jobberUserId", jobberUserId), 32);
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }
        });
    }

    /**
     * 检查必填项目并显示错误信息.
     */
    private boolean validateInput() {
        // Checks run in order name, phone present, phone format, head picture, and the first
        // failure toasts and returns false. For example, name "A" with a blank phone stops at
        // "手机号不能为空" and the format check never runs.
        if (TextUtils.isEmpty(edtTxt_mycenter_personalInfo_realname.getText())) {
            ToastUtil.getInstance().show("姓名不能为空");
            edtTxt_mycenter_personalInfo_realname.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(et_mycenter_personalInfo_phonenumber.getText().toString())) {
            ToastUtil.getInstance().show("手机号不能为空");
            et_mycenter_personalInfo_phonenumber.requestFocus();
            return false;
        }
        if (!RegexUtil.isRightPhone(et_mycenter_personalInfo_phonenumber.getText().toString().trim())) {
            ToastUtil.getInstance().show("手机号码错误，请核对");
            et_mycenter_personalInfo_phonenumber.requestFocus();
            return false;
        }
        if (!headPicReady) {
            ToastUtil.getInstance().show("请上传伙计头像");
            return false;
        }
        return true;
    }

    /**
     * 保存个人基本信息
     */
    private void saveInfo() {
        // The picture upload is started and not awaited, so it runs alongside the info post below;
        // it is skipped in the add flow because saveNewJobber uploads once the new id is known.
        if (headPicReady && !isAddJobber) {
            uploadHeadPic();
        }
        String displayName = edtTxt_mycenter_personalInfo_realname.getText().toString();
        String receivingLevel;
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("realName", displayName);
        int selected = rdoGrp_mycenter_personalInfo_sex.getCheckedRadioButtonId();
        // Sex is encoded as female "2", male "1", or "" when neither is checked.
        String sex = selected == R.id.rdoBtn_mycenter_personalInfo_sex_female ? "2" : (selected == R.id.rdoBtn_mycenter_personalInfo_sex_male ? "1" : "");
        String age = edtTxt_mycenter_personalInfo_age.getText().toString();
        String serviceTime = edit_mycenter_personalInfo_serviceTime.getText().toString();
        String summaryText = edtTxt_mycenter_personalInfo_summaryText.getText().toString();
        // "1" only when "own" is checked; the "others" button and the case where neither is
        // checked both send "2".
        if (rdoBtn_mycenter_personalInfo_receivingLevel_own.isChecked()) {
            receivingLevel = "1";
        } else {
            receivingLevel = "2";
        }
        paramsMap.put("sex", sex);
        paramsMap.put("age", age);
        paramsMap.put("serviceTime", serviceTime);
        paramsMap.put("summaryText", summaryText);
        paramsMap.put("receivingLevel", receivingLevel);
        // Only a manager names the target jobber; otherwise no jobberUserId is put in the request.
        if (isManager) {
            paramsMap.put("jobberUserId", jobber.jobberUserId);
        }
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        ApiClient.postWithTicketDialog("v1/jobber", this, paramsMap, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                dialog.dismiss();
                if (resultVo.resultCode == 200) {
                    // Result code 514 tells the caller the profile was saved, and removeFromStack
                    // then closes this screen.
                    PersonalInfoActivity.this.setResult(514);
                    removeFromStack();
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                dialog.dismiss();
                super.requestError(error);
            }
        }, dialog);
    }

    /**
     * 保存新伙计
     */
    private void saveNewJobber() {
        String displayName = edtTxt_mycenter_personalInfo_realname.getText().toString();
        String addType;
        Map<String, String> paramsMap = new HashMap<>();
        // addType mapping: "1" gives "2", "2" gives "3", "3" gives "2", "4" gives "3", and any
        // other type gives "0". For example, companyType "4" fails the first test and the chain
        // gives "3".
        if (companyType.equals("1") || companyType.equals("2")) {
            addType = companyType.equals("1") ? "2" : "3";
        } else {
            addType = companyType.equals("3") ? "2" : companyType.equals("4") ? "3" : "0";
        }
        paramsMap.put("addType", addType);
        paramsMap.put("realName", displayName);
        paramsMap.put("phone", et_mycenter_personalInfo_phonenumber.getText().toString());
        int selected = rdoGrp_mycenter_personalInfo_sex.getCheckedRadioButtonId();
        String sex = selected == R.id.rdoBtn_mycenter_personalInfo_sex_female ? "2" : (selected == R.id.rdoBtn_mycenter_personalInfo_sex_male ? "1" : "");
        String age = edtTxt_mycenter_personalInfo_age.getText().toString();
        String serviceTime = edit_mycenter_personalInfo_serviceTime.getText().toString();
        String summaryText = edtTxt_mycenter_personalInfo_summaryText.getText().toString();
        paramsMap.put("sex", sex);
        paramsMap.put("age", age);
        paramsMap.put("serviceTime", serviceTime);
        paramsMap.put("summaryText", summaryText);
        // The new jobber is attached to the cached current business id.
        paramsMap.put("businessCompanyId", CacheApplication.getInstance().business.id);

        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        ApiClient.postWithTicketDialog("v1/jobber/saveJobber", this, paramsMap, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                dialog.dismiss();
                if (resultVo.resultCode == 200) {
                    // resultData carries the new jobber's user id, which must be stored before
                    // uploadHeadPic sends it as "Id"; the upload's success then opens
                    // MyJobActivity.
                    jobberUserId = resultVo.resultData;
                    uploadHeadPic();
                } else {
                    int code = resultVo.resultCode;
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                dialog.dismiss();
                super.requestError(error);
            }
        }, dialog);
    }

    /**
     * 从网络读取个人信息.
     */
    private void loadPersonalInfo() {
        Map<String, String> paramsMap = new HashMap<>();
        // containJob "0" is fixed for this request; the manager case also names the jobber being
        // viewed.
        paramsMap.put("containJob", "0");
        if (isManager) {
            paramsMap.put("jobberUserId", jobber.jobberUserId);
        }
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        ApiClient.getQueryWithTicketDialog("v1/jobber/my", this, paramsMap, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                dialog.dismiss();
                if (resultVo.resultCode == 200) {
                    // Set first, so that from now on onBackPressed compares fields instead of
                    // leaving at once.
                    infoLoaded = true;
                    Gson gson = new Gson();
                    personalInfo = gson.fromJson(resultVo.resultData, PersonalInfoModel.class);
                    companyId = personalInfo.companyId;
                    bindStatus = personalInfo.bindStatus;
                    realName = personalInfo.realName;
                    age = personalInfo.age;
                    sexValue = personalInfo.sexInt;
                    serviceTime = personalInfo.serviceTime;
                    summaryText = personalInfo.summaryText;
                    companyBusinessComment = personalInfo.companyBusinessComment;
                    final String receivingFlag = personalInfo.receivingLevel;
                    // A picture already picked locally is not replaced by the server one; the
                    // remote URL stored here does not set headPicReady, so saveInfo will not
                    // upload it.
                    if (TextUtils.isEmpty(headPicPath) && useDefaultHead) {
                        headPicPath = personalInfo.headPicLongUrl;
                        UtilsTools.getQiNiu_Phone_Default(
                                PersonalInfoActivity.this,
                                headPicPath, img_mycenter_personalInfo_headpic,
                                R.drawable.img_personinfo_defaulthead);
                    }
                    if (!TextUtils.isEmpty(personalInfo.codeUrl)) {
                        UtilsTools.getQiNiu_Photo(PersonalInfoActivity.this,
                                personalInfo.codeUrl, imgv_mycenter_personalInfo_qrcode);
                    }
                    // Name, age and phone are overwritten only when the field is empty or already
                    // equals the server value, so text typed before the reply arrives is kept.
                    if (TextUtils.isEmpty(edtTxt_mycenter_personalInfo_realname.getText())
                            || personalInfo.realName.equals(edtTxt_mycenter_personalInfo_realname.getText().toString()))
                        edtTxt_mycenter_personalInfo_realname.setText(realName);
                    if (TextUtils.isEmpty(edtTxt_mycenter_personalInfo_age.getText())
                            || personalInfo.age.equals(edtTxt_mycenter_personalInfo_age.getText().toString()))
                        edtTxt_mycenter_personalInfo_age.setText(age);
                    // 设置性别
                    if ("1".equals(sexValue)) {
                        // Sex codes other than "1" and "2" leave the radio group as it was.
                        rdoGrp_mycenter_personalInfo_sex.check(rdoBtn_mycenter_personalInfo_sex_male.getId());
                    } else if ("2".equals(sexValue)) {
                        rdoGrp_mycenter_personalInfo_sex.check(rdoBtn_mycenter_personalInfo_sex_female.getId());
                    }
                    if (TextUtils.isEmpty(et_mycenter_personalInfo_phonenumber.getText().toString())
                            || personalInfo.telephone.equals(et_mycenter_personalInfo_phonenumber.getText().toString()))
                        et_mycenter_personalInfo_phonenumber.setText(personalInfo.telephone);

                    // Service time is filled only when the server value is non-empty and the field
                    // is empty or already matches it.
                    if ((TextUtils.isEmpty(edit_mycenter_personalInfo_serviceTime.getText().toString()) ||
                            serviceTime.equals(edit_mycenter_personalInfo_serviceTime.getText().toString())) && !TextUtils.isEmpty(serviceTime))
                        edit_mycenter_personalInfo_serviceTime.setText(personalInfo.serviceTime);
                    // Company text: a manager sees the cached business name, bindStatus "0" shows
                    // only the note, any other non-empty status shows the company name followed by
                    // the note in brackets, and an empty status leaves the label unchanged.
                    if (isManager) {
                        tv_mycenter_personalInfo_company.setText(CacheApplication.getInstance().business.name);
                    } else if ("0".equals(bindStatus)) {
                        tv_mycenter_personalInfo_company.setText(personalInfo.bindStatusNote);
                    } else if (!"".equals(personalInfo.bindStatus))
                        tv_mycenter_personalInfo_company.setText(personalInfo.companyName + "【" + personalInfo.bindStatusNote + "】");
                    // The summary is always replaced by the server value, unlike the guarded
                    // fields above.
                    edtTxt_mycenter_personalInfo_summaryText.setText(personalInfo.summaryText);
                    // Only "1" selects "own"; any other value, null included, selects "others".
                    if ("1".equals(receivingFlag))
                        rdoGrp_mycenter_personalInfo_receivingLevel.check(rdoBtn_mycenter_personalInfo_receivingLevel_own.getId());
                    else
                        rdoGrp_mycenter_personalInfo_receivingLevel.check(rdoBtn_mycenter_personalInfo_receivingLevel_others.getId());
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                dialog.dismiss();
                super.requestError(error);
            }
        }, dialog);
    }

    private void updateViewsByRole() {
        // In the add flow it shows the step image and next button and hides the QR block and ok
        // button.
        if (isAddJobber) {
            //如果是添加伙计或者管理员添加,隐藏部分控件(我的二维码模块),
            step1ImgView.setVisibility(View.VISIBLE);
            nextButton.setVisibility(View.VISIBLE);
            rl_mycenter_personalInfo_qrcode.setVisibility(View.GONE);
            btn_mycenter_personalInfo_ok.setVisibility(View.GONE);
        }
        // && binds tighter than ||, so product mode applies when there is no jobber extra or the
        // jobber's property is "3". It relabels the name and phone fields for a product and hides
        // age, sex, service time and the QR block.
        if (jobber == null || jobber.getProperty() != null && jobber.getProperty().equals("3")) {
            titleTView.setText("产品信息");
            //如果是产品信息，则各种相应的修改
            tv_mycenter_personalInfo_introduction_label.setText("产品介绍：");
            tv_mycenter_personalInfo_realname_label.setText("产品：");
            edtTxt_mycenter_personalInfo_realname.setHint("产品名");
            tv_mycenter_personalInfo_age_label.setVisibility(View.GONE);
            edtTxt_mycenter_personalInfo_age.setVisibility(View.GONE);
            ll_lyout_sex.setVisibility(View.GONE);
            rl_mycenter_personalInfo_qrcode.setVisibility(View.GONE);
            serviceTime_layout.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            tv_mycenter_personalInfo_phonenumber_label.setText("产品编号：");
            tv_mycenter_personalInfo_serviceTime_label.setVisibility(View.GONE);
            edit_mycenter_personalInfo_serviceTime.setVisibility(View.GONE);
            tv_mycenter_personalInfo_company_label.setText("商家：");
            tv_mycenter_personalInfo_company.setText(CacheApplication.getInstance().business.name);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A return from MyJobActivity with 513 is passed on to this screen's caller and closes it.
        // This check comes before the cancel test, and processing continues below.
        if (requestCode == 32 && 513 == resultCode) {
            setResult(513);
            removeFromStack();
        }
        // Every later branch needs a non-cancelled result, and this return also skips super.
        if (resultCode == RESULT_CANCELED) return;
        // EditInputActivity (request code 100) returns the edited summary in "currentText".
        if (resultCode == RESULT_OK && requestCode == 100) {
            String currentText = data.getStringExtra("currentText");
            edtTxt_mycenter_personalInfo_summaryText.setText(currentText);
        }
        // The camera result carries no data, so the photo is found again through the static
        // directory and file name that PhotoPickerPopup recorded.
        if (requestCode == 1 && !TextUtils.isEmpty(PhotoPickerPopup.photoDir) && !TextUtils.isEmpty(PhotoPickerPopup.photoFileName)) {
            File file = new File(PhotoPickerPopup.photoDir, PhotoPickerPopup.photoFileName);
            Uri imageUri = Uri.fromFile(file);
            if (imageUri != null) {
                handleLocalPhoto(imageUri);
            }
        }
        // Gallery results need data for their Uri; a null data returns here and also skips super.
        if (data == null) return;
        if (requestCode == 2 || requestCode == 4) {
            // A null Uri leaves the picture unchanged.
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null)
                compressHeadPic(selectedImageUri);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Unlike saveInfo, an unchecked sex maps to "0" so that it matches the default of
        // sexValue.
        String sex = rdoBtn_mycenter_personalInfo_sex_male.isChecked() ? "1" : (rdoBtn_mycenter_personalInfo_sex_female.isChecked() ? "2" : "0");
        // && binds tighter than ||, so this is "all fields unchanged" or "info never loaded".
        // Before loadPersonalInfo succeeds, back leaves without asking to save. The summary is
        // compared against summaryText, the value the field shows and saveInfo sends.
        if (edtTxt_mycenter_personalInfo_realname.getText().toString().equals(realName)
                && edtTxt_mycenter_personalInfo_age.getText().toString().equals(age)
                && sex.equals(sexValue)
                && edit_mycenter_personalInfo_serviceTime.getText().toString().equals(serviceTime)
                && edtTxt_mycenter_personalInfo_summaryText.getText().toString().equals(summaryText)
                || !infoLoaded) {
            super.onBackPressed();
        } else {
            DialogUtil.simpleMsgCancelConfirmDialog(PersonalInfoActivity.this,
                    "提示", "信息已更改,是否保存?", "保存", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Dialog) v.getTag()).cancel();
                            // saveInfo only starts the request. The screen closes from its
                            // success callback once the reply arrives.
                            saveInfo();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((Dialog) v.getTag()).cancel();
                            // Choosing "取消" discards the edits and closes without setting a
                            // result.
                            finish();
                        }
                    });
        }
    }

    @OnClick({R.id.btn_mycenter_personalInfo_checkCompany, R.id.btn_mycenter_personalInfo_next,
            R.id.btn_mycenter_personalInfo_ok, R.id.edtTxt_mycenter_personalInfo_summaryText,
            R.id.img_mycenter_personalInfo_headpic, R.id.imgv_back, R.id.rl_mycenter_personalInfo_qrcode})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_mycenter_personalInfo_next://管理员来添加员工
                // In the add flow, product types (company types "2" and "4") require only a name
                // and a picture; every other case runs the full validateInput, which also checks
                // the phone.
                if (isAddJobber) {
                    if (companyType.equals("2") || companyType.equals("4")) {
                        if (TextUtils.isEmpty(edtTxt_mycenter_personalInfo_realname.getText())) {
                            ToastUtil.getInstance().show("产品名不能为空");
                            edtTxt_mycenter_personalInfo_realname.requestFocus();
                            return;
                        }
                        if (!headPicReady) {
                            ToastUtil.getInstance().show("请上传产品头像");
                            return;
                        }
                    } else {
                        if (!validateInput()) return;
                    }
                } else {
                    if (!validateInput()) return;
                }
                saveNewJobber();
                break;
            case R.id.btn_mycenter_personalInfo_ok://个人中心（老板修改）
                saveInfo();
                break;
            case R.id.edtTxt_mycenter_personalInfo_summaryText:
                // The summary is edited in EditInputActivity, which starts with the trimmed
                // current text; the reply comes back under request code 100.
                startActivityForResult(new Intent(PersonalInfoActivity.this,
                                EditInputActivity.class).
                        putExtra("currentText", edtTxt_mycenter_personalInfo_summaryText.getText().toString().trim()),
                        100);
                break;
            case R.id.btn_mycenter_personalInfo_checkCompany:
                // companyId is "" until loadPersonalInfo succeeds, so the query path then ends in
                // "v1/company/".
                checkCompany(companyId);
                break;
            case R.id.img_mycenter_personalInfo_headpic:
                // The popup's camera and gallery choices come back through onActivityResult with
                // request codes 1, 2 or 4.
                new PhotoPickerPopup(PersonalInfoActivity.this).
                        toggle(getWindow().getDecorView());
                break;
            case R.id.rl_mycenter_personalInfo_qrcode:
                // Opens the full QR view only when the image holds a loaded bitmap; no drawable,
                // an xUtils AsyncDrawable that is still loading, or a nine-patch placeholder
                // returns without action.
                Drawable drawable = imgv_mycenter_personalInfo_qrcode.getDrawable();
                if (drawable == null || drawable instanceof AsyncDrawable)
                    return;
                if (drawable instanceof NinePatchDrawable) {
                    return;
                }
                // The bitmap is handed over through the static SharedBitmap.image field, not in
                // the intent, and codeUrl comes from the loaded profile.
                SharedBitmap.image = ((BitmapDrawable) imgv_mycenter_personalInfo_qrcode.getDrawable()).getBitmap();
                Intent intent = new Intent(PersonalInfoActivity.this, MyQRCodeActivity.class);
                intent.putExtra("codeUrl", personalInfo.codeUrl);
                startActivity(intent);
                break;
            case R.id.imgv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_mycenter_personalinfo);
        ButterKnife.bind(this);
        titleTView.setText("个人信息");
        // The two extras pick the flow: add, manager editing a jobber, or the user's own profile.
        isAddJobber = getIntent().getBooleanExtra("isAddJobber", false);
        isManager = getIntent().getBooleanExtra("isManager", false);
        // The stored company type defaults to "1", and toString turns whatever SPUtil returns into
        // the string that is compared below.
        companyType = SPUtil.get(this, "currentCompanyType", "1").toString();
        tv_mycenter_personalInfo_introduction_label.setText("个人简介：");
        if (isManager) {//老板端
            // The manager flow needs the "jobber" extra; product company types fetch a product
            // number, and a jobber with property "3" gets the product description label.
            jobber = (Jobber) getIntent().getSerializableExtra("jobber");
            if (companyType.equals("2") || companyType.equals("4")) {
                if (jobber.getProperty().equals("3")) {
                    tv_mycenter_personalInfo_introduction_label.setText("产品说明：");
                }
                loadJobberNumber();
            } else {
                tv_mycenter_personalInfo_introduction_label.setText("老板推荐：");
            }
        }
        if (isAddJobber) {
            // Product types rely on loadJobberNumber, through updateViewsByRole, to show the add
            // controls; other types set them up here with an editable phone, an empty summary and
            // female preselected.
            if (companyType.equals("2") || companyType.equals("4")) {
                tv_mycenter_personalInfo_introduction_label.setText("产品介绍：");
                loadJobberNumber();
            } else {
                tv_mycenter_personalInfo_introduction_label.setText("老板推荐：");
                step1ImgView.setVisibility(View.VISIBLE);
                nextButton.setVisibility(View.VISIBLE);
                rl_mycenter_personalInfo_qrcode.setVisibility(View.GONE);
                btn_mycenter_personalInfo_ok.setVisibility(View.GONE);
                et_mycenter_personalInfo_phonenumber.setEnabled(true);
                // 初始化个人简介为空
                edtTxt_mycenter_personalInfo_summaryText.setText("");
                // 默认女性
                rdoBtn_mycenter_personalInfo_sex_female.setChecked(true);
                tv_mycenter_personalInfo_company_label.setText("商家：");
                tv_mycenter_personalInfo_company.setText(CacheApplication.getInstance().business.name);
            }
        } else {
            // Edit flows keep the phone read-only and show the QR block; the "flag" extra applies
            // the role-based views before the profile load.
            et_mycenter_personalInfo_phonenumber.setEnabled(false);
            rl_mycenter_personalInfo_qrcode.setVisibility(View.VISIBLE);
            tv_mycenter_personalInfo_company_label.setText(isManager ? "商家：" : "加入商家状态:");
            if (getIntent().hasExtra("flag"))
                updateViewsByRole();
            loadPersonalInfo();
        }
        // The keyboard listener is installed in every flow, after the views are set up.
        initKeyboardListener();
    }
}
