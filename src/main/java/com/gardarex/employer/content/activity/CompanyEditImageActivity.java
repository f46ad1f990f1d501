/*
 * Lets the user add, replace or delete one company image together with a title and content,
 * uploads the change, and returns the outcome to the calling screen. onCreate reads editType from
 * the intent. Type 3 shows an empty picker area; any other type loads the passed PicBean into the
 * form and shows delete. The picker popup and onActivityResult fill pickedFile. Save uploads it
 * with the intent's editType, delete uploads with type 2, and a 200 response returns RESULT_OK
 * with editType and picBean extras.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.camera.PhotoChoicePopup;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.content.utils.image.ImagePicker;
import com.gardarex.employer.util.UtilsTools;

import java.io.File;

public class CompanyEditImageActivity extends BaseConfigActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.img_add)
    ImageView img_add;
    @BindView(R.id.tv_title_tipLeft2)
    TextView tv_title_tipLeft2;
    @BindView(R.id.ed_title)
    EditText ed_title;
    @BindView(R.id.tv_content_tipLeft2)
    TextView tv_content_tipLeft2;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_delete)
    TextView tv_delete;
    @BindView(R.id.rl_img)
    RelativeLayout rl_img;
    private PicBean picBean;
    /**
     * photoName is the file name sent on add and replace; its second underscore-separated part is
     * also sent as fileType.
     */
    private String editType, photoName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_edit_image);
        ButterKnife.bind(this);

        imagePicker = new ImagePicker();
        imagePopup = new PhotoChoicePopup(this, imagePicker);

        // The title extra is the prefix for the screen title and for both field labels.
        tv_title.setText("上传" + getIntent().getStringExtra("title"));
        editType = getIntent().getStringExtra("editType");
        photoName = getIntent().getStringExtra("photoName");
        tv_title_tipLeft2.setText(getIntent().getStringExtra("title") + "标题");
        tv_content_tipLeft2.setText(getIntent().getStringExtra("title") + "内容");
        // With type 3 there is no existing image, so the tappable placeholder rl_img is shown
        // instead of img_add.
        if (Integer.valueOf(editType) == 3) {
            rl_img.setVisibility(View.VISIBLE);
            img_add.setVisibility(View.GONE);
        } else { // 编辑
            picBean = (PicBean) getIntent().getSerializableExtra("picBean");
            rl_img.setVisibility(View.GONE);
            img_add.setVisibility(View.VISIBLE);
            tv_delete.setVisibility(View.VISIBLE);
            ed_title.setText(picBean.getPicTittle());
            et_content.setText(picBean.getPicContent());
            UtilsTools.getQiNiu_Photo(this, picBean.getPicUrl(), img_add);
        }
    }

    private ImagePicker imagePicker;
    private PhotoChoicePopup imagePopup;
    private void uploadPicture(final int type, File pickedFile) {
        // The dialog is shown before the request and closed by whichever callback fires.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        MultipartBuilder body = new MultipartBuilder();
        // flag carries the operation type and is sent on every request, together with the company
        // id from the comId extra.
        body.addText("flag",type+"");
        body.addText("picComId",getIntent().getStringExtra("comId"));
        // Add (3) and replace (1) both send photoName and its fileType. Replace also sends the
        // current picture URL as oldName.
        if (type == 3) {
            body.addText("fileName",photoName);
            body.addText("fileType",photoName.split("_")[1]);
        }
        if (type == 1) {
            body.addText("fileName",photoName);
            body.addText("fileType",photoName.split("_")[1]);
            body.addText("oldName",picBean.getPicUrl());
        }
        // Delete sends only the existing file name. Every other type sends the form text and the
        // picked file, which is why delete can pass null for the file.
        if (type == 2) {
            body.addText("fileName",picBean.getPicUrl());
        } else {
            body.addText("picTitle",ed_title.getText().toString());
            body.addText("picContent",et_content.getText().toString());
            body.addFile("picMap",pickedFile);
        }

        // The loading dialog is dismissed in requestSuccess and requestError.
        ApiClient.postEntity("v1/pic/picOperation", this, body, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                super.requestError(volleyError);
                dialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                dialog.dismiss();
                // Only resultCode 200 closes the screen. Any other code shows the server message
                // and keeps the form open.
                if (baseResultVo.resultCode == 200) {
                    ToastUtil.getInstance().show(baseResultVo.resultMessage);
                    Intent intent = new Intent();
                    intent.putExtra("editType", type);
                    // For add, a new bean is built from photoName and the form. For replace, the
                    // bean from the intent is updated in place, and for delete it is returned
                    // unchanged. The title is written through both setPicTittle and setPicTitle,
                    // so either getter reads the new value.
                    if (type == 3) {
                        PicBean picBean = new PicBean();
                        picBean.setPicUrl(photoName);
                        picBean.setPicTittle(ed_title.getText().toString());
                        picBean.setPicTitle(ed_title.getText().toString());
                        picBean.setPicContent(et_content.getText().toString());
                        intent.putExtra("picBean", picBean);
                    }
                    if (type == 1){
                        CompanyEditImageActivity.this.picBean.setPicUrl(photoName);
                        CompanyEditImageActivity.this.picBean.setPicTittle(ed_title.getText().toString());
                        CompanyEditImageActivity.this.picBean.setPicTitle(ed_title.getText().toString());
                        CompanyEditImageActivity.this.picBean.setPicContent(et_content.getText().toString());
                        intent.putExtra("picBean", CompanyEditImageActivity.this.picBean);
                    }
                    if (type == 2) {
                        intent.putExtra("picBean", CompanyEditImageActivity.this.picBean);
                    }
                    setResult(RESULT_OK, intent);
                    removeFromStack();
                } else {
                    ToastUtil.getInstance().show(baseResultVo.resultMessage);
                }
            }
        });
    }


    /**
     * Set only by a successful pick and cleared by a failed one; save does nothing while it is
     * null.
     */
    private File pickedFile;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        imagePicker.onResult(this, requestCode, resultCode, data, new ImageFileHelper.ResultCallback() {
            @Override
            public void success(File file) {
                // The first successful pick swaps the placeholder for the image view, which then
                // shows the local file.
                if (rl_img.getVisibility() == View.VISIBLE) {
                    rl_img.setVisibility(View.GONE);
                    img_add.setVisibility(View.VISIBLE);
                }
                pickedFile = file;
                UtilsTools.load_Photo(CompanyEditImageActivity.this, file.toString(), img_add);
            }

            @Override
            public void error() {
                pickedFile = null;
            }
        });
    }

    @OnClick({R.id.imgv_back, R.id.img_add, R.id.tv_save, R.id.tv_delete, R.id.rl_img})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                removeFromStack();
                break;
            case R.id.img_add:
            case R.id.rl_img:
                imagePopup.toggle(getWindow().getDecorView());
                break;
            case R.id.tv_save:
                // Save requires a newly picked file, even when only the text changed; without one
                // the click does nothing.
                if (pickedFile != null) {
                    uploadPicture(Integer.valueOf(editType), pickedFile);
                }
                break;
            case R.id.tv_delete:
                // Delete needs no picked file and always sends type 2.
                uploadPicture(2,null);
                break;
        }
    }
}
