/*
 * Lets a user add or edit a credit-record photo and upload it to the server as a multipart
 * request, or delete an existing one. A credit-record photo is an image with a title, a
 * description and a display flag. onCreate reads the userType, jobber, isModify and picModel
 * extras, fills the title options and, in edit mode, prefills the fields. Photos come back through
 * onActivityResult after PhotoPickerPopup, and loadPhoto decodes and downscales them and sets
 * hasPhoto. Saving needs either edit mode or a loaded photo. On success the PicModel is returned
 * to the caller in the result intent and the activity removes itself from the stack.
 */
package com.gardarex.jobber.activity.company;

import android.app.Dialog;
import android.content.ContentResolver;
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
import com.gardarex.employer.camera.StringListPopup;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.StringCallback;
import com.gardarex.employer.util.ImageUtils;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.pic.PicFormatUtil;
import com.gardarex.jobber.bean.PicModel;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JobberInfoCreditRecordActivity extends BaseConfigActivity implements StringCallback {

	@BindView(R.id.tv_title)
	TextView titleTView; //标题
	@BindView(R.id.tv_ok)
	TextView okTView; //提交
	@BindView(R.id.tv_credit_record_photo_title)
	TextView photoTitleTView; //照片标题

	@BindView(R.id.imgv_credit_record_photo)
	ImageView photoImgView; //照片图标

	@BindView(R.id.chk_credit_record_display_statuss)
	CheckBox displayStatusChkBox; //显示状况

	@BindView(R.id.et_credit_record_photo_description)
	EditText photoDescriptionEText; //描述


	@BindView(R.id.ll_operation)
	LinearLayout operationLLayout; //操作界面

	/**
	 * Filled in onCreate according to userType; in add mode the first entry is the default title,
	 * and a choice made in StringListPopup comes back through onString.
	 */
	private List<String> titleOptions; //照片标题选项

	//图片的最大大小
	public int maxSize = 800;
	//图片二进制流
	private Bitmap photoBitmap;
	/**
	 * userType  == 1 代表 企业
	 * userType  == 2 代表 Jobber
	 */
	private String userType;

	//判断是否有图片
	private boolean hasPhoto = false;

	//是否是修改
	private boolean isModify = false;

	/**
	 * Read only when userType is "2"; it supplies uploadUserId in uploadPhoto.
	 */
	private Jobber jobber;

	/**
	 * The record being edited, set only in edit mode; its id is sent by both the update and the
	 * delete request.
	 */
	private PicModel picModel;


	/**
	 * Reached through the view binding's click listeners for these six ids, switching on the
	 * clicked view's id.
	 */
	@OnClick({R.id.tv_ok, R.id.imgv_credit_record_photo, R.id.imgv_back, R.id.btn_save,
			R.id.imgv_credit_record_photo_title, R.id.btn_delete})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.imgv_back:
				onBackPressed();
				break;

			case R.id.tv_ok: //保存
			case R.id.btn_save:
				// In edit mode saving is allowed without a new photo, and uploadPhoto then sends a
				// null stream for picValue.
				if (isModify || hasPhoto) {
					uploadPhoto();
				} else {
					ToastUtil.getInstance().show("请选择一张图片");
				}
				break;

			case R.id.imgv_credit_record_photo_title: //请选择照片标题
				// The chosen string comes back through onString, which sets photoTitleTView.
				new StringListPopup(this, titleOptions).toggle(photoTitleTView);
				break;

			case R.id.imgv_credit_record_photo: //照片
				// The picked or captured image arrives in onActivityResult.
				new PhotoPickerPopup(this).toggle(getWindow().getDecorView());
				break;

			case R.id.btn_delete://删除
				Map<String, String> map = new HashMap<>();
				// picModel is set only in edit mode, which is when onCreate makes the operation
				// panel visible.
				map.put("picId", picModel.id);
				ApiClient.getQueryWithTicket("v1/pic/deletePic",
						JobberInfoCreditRecordActivity.this, map, true, new ApiCallback() {
							@Override
							public void requestSuccess(BaseResultVo resultVo) {
								if (resultVo.resultCode == 200) {
									// The deleted model goes back with result code 258, kept apart
									// from the RESULT_OK used after an upload.
									setResult(258, new Intent().putExtra("picModel", picModel));
									removeFromStack();
								}
								ToastUtil.getInstance().show(resultVo.resultMessage);
							}
						});
				break;
		}
	}

	/**
	 * 上传图片
	 */
	private void uploadPhoto() {
		// The dialog is dismissed in both the error and the success callback.
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog(JobberInfoCreditRecordActivity.this);
		MultipartBuilder builder = new MultipartBuilder();
		// Edit mode adds the edited record's picId to the request.
		if (isModify) {
			builder.addText("picId", picModel.id);
			String fileName = "123.jpg";
			if (!hasPhoto) {
				// With no new photo the stream is null and the file name is the fixed placeholder.
				builder.addStream("picValue", null, fileName);
			} else {
				fileName = System.currentTimeMillis() + ".jpg";
				builder.addStream("picValue", PicFormatUtil.Bitmap2InputStream(photoBitmap), fileName);
			}
		} else {
			String fileName = System.currentTimeMillis() + ".jpg";
			builder.addStream("picValue", PicFormatUtil.Bitmap2InputStream(photoBitmap), fileName);
		}
		builder.addText("userType", userType);
		builder.addText("picType", "1");
		// Sent as "1" when the box is checked and "2" otherwise; onCreate checks the box only for
		// "1".
		String picOpenOut = "2";
		if (displayStatusChkBox.isChecked()) {//是否显示
			picOpenOut = "1";
		}
		// Only Jobber uploads (userType "2") carry uploadUserId, taken from the jobber extra.
		if (userType.equals("2")) {
			builder.addText("uploadUserId", jobber.jobberUserId);
		}
		builder.addText("picOpenOut", picOpenOut);//是否显示
		builder.addText("picTitle", photoTitleTView.getText().toString());
		builder.addText("picContent", photoDescriptionEText.getText().toString());
		ApiClient.postEntity("v1/pic/uploadPic", this, builder, true, new ApiCallback() {
			@Override
			public void requestError(VolleyError error) {
				dialog.dismiss();
				super.requestError(error);
			}

			@Override
			public void requestSuccess(BaseResultVo resultVo) {
				dialog.dismiss();
				if (resultVo.resultCode == 200) {
					ToastUtil.getInstance().show(resultVo.resultMessage);
					// resultData is parsed into a PicModel and returned to the caller with
					// RESULT_OK.
					PicModel model = new Gson().fromJson(resultVo.resultData, PicModel.class);
					Intent intent = new Intent();
					intent.putExtra("picModel", model);
					setResult(RESULT_OK, intent);
					removeFromStack();

				} else {
					ToastUtil.getInstance().show(resultVo.resultMessage);
				}
			}
		});
	}

	/**
	 * 加载图片
	 */
	private void loadPhoto(Uri uri) {
		// If the stream cannot be opened or decoded, the method returns without touching
		// photoBitmap or hasPhoto.
		ContentResolver resolver = getContentResolver();
		Bitmap decoded = null;
		try (InputStream in = resolver.openInputStream(uri)) {
			decoded = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (decoded == null) {
			return;
		}
		photoBitmap = decoded;

		int imgWidth = photoBitmap.getWidth();
		int imgHeight = photoBitmap.getHeight();
		if ((imgHeight > maxSize) || (imgWidth > maxSize)
				) {
			float scaleWidth = 1;
			float scaleHeight = 1;
			// The ratio of height to width picks which side is scaled to maxSize. A 1200x3000
			// image gives 2.5, so the factor is 800/3000 and the result is 320x800. A 2000x1000
			// image gives 0.5, so the factor is 0.4 and the result is 800x400. A square image
			// takes the width branch.
			float scale = (float) imgHeight / (float) imgWidth;
			Matrix matrix = new Matrix();
			if (scale > 1) {
				scaleHeight = (float) maxSize / (float) imgHeight;
				scaleWidth = scaleHeight;
				matrix.postScale(scaleHeight, scaleHeight);
			} else {
				scaleWidth = (float) maxSize / (float) imgWidth;
				scaleHeight = scaleWidth;
				matrix.postScale(scaleWidth, scaleHeight);
			}

			// Builds the scaled copy with bitmap filtering; images no larger than maxSize on
			// either side are kept as decoded.
			photoBitmap = Bitmap.createBitmap(photoBitmap, 0, 0, imgWidth,
					imgHeight, matrix, true);

			String photoFileName = System.currentTimeMillis() + ".jpg";
			if (!TextUtils.isEmpty(ImageUtils.picPath) && !TextUtils.isEmpty(photoFileName)) {
				File oldFile = new File(ImageUtils.picPath, photoFileName);
				if (oldFile.exists()) {
					oldFile.delete();
				}
			}

		}

		// Setting hasPhoto here lets the save button upload the new bitmap.
		photoImgView.setImageBitmap(photoBitmap);
		hasPhoto = true;
	}

	@Override
	public void onString(String selectedString) {
		photoTitleTView.setText(selectedString);
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Cancelled results are ignored for every request code.
		if (resultCode == RESULT_CANCELED) {
			return;
		}

		// 拍照
		if (requestCode == 1
				&& !TextUtils.isEmpty(PhotoPickerPopup.photoDir)
				&& !TextUtils.isEmpty(PhotoPickerPopup.photoFileName)) {

			// The camera result is read from the file path held in PhotoPickerPopup. Once
			// loadPhoto holds the bitmap in memory, the file is deleted.
			File photoFile = new File(PhotoPickerPopup.photoDir,
					PhotoPickerPopup.photoFileName);
			Uri cropUri = Uri.fromFile(photoFile);

			if (cropUri != null) {
				loadPhoto(cropUri);
				if (photoFile.exists()) {
					photoFile.delete();
				}
			}
		}

		// Request code 1 is handled above because it reads a file path rather than data.
		if (null == data) {
			return;
		}

		// Codes 4 and 2 carry the chosen image as a Uri in data.
		if (requestCode == 4
				|| requestCode == 2) {
			// 直接选取图片

			Uri dataUri = data.getData();
			if (dataUri != null) {
				loadPhoto(dataUri);
			}
		}

		// Reached only when data is non-null.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jobber_info_credit_record);
		ButterKnife.bind(this);
		// Falls back to "1" when the extras carry no userType.
		userType = getIntent().getExtras().getString("userType", "1");

		if (userType.equals("2")) {
			jobber = (Jobber) getIntent().getSerializableExtra("jobber");
		}


		titleOptions = new ArrayList<>();
		if (userType.equals("1")) {
			this.titleOptions.add("营业执照");
			this.titleOptions.add("锦旗");
			this.titleOptions.add("奖状");
			this.titleOptions.add("授权");
		} else if (userType.equals("2")) {
			this.titleOptions.add("身份证");
			this.titleOptions.add("健康证");
			this.titleOptions.add("家政责任险");
			this.titleOptions.add("月嫂证");
		}
		isModify = getIntent().getBooleanExtra("isModify", false);

		if (isModify) {
			operationLLayout.setVisibility(View.VISIBLE);
			picModel = (PicModel) getIntent().getSerializableExtra("picModel");
			// The stored image is only displayed here; hasPhoto stays false, so unless a new photo
			// is picked the save sends a null stream.
			UtilsTools.getQiNiu_Photo(this, picModel.picUrl, photoImgView);

			if (userType.equals("1")) {
				titleTView.setText("编辑网店信用记录");
			} else if (userType.equals("2")) {
				titleTView.setText("编辑个人信用记录");
			}

			photoTitleTView.setText(picModel.picTitle);
			if (TextUtils.equals(picModel.picOpenOut, "1")) {
				displayStatusChkBox.setChecked(true);
			} else {
				displayStatusChkBox.setChecked(false);
			}
			photoDescriptionEText.setText(picModel.picContent);

		} else {
			if (userType.equals("1")) {
				titleTView.setText("添加网店信用记录");
			} else if (userType.equals("2")) {
				titleTView.setText("添加个人信用记录");
			}

			// Add mode starts with the first title option and with display turned on.
			photoTitleTView.setText(titleOptions.get(0));
			displayStatusChkBox.setChecked(true);
		}
		okTView.setText("保存");
	}
}
