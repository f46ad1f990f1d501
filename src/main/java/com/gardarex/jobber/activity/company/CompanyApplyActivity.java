/*
 * Runs the shop application form for the user's own shop or, depending on the "other" intent
 * extra, for someone else's. On start it loads the user's profile, turns the current city into a
 * branch company, and makes sure two job trees are cached before it loads the user's own jobs. The
 * user fills in text fields, picks an address and service categories on other screens, and adds up
 * to two photos, which are compressed and previewed. Submitting checks the form and, for one's own
 * application, saves the changed name and the address. It then sends the application, and on codes
 * 200 or 402 uploads the photos and closes the screen.
 */
package com.gardarex.jobber.activity.company;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.camera.PhotoPickerPopup;
import com.gardarex.employer.content.activity.CompanyApplyWayActivity;
import com.gardarex.employer.content.main.PerfectInformationActivity;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.StringListUtils;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.content.utils.image2.CompressListener;
import com.gardarex.employer.content.utils.image2.ImageCompressor2;
import com.gardarex.employer.myinterface.VolleyStringCallback;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.log.LogUtil;
import com.gardarex.employer.util.validate.ValidateUtil;
import com.gardarex.jobber.activity.common.SelectJobActivity;
import com.gardarex.jobber.activity.mycenter.BaiDuMapViewActivity;
import com.gardarex.jobber.bean.ServiceItemModel;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 网点申请页面
 */
public class CompanyApplyActivity extends ThemeActivity implements VolleyStringCallback {
    @ViewInject(R.id.tv_title)
    private TextView titleText;
    @ViewInject(R.id.imgv_back)
    private ImageView backImage;
    @ViewInject(R.id.et_company_apply_business_name)
    private EditText businessNameEdit;
    @ViewInject(R.id.tv_company_apply_address)
    private TextView addressText;
    @ViewInject(R.id.et_company_apply_address_detail)
    private EditText addressDetailEdit;
    @ViewInject(R.id.et_company_apply_contactPerson)
    private EditText contactPersonEdit;
    @ViewInject(R.id.tv_company_apply_phoneNumber)
    private TextView phoneLabelText;
    @ViewInject(R.id.et_company_apply_phoneNumber)
    private EditText phoneNumberEdit;
    @ViewInject(R.id.tv_company_apply_branch_office)
    private TextView branchOfficeText;
    @ViewInject(R.id.tv_company_apply_service_category)
    private TextView serviceCategoryText;
    @ViewInject(R.id.et_company_apply_digest)
    private EditText digestEdit;
    @ViewInject(R.id.btn_company_apply_submit)
    private Button submitButton;
    @ViewInject(R.id.imgv_company_apply_business_certificate)
    private ImageView businessCertificateImage;
    @ViewInject(R.id.imgv_company_apply_company_pic)
    private ImageView companyPicImage;
    /**
     * Request code for the job selection screen; onActivityResult checks the literal 20, so a
     * change here must be matched there.
     */
    private final int requestCodeSelectJob = 20;
    /**
     * Request code for the map address screen; onActivityResult checks the literal 21 rather than
     * this field.
     */
    private final int requestCodeAddress = 21;
    //选中的工作种类
    public static List<Job> selectedJobs = new ArrayList<>();
    /**
     * Application-wide cache that holds the current address, the two job trees and the parent-job
     * lookup used by loadJobberJobs.
     */
    private CacheApplication cacheApplication;
    /**
     * Same object as cacheApplication.address, not a copy, so edits made after an address pick
     * also change the cached address.
     */
    private Address address;
    private boolean businessCertificateSelected = false;
    private boolean companyPicSelected = false;
    /**
     * Path of the compressed business certificate image; an empty or null value means
     * uploadApplyPhotos skips it.
     */
    private String businessCertificatePath;
    /**
     * Path of the compressed shop photo, handled the same way as the certificate path.
     */
    private String companyPicPath;
    /**
     * First branch returned for the current city; it stays null until a branch loads, and
     * validateInput refuses to submit while it is null. Its "id" entry is sent as companyId.
     */
    private Map<String, String> companyInfo;
    private List<Map<String, String>> branchList = new ArrayList<>();
    /**
     * Set by loadJobberJobs from the first job item the server returns.
     */
    public static ServiceItemModel firstServiceItem;
    /**
     * Job ids sent as jobIdList. loadJobberJobs adds parent job ids without duplicates, and a
     * return from the job selection screen replaces the whole list.
     */
    private List<String> jobIds = new ArrayList<>();
    /**
     * Counts how many of the two job trees are ready; loadJobberJobs runs when it reaches 2,
     * whether a tree came from the cache or from a network load.
     */
    private int loadCount = 0;
    /**
     * Profile from v1/jobber/my; it stays null until that request succeeds.
     */
    private PersonalInfoModel personalInfo;
    /**
     * Which picture the next compressed image fills: "1" is the business certificate, any other
     * value the shop photo. It is set just before the picker opens and read when compression
     * finishes.
     */
    private String imageType = "1";
    private ServiceItemModel serviceItem;
    private boolean jobberLoginDirectly = true;//是否网点可直接登录
    /**
     * Overwritten in onCreate by the "other" extra. A missing extra gives null, which is not "0",
     * so the screen then acts as an application for someone else.
     */
    private String entryType = "0";//进入类型：0：我自己的申请 其他：他人的申请


