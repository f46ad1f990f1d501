/*
 * Shows and edits the logged-in user's profile: name, age, sex, phone and head picture. loadInfo
 * fetches the profile from "v1/jobber/my", fills the views, stores the model on the
 * CacheApplication and takes a snapshot of the values as displayed. saveInfo posts the edited
 * values to "v1/jobber", copies them into the local User record and leaves only on success. For
 * the head picture, a tap opens PhotoPickerPopup; onActivityResult compresses the chosen image,
 * previews it and uploads it through uploadHeadPic, which publishes the new URL to watchers.
 * onBackPressed compares the fields with the snapshot and offers to save when they differ.
 */
package com.gardarex.employer.activity.mycenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.camera.PhotoPickerPopup;
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.content.widgets.LoginDialog;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.employer.util.UtilsTools;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PersonalInfoActivity extends ThemeActivity {
    /**
     * Set by saveInfo before the request so that its success callback can copy the same trimmed
     * name into the local User.
     */
    String realNameText;
    @ViewInject(value = R.id.img_mycenter_personalinfo_back)
    private ImageView backView;
    @ViewInject(value = R.id.tv_mycenter_personalinfo_save)
    private TextView saveView;
    @ViewInject(value = R.id.tv_mycenter_personalinfo_title)
    private TextView titleView;

    @ViewInject(value = R.id.edt_center_user_info_name)
    private EditText nameEdit;
    @ViewInject(value = R.id.edtTxt_mycenter_personalInfo_age)
    private EditText ageEdit;

    @ViewInject(value = R.id.rdoBtn_mycenter_personalInfo_sex_male)
    private RadioButton maleRadio;
    @ViewInject(value = R.id.rdoBtn_mycenter_personalInfo_sex_female)
    private RadioButton femaleRadio;
    @ViewInject(value = R.id.img_center_user_info_head)
    private ImageView headImage;
    @ViewInject(value = R.id.edt_center_user_info_phone)
    private TextView phoneView;
    /**
     * Set to true by enableEdit and never reset in this class.
     */
    boolean editing = false;
    public InputMethodManager inputMethodManager;
    private CacheApplication app;
    /**
     * These snapshots of the displayed values stay empty until a load returns 200; onBackPressed
     * compares the current fields against them.
     */
    private String originalName = "";
    private String originalAge = "";
    private String originalSex = "";

    /**
     * Stays false unless loadInfo succeeds, and while false onBackPressed exits without checking
     * for changes.
     */
    public boolean infoLoaded = false;

    /**
     * loadInfo 加载信息
     */
    private void loadInfo() {
        Map<String, String> map = new HashMap<>();
        map.put("containJob", "0");
        // The same dialog is given to ApiClient and is dismissed in both the error and the success
        // callback, so it never stays on screen after a reply.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        ApiClient.getQueryWithTicketDialog("v1/jobber/my",
                this,
                map,
                true,
                new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        dialog.dismiss();
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo baseResultVo) {
                        dialog.dismiss();
                        if (baseResultVo.resultCode == 200) {
                            infoLoaded = true;
                            Gson gson = new Gson();
                            // The profile is kept on the application object, and uploadHeadPic
                            // later writes the new picture URL into it.
                            app.personalInfo = gson.fromJson(baseResultVo.resultData, PersonalInfoModel.class);
                            nameEdit.setText(app.personalInfo.realName);
                            ageEdit.setText(app.personalInfo.age);
                            // A sexInt of "1" selects male and "2" selects female; any other value
                            // leaves both radio buttons as they were.
                            if (app.personalInfo.sexInt.equals("1")) {
                                maleRadio.setChecked(true);
                                femaleRadio.setChecked(false);
                            } else if (app.personalInfo.sexInt.equals("2")) {
                                maleRadio.setChecked(false);
                                femaleRadio.setChecked(true);
                            }

                            phoneView.setText(app.personalInfo.telephone);
                            // The snapshot is read back from the views after setText, so later
                            // comparisons use exactly the text on screen.
                            originalName = nameEdit.getText().toString();
                            originalAge = ageEdit.getText().toString();
                            // Any state other than male checked is recorded as "2". For example, a
                            // sexInt of "0" leaves neither button checked, so originalSex becomes
                            // "2".
                            originalSex = maleRadio.isChecked() ? "1" : "2";

                            UtilsTools.getQiNiu_Phone_Default(PersonalInfoActivity.this,
                                    app.personalInfo.headPicLongUrl,
                                    headImage,
                                    R.drawable.img_personinfo_defaulthead);
                        } else if (baseResultVo.resultCode == 401) {
                            // A 401 reply shows no toast and leaves the fields and snapshots
                            // empty.
                            return;
                        } else {
                            ToastUtil.getInstance().show(baseResultVo.resultMessage);
                        }
                    }
                }, dialog);
    }

    /**
     * uploadHeadPic 修改头像
     */
    private void uploadHeadPic(MultipartBuilder builder) {
        // No loading dialog is shown here, because the preview has already been drawn into
        // headImage before this upload starts.
        ApiClient.postEntity("/v1/jobber/headPic",
                this,
                builder,
                true,
                new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo baseResultVo) {
                        if (baseResultVo.resultCode == 200) {
                            // On success resultData holds the new picture URL, which is stored and
                            // then broadcast as Client_JOBBER_AVATAR to the app's watchers.
                            app.personalInfo.headPicLongUrl = baseResultVo.resultData;
                            CacheApplication.getInstance().watcher.notifyWatchers(NotifyType.Client_JOBBER_AVATAR, app.personalInfo.headPicLongUrl);
                        } else {
                            ToastUtil.getInstance().show(baseResultVo.resultMessage);
                        }

                    }
                });
    }

    /**
     * saveInfo 保存个人资料
     */
    private void saveInfo() {
        realNameText = nameEdit.getText().toString().trim();
        // Sex stays empty when neither radio button is checked, and the empty value is sent as is.
        String sex = "";
        if (maleRadio.isChecked()) {
            sex = "1";
        } else if (femaleRadio.isChecked()) {
            sex = "2";
        }
        String age = ageEdit.getText().toString().trim();

        // All three fields are always sent, whether or not they changed.
        Map<String, String> map = new HashMap<>();
        map.put("realName", realNameText);
        map.put("age", age);
        map.put("sex", sex);
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        ApiClient.postWithTicketDialog("v1/jobber", this, map, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                dialog.dismiss();
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                dialog.dismiss();
                if (baseResultVo.resultCode == 200) {
                    UserDAO userDAO = new UserDAO();
                    User user = userDAO.getUser();
                    user.realName = realNameText;
                    // Sex and age are read back from the request map, so the local User gets
                    // exactly what the server accepted.
                    user.sex = map.get("sex");
                    user.age = map.get("age");
                    userDAO.update(user);
                    // The screen is removed only after a 200; on any other code it stays open and
                    // shows the server message.
                    PersonalInfoActivity.this.removeFromStack();
                } else {
                    ToastUtil.getInstance().show(baseResultVo.resultMessage);
                }
            }
        }, dialog);
    }

    @Override
    public void onViewClick(int viewID) {
        switch (viewID) {
            case R.id.img_mycenter_personalinfo_back:
                onBackPressed();
                break;
            case R.id.tv_mycenter_personalinfo_save:
                // Saving requires a session; without one the login dialog opens and nothing is
                // sent.
                if (SessionManager.isLoggedIn())
                    saveInfo();
                else
                    LoginDialog.showLoginDialog(this);
                break;
            case R.id.edt_center_user_info_name:
                enableEdit(nameEdit);
                break;
            case R.id.img_center_user_info_head:
                // The popup is anchored to the window's decor view, and the image the user picks
                // comes back through onActivityResult.
                PhotoPickerPopup photoPickerPopup = new PhotoPickerPopup(this);
                photoPickerPopup.toggle(getWindow().getDecorView());
                break;
            default:
                break;
        }
    }

    /**
     * Makes the field editable as text and asks the input method service to show the keyboard for
     * it.
     */
    public void enableEdit(EditText edt) {
        edt.setEnabled(true);
        editing = true;
        edt.setInputType(InputType.TYPE_CLASS_TEXT);
        edt.setSelection(nameEdit.getText().length());
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (editing) {
            inputMethodManager.showSoftInput(edt, 0);

        }

        editing = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 1 the image is read from the file whose location is kept in
        // PhotoPickerPopup's static fields, so this branch does not depend on data.
        if (requestCode == 1) {
            if (!TextUtils.isEmpty(PhotoPickerPopup.photoDir)
                    && !TextUtils.isEmpty(PhotoPickerPopup.photoFileName)) {
                Uri uri = Uri.fromFile(new File(PhotoPickerPopup.photoDir, PhotoPickerPopup.photoFileName));
                // A picture is processed only if both parts of the stored location are set and the
                // file exists.
                if (uri != null && new File(uri.getPath()).exists()) {
                    ImageFileHelper.compressUri(this, uri, new ImageFileHelper.ResultCallback() {

                        @Override
                        public void success(File file) {
                            // The compressed file is shown at once as the new head image, and then
                            // the same file is uploaded under the form field "picValue".
                            com.bumptech.glide.Glide.with(PersonalInfoActivity.this).load(file.toString()).asBitmap().into(headImage);
                            MultipartBuilder builder = new MultipartBuilder();
                            builder.addFile("picValue", new File(file.toString()));
                            uploadHeadPic(builder);
                        }

                        @Override
                        public void error() {

                        }
                    });
                }
            }

        }

        // This return comes after the code-1 branch on purpose, because that branch works without
        // data; codes 2 and 4 need it.
        if (data == null) {
            return;
        }

        if (requestCode == 2 || requestCode == 4) {
            // For codes 2 and 4 the image arrives as a content Uri, so it is compressed through
            // compressContentUri rather than read from a file path.
            Uri contentUri = data.getData();
            if (contentUri != null) {
                ImageFileHelper.compressContentUri(this, contentUri, new ImageFileHelper.ResultCallback() {

                    @Override
                    public void success(File file) {
                        com.bumptech.glide.Glide.with(PersonalInfoActivity.this).load(file.toString()).asBitmap().into(headImage);
                        MultipartBuilder builder = new MultipartBuilder();
                        builder.addFile("picValue", new File(file.toString()));
                        uploadHeadPic(builder);
                    }

                    @Override
                    public void error() {

                    }
                });
            }
        }

    }

    @Override
    public void onBackPressed() {
        // Because && binds tighter than ||, the screen closes directly when all three values match
        // the snapshot or when nothing was ever loaded. For example, after a load with the name
        // "Li", editing it to "Liu" makes the first part false, so the save prompt appears.
        if (originalName.equals(nameEdit.getText().toString())
                && originalAge.equals(ageEdit.getText().toString())
                && originalSex.equals(maleRadio.isChecked() ? "1" : "2") || !infoLoaded) {
            super.onBackPressed();
        } else {
            DialogUtil.simpleMsgCancelConfirmDialog(this, "提示", "信息已更改,是否保存?", "保存", "取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog helper passes the Dialog to each button through the view's tag.
                    Dialog dialog = (Dialog) v.getTag();
                    dialog.cancel();
                    // Choosing save runs saveInfo, which leaves the screen only if the server
                    // accepts the values.
                    saveInfo();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Dialog dialog = (Dialog) v.getTag();
                    dialog.cancel();
                    PersonalInfoActivity.this.removeFromStack();
                }
            });
        }
    }

    /**
     * onCreate 初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycenter_personalinfo);

        // Injection must run before the listener calls below, because until then every @ViewInject
        // field is null.
        ViewUtils.inject(this);
        // The app field must be set before loadInfo, because its success callback writes
        // app.personalInfo.
        app = CacheApplication.getInstance();

        backView.setOnClickListener(this);
        titleView.setText("个人资料");
        nameEdit.setOnClickListener(this);
        headImage.setOnClickListener(this);
        saveView.setOnClickListener(this);

        // Without a login no load happens, so infoLoaded stays false and back leaves without a
        // prompt.
        if (SessionManager.isLoggedIn())
            loadInfo();
        else
            LoginDialog.showLoginDialog(this);
    }
}
