/*
 * Lets a user add or edit one photo entry with a title, a description and a public flag, upload it
 * as a multipart request, or delete an existing entry. The launching intent sets the mode:
 * "userType" picks the title text and whether a Jobber's id is sent, and "isModify" fills the
 * fields from a passed PicModel and shows the operation row. A photo picked through
 * PhotoPickerPopup comes back in onActivityResult, where loadPhoto scales it so neither side
 * exceeds maxSize and sets hasPhoto. Saving needs either edit mode or a photo. A successful upload
 * returns the server's PicModel with RESULT_OK, and a successful delete returns the old PicModel
 * with result code 514.
 */
package com.gardarex.jobber.activity.company;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.camera.PhotoPickerPopup;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.ImageUtils;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.pic.PicFormatUtil;
import com.gardarex.jobber.bean.PicModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class JobberInfoStoryActivity extends BaseConfigActivity {

    @BindView(R.id.tv_title) TextView titleTView;
    @BindView(R.id.tv_ok) TextView okTView;
    @BindView(R.id.imgv_credit_record_photo) ImageView photoImgView;
    @BindView(R.id.chk_credit_record_display_statuss) CheckBox displayStatusChkBox;
    @BindView(R.id.et_credit_record_photo_title) EditText photoTitleTView;
    @BindView(R.id.et_credit_record_photo_description) EditText photoDescriptionEText;
    @BindView(R.id.ll_operation) LinearLayout operationLLayout;

    /**
     * Read from the "userType" extra, falling back to "1" when the key is absent; for "2" a
     * "jobber" extra must also be present, because uploadPic reads its jobberUserId.
     */
    private String userType;

    private Jobber jobber;
    /**
     * Upper bound in pixels for each side of the picked bitmap; loadPhoto scales only when the
     * width or the height is above it.
     */
    public int maxSize = 800;
    /**
     * Set only by loadPhoto after a successful decode; in edit mode it decides whether uploadPic
     * sends a new image part.
     */
    private boolean hasPhoto = false;//是否已经添加图形
    private boolean isModify;//是否是修改后的保存

    /**
     * The decoded and possibly scaled image that uploadPic streams; it stays null until loadPhoto
     * succeeds.
     */
    private Bitmap photoBitmap;
    /**
     * Set only in edit mode; both delete and the edit upload send its id.
     */
    private PicModel picModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jobber_info_story);
        ButterKnife.bind(this);

        userType = getIntent().getExtras().getString("userType","1");
        // Any value other than "1" or "2" leaves the title text as the layout sets it.
        if (userType.equals("2"))
        {
            jobber = (Jobber)getIntent().getSerializableExtra("jobber");
        }

        isModify = getIntent().getBooleanExtra("isModify", false);
        // Edit mode shows the save and delete row and fills every field from the passed model; a
        // picOpenOut of "1" means the checkbox is checked.
        if (isModify) {
            operationLLayout.setVisibility(View.VISIBLE);
            picModel = (PicModel) getIntent().getSerializableExtra("picModel");

            UtilsTools.getQiNiu_Photo(this, picModel.picUrl ,photoImgView);
            if (userType.equals("1"))
            {
                titleTView.setText("编辑网店纪实");
            }
            else if (userType.equals("2"))
            {
                titleTView.setText("编辑个人故事");
            }
            photoTitleTView.setText(picModel.picTitle);
            if (TextUtils.equals(picModel.picOpenOut, "1")) {
                displayStatusChkBox.setChecked(true);
            } else {
                displayStatusChkBox.setChecked(false);
            }
            photoDescriptionEText.setText(picModel.picContent);
        }
        else
        {
            if (userType.equals("1"))
            {
                titleTView.setText("添加网店纪实");
            }
            else if (userType.equals("2"))
            {
                titleTView.setText("添加个人故事");
            }
            // A new entry starts as public, which uploadPic sends as picOpenOut "1".
            displayStatusChkBox.setChecked(true);
        }
        okTView.setText("保存");
    }

    @OnClick({R.id.imgv_back, R.id.tv_ok, R.id.imgv_credit_record_photo, R.id.btn_save, R.id.btn_delete})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;

            case R.id.btn_save:
            case R.id.tv_ok:
                // Edit mode may save without a new photo and keep the image already stored; add
                // mode must have one.
                if (isModify || hasPhoto)
                {
                    uploadPic();
                }
                else
                {
                    ToastUtil.getInstance().show("请选择一张图片");
                }

                break;

            case R.id.imgv_credit_record_photo:
                // The popup starts the capture or pick, and its outcome is handled in
                // onActivityResult.
                new PhotoPickerPopup(this).toggle(getWindow().getDecorView());
                break;

            case R.id.btn_delete:

                Map<String, String> params = new HashMap<>();
                params.put("picId", picModel.id);
                // On resultCode 200 the caller gets result code 514 and the removed PicModel, and
                // this screen closes; the server's message is shown whether or not it succeeded.
                ApiClient.getQueryWithTicket("v1/pic/deletePic", this, params, true, new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        if (result.resultCode == 200) {
                            setResult(514,
                                      new Intent().putExtra("picModel", picModel));
                            removeFromStack();
                        }
                        ToastUtil.getInstance().show(result.resultMessage);
                    }
                });

                break;
        }
    }

    private void uploadPic() {
        // The loading dialog is dismissed in both the error and the success callback.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        MultipartBuilder builder = new MultipartBuilder();
        String changeFileName;
        // An edit always names the entry by picId and adds the image part only when a new photo
        // was loaded; an add always sends the image. The file name is the current epoch
        // milliseconds followed by ".jpg".
        if (isModify) {
            builder.addText("picId", picModel.id);
            if (hasPhoto) {
                changeFileName = System.currentTimeMillis() + ".jpg";
                builder.addStream("picValue", PicFormatUtil.Bitmap2InputStream(photoBitmap), changeFileName);
            }
        } else {
            changeFileName = System.currentTimeMillis() + ".jpg";
            builder.addStream("picValue", PicFormatUtil.Bitmap2InputStream(photoBitmap), changeFileName);
        }

        if (userType.equals("2")) {
            builder.addText("uploadUserId", jobber.jobberUserId);
        }
        builder.addText("userType", userType);
        // picType is always "2"; picOpenOut is "1" when the box is checked and "2" when it is not.
        builder.addText("picType", "2");
        builder.addText("picOpenOut", displayStatusChkBox.isChecked() ? "1" : "2");
        builder.addText("picTitle", photoTitleTView.getText().toString());
        builder.addText("picContent", photoDescriptionEText.getText().toString());

        ApiClient.postEntity("v1/pic/uploadPic", this, builder, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                dialog.dismiss();
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                dialog.dismiss();
                if (result.resultCode == 200) {
                    ToastUtil.getInstance().show(result.resultMessage);
                    Gson gson = new Gson();
                    // The server's resultData is parsed into a new PicModel, which hides the field
                    // of the same name, and is sent back to the caller.
                    PicModel picModel = gson.fromJson(result.resultData, PicModel.class);
                    Intent intent = new Intent();
                    intent.putExtra("picModel", picModel);
                    setResult(RESULT_OK, intent);
                    removeFromStack();
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }
        });
    }

    /**
     * Decodes the Uri's content into a bitmap. If decoding fails it returns early and leaves
     * photoBitmap and hasPhoto as they were. Otherwise the longer side is scaled down to maxSize:
     * 1600x1200 gives a ratio of 0.75, takes the width branch at 800/1600 = 0.5 and ends at
     * 800x600; 1000x2000 gives a ratio of 2, takes the height branch at 800/2000 = 0.4 and ends at
     * 400x800; a square 1000x1000 takes the width branch and ends at 800x800.
     */
    private void loadPhoto(Uri uri) {

        Bitmap decoded = null;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            decoded = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (decoded == null) {
            return;
        }
        photoBitmap = decoded;
        //按比例缩放
        int width = photoBitmap.getWidth();
        int height = photoBitmap.getHeight();

        if (height > maxSize || width > maxSize) {
            //如果宽高中有任何一个大于maxSize，则按比例缩放，小于等于则不进行压缩
            float oHeight = height;
            float oWidth = width;
            float scaleImg = oHeight / oWidth;
            Matrix matrix = new Matrix();
            if (scaleImg > 1) {
                //如果高除以宽，结果大于1，按高度缩放
                float scaleHeight = maxSize / oHeight;
                matrix.postScale(scaleHeight, scaleHeight);
            } else {
                float scaleWidth = maxSize / oWidth;
                matrix.postScale(scaleWidth, scaleWidth);
            }
            // The filter flag is true, so the scaled bitmap is smoothed rather than sampled from
            // the nearest pixel.
            photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, width, height, matrix, true);
            //生成文件名，删除同名旧文件
            String newPicName = System.currentTimeMillis() + ".jpg";
            // A file under ImageUtils.picPath with the new timestamp name is deleted if one
            // already exists.
            if (!TextUtils.isEmpty(ImageUtils.picPath) && !TextUtils.isEmpty(newPicName)) {
                File newImageFile = new File(ImageUtils.picPath, newPicName);
                if (newImageFile.exists()) {
                    newImageFile.delete();
                }
            }

        }
        photoImgView.setImageBitmap(photoBitmap);
        hasPhoto = true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // A cancelled capture or pick leaves the current photo as it is.
        if (resultCode == Activity.RESULT_CANCELED) {
            return;
        }

        // Request code 1 reads the file whose directory and name PhotoPickerPopup holds in static
        // fields. loadPhoto decodes it synchronously, so the file can be deleted once the call
        // returns.
        if (requestCode == 1 && !TextUtils.isEmpty(PhotoPickerPopup.photoDir) && !TextUtils.isEmpty(PhotoPickerPopup.photoFileName)) {
            File imagePicFile = new File(PhotoPickerPopup.photoDir, PhotoPickerPopup.photoFileName);
            Uri photoUri = Uri.fromFile(imagePicFile);
            if (photoUri != null) {
                //加载图片
                loadPhoto(photoUri);
                if (imagePicFile.exists()) {
                    imagePicFile.delete();
                }
            }
        }

        // With no result intent the method returns here, so the superclass call below is also
        // skipped.
        if (intent == null) {
            return;
        }
        //来自系统返回的数据
        if (requestCode == 4 || requestCode == 2) {
            Uri photoUri = intent.getData();
            if (photoUri != null) {
                //加载图片
                loadPhoto(photoUri);
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

}