    /**
     * Builds the screen and starts three independent loads: the profile, the city-to-branch
     * lookup, and the job trees. Their callbacks may finish in any order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_companyapply);
        com.lidroid.xutils.ViewUtils.inject(this);

        cacheApplication = CacheApplication.getInstance();

        // The stored value defaults to true and goes through toString; Boolean.parseBoolean gives
        // false for anything but "true", ignoring case.
        jobberLoginDirectly = Boolean.parseBoolean(SPUtil.get(this, "is_jobber_login_directly", true).toString());

        entryType = getIntent().getStringExtra("other");
        if (TextUtils.equals(entryType, "0")) {
            titleText.setText("我的网店申请");
            // For one's own application the phone field is greyed and locked, and the profile
            // request fills it in later.
            phoneLabelText.setTextColor(getResources().getColor(R.color.light_grey));
            phoneNumberEdit.setTextColor(getResources().getColor(R.color.light_grey));
            phoneNumberEdit.setEnabled(false);
        } else {
            titleText.setText("他的网店申请");
            phoneNumberEdit.setEnabled(true);
            // For someone else's application both contact fields start blank and the phone can be
            // typed in.
            phoneNumberEdit.setText("");
            contactPersonEdit.setText("");
        }

        setOnClickListeners(backImage, addressText, serviceCategoryText, submitButton, businessCertificateImage, companyPicImage);

        // Assumes the cache already holds an address; a null one would fail on the next line.
        address = cacheApplication.address;
        addressText.setText(address.generalAddr);
        addressDetailEdit.setText(address.detailAddr);

        //查询用户信息
        Map<String, String> params = new HashMap<>();
        params.put("containJob", "0");//含工种还是不包含工种
        // Asynchronous: until this succeeds personalInfo is null, which isRealNameChanged checks
        // before any profile save.
        ApiClient.getQueryWithTicketDialog("v1/jobber/my", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                BaseResultVo vo = resultVo;
                if (vo.resultCode != 200) {
                    ToastUtil.getInstance().show(vo.resultMessage);
                } else {
                    Gson gson = new Gson();
                    personalInfo = gson.fromJson(vo.resultData, PersonalInfoModel.class);

                    //是他人申请，需清空联系人和联系方式内容
                    if (TextUtils.equals(entryType, "0")) {
                        contactPersonEdit.setText(personalInfo.realName);
                        phoneNumberEdit.setText(personalInfo.telephone);
                    } else {
                        contactPersonEdit.setText("");
                        phoneNumberEdit.setText("");
                    }

                }
            }
        }, null);

        // Without an address id the city id must first be looked up by city name; otherwise the
        // cached cityId is used. In the second case the loading dialog opened here is closed by
        // loadBranchByCity.
        if (TextUtils.isEmpty(address.id)) {
            queryCityByName(address.cityName);
        } else {
            loadBranchByCity(address.cityId, LoadingDialogUtil.showLoadingDialog(this));
        }

        //加载工作种类缓存，完成后加载网点工作
        loadCacheData();
    }

    /**
     * 加载工作种类缓存数据
     */
    private void loadCacheData() {
        // Each tree that is already cached counts at once. A missing tree is loaded with this
        // activity as callback, and onString counts it when it arrives. Example: one tree cached
        // and one loaded gives counts 1 and then 2, so loadJobberJobs runs once.
        if (cacheApplication.serviceTwoGrandchildren != null && cacheApplication.serviceTwoGrandchildren.keySet().size() > 0) {
            if (++loadCount == 2) {
                loadJobberJobs();
            }
        } else {
            cacheApplication.loadJobTreeTwo(this, this);
        }
        if (cacheApplication.serviceOneGrandchildren != null && cacheApplication.serviceOneGrandchildren.keySet().size() > 0) {
            if (++loadCount == 2) {
                loadJobberJobs();
            }
        } else {
            cacheApplication.loadJobTreeOne(this, this);
        }
    }

