/*
 * Shows a company's two editable pictures and three section icons, and handles taps on them. Icon
 * taps start CompanyAddMoreImagesActivity with a title, the company id and a picType code. Picture
 * taps set editType and a new upload name in upLogoPhoto, then open the photo choice popup. The
 * host Activity must forward onActivityResult so that the chosen file reaches savePhotoData. That
 * upload posts a multipart request and, on result code 200, stores upLogoPhoto in picBeanList and
 * reloads the matching picture.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.MultipartBuilder;
import com.gardarex.employer.R;
import com.gardarex.employer.camera.PhotoChoicePopup;
import com.gardarex.employer.content.activity.CompanyAddMoreImagesActivity;
import com.gardarex.employer.content.bean.CompanyEditImageBean;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.image.ImageFileHelper;
import com.gardarex.employer.content.utils.image.ImagePicker;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;

import java.io.File;

/**
 * description 公司编辑 操作界面 View
 */
public class CompanyEditsFunctionWitgets extends LinearLayout implements View.OnClickListener {

	public LayoutInflater inflater;
	private String title;
	private String companyId;
	CircleImageView img_company_server;
	CircleImageView img_company_tip;
	CircleImageView img_company_cantant;
	ImageView img_company_pic1, img_company_pic2;
	public TextView tv_line, tv_title, tv_right;
	public RelativeLayout include_titlebar;
	/**
	 * Icon image names read by index in init: 0 for the tip icon, 1 for the service icon, 2 for
	 * the contact icon.
	 */
	private String[] logoName = { "gongsijianjie.png", "fuwuguifan.png",
			"lianxiwomen.png" };
	/**
	 * Set on each picture tap. Its underscore segment 1 becomes fileType and segment 2 picks the
	 * target picture, and after a successful upload it becomes the stored picture URL.
	 */
	private String upLogoPhoto;
	private Context context;
	/**
	 * Set to 1 or 3 by the last picture tap and sent as the "flag" field.
	 */
	private int editType;
	private CompanyEditImageBean picBeanList;
	/**
	 * The same picker goes into the popup and into onActivityResult, so the result is read by the
	 * picker that started the selection.
	 */
	private final ImagePicker photoSelectUtils;
	private final PhotoChoicePopup popWindow;

