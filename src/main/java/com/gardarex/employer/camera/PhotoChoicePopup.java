/*
 * Shows a bottom sheet with camera, gallery and cancel choices and passes the chosen action to an
 * ImagePicker. toggle hides the keyboard, slides the content up and shows the sheet at the screen
 * bottom, or dismisses it if it is already open. A position set beforehand through
 * setSelectedPosition is passed along with the camera or gallery request.
 */
package com.gardarex.employer.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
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
import com.gardarex.employer.content.utils.image.ImagePicker;

/**
 * 图片选择弹出框<br/>
 */
public class PhotoChoicePopup extends PopupWindow implements View.OnClickListener {

	private Activity activity;
	private ImagePicker callback;
	private LinearLayout contentLayout;
	/**
	 * -1 means no position; the picker is then called through its overloads without a position
	 * argument.
	 */
	private int selectedPosition = -1;

	public PhotoChoicePopup(Activity activity, @NonNull ImagePicker callback) {
		this.activity = activity;
		this.callback = callback;

		View view = LayoutInflater.from(activity).inflate(R.layout.photo_selectway_popup_window, null);

		RelativeLayout mainLayout = (RelativeLayout) view.findViewById(R.id.rl_popup_window);
		contentLayout = (LinearLayout) view.findViewById(R.id.ll_popup_window_content);

		TextView action_take_camera = (TextView) view.findViewById(R.id.item_popup_window_camera);
		TextView action_choose_photo = (TextView) view.findViewById(R.id.item_popup_window_Photo);
		TextView action_cancel = (TextView) view.findViewById(R.id.item_popup_window_cancel);

		// The outer layout also listens, so a tap on it outside the buttons reaches onClick and
		// only dismisses.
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

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	public void toggle(View view) {
		if (!isShowing()) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the anchor's window token, so the anchor must be attached to a window when
			// toggle is called.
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
		// Taps on the outer layout and on cancel match no case and go straight to dismiss.
		switch (v.getId()) {
			case R.id.item_popup_window_camera: //拍照
				if (selectedPosition == -1) {
					callback.startCamera(activity);
				} else {
					callback.startCamera(activity,selectedPosition);
				}
				break;
			case R.id.item_popup_window_Photo: //相册
				if (selectedPosition == -1) {
					callback.pickImage(activity);
				} else {
					callback.pickImage(activity,selectedPosition);
				}
				break;
		}
		dismiss();
	}
}
