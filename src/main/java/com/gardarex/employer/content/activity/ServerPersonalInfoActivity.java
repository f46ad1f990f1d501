/*
 * Shows and edits a person's profile (avatar, name, age, sex, phone, recommendation text, service
 * time and bind state) and serves as the PersonalInfoView for the PersonalInfoPresenter it
 * creates. The presenter reads the form through the getters and is handed results through
 * showPersonalInfo, setJobberUserId, gotoNext and the loading callbacks. The launching Intent
 * picks one of three modes: adding a jobber ("isAddJobber" true), editing a passed Jobber
 * ("jobber" extra), or the current user's own profile. Add mode loads nothing and saves with
 * saveWithAvatar, while the other modes load existing data first and save with save(imageChanged).
 * Avatars come back from PhotoPickerPopup in onActivityResult, and once compressed their file path
 * becomes avatarPath.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.camera.PhotoPickerPopup;
import com.gardarex.employer.content.mvp.company.PersonalInfoView;
import com.gardarex.employer.content.mvp.license.PersonalInfoPresenter;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.mycenter.MyJobActivity;

import java.io.File;

public class ServerPersonalInfoActivity extends BaseConfigActivity implements PersonalInfoView {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_step)
    ImageView img_step;
    @BindView(R.id.view_line)
    View view_line;
    @BindView(R.id.img_avatar)
    ImageView img_avatar;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_age)
    EditText et_age;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.tv_sing_tip)
    TextView tv_sing_tip;
    @BindView(R.id.tv_sing)
    TextView tv_sing;
    @BindView(R.id.et_time)
    EditText et_time;
    @BindView(R.id.tv_state)
    TextView tv_state;
    @BindView(R.id.btn_ok)
    Button btn_ok;
    @BindView(R.id.rg)
    RadioGroup rg;
    @BindView(R.id.rb_nv)
    RadioButton rb_nv;
    @BindView(R.id.rb_nan)
    RadioButton rb_nan;
    @BindView(R.id.tv_state_tip)
    TextView tv_state_tip;
    /**
     * Read from the "isAddJobber" extra in onCreate before initView runs. It picks the branch
     * taken in initView, getUserIdString, gotoNext and the OK click.
     */
    private boolean addJobberMode;
    /**
     * Stored company type read in onCreate with "1" as the default, and translated by
     * getCompanyType.
     */
    private String companyType;
    /**
     * Field initializers run before onCreate, so the presenter already exists when initView calls
     * loadPersonalInfo.
     */
    private PersonalInfoPresenter presenter = new PersonalInfoPresenter(this);
    /**
     * Assigned only outside add mode when a "jobber" extra is present, which is the one case where
     * getUserIdString reads it.
     */
    private Jobber jobber;
    /**
     * Stays null until setJobberUserId is called. In add mode it is the id returned by
     * getUserIdString and the id passed on to MyJobActivity.
     */
    private String jobberUserId;
    /**
     * Set true only after a picked image compresses successfully, and passed to presenter.save so
     * it knows avatarPath holds a new file.
     */
    private boolean imageChanged = false;
    private String avatarPath = "";
    /**
     * Holds the dialog from the latest showLoading so that hideLoading can dismiss it.
     */
    private Dialog loadingDialog;

    /**
     * Must run after ButterKnife.bind because it writes to bound views. Add mode preselects rb_nv
     * and relabels the OK button. Both other modes hide the step indicator and lock the phone
     * field.
     */
    private void initView() {
        tv_title.setText("个人信息");
        if (addJobberMode) {
            tv_sing_tip.setText("老板推荐：");
            rb_nv.setChecked(true);
            btn_ok.setText("下一步");
        } else {
            if (getIntent().hasExtra("jobber")) {
                jobber = (Jobber) getIntent().getSerializableExtra("jobber");
                tv_sing_tip.setText("老板推荐：");
                img_step.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                et_phone.setEnabled(false);
            } else {
                img_step.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
                et_phone.setEnabled(false);
                tv_state_tip.setText("加入商家状态:");
            }
            // Existing data is requested only outside add mode, and it comes back through
            // showPersonalInfo.
            presenter.loadPersonalInfo();
        }
        // The cached business name is the default state text. showPersonalInfo may overwrite it
        // when there is no "jobber" extra.
        tv_state.setText(CacheApplication.getInstance().business.name);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_mycenter_personalinfo1);
        ButterKnife.bind(this);
        // Both values must be read before initView, which branches on addJobberMode.
        addJobberMode = getIntent().getBooleanExtra("isAddJobber", false);
        companyType = (String) SPUtil.get(this, "currentCompanyType", "1");
        initView();
        addLayoutListener();
    }

    /**
     * Registers the listener from createKeyboardPaddingListener on the decor view's tree observer,
     * with sv_layout as its target view, so it runs on every global layout pass of the window.
     */
    private void addLayoutListener() {
        View view = getWindow().getDecorView();
        View targetView = findViewById(R.id.sv_layout);
        view.getViewTreeObserver().addOnGlobalLayoutListener(createKeyboardPaddingListener
                (view, targetView));
    }

    /**
     * Maps the stored type to the value the presenter receives: "1" or "3" gives "2", "2" or "4"
     * gives "3", and anything else gives "0". For example, a stored "4" returns "3".
     */
    @Override
    public String getCompanyType() {
        String type = "0";
        if (companyType.equals("1") || companyType.equals("3")) {
            type = "2";
        } else if (companyType.equals("2") || companyType.equals("4")) {
            type = "3";
        }
        return type;
    }

    @Override
    public void showPersonalInfo(PersonalInfoModel entity) {
        // An empty URL shows the bundled default head image. Otherwise the URL is loaded with that
        // same image as its fallback.
        if (entity.headPicLongUrl.isEmpty()) {
            img_avatar.setImageDrawable(getResources().getDrawable(R.drawable.img_personinfo_defaulthead));
        } else {
            UtilsTools.getQiNiu_Phone_Default(this, entity.headPicLongUrl, img_avatar, R.drawable
                    .img_personinfo_defaulthead);
        }
        et_name.setText(entity.realName);
        et_age.setText(entity.age);
        // A sexInt of "1" checks rb_nan and any other value checks rb_nv, mirroring getSex, which
        // returns "1" and "2" for those buttons.
        if ("1".equals(entity.sexInt)) {
            rb_nan.setChecked(true);
        } else {
            rb_nv.setChecked(true);
        }
        et_phone.setText(entity.telephone);
        et_time.setText(entity.serviceTime);
        tv_sing.setText(entity.summaryText);

        // The bind state is rewritten only when no "jobber" extra exists. Status "0" shows the
        // note alone. An empty status returns early and keeps the business name from initView. Any
        // other status shows the company name with the note in brackets, so companyName "A" with
        // note "B" displays "A【B】".
        if (!getIntent().hasExtra("jobber")) {
            if ("0".equals(entity.bindStatus)) {
                tv_state.setText(entity.bindStatusNote);
            } else {
                if (entity.bindStatus.isEmpty()) {
                    return;
                }
                tv_state.setText(entity.companyName + "【" + entity.bindStatusNote + "】");
            }
        }
    }

    @Override
    public void setJobberUserId(String userId) {
        jobberUserId = userId;
    }

    /**
     * The checks run in order and the first match decides the result. Outside add mode exactly
     * one of the two "jobber" checks matches.
     */
    @Override
    public String getUserIdString() {
        String result = "";
        // Until the presenter calls setJobberUserId, this branch returns null.
        if (addJobberMode) {
            result = jobberUserId;
        } else if (getIntent().hasExtra("jobber")) {
            result = jobber.jobberUserId;
        } else if (!getIntent().hasExtra("jobber")) {
            result = CacheApplication.getInstance().user.userId;
        }
        return result;
    }

    @Override
    public void showToast(String msg) {
        ToastUtil.getInstance().show(msg);
    }

    @Override
    public String getName() {
        return et_name.getText().toString().trim();
    }

    @Override
    public String getAge() {
        return et_age.getText().toString().trim();
    }

    /**
     * Returns "1" for rb_nan and "2" for rb_nv. Any other id, including -1 when nothing is
     * checked, falls through to "1".
     */
    @Override
    public String getSex() {
        int index = rg.getCheckedRadioButtonId();
        switch (index) {
            case R.id.rb_nan:
                return "1";
            case R.id.rb_nv:
                return "2";
        }
        return "1";
    }

    @Override
    public String getPhone() {
        return et_phone.getText().toString().trim();
    }

    /**
     * Reads tv_sing, which onActivityResult fills with the text returned from EditInputActivity.
     */
    @Override
    public String getSignature() {
        return tv_sing.getText().toString().trim();
    }

    @Override
    public String getServiceTime() {
        return et_time.getText().toString().trim();
    }

    /**
     * Empty until a picked image has been compressed.
     */
    @Override
    public String getAvatarPath() {
        return avatarPath;
    }

    @Override
    public void gotoNext() {
        // Only add mode continues to MyJobActivity (request 1001) with the new jobber's id.
        // removeFromStack runs in every mode, so this screen always closes.
        if (addJobberMode) {
            startActivityForResult(
                    createIntent(MyJobActivity.class)
                            .putExtra("isAddJobber", true)
                            .putExtra("jobberUserId", jobberUserId),
                    1001);
        }
        removeFromStack();
    }

    @Override
    public void showLoading() {
        loadingDialog = LoadingDialogUtil.showLoadingDialog(this);
    }

    @Override
    public void hideLoading() {
        // The null check covers a hideLoading call that arrives before any showLoading.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The binding class routes clicks here from the back icon, avatar, signature text and OK
     * button.
     */
    @OnClick({R.id.imgv_back, R.id.btn_ok, R.id.img_avatar, R.id.tv_sing})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.img_avatar:
                new PhotoPickerPopup(this).toggle(getWindow().getDecorView());
                break;
            case R.id.tv_sing:
                // Sends the current text to the editor under request code 100, and the edited text
                // comes back in onActivityResult.
                startActivityForResult(createIntent(EditInputActivity.class).putExtra("currentText", tv_sing.getText().toString().trim()), 100);
                break;
            case R.id.btn_ok:
                // Add mode saves with saveWithAvatar. Otherwise save receives imageChanged so that
                // an unchanged avatar can be told apart from a new one.
                if (addJobberMode) {
                    presenter.saveWithAvatar();
                } else {
                    presenter.save(imageChanged);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three checks below run one after another and do not depend on each other.
        if (resultCode == RESULT_OK && requestCode == 100) {
            String text = data.getStringExtra("currentText");
            tv_sing.setText(text);
        }
        // Request 1 gets its photo from the file path PhotoPickerPopup keeps in static fields
        // rather than from data, and resultCode is not checked. The photo is used only if that
        // file exists.
        if (requestCode == 1 && !TextUtils.isEmpty(PhotoPickerPopup.photoDir) && !TextUtils.isEmpty(PhotoPickerPopup.photoFileName)) {
            Uri uri = Uri.fromFile(new File(PhotoPickerPopup.photoDir, PhotoPickerPopup.photoFileName));
            if (uri != null && new File(uri.getPath()).exists()) {
                ImageFileHelper.compressUri(this, uri, new ImageFileHelper.ResultCallback() {
                    // A failed compression leaves avatarPath and imageChanged as they were.
                    @Override
                    public void error() {
                    }

                    @Override
                    public void success(File file) {
                        // Saves the compressed file's path, previews it and marks the avatar as
                        // changed for the next save.
                        avatarPath = file.toString();
                        Glide.with(ServerPersonalInfoActivity.this)
                                .load(file.toString())
                                .asBitmap()
                                .into(img_avatar);
                        imageChanged = true;
                    }
                });
            }
        }
        // Gallery results (requests 2 and 4) carry their content Uri in data, so nothing more can
        // be done without it.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 2:
            case 4:
                Uri uri = data.getData();
                if (uri != null) {
                    ImageFileHelper.compressContentUri(this, uri, new ImageFileHelper.ResultCallback() {
                        @Override
                        public void error() {

                        }

                        @Override
                        public void success(File file) {
                            avatarPath = file.toString();
                            Glide.with(ServerPersonalInfoActivity.this)
                                    .load(file.toString())
                                    .asBitmap()
                                    .into(img_avatar);
                            imageChanged = true;
                        }
                    });
                }
                break;
        }
    }
}
