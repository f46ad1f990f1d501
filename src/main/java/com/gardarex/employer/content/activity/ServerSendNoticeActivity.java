/*
 * Creates or edits a business notice made of an image, a title and text. A "bean" extra turns on
 * edit mode: the notice is loaded into the form, the delete action is shown, the history link is
 * hidden and the send label becomes "保存". Sending checks the inputs, then posts a multipart
 * request with the cached business id, plus the notice id when editing. Deleting posts only the
 * id. Images come from PhotoPickerPopup, are compressed in onActivityResult, and their path is
 * kept in imagePath for the upload.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.camera.PhotoPickerPopup;
import com.gardarex.employer.content.bean.ServerNoticeHistory;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.util.UtilsTools;

import java.io.File;

public class ServerSendNoticeActivity extends BaseConfigActivity {

    @BindView(R.id.imgv_back)
    ImageView imgv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_content)
    ImageView img_content;
    @BindView(R.id.et_title)
    EditText et_title;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_sned)
    TextView tv_sned;
    @BindView(R.id.tv_sned_history)
    TextView tv_sned_history;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    /**
     * Set only in onCreate and only when a "bean" extra exists. It decides whether an image is
     * required, whether the id is sent and whether success closes the screen.
     */
    private boolean isEditing;//指识是发公告还是编辑公告
    /**
     * Null when creating a notice. deleteNotice and edit-mode submits read its id, and onCreate
     * makes tv_delete visible only in edit mode.
     */
    private ServerNoticeHistory notice;
    /**
     * Empty until a picked image compresses successfully, and reset to empty when compression
     * fails.
     */
    private String imagePath = "";

    /**
     * The "bean" extra must be a ServerNoticeHistory. The existing image is loaded by URL, so
     * imagePath stays empty until the user picks a new one.
     */
    private void loadNotice() {
        notice = (ServerNoticeHistory) getIntent().getSerializableExtra("bean");
        UtilsTools.getQiNiu_Photo(this, notice.getPicUrl(), img_content);
        et_title.setText(notice.getTitle());
        et_content.setText(notice.getText());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_send_notice);
        ButterKnife.bind(this);
        // ButterKnife.bind must already have run because this branch writes to bound views.
        if (getIntent().hasExtra("bean")) {
            tv_title.setText("编辑公告");
            tv_sned.setText("保存");
            tv_sned_history.setVisibility(View.GONE);
            tv_delete.setVisibility(View.VISIBLE);
            isEditing = true;
            loadNotice();
        } else {
            tv_title.setText("新建公告");
        }
    }

    @OnClick({R.id.imgv_back, R.id.img_content, R.id.tv_sned, R.id.tv_sned_history, R.id.tv_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.img_content:
                new PhotoPickerPopup(this).toggle(getWindow().getDecorView());
                break;
            case R.id.tv_sned_history:
                openActivity2(ServerSendNoticeHistoryActivity.class);
                break;
            case R.id.tv_delete:
                deleteNotice();
                break;
            case R.id.tv_sned:
                // Checks run in order (image, title, content), and the first failure shows a toast
                // and stops. Only new notices require an image, because an edited notice keeps its
                // existing picture.
                if (!isEditing && imagePath.isEmpty()) {
                    ToastUtil.getInstance().showLong("图片不能为空");
                    break;
                }
                if (TextUtils.isEmpty(et_title.getText().toString().trim())) {
                    ToastUtil.getInstance().showLong("公告标题不能为空");
                    break;
                }
                if (TextUtils.isEmpty(et_content.getText().toString().trim())) {
                    ToastUtil.getInstance().showLong("发布内容不能为空");
                    break;
                }
                submitNotice();
                break;
        }
    }

    /**
     * Edit mode sends the id, and it attaches picValue only when a new image was picked. New
     * notices always attach picValue, because onClick has already rejected an empty imagePath.
     * Title and text are sent untrimmed even though validation trims them.
     */
    private void submitNotice() {
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        MultipartBuilder builder = new MultipartBuilder();
        if (isEditing) {
            builder.addText("id", notice.getId() + "");
            if (!imagePath.isEmpty()) {
                File file = new File(imagePath);
                builder.addFile("picValue", file);
            }
        } else {
            File file = new File(imagePath);
            builder.addFile("picValue", file);
        }
        builder.addText("title", et_title.getText().toString());
        builder.addText("text", et_content.getText().toString());
        builder.addText("companyBussinessId", CacheApplication.getInstance().business.id);
        ApiClient.postEntity("v1/companybusinessNotice/savaUpdateNotice", this, builder, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo baseResult) {
                // Every success callback shows the server message and closes the dialog. Only a
                // resultCode of 200 in edit mode returns RESULT_OK and closes the screen, so after
                // creating a notice the form stays open.
                ToastUtil.getInstance().show(baseResult.resultMessage);
                dialog.cancel();
                if (baseResult.resultCode == 200 && isEditing) {
                    setResult(RESULT_OK);
                    removeFromStack();
                }
            }
        });
    }

    /**
     * Reads notice, so it relies on edit mode, the only mode in which onCreate shows the delete
     * action.
     */
    private void deleteNotice() {
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        MultipartBuilder builder = new MultipartBuilder();
        builder.addText("id", notice.getId() + "");
        ApiClient.postEntity("v1/companybusinessNotice/deleteNotice", this, builder, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo baseResult) {
                ToastUtil.getInstance().show(baseResult.resultMessage);
                dialog.cancel();
                // Only a 200 result reports RESULT_OK and closes the screen. Otherwise the user
                // stays here after the message toast.
                if (baseResult.resultCode == 200) {
                    setResult(RESULT_OK);
                    removeFromStack();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not OK returns at once, so a cancelled picker leaves imagePath and
        // the preview unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        // For request 1 the photo is found through the file path stored statically by
        // PhotoPickerPopup, not through data.
        if (requestCode == 1 && !TextUtils.isEmpty(PhotoPickerPopup.photoDir) && !TextUtils.isEmpty(PhotoPickerPopup.photoFileName)) {
            Uri uri = Uri.fromFile(new File(PhotoPickerPopup.photoDir, PhotoPickerPopup.photoFileName));
            if (uri != null) {
                ImageFileHelper.compressUri(this, uri, new ImageFileHelper.ResultCallback() {
                    @Override
                    public void error() {
                        // Clearing the path makes a new notice fail the image check. In edit mode
                        // it means no new file is sent.
                        imagePath = "";
                    }

                    @Override
                    public void success(File file) {
                        imagePath = file.toString();
                        Glide.with(ServerSendNoticeActivity.this)
                                .load(file.toString())
                                .asBitmap()
                                .into(img_content);
                    }
                });
            }
        }
        // Gallery results (requests 2 and 4) carry a content Uri in data, so a null data ends
        // handling here.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            case 4:
            case 2:
                Uri uri = data.getData();
                if (uri != null) {
                    ImageFileHelper.compressContentUri(this, uri, new ImageFileHelper.ResultCallback() {
                        @Override
                        public void error() {
                            imagePath = "";
                        }

                        @Override
                        public void success(File file) {
                            imagePath = file.toString();
                            Glide.with(ServerSendNoticeActivity.this)
                                    .load(file.toString())
                                    .asBitmap()
                                    .into(img_content);
                        }
                    });
                }
                break;
        }
    }
}
