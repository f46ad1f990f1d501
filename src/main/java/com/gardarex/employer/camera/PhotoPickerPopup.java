/*
 * Offers a bottom sheet to take a photo or pick one from the gallery. It launches the system
 * activity for a result, either from the activity or, when built from a fragment, from that
 * fragment's parent. The camera path writes to a timestamped file under a fixed external-storage
 * folder. That folder and the file name are kept in static fields so the result handler can find
 * the image after the camera returns. Request codes are 1 for the camera, 2 for the pre-KitKat
 * content picker and 4 for the KitKat-and-later gallery pick.
 */
package com.gardarex.employer.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;

import java.io.File;

/**
 * 头像选择弹出框<br/>
 *
 * @Activity 调用，需要在Activity的onActivityResult方法中接收回调结果
 * @Fragment 调用，需要在父Fragment的onActivityResult方法中接收回调结果
 */
public class PhotoPickerPopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Shared across instances; photoFileName is overwritten on each camera tap, so only the latest
	 * capture's name is kept.
	 */
	public static String photoDir = Environment.getExternalStorageDirectory().getPath() + "/jiaxiaoer/picture/";
	public static String photoFileName;

	private Activity activity;
	/**
	 * Non-null only through the fragment constructor, which switches result routing to the
	 * fragment's parent.
	 */
	private Fragment fragment;
	private LinearLayout contentLayout;

	public PhotoPickerPopup(Activity activity) {
		this.activity = activity;

		View view = LayoutInflater.from(activity).inflate(R.layout.photo_selectway_popup_window, null);

		RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.rl_popup_window);
		contentLayout = (LinearLayout) view.findViewById(R.id.ll_popup_window_content);

		TextView action_take_camera = (TextView) view.findViewById(R.id.item_popup_window_camera);
		TextView action_choose_photo = (TextView) view.findViewById(R.id.item_popup_window_Photo);
		TextView action_cancel = (TextView) view.findViewById(R.id.item_popup_window_cancel);

		mainLayout.setOnClickListener(this);
		action_take_camera.setOnClickListener(this);
		action_choose_photo.setOnClickListener(this);
		action_cancel.setOnClickListener(this);

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		setBackgroundDrawable(new BitmapDrawable());
		setFocusable(true);
		setOutsideTouchable(true);
	}

	public PhotoPickerPopup(Fragment fragment) {
		this(fragment.getActivity());

		this.fragment = fragment;
	}

	private boolean canResolve(Activity context, Intent intent) {
		PackageManager packageManager = context.getPackageManager();
		// True when at least one activity can handle the intent with the default category.
		return packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).size() > 0;
	}

	public void toggle(View view) {
		if (!isShowing()) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

			contentLayout.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.push_bottom_in));

			showAtLocation(view, Gravity.BOTTOM, 0, 0);
		} else {
			dismiss();
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.item_popup_window_camera: //拍照
				Intent intentCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// The name is the current time in milliseconds plus .jpg, so taps in different
				// milliseconds give distinct files.
				photoFileName = System.currentTimeMillis() + ".jpg";

				File dir = new File(photoDir);
				if (!dir.exists()) {
					boolean exist = dir.mkdirs();
					System.out.println(exist);
				}

				intentCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoDir, photoFileName)));
				if (fragment != null) {
					// getParentFragment must be non-null, so the fragment must be nested inside
					// another fragment, which receives the result.
					fragment.getParentFragment().startActivityForResult(intentCamera, 1);
				} else {
					activity.startActivityForResult(intentCamera, 1);
				}

				break;
			case R.id.item_popup_window_Photo: //相册
				// API 19 is KitKat; older versions use a GET_CONTENT image chooser without a
				// resolve check.
				if (Build.VERSION.SDK_INT < 19) {
					Intent intentGallery = new Intent(Intent.ACTION_GET_CONTENT);
					intentGallery.setType("image/*");
					if (fragment != null) {
						fragment.getParentFragment().startActivityForResult(intentGallery, 2);
					} else {
						activity.startActivityForResult(intentGallery, 2);
					}
				} else {
					Intent intentKitkat = new Intent(Intent.ACTION_PICK, null);
					intentKitkat.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

					if (canResolve(activity, intentKitkat)) {
						if (fragment != null) {
							fragment.getParentFragment().startActivityForResult(intentKitkat, 4);
						} else {
							activity.startActivityForResult(intentKitkat, 4);
						}
					} else {
						// With no app able to handle the pick, this returns before dismiss, so the
						// sheet stays open and nothing is launched.
						return;
					}
				}

				break;
		}

		dismiss();
	}
}
