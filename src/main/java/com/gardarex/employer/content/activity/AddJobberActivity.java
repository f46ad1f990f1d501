/*
 * Collects a worker's identity card photos, reads the card's front through a scanning request, and
 * submits the scanned details to add a new worker or edit an existing one. currentSide is set
 * before the shared photo dialog opens, and onActivityResult reads it to route the picked image. A
 * front photo fills the name, sex, address and birth fields through scanIdCard. A back photo is
 * only kept for upload. Front scans are gated by an admin phone check or remaining free scans;
 * otherwise a dialog leads to a payment screen or to a balance check that grants three scans. On
 * submit, saveJobber posts the details; when adding, saveJobberJobs then posts the chosen jobs
 * under the returned id.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.camera.PhotoSelectDialog;
import com.gardarex.employer.content.bean.IDCardBean;
import com.gardarex.employer.content.bean.InsuranceJobberListBean;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.dialog.TDialog;
import com.gardarex.employer.content.utils.dialog.listener.DialogViewClickListener;
import com.gardarex.employer.content.utils.dialog.base.DialogViewHolder;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.content.utils.image.ImagePicker;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.common.JobBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs in edit mode when the launching intent carries a "jobber" extra, and in add mode otherwise;
 * the mode decides which views show, which checks apply on submit and where the user goes after
 * saving.
 */