    @Override
    public void onViewClick(int id) {
        // Dispatches the clicks registered in onCreate.
        Intent intent;
        PhotoPickerPopup photoPickerPopup;
        switch (id) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.tv_company_apply_address:
                intent = new Intent(this, BaiDuMapViewActivity.class);
                // The map screen gets the current position and city, and its result comes back
                // under requestCodeAddress.
                intent.putExtra("latitude", address.latitude);
                intent.putExtra("longitude", address.longitude);
                intent.putExtra("generalAddr", address.generalAddr);
                intent.putExtra("cityName", address.cityName);
                intent.putExtra("isShowAddressList", false);
                startActivityForResult(intent, requestCodeAddress);
                break;
            case R.id.tv_company_apply_service_category:
                // Multiselect mode; the picks are read from the static selectedJobs when the
                // result arrives.
                intent = new Intent(this, SelectJobActivity.class).putExtra("multiselect", true);
                startActivityForResult(intent, requestCodeSelectJob);
                break;
            case R.id.btn_company_apply_submit:
                // For one's own application the profile save (only when the name changed), the
                // address save and the application are sent one after another without waiting for
                // each other's replies. For someone else's application only the application is
                // sent.
                if (validateInput()) {
                    if (TextUtils.equals(entryType, "0")) {
                        if (isRealNameChanged()) {//如果联系人和个人信息中的真实姓名不相同，则更新个人信息
                            saveJobberProfile();
                        }
                        saveAddress();
                    }
                    submitCompany();
                }
                break;
            case R.id.imgv_company_apply_business_certificate:
                // The type is recorded before the popup opens, so the compression callback knows
                // which image slot to fill.
                imageType = "1";
                photoPickerPopup = new PhotoPickerPopup(this);
                photoPickerPopup.toggle(getWindow().getDecorView());
                break;
            case R.id.imgv_company_apply_company_pic:
                imageType = "2";
                photoPickerPopup = new PhotoPickerPopup(this);
                photoPickerPopup.toggle(getWindow().getDecorView());
                break;
        }
    }

    /**
     * Callback from a job tree load started in loadCacheData; it adds to the same counter as the
     * cached case.
     */
    @Override
    public void onString(String s) {
        //计数，都查询完了才执行加载
        if (++loadCount == 2) {
            //加载网点工作
            loadJobberJobs();
        }
    }

    /**
     * A failed tree load is not counted, so loadCount stays below 2 and loadJobberJobs does not
     * run.
     */
    @Override
    public void onStringError(String s, VolleyError volleyError) {
    }

    /**
     * Handles four kinds of result: a camera shot (1), an address (21), job picks (20) and gallery
     * picks (2 or 4). A cancelled result returns early for every one of them.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //判断返回的结果码
        if (resultCode == RESULT_CANCELED) {
            return;
        }
        //如果是返回来的拍照数据
        if (requestCode == 1) {
            // The camera shot is found through the directory and file name kept in static fields
            // of PhotoPickerPopup, not in the returned intent.
            if (!TextUtils.isEmpty(PhotoPickerPopup.photoDir) && !TextUtils.isEmpty(PhotoPickerPopup.photoFileName)) {
                Uri uri = Uri.fromFile(new File(PhotoPickerPopup.photoDir, PhotoPickerPopup.photoFileName));
                if (uri != null) {
                    compressImage(uri);
                }
            }
        }
        //如果是返回的地址
        if (requestCode == 21 && resultCode == RESULT_OK) {
            // Only the position fields and the city name are copied onto the shared address; its
            // id and cityId are not touched here.
            Bundle bundle = data.getBundleExtra("address");
            Address selectedAddress = (Address) bundle.getSerializable("address");
            String selectCityName = bundle.getString("selectCityName");

            address.generalAddr = selectedAddress.generalAddr;
            address.latitude = selectedAddress.latitude;
            address.longitude = selectedAddress.longitude;
            address.cityName = selectedAddress.cityName;
            addressText.setText(address.generalAddr);

            // The city is looked up again using selectCityName from the bundle. This reloads the
            // branch list and may replace companyInfo.
            queryCityByName(selectCityName);
        }
        //如果是返回的工作种类
        if (requestCode == 20 && resultCode == RESULT_OK) {
            // Example: picks A, B and C set jobIds to their three ids and show "A；B；C", with no
            // separator after the last name. Ids that loadJobberJobs added earlier are dropped.
            jobIds.clear();
            if (selectedJobs.size() > 0) {
                for (int i = 0; i < selectedJobs.size(); i++) {
                    jobIds.add(selectedJobs.get(i).id);
                }
                serviceCategoryText.setText("");
                for (int i = 0; i < selectedJobs.size() - 1; i++) {
                    serviceCategoryText.append(selectedJobs.get(i).jobName + "；");
                }
                serviceCategoryText.append(selectedJobs.get(selectedJobs.size() - 1).jobName);
            } else {
                serviceCategoryText.setText("");
            }

        }
        // The camera and address cases above have already run, so this only stops the gallery
        // branch when no intent came back.
        if (data == null) {
            return;
        }
        // The gallery result carries a content Uri, which ImageFileHelper turns into a file path
        // before compression.
        if (requestCode == 4 || requestCode == 2) {
            //图库选择的图片处理
            String photoTmpPath;//所选图片的真实路径
            Uri proUri = data.getData();
            if (proUri != null) {
                photoTmpPath = ImageFileHelper.getRealPath(this, proUri);

                compressAndShow(photoTmpPath);
            }
        }
    }

    /**
     * 压缩和显示拍照的图片
     */
    private void compressImage(Uri uri) {
        // The loading dialog is closed when the file is missing, on success and on error, so it
        // never stays open. The compressed file goes into getImageDirectory with a size limit of
        // 100.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        if (!new File(uri.getPath()).exists()) {
            dialog.dismiss();
        } else {
            File photoFile = new File(uri.getPath());
            ImageCompressor2.with(this)
                    .loadFile(photoFile)
                    .setSizeLimit(100)
                    .setTargetDir(getImageDirectory())
                    .setListener(new CompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            dialog.dismiss();
                            // imageType is read when compression finishes, not when it starts, so
                            // it decides which path and preview the result goes to.
                            if (TextUtils.equals(imageType, "1")) {
                                businessCertificatePath = file.toString();
                                if (!businessCertificateSelected) {
                                    businessCertificateSelected = true;
                                }
                                com.bumptech.glide.Glide.with(CompanyApplyActivity.this).load(file.toString()).asBitmap().into(businessCertificateImage);
                            } else {
                                companyPicPath = file.toString();
                                if (!companyPicSelected) {
                                    companyPicSelected = true;
                                }
                                com.bumptech.glide.Glide.with(CompanyApplyActivity.this).load(file.toString()).asBitmap().into(companyPicImage);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.dismiss();
                            Log.e("文件压缩失败", e.toString());
                        }
                    })
                    .start();
        }
    }

    /**
     * 压缩和显示
     */
    private void compressAndShow(String realPath) {
        // Same flow as compressImage, but it starts from a file path; a null path only closes the
        // dialog.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        if (realPath == null) {
            dialog.dismiss();
        } else {
            ImageCompressor2.with(this)
                    .loadPath(realPath)
                    .setSizeLimit(100)
                    .setTargetDir(getImageDirectory())
                    .setListener(new CompressListener() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(File file) {
                            dialog.dismiss();
                            if (TextUtils.equals(imageType, "1")) {
                                businessCertificatePath = file.toString();
                                if (!businessCertificateSelected) {
                                    businessCertificateSelected = true;
                                }
                                com.bumptech.glide.Glide.with(CompanyApplyActivity.this).load(file.toString()).asBitmap().into(businessCertificateImage);
                            } else {
                                companyPicPath = file.toString();
                                if (!companyPicSelected) {
                                    companyPicSelected = true;
                                }
                                com.bumptech.glide.Glide.with(CompanyApplyActivity.this).load(file.toString()).asBitmap().into(companyPicImage);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            dialog.dismiss();
                            Log.e("文件压缩失败", e.toString());
                        }
                    })
                    .start();
        }
    }

    /**
     * 校验输入内容
     */
    private boolean validateInput() {
        // Checks the fields in screen order and stops at the first failure with a prompt. The text
        // is not trimmed, so a name of only spaces passes.
        if (TextUtils.isEmpty(businessNameEdit.getText().toString())) {
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("网店名称"));
            businessNameEdit.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(addressText.getText())) {
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("定位地址"));
            addressText.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(contactPersonEdit.getText().toString())) {
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("联系人"));
            contactPersonEdit.requestFocus();
            return false;
        }
        if (TextUtils.isEmpty(phoneNumberEdit.getText().toString())) {
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("联系电话"));
            phoneNumberEdit.requestFocus();
            return false;
        }
        // The category text is empty when no jobs were picked, even if loadJobberJobs has filled
        // jobIds.
        if (TextUtils.isEmpty(serviceCategoryText.getText().toString())) {
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("经营范围"));
            return false;
        }
        // companyInfo stays null when no branch was found for the city, so the form cannot be sent
        // until a branch loads.
        if (companyInfo == null) {
            ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("所属公司"));
            return false;
        }
        return true;
    }

    /**
     * Sends the edited contact name as realName along with the other profile fields. A blank field
     * is filled with a fixed default: sex "2", age "30", receivingLevel "1", a fixed phrase for
     * service time, and one shared fixed sentence for specialty and summary. It relies on
     * personalInfo being set, which isRealNameChanged checks before the call.
     */
    private void saveJobberProfile() {
        Map<String, String> params = new HashMap<>();
        params.put("realName", contactPersonEdit.getText().toString().trim());
        params.put("sex", TextUtils.isEmpty(personalInfo.sexInt) ? "2" : personalInfo.sexInt);
        params.put("age", TextUtils.isEmpty(personalInfo.age) ? "30" : personalInfo.age);
        params.put("specialty", TextUtils.isEmpty(personalInfo.specialty) ? "我是家小二上的一名伙计" : personalInfo.specialty);
        params.put("serviceTime", TextUtils.isEmpty(personalInfo.serviceTime) ? "全天候" : personalInfo.serviceTime);
        params.put("summaryText", TextUtils.isEmpty(personalInfo.summaryText) ? "我是家小二上的一名伙计" : personalInfo.summaryText);
        params.put("receivingLevel", TextUtils.isEmpty(personalInfo.receivingLevel) ? "1" : personalInfo.receivingLevel);

        ApiClient.postWithTicketDialog("v1/jobber", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                BaseResultVo vo = resultVo;
                if (vo.resultCode != 200) {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
            }
        }, null);
    }

    /**
     * 提交网店申请
     */
    private void submitCompany() {
        // Builds the application from the form, the shared address and the chosen branch; the
        // address detail comes from the edit field, not from the cached address.
        Map<String, String> params = new HashMap<>();
        // The joined ids are wrapped in square brackets, so no ids gives "[]" joined around
        // whatever quoteAndJoin returns for an empty list.
        params.put("jobIdList", "[" + StringListUtils.quoteAndJoin(jobIds) + "]");
        params.put("companyId", companyInfo.get("id"));
        params.put("name", businessNameEdit.getText().toString());
        params.put("contactPerson", contactPersonEdit.getText().toString());
        params.put("phoneNumber", phoneNumberEdit.getText().toString());
        params.put("digest", digestEdit.getText().toString());
        params.put("latitude", address.latitude);
        params.put("longitude", address.longitude);
        params.put("generalAddr", address.generalAddr);
        params.put("detailAddr", addressDetailEdit.getText().toString());
        params.put("cityName", address.cityName);
        params.put("applyWay", "2");
        params.put("isHelp", TextUtils.equals(entryType, "0") ? "0" : "1");//是否是帮他人申请网店，0：不是，1:是
        // randomNum carries the "companyId" extra of the starting intent, separate from the branch
        // id above; without one it goes empty (a null value would stop the request).
        params.put("randomNum", TextUtils.isEmpty(getIntent().getStringExtra("companyId")) ? "" : getIntent().getStringExtra("companyId"));

        // The same dialog goes to the request and is closed in both callbacks, so it closes
        // whether the call succeeds or fails.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        ApiClient.putWithTicket("v1/company", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                dialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                LogUtil.i("网店申请成功等待数据", resultVo.toString());
                dialog.dismiss();
                BaseResultVo vo = resultVo;
                // Both 200 and 402 send the picked photos and close the screen through
                // removeFromStack. Any other code shows the message and keeps the form open for
                // another try.
                if (vo.resultCode == 200) {
                    Gson gson = new Gson();
                    Map<String, String> dataMap = gson.fromJson(vo.resultData, new TypeToken<Map<String, String>>() {
                    }.getType());
                } else if (vo.resultCode == 402) {
                    ToastUtil.getInstance().show(vo.resultMessage);
                    if (jobberLoginDirectly) {
                        setResult(14);
                    } else {
                        startActivity(new Intent(CompanyApplyActivity.this, DataAuditActivity.class));
                    }
                } else {
                    ToastUtil.getInstance().show(vo.resultMessage);
                    return;
                }
                uploadApplyPhotos();
                removeFromStack();
            }
        }, dialog);
    }

    /**
     * 上传营业执照和网店照片
     */
    private void uploadApplyPhotos() {
        // Each picked picture goes up as a shop (userType 1) credit record titled by its kind.
        String[][] photos = {{businessCertificatePath, "营业执照"}, {companyPicPath, "网店照片"}};
        // Each picture is posted on its own, so one failed upload does not stop the other.
        // Failures only show a toast, because the screen is closing.
        for (String[] photo : photos) {
            if (TextUtils.isEmpty(photo[0])) {
                continue;
            }
            MultipartBuilder builder = new MultipartBuilder();
            builder.addFile("picValue", new File(photo[0]));
            builder.addText("userType", "1");
            builder.addText("picType", "1");
            builder.addText("picOpenOut", "1");
            builder.addText("picTitle", photo[1]);
            ApiClient.postEntity("v1/pic/uploadPic", this, builder, true, new ApiCallback() {
                @Override
                public void requestSuccess(BaseResultVo resultVo) {
                    if (resultVo.resultCode != 200) {
                        ToastUtil.getInstance().show(resultVo.resultMessage);
                    }
                }
            });
        }
    }

    /**
     * 保存地址
     */
    private void saveAddress() {
        // Saves the shared address with the detail text currently typed, so the saved address
        // matches the one sent with the application.
        Map<String, String> params = new HashMap<>();
        params.put("latitude", address.latitude);
        params.put("longitude", address.longitude);
        params.put("cityName", address.cityName);
        params.put("generalAddr", address.generalAddr);
        params.put("detailAddr", addressDetailEdit.getText().toString());
        ApiClient.postWithTicketDialog("v1/address/saveAddress", CompanyApplyActivity.this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                BaseResultVo vo = resultVo;
                if (vo.resultCode != 200) {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
            }
        }, null);
    }

    /**
     * 是否名字改变
     */
    private boolean isRealNameChanged() {
        // False while the profile has not loaded. The field is trimmed before comparing, so " A "
        // against a stored "A" counts as unchanged.
        return personalInfo != null && !TextUtils.equals(contactPersonEdit.getText().toString().trim(), personalInfo.realName);
    }

    /**
     * Finds the city id for a name, then loads that city's branches. The loading dialog opened
     * here is handed on and closed by loadBranchByCity.
     */
    private void queryCityByName(String cityName) {
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("cityName", cityName);
        String url = null;
        try {
            // The path holds no percent escapes, so decoding leaves it unchanged; url would stay
            // null only if UTF-8 were unsupported.
            url = URLDecoder.decode("v1/city/byCityName", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getQueryDialog(url, this, params, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                dialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                if (resultVo.resultCode == 200) {
                    Map<String, String> cityMap = new HashMap<>();
                    Gson gson = new Gson();
                    cityMap = gson.fromJson(resultVo.resultData, new TypeToken<Map<String, String>>() {
                    }.getType());
                    // When the reply is empty or not 200, cityId keeps its old value, no branch
                    // load starts, and the dialog is closed here.
                    if (cityMap != null && cityMap.size() > 0) {
                        address.cityId = cityMap.get("cityId");
                        loadBranchByCity(address.cityId, dialog);
                        return;
                    }
                }
                dialog.dismiss();
            }
        }, dialog);
    }

    /**
     * The dialog may be null, so both callbacks check it before closing.
     */
    private void loadBranchByCity(String cityId, final Dialog dialog) {
        Map<String, String> params = new HashMap<>();
        params.put("cityId", cityId);
        ApiClient.getQueryDialog("v1/company/getBranchByCity", this, params, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @SuppressLint("UseSparseArrays")
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                if (resultVo.resultCode == 200) {
                    Gson gson = new Gson();
                    branchList = gson.fromJson(resultVo.resultData, new TypeToken<List<Map<String, String>>>() {
                    }.getType());
                    // Only the first branch is used. An empty list leaves companyInfo as it was,
                    // which may still be null or a branch from an earlier city.
                    if (branchList.size() > 0) {
                        companyInfo = branchList.get(0);
                        branchOfficeText.setText("所属公司:" + companyInfo.get("name"));
                    }
                }
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        }, null);
    }

    /**
     * 查询并且加载完成工作种类后，才能执行这里
     */
    private void loadJobberJobs() {
        // Runs only after both job trees are ready, because findParentJob looks up parents in
        // those cached trees.
        ApiClient.getWithTicketDialog("v1/jobberJob", this, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                BaseResultVo vo = resultVo;
                // 401 returns without a message; any code other than 200 and 401 shows the server
                // message.
                if (vo.resultCode == 401) {
                    return;
                } else if (vo.resultCode == 200) {
                    Gson gson = new Gson();
                    List<ServiceItemModel> ss = new ArrayList<>();
                    ss = gson.fromJson(vo.resultData, new TypeToken<List<ServiceItemModel>>() {
                    }.getType());
                    // Only the first two returned items are used. Each item's parent job id is
                    // added to jobIds unless it is already there. Example: two items with the same
                    // parent add one id.
                    if (ss.size() > 0) {
                        if (ss.size() >= 2) {
                            firstServiceItem = ss.get(0);
                            Job parentJob = cacheApplication.findParentJob(firstServiceItem.jobId, firstServiceItem.serviceWay);
                            if (parentJob != null) {
                                if (!jobIds.contains(parentJob.id)) {
                                    jobIds.add(parentJob.id);
                                }
                            }
                            serviceItem = ss.get(1);
                            parentJob = cacheApplication.findParentJob(serviceItem.jobId, serviceItem.serviceWay);
                            if (parentJob != null) {
                                if (!jobIds.contains(parentJob.id)) {
                                    jobIds.add(parentJob.id);
                                }
                            }
                        } else {
                            firstServiceItem = ss.get(0);
                            Job parentJob = cacheApplication.findParentJob(firstServiceItem.jobId, firstServiceItem.serviceWay);
                            if (parentJob != null) {
                                if (!jobIds.contains(parentJob.id)) {
                                    jobIds.add(parentJob.id);
                                }
                            }
                        }
                    }
                } else {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
            }
        }, null);
    }

    /**
     * Makes sure the image folder on external storage exists before each compression and ignores
     * the mkdirs result; the returned path ends with a slash.
     */
    private String getImageDirectory() {
        String dir = Environment.getExternalStorageDirectory() + "/jiaxiaoer/image/";
        new File(dir).mkdirs();
        return dir;
    }

    @Override
    public void onBackPressed() {
        // getCallingActivity is set only when this screen was started for a result. When the
        // caller was one of the two named setup screens, the main screen is opened before this one
        // finishes.
        if (this.getCallingActivity() != null && (getCallingActivity().getClassName()
                .equals(PerfectInformationActivity.class.getCanonicalName()) || getCallingActivity().getClassName().equals(CompanyApplyWayActivity.class.getCanonicalName()))) {
            startActivity(new Intent(this, ServerMainActivity.class));
        }
        super.onBackPressed();
    }
}