	@SuppressLint("InflateParams")
	public CompanyEditsFunctionWitgets(Context context,
			String companyId, String title, CompanyEditImageBean picBeanList) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.title = title;
		this.companyId = companyId;
		this.picBeanList = picBeanList;
		this.context = context;
		photoSelectUtils = new ImagePicker();
		// The context is cast to Activity here and again on picture taps, so any other Context
		// throws ClassCastException.
		popWindow = new PhotoChoicePopup(((Activity) context),
				photoSelectUtils);
		// Runs last because init reads title, picBeanList and context.
		init();
	}

	private void init() {
		// Inflated without a parent and attached through addView at the end of init.
		View root = inflater.inflate(R.layout.witget_company_function_gridview,
				null);

		include_titlebar = (RelativeLayout) root
				.findViewById(R.id.include_titlebar);
		tv_line = (TextView) root.findViewById(R.id.tv_line);
		tv_title = (TextView) root.findViewById(R.id.tv_title);
		tv_right = (TextView) root.findViewById(R.id.tv_right);
		img_company_server = (CircleImageView) root
				.findViewById(R.id.img_company_server);
		img_company_tip = (CircleImageView) root
				.findViewById(R.id.img_company_tip);
		img_company_cantant = (CircleImageView) root
				.findViewById(R.id.img_company_cantant);
		img_company_pic1 = (ImageView) root.findViewById(R.id.img_company_pic1);
		img_company_pic2 = (ImageView) root.findViewById(R.id.img_company_pic2);

		tv_title.setText(title);
		// 加载七牛头像
		UtilsTools.load_companyRadio(context, picBeanList.getComPic()
				.getPicUrl(), img_company_pic1);
		// picBeanList and both of its beans must be non-null here: getComPic seeds
		// img_company_pic1 and getPicLog seeds img_company_pic2.
		UtilsTools.load_companyRadio(context, picBeanList.getPicLog()
				.getPicUrl(), img_company_pic2);
		UtilsTools.getQiNiu_Photo(context, logoName[0], img_company_tip);
		UtilsTools.getQiNiu_Photo(context, logoName[1], img_company_server);
		UtilsTools.getQiNiu_Photo(context, logoName[2], img_company_cantant);
		img_company_server.setOnClickListener(this);
		img_company_tip.setOnClickListener(this);
		img_company_cantant.setOnClickListener(this);
		img_company_pic1.setOnClickListener(this);
		img_company_pic2.setOnClickListener(this);
		addView(root);
	}

	/**
	 * 上传公司图片
	 * 
	 * @param picFile 选择的图片文件
	 */
	@SuppressWarnings("static-access")
	private void savePhotoData(final File picFile) {
		final Dialog dialogFactory = LoadingDialogUtil
				.showLoadingDialog(context);
		MultipartBuilder builder = new MultipartBuilder();
		builder.addText("flag", String.valueOf(editType));
		builder.addText("picComId", companyId);
		// Both branches add fileName, fileType and the file, and only editType 1 adds oldName. For
		// example, with upLogoPhoto "x_y_1_z" fileType is "y", and segment "1" selects the company
		// picture URL as oldName.
		if (editType == 3) {
			builder.addText("fileName", upLogoPhoto);
			builder.addText("fileType", upLogoPhoto.split("_")[1]);
			builder.addFile("picMap", picFile);
		}
		if (editType == 1) {
			builder.addText("fileName", upLogoPhoto);
			builder.addText("fileType", upLogoPhoto.split("_")[1]);
			builder.addText("oldName",
					Integer.valueOf((upLogoPhoto.split("_"))[2]) == 1 ? picBeanList
							.getComPic().getPicUrl() : picBeanList.getPicLog().getPicUrl());
			builder.addFile("picMap", picFile);
		}
		// The callbacks run later, and each of them dismisses the loading dialog.
		ApiClient.postEntity("/v1/pic/picOperation", this, builder, true,
				new ApiCallback() {

					@Override
					public void requestError(VolleyError volleyError) {
						super.requestError(volleyError);
						dialogFactory.dismiss();
					}

					@Override
					public void requestSuccess(BaseResultVo resultVo) {
						dialogFactory.dismiss();
						int resultCode = resultVo.resultCode;
						if (resultCode == 200) {
							// Segment 2 of upLogoPhoto, parsed as an integer, picks the target
							// again: 1 updates the company picture and img_company_pic1, and any
							// other value updates the logo picture and img_company_pic2.
							if (Integer.valueOf((upLogoPhoto.split("_"))[2]) == 1) {
								picBeanList.getComPic().setPicUrl(upLogoPhoto);
								UtilsTools
										.load_companyRadio(context,
												upLogoPhoto, img_company_pic1);
							} else {
								picBeanList.getPicLog().setPicUrl(upLogoPhoto);
								UtilsTools
										.load_companyRadio(context,
												upLogoPhoto, img_company_pic2);
							}
						} else {
							// A non-200 code leaves picBeanList and both views unchanged and only
							// shows the server message.
							ToastUtil.getInstance().show(resultVo.resultMessage);
						}
					}
				});
	}

	/**
	 * The host Activity must call this with its result. A successful pick hands the file straight
	 * to savePhotoData, which reads editType and upLogoPhoto from the last picture tap.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		photoSelectUtils.onResult(context, requestCode, resultCode, data,
				new ImageFileHelper.ResultCallback() {
					@Override
					public void success(final File file) {
						savePhotoData(file);
					}

					// A failed pick does nothing, so no upload starts.
					@Override
					public void error() {

					}
				});
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		String wordsId;
		switch (v.getId()) {
		case R.id.img_company_tip:
			// 公司简介
			intent = new Intent(context, CompanyAddMoreImagesActivity.class)
					.putExtra("title", "编辑公司简介").putExtra("comId", companyId);
			// Each icon sends its own picType code to the same activity. These codes match
			// positions 0, 1 and 3 in CompanyFunctionGridWidget.
			wordsId = "004";
			context.startActivity(intent.putExtra("picType", wordsId));
			break;
		case R.id.img_company_server:
			// 服务规范
			intent = new Intent(context, CompanyAddMoreImagesActivity.class)
					.putExtra("title", "编辑服务规范").putExtra("comId", companyId);
			wordsId = "003";
			context.startActivity(intent.putExtra("picType", wordsId));
			break;

		case R.id.img_company_cantant:
			// 联系我们
			intent = new Intent(context, CompanyAddMoreImagesActivity.class)
					.putExtra("title", "编辑联系我们").putExtra("comId", companyId);
			wordsId = "014";
			context.startActivity(intent.putExtra("picType", wordsId));
			break;
		case R.id.img_company_pic1:
			// editType is 1 when the current URL splits into exactly four underscore parts whose
			// first part equals companyId, and 3 otherwise. For example, companyId "12" with URL
			// "12_a_b_c" gives 1, while "abc.png" gives 3.
			String[] companyPicName = picBeanList.getComPic().getPicUrl()
					.split("_");
			if (companyPicName.length == 4
					&& companyPicName[0].equals(companyId)) {
				editType = 1;
			} else {
				editType = 3;
			}
			// Integer.valueOf throws NumberFormatException if companyId is not a decimal integer.
			// The second argument is 0 here and 1 on the logo tap.
			upLogoPhoto = UtilsTools.createQiNiuPhotoName("002", 0,
					Integer.valueOf(companyId));
			popWindow.setSelectedPosition(400);
			// The popup is anchored on the Activity's decor view, and the upload begins only when
			// its result returns through onActivityResult.
			popWindow.toggle((((Activity) context).getWindow().getDecorView()));
			break;
		case R.id.img_company_pic2:
			String[] pLogPicName = picBeanList.getPicLog().getPicUrl()
					.split("_");
			if (pLogPicName.length == 4 && pLogPicName[0].equals(companyId)) {
				editType = 1;
			} else {
				editType = 3;
			}
			upLogoPhoto = UtilsTools.createQiNiuPhotoName("002", 1,
					Integer.valueOf(companyId));
			popWindow.setSelectedPosition(400);
			popWindow.toggle((((Activity) context).getWindow().getDecorView()));
			break;
		default:
			break;
		}

	}

}