public class AddJobberActivity extends BaseConfigActivity {


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_card1)
    ImageView img_card1;
    @BindView(R.id.ll_img1)
    LinearLayout ll_img1;
    @BindView(R.id.img_card2)
    ImageView img_card2;
    @BindView(R.id.ll_img2)
    LinearLayout ll_img2;
    @BindView(R.id.ed_name)
    TextView ed_name;
    @BindView(R.id.ed_sex)
    TextView ed_sex;
    @BindView(R.id.ed_address)
    TextView ed_address;
    @BindView(R.id.ed_year)
    TextView ed_year;
    @BindView(R.id.tv_job_content)
    TextView tv_job_content;
    @BindView(R.id.ed_remark)
    EditText ed_remark;
    @BindView(R.id.tv_job)
    TextView tv_job;
    @BindView(R.id.tv_star5)
    TextView tv_star5;
    @BindView(R.id.tv_remark)
    TextView tv_remark;

    /**
     * Selected jobs; replaced whenever a "list" extra arrives in onNewIntent and sent back as JSON
     * when the selection screen opens, so that screen starts from the current choice.
     */
    private List<JobBean> jobs;
    /**
     * Shares photoPicker with this activity, so images chosen through the dialog come back through
     * onActivityResult.
     */
    private PhotoSelectDialog payDialogHelper;
    private ImagePicker photoPicker;
    /**
     * Upload names built in onActivityResult from the business id, the current time in
     * milliseconds and a "Z" (front) or "F" (back) suffix; reset to "" when picking fails.
     */
    private String cardFrontName, cardBackName;
    /**
     * Set by a successful scan and cleared by a rejected one; submit is refused while it is null,
     * and saveJobber reads the card number and nationality from it.
     */
    private IDCardBean idCard;
    /**
     * 1 means the next picked image is the front, 2 the back; onActivityResult treats any value
     * other than 1 as the back.
     */
    private int currentSide = 0;
    /**
     * Set to 3 after a payment or balance check succeeds and lowered by one per successful scan
     * while above zero; while positive it lets the front photo be picked without paying.
     */
    private int freeScanCount = 0;
    private File cardBackFile;
    /**
     * Read from SPUtil with "1" as the default, and mapped to the addType request value in
     * saveJobber.
     */
    private String companyType;
    /**
     * Non-null only in edit mode; supplies jobberUserId to the save request and is sent on to the
     * list screen after saving.
     */
    private Jobber jobber;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_jobber_info);
        ButterKnife.bind(this);
        jobs = new ArrayList<>();
        companyType = (String) SPUtil.get(this, "currentCompanyType", "1");
        // Edit mode hides the job selection and remark views, so saveJobber sends an empty remark
        // and submit does not require any jobs.
        if (getIntent().hasExtra("jobber")) {
            tv_title.setText("编辑员工");
            tv_job_content.setVisibility(View.GONE);
            tv_job.setVisibility(View.GONE);
            tv_star5.setVisibility(View.GONE);
            tv_remark.setVisibility(View.GONE);
            ed_remark.setVisibility(View.GONE);
            jobber=(Jobber)getIntent().getSerializableExtra("jobber");
        } else {
            tv_title.setText("添加员工");
        }
        // The picker must exist before the dialog that wraps it, because the dialog takes it in
        // its constructor.
        photoPicker = new ImagePicker();
        payDialogHelper = new PhotoSelectDialog(this, photoPicker);
        // Needs the bound views, so it must follow ButterKnife.bind.
        adjustCardSize();
    }


    /**
     * Handles data that other screens deliver to this running instance: the job list picked in the
     * selection screen, or a signal that payment succeeded.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("list")) {
            jobs = new Gson().fromJson(
                    intent.getStringExtra("list"),
                    new TypeToken<List<JobBean>>() {
                    }.getType()
            );
            StringBuilder sb = new StringBuilder();
            for (JobBean job : jobs) {
                sb.append(job.getJobName()).append("、");
            }
            String jobNames = sb.toString();
            // Drops the trailing separator; for jobs "A" and "B" the builder holds "A、B、" and the
            // label becomes "A、B".
            jobNames = jobNames.substring(0, jobNames.length() - 1);
            tv_job_content.setText(jobNames);
        }
        if (intent.hasExtra("paySuccess")) {
            // Makes the same grant as a successful balance check in verifyBalance: three free
            // scans, front side selected, and the photo dialog opened after 300 ms.
            tv_title.postDelayed(new Runnable() {
                @Override
                public void run() {
                    freeScanCount = 3;
                    currentSide = 1;
                    payDialogHelper.show(getSupportFragmentManager());
                }
            }, 300);
        }
    }

    @OnClick(R.id.tv_job_content)
    public void onOtherClick() {
        startActivity(createIntent(AddJobberSelectJobActivity.class)
                .putExtra("list", new Gson().toJson(jobs))
                .putExtra("addType", "1"));
    }

    /**
     * Shared handler for the four card views and the submit button. Card taps set currentSide and
     * break out to show the photo dialog at the end. The submit branch and the paywall branch
     * return before reaching it.
     */
    @OnClick({R.id.img_card1, R.id.ll_img1, R.id.img_card2, R.id.ll_img2, R.id.tv_btn})
    public void addPhoto(View v) {
        switch (v.getId()) {
            case R.id.img_card1:
            case R.id.ll_img1:
                // Only the front side is gated. An admin phone, or any free scans left, lets it
                // through. Otherwise the payment dialog opens and the photo dialog does not.
                if (CacheApplication.getInstance().isAdminPhone() || freeScanCount > 0) {
                    currentSide = 1;
                } else {
                    new TDialog.Builder(getSupportFragmentManager())
                            .setLayoutRes(R.layout.dialog_yu_e_pay_tip)
                            .setCancelableOutside(false)
                            .setCancelable(true)
                            .setDimEnabled(true)
                            .setScreenWidthAspect(AddJobberActivity.this, 0.8f)
                            .setGravity(Gravity.CENTER)
                            .setClickViewIds(new int[]{R.id.tv_close, R.id.tv_ok})
                            .setOnViewClickListener(new DialogViewClickListener() {
                                @Override
                                public void onViewClick(DialogViewHolder holder, View view, TDialog tDialog) {
                                    // tv_close opens the payment screen, whose result returns
                                    // through onNewIntent with "paySuccess"; tv_ok checks the
                                    // balance instead. The dialog is dismissed after either
                                    // choice.
                                    switch (view.getId()) {
                                        case R.id.tv_close:
                                            startActivity(createIntent(PayWayActivity2.class)
                                                    .putExtra("wherePlace", "2")
                                                    .putExtra("flag", "1")
                                                    .putExtra("state", "1")
                                                    .putExtra("alipayFlag", "1")
                                            );
                                            break;
                                        case R.id.tv_ok:
                                            verifyBalance();
                                            break;
                                    }
                                    tDialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    return;
                }
                break;
            case R.id.img_card2:
            case R.id.ll_img2:
                currentSide = 2;
                break;
            case R.id.tv_btn:
                // Jobs are required only when adding; in edit mode the job views are hidden and no
                // jobs are posted.
                if (jobber==null&&jobs.size()==0) {
                    ToastUtil.getInstance().showLong("请选择至少一个服务项目");
                    return;
                }
                // An empty name means picking the back photo failed after a file had been set, so
                // a stale file is not uploaded under a blank name.
                if (cardBackFile == null || cardBackName.isEmpty()) {
                    ToastUtil.getInstance().showLong("请添加身份证背面照片");
                    return;
                }
                // idCard is null until a front scan succeeds, and it is cleared again when a later
                // scan is rejected.
                if (idCard == null) {
                    ToastUtil.getInstance().showLong("请重新上传身份证照片");
                    return;
                }
                // Fields are checked before the save request is built, so a scan that returned
                // blank values stops here with a message.
                if (validateInput()) {
                    saveJobber();
                }
                return;
            default:
                return;
        }
        payDialogHelper.show(getSupportFragmentManager());
    }



    @OnClick(R.id.imgv_back)
    public void goBack() {
        onBackPressed();
    }

    /**
     * Checks the scanned fields in order: name, sex, address, then birth date. Only the first
     * empty one is reported. Each message asks for a new photo because these fields are filled
     * only by scanning.
     */
    public boolean validateInput() {
        String msg = null;
        if (ed_name.getText().toString().isEmpty()) {
            msg = "姓名不能为空，请换个新的照片重新扫描";
        } else if (ed_sex.getText().toString().isEmpty()) {
            msg = "性别不能为空，请换个新的照片重新扫描";
        } else if (ed_address.getText().toString().isEmpty()) {
            msg = "籍贯地址不能为空，请换个新的照片重新扫描";
        } else if (ed_year.getText().toString().isEmpty()) {
            msg = "出生年月不能为空，请换个新的照片重新扫描";
        }
        if (msg != null) {
            ToastUtil.getInstance().showLong(msg);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ImagePicker turns the activity result into a file and calls one of the two callbacks;
        // currentSide, set before the dialog opened, picks the card slot.
        photoPicker.onResult(this, requestCode, resultCode, data, new ImageFileHelper.ResultCallback() {
            @Override
            public void success(File file) {
                if (currentSide == 1) {
                    // For business id "12" and time 1000 this gives "12_1000Z.jpg"; scanIdCard
                    // sends it as picName, and saveJobber sends it as idCardZ.
                    cardFrontName = CacheApplication.getInstance().business.id
                            + "_" + System.currentTimeMillis() + "Z.jpg";
                    // The first image replaces the placeholder layout with the image view; later
                    // picks only swap the bitmap.
                    if (ll_img1.getVisibility() == View.VISIBLE) {
                        ll_img1.setVisibility(View.GONE);
                        img_card1.setVisibility(View.VISIBLE);
                    }
                    img_card1.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
                    // Only the front is scanned; the back file is held in cardBackFile until
                    // saveJobber uploads it.
                    scanIdCard(file);
                } else {
                    cardBackName = CacheApplication.getInstance().business.id
                            + "_" + System.currentTimeMillis() + "F.jpg";
                    if (ll_img2.getVisibility() == View.VISIBLE) {
                        ll_img2.setVisibility(View.GONE);
                        img_card2.setVisibility(View.VISIBLE);
                    }
                    img_card2.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
                    cardBackFile = file;
                }
            }

            @Override
            public void error() {
                // Blanks the name for the side that failed; a blank back name blocks submit in
                // addPhoto.
                if (currentSide == 1) {
                    cardFrontName = "";
                } else {
                    cardBackName = "";
                }
            }
        });
    }

    /**
     * Posts the front image with picName and isFace "1" while a progress dialog shows. On error
     * only the progress dialog is dismissed. On code 200 it uses up one free scan if any remain,
     * parses resultData into idCard and fills the four fields. Any other code clears idCard and
     * shows the server's message.
     */
    private void scanIdCard(File file) {
        ProgressDialogManager.getInstance().showLoadingMessage(this, "正在扫描中，请稍后");
        MultipartBuilder params = new MultipartBuilder();
        params.addText("picName", cardFrontName);
        params.addText("isFace", "1");
        params.addFile("picValue", file);
        ApiClient.postEntity("v1/jobber/getIdCardInfoNoSave", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                ProgressDialogManager.getInstance().dismissDialog();
            }

            @Override
            public void requestSuccess(BaseResultVo vo) {
                ProgressDialogManager.getInstance().dismissDialog();
                if (vo.resultCode == 200) {
                    ToastUtil.getInstance().showLong("身份扫描成功");
                    if (freeScanCount != 0) {
                        freeScanCount--;
                    }
                    idCard = new Gson().fromJson(vo.resultData, IDCardBean.class);
                    ed_name.setText(idCard.getName());
                    ed_sex.setText(idCard.getSex());
                    ed_address.setText(idCard.getAddress());
                    ed_year.setText(idCard.getBirth());
                } else {
                    idCard = null;
                    ToastUtil.getInstance().showLong(vo.resultMessage);
                }
            }
        });
    }

    private void saveJobber() {
        ProgressDialogManager.getInstance().showLoadingMessage(this, "正在保存，请稍后");
        MultipartBuilder params = new MultipartBuilder();
        // The phone number comes from the launching intent and is not entered on this screen.
        params.addText("phone", getIntent().getStringExtra("phone"));
        // Any sex text other than "男" is sent as "2".
        params.addText("sex", ed_sex.getText().toString().equals("男") ? "1" : "2");
        params.addText("realName", ed_name.getText().toString());
        params.addText("companyBusinessComment", ed_remark.getText().toString());
        params.addText("businessCompanyId", CacheApplication.instance.business.id);
        // companyType "1" or "3" gives "2", "2" or "4" gives "3", and any other value keeps "0".
        String addType = "0";
        if (companyType.equals("1") || companyType.equals("3")) {
            addType = "2";
        } else if (companyType.equals("2") || companyType.equals("4")) {
            addType = "3";
        }
        // jobberUserId is included only in edit mode.
        if (jobber!=null){
            params.addText("jobberUserId", jobber.jobberUserId);
        }
        params.addText("addType", addType);
        params.addText("idCardNum", idCard.getNum());
        params.addText("nationality", ed_address.getText().toString());
        params.addText("nation", idCard.getNationality());
        // Both card names are sent, but only the back image file is attached; the front image was
        // sent under cardFrontName during scanIdCard.
        params.addText("idCardZ", cardFrontName);
        params.addText("idCardF", cardBackName);
        params.addFile("picValue", cardBackFile);
        params.addText("birthday", ed_year.getText().toString());
        ApiClient.postEntity("v1/jobber/saveJobberInfo", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                ProgressDialogManager.getInstance().dismissDialog();
            }

            @Override
            public void requestSuccess(BaseResultVo vo) {
                ProgressDialogManager.getInstance().dismissDialog();
                // When adding, success leads to saveJobberJobs with resultData as the new worker's
                // user id. When editing, the new name is copied into jobber, the list screen opens
                // with it, and this screen leaves the stack.
                if (vo.resultCode == 200) {
                    if (jobber==null) {
                        saveJobberJobs(vo.resultData);
                    }else{
                        jobber.realName=ed_name.getText().toString();
                        startActivity(createIntent(InsurancePersonalListActivity.class).
                                putExtra("jobber",jobber));
                        removeFromStack();
                    }
                } else {
                    ToastUtil.getInstance().showLong(vo.resultMessage);
                }
            }
        });
    }


    /**
     * Posts every selected job as flattened keys under the new worker id. For two jobs the keys
     * are jobId, rangePriceLow, rangePriceHigh, jobId1, rangePriceLow1 and rangePriceHigh1.
     */
    private void saveJobberJobs(final String jobberUserId) {
        Map params = new HashMap<>();
        params.put("jobberUserId", jobberUserId);
        for (int i = 0; i < jobs.size(); i++) {
            // the first job's keys carry no index suffix
            String index = i == 0 ? "" : String.valueOf(i);
            params.put("jobId" + index, jobs.get(i).getId());
            params.put("rangePriceLow" + index, jobs.get(i).getMinPrice());
            params.put("rangePriceHigh" + index, jobs.get(i).getMaxPrice());
        }
        ApiClient.postWithTicketDialog("v1/jobber/savaJobberJobs", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo vo) {
                if (vo.resultCode == 200) {
                    // The "isBoos_addJobber" extra decides between returning to the main screen
                    // and opening the insurance list for the new worker.
                    if (getIntent().getBooleanExtra("isBoos_addJobber", false)) {
                        startActivity(createIntent(ServerMainActivity.class)
                                .putExtra("addJobberSuccess", ""));
                    } else {
                        // Builds the new worker's list entry locally. Long.valueOf requires
                        // jobberUserId to be numeric text, otherwise it throws
                        // NumberFormatException.
                        InsuranceJobberListBean bean = new InsuranceJobberListBean();
                        bean.setJobberName(ed_name.getText().toString());
                        bean.setHeadPic("vheadpic2_16.png");
                        bean.setHavaBaoDan(0);
                        bean.setBaodanState(-1);
                        bean.setJobberUserId(Long.valueOf(jobberUserId));
                        startActivity(createIntent(InsurancePersonalListActivity.class).putExtra("bean", bean));
                        removeFromStack();
                    }
                } else {
                    ToastUtil.getInstance().showLong(vo.resultMessage);
                }
            }
        }, null);
    }


    /**
     * 调整身份证的尺寸
     */
    private void adjustCardSize() {
        // Two cards share the screen width minus 50 dp, with height two thirds of width. At 1080
        // px wide and 3 px per dp, width is (1080 - 150) / 2 = 465, and height is 465 / 3 * 2 =
        // 310. Integer division runs before the multiply.
        int cardWidth = (DensityUtils.getScreenWidth(this) - DensityUtils.dp2px(this, 50.0F)) / 2;
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(cardWidth, cardWidth / 3 * 2);
        // One params object is applied to all four views, so the images and their placeholders
        // keep the same size.
        img_card1.setLayoutParams(params);
        ll_img1.setLayoutParams(params);
        img_card2.setLayoutParams(params);
        ll_img2.setLayoutParams(params);
    }

    /**
     * Asks the server whether the user's balance covers the price "0.48". Code 200 grants three
     * free scans and opens the photo dialog for the front after 300 ms. Any other code shows an
     * insufficient balance message and opens the same payment screen as the paywall dialog.
     */
    private void verifyBalance() {
        ProgressDialogManager.getInstance().showLoading(this);
        Map<String, String> params = new HashMap<>();
        params.put("userId", CacheApplication.instance.user.userId);
        params.put("price", "0.48");
        ApiClient.getQueryWithTicketDialog("/v1/apliPay/checkSum", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                ProgressDialogManager.getInstance().dismissDialog();
            }

            @Override
            public void requestSuccess(BaseResultVo vo) {
                ProgressDialogManager.getInstance().dismissDialog();
                if (vo.resultCode == 200) {
                    tv_title.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            freeScanCount = 3;
                            currentSide = 1;
                            payDialogHelper.show(getSupportFragmentManager());
                        }
                    }, 300);
                } else {
                    ToastUtil.getInstance().showLong("支付失败，余额不足");
                    startActivity(createIntent(PayWayActivity2.class)
                            .putExtra("wherePlace", "2")
                            .putExtra("flag", "1")
                            .putExtra("state", "1")
                            .putExtra("alipayFlag", "1")
                    );
                }
            }
        }, null);
    }
}
