/*
 * Shows one company's pictures of a given type in a grid and lets the user add, replace or delete
 * them through a single server endpoint. onCreate creates the picker and popup, wires the grid,
 * then fills it through loadPictures. A tap on the cell at position picList.size() sets
 * pendingOperation to 3 and opens the photo popup. A tap on a picture opens a dialog that sets 1
 * for replace or 2 for delete. A picked image arrives in onActivityResult, which hands the file
 * and the stored pendingOperation to uploadPicture, while delete calls uploadPicture at once.
 * After a successful response, picList is patched using selectedIndex and qiniuFileName from the
 * tap.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.camera.PhotoChoicePopup;
import com.gardarex.employer.content.adapter.PicGridAdapter;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.dialog.TDialog;
import com.gardarex.employer.content.utils.dialog.listener.DialogViewClickListener;
import com.gardarex.employer.content.utils.dialog.base.DialogViewHolder;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.content.utils.image.ImagePicker;
import com.gardarex.employer.content.view.MyGridView;
import com.gardarex.employer.util.UtilsTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 照片编辑
 */

public class CompanyAddMoreImagesActivity extends BaseConfigActivity {

    @BindView(R.id.gridView)
    MyGridView gridView;
    private PicGridAdapter picAdapter;
    /**
     * Local copy of the server's pictures, given to the adapter at construction and again through
     * updatePictures after each change; it is changed only once the server reports success.
     */
    List<PicBean> picList = new ArrayList<>();

    /**
     * Set when an existing picture is tapped and read later by uploadPicture for replace (oldName)
     * and delete (fileName).
     */
    private PicBean selectedPic;
    /**
     * List position of the last tap, used by the success callback to replace or remove an entry;
     * for the add cell it equals picList.size().
     */
    private int selectedIndex;

    private File pickedFile;
    private PhotoChoicePopup photoPopup;
    private ImagePicker photoPicker;
    /**
     * 1 means replace, 2 delete and 3 add; the value is also sent as the "flag" field, and it must
     * be set before the picker opens because onActivityResult reads it.
     */
    private int pendingOperation;//判断操作类型


    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    /**
     * Rebuilt on every tap from picType, the tapped position and the company id (plus the job id
     * when present); it is sent as fileName and becomes the new picUrl.
     */
    private String qiniuFileName;//图片名字

    private void setupGridView() {
        picAdapter = new PicGridAdapter(this, picList);
        gridView.setAdapter(picAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //构建图片名字（用于七牛）
                if (getIntent().hasExtra("jobId")) {
                    // comId and jobId must be numeric strings, or Integer.valueOf throws before
                    // anything else happens.
                    qiniuFileName = UtilsTools.createQiNiuPhotoName(getIntent().getStringExtra("picType"), position, new int[]{Integer.valueOf(getIntent().getStringExtra("comId")), Integer.valueOf(getIntent().getStringExtra("jobId"))});
                } else {
                    qiniuFileName = UtilsTools.createQiNiuPhotoName(getIntent().getStringExtra("picType"), position, new int[]{Integer.valueOf(getIntent().getStringExtra("comId"))});
                }
                selectedIndex = position;
                //加号
                if (position == picList.size()) {
                    pendingOperation = 3;//新增
                    // Returning here skips the edit dialog, so the add path never sets
                    // selectedPic, and uploadPicture does not read it for flag 3.
                    photoPopup.toggle(getWindow().getDecorView());
                    return;
                }
                //正常图片
                selectedPic = (PicBean) parent.getAdapter().getItem(position);
                new TDialog.Builder(getSupportFragmentManager())
                        .setLayoutRes(R.layout.dialog_edit_delete_img)
                        .setCancelableOutside(true)
                        .setCancelable(true)
                        .setDimEnabled(false)
                        .setScreenWidthAspect(CompanyAddMoreImagesActivity.this, 0.8f)
                        .setGravity(Gravity.CENTER_VERTICAL)
                        .addOnClickListener(new int[]{R.id.tv_change_img, R.id.tv_delete_img})
                        .setOnViewClickListener(new DialogViewClickListener() {
                            @Override
                            public void onViewClick(DialogViewHolder dialogViewHolder, View view, TDialog tDialog) {
                                // Replace only records the choice and opens the picker; the upload
                                // waits for onActivityResult.
                                switch (view.getId()) {
                                    case R.id.tv_change_img:
                                        pendingOperation = 1;//更新
                                        photoPicker.pickImage(CompanyAddMoreImagesActivity.this);
                                        break;
                                    case R.id.tv_delete_img:
                                        pendingOperation = 2;
                                        // Delete needs no file, so it uploads at once with null.
                                        uploadPicture(pendingOperation, null);
                                        break;
                                }
                                // Runs after either button, so the dialog closes whichever action
                                // was chosen.
                                tDialog.dismiss();
                            }
                        })
                        .create().show();
            }
        });
    }

    /**
     * 照片上传
     */
    private void uploadPicture(final int actionType, File file) {
        // The loading dialog is dismissed in both the error and success callbacks.
        final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(this);

        MultipartBuilder builder = new MultipartBuilder();
        builder.addText("flag", "" + actionType);
        builder.addText("picComId", getIntent().getStringExtra("comId"));
        if (actionType == 3) {
            builder.addText("fileName", qiniuFileName);
            // fileType is the second underscore-separated part of the name, so "a_b_c" gives "b";
            // a name with no underscore makes split return one element and the index throws.
            builder.addText("fileType", qiniuFileName.split("_")[1]);
        }
        if (actionType == 1) {
            builder.addText("fileName", qiniuFileName);
            builder.addText("fileType", qiniuFileName.split("_")[1]);
            // oldName carries the current picUrl so the server knows which picture is being
            // replaced.
            builder.addText("oldName", selectedPic.getPicUrl());
        }
        // Delete identifies the picture by its existing picUrl and attaches no file; add and
        // replace attach the picked file under "picMap".
        if (actionType == 2) {
            builder.addText("fileName", selectedPic.getPicUrl());
        } else {
            builder.addFile("picMap", file);
        }
        ApiClient.postEntity("/v1/pic/picOperation", CompanyAddMoreImagesActivity.this, builder, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                loadingDialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                loadingDialog.dismiss();
                // Only code 200 changes the local list; any other code just shows the server
                // message.
                if (resultVo.resultCode == 200) {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                    if (actionType == 3) {
                        PicBean pictureUrl = new PicBean();
                        pictureUrl.setPicUrl(qiniuFileName);
                        // Add appends a new entry whose picUrl is the generated name, so it lands
                        // after the existing pictures.
                        picList.add(pictureUrl);
                        picAdapter.updatePictures(picList);
                    }
                    if (actionType == 1) {
                        // Replace edits the entry in place, keeping its position in the grid.
                        picList.get(selectedIndex).setPicUrl(qiniuFileName);
                        picAdapter.updatePictures(picList);
                    }
                    if (actionType == 2) {
                        // selectedIndex is an int, so this removes by position, not by object.
                        picList.remove(selectedIndex);
                        picAdapter.updatePictures(picList);
                    }
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void loadPictures() {
        final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(this);
        Map<String, String> params = new HashMap<>();
        // Pictures are filtered by the company id and picType taken from the launching intent.
        params.put("businessCompanyId", getIntent().getStringExtra("comId"));
        params.put("picType", getIntent().getStringExtra("picType"));
        ApiClient.getQueryWithTicketDialog("v2/getHomePicByType", CompanyAddMoreImagesActivity.this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                loadingDialog.dismiss();
                if (resultVo.resultCode == 200) {
                    List<PicBean> list = new Gson().fromJson(resultVo.resultData, new TypeToken<List<PicBean>>() {
                    }.getType());
                    // Clearing and refilling keeps the same list object the adapter was built
                    // with, instead of assigning a new one.
                    picList.clear();
                    picList.addAll(list);
                    picAdapter.updatePictures(picList);
                }
            }

            @Override
            public void requestError(VolleyError volleyErr) {
                super.requestError(volleyErr);
                loadingDialog.dismiss();
            }
        }, loadingDialog);
    }

    /**
     * 相册回调
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // photoPicker.onResult takes the raw activity result; on success the file is uploaded with
        // whichever operation was chosen before the picker opened.
        photoPicker.onResult(this, requestCode, resultCode, data, new ImageFileHelper.ResultCallback() {
            @Override
            public void success(File file) {
                pickedFile = file;
                uploadPicture(pendingOperation, pickedFile);
            }

            @Override
            public void error() {
                // On failure nothing is uploaded and pendingOperation keeps its value until the
                // next tap.
                pickedFile = null;
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_eidt_images);
        ButterKnife.bind(this);
        // The picker is created before the popup because the popup is built with it, and both must
        // exist before a grid tap.
        photoPicker = new ImagePicker();
        photoPopup = new PhotoChoicePopup(this, photoPicker);
        tv_title.setText(getIntent().getStringExtra("title"));
        // The tip is the title followed by a fixed suffix.
        tv_tip.setText(tv_title.getText().toString() + "图片上传，让别人快速联系你");
        // The grid is set up before loading because the load callback calls
        // picAdapter.updatePictures.
        setupGridView();
        loadPictures();
    }
}
