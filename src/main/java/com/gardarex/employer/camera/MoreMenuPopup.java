/*
 * Builds a small menu of table rows (scan, QR download, share, company attention, conversation)
 * that opens near the top right of the screen. The constructor inflates the layout, turns each
 * row's icon white and sends every row click to onClick. onClick launches the matching screen or
 * share action and then dismisses the menu. toggle measures the table so the popup lines up with
 * the right edge, placing it under the status bar and toolbar when the anchor is the more icon and
 * as a drop-down otherwise.
 */
package com.gardarex.employer.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.gardarex.app.zxing.CaptureActivity;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.CompanyAttentionActivity;
import com.gardarex.employer.content.activity.QRCodeActivity;
import com.gardarex.employer.content.fragment.main.ClientBoutiqueFragment;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.util.DensityUtil;
import com.gardarex.employer.util.ShareUtil;
import com.gardarex.employer.util.SwitchThemeColorUtils;

public class MoreMenuPopup extends PopupWindow implements View.OnClickListener {

	/**
	 * Host activity used for resources, measurements and starting screens; taken from the fragment
	 * once at construction.
	 */
	private Activity activity;
	private TableLayout popupLayout;

	public MoreMenuPopup(Fragment fragment) {
		activity = fragment.getActivity();

		View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.more_popup_dialog, null);
		popupLayout = (TableLayout) view.findViewById(R.id.pop_layout);
		// Only this fragment type gets the alternate background colour; other callers keep the
		// layout's own background.
		if (fragment instanceof ClientBoutiqueFragment) {
			popupLayout.setBackgroundColor(activity.getResources().getColor(R.color.top_view_background1));
		}
		TableRow sao = (TableRow) view.findViewById(R.id.tr_sao);
		TableRow conversation = (TableRow) view.findViewById(R.id.tr_conversation);
		TableRow share = (TableRow) view.findViewById(R.id.tr_share);
		TableRow attention = (TableRow) view.findViewById(R.id.tr_popup_attention);
		//更多菜单中添加二维码下载的快捷方式
		TableRow sao_download=(TableRow)view.findViewById(R.id.tr_sao_download);
		//更改popupWindow中所有的图标为白色
		tintIcon(sao);
		tintIcon(attention);
		tintIcon(sao_download);
		tintIcon(share);
		tintIcon(conversation);

		//更多弹出菜单行点击事件监听
		conversation.setOnClickListener(this);
		share.setOnClickListener(this);
		attention.setOnClickListener(this);
		sao_download.setOnClickListener(this);
		sao.setOnClickListener(this);

		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// A transparent, non-null background keeps the layout's look while letting outside touches
		// dismiss the focusable popup.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
	}

	/**
	 * 改变popupwindow中item显示icon的背景
	 */
	private void tintIcon(TableRow row) {
		// Assumes the icon is the first child of each row; a different first child would fail the
		// cast.
		ImageView icon = (ImageView) row.getChildAt(0);
		SwitchThemeColorUtils.tintDrawable(icon, activity.getResources().getColor(R.color.white));
	}

	public void toggle(View view) {
		if (!isShowing()) {
			// UNSPECIFIED specs let the table report its natural size before it is attached to a
			// window.
			int wSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			int hSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			popupLayout.measure(wSpec, hSpec);

			int measuredWith = popupLayout.getMeasuredWidth();
			int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;

			// Right-aligns the menu with a 5dp margin; e.g. a 1080px screen, a 300px table and
			// density 3 give 1080 - 300 - 15 = 765.
			int xOffset = screenWidth - measuredWith - DensityUtil.dip2px(activity, 5);
			int yOffset = -DensityUtil.dip2px(activity, 7);
			if (view.getId() == R.id.img_more) {
				int statusBarH = DensityUtils.getStatusBarHeight(activity);
				int toolbarH = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 47, activity.getResources().getDisplayMetrics());
				// Replaces the default 7dp upward overlap with the status bar height plus a 47dp
				// toolbar, so the menu sits just below the toolbar.
				yOffset = statusBarH + toolbarH;
				showAtLocation(view, Gravity.TOP | Gravity.LEFT, xOffset, yOffset);
			} else {
				showAsDropDown(view, xOffset, yOffset);
			}
		} else {
			dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tr_sao: //扫一扫
				activity.startActivity(new Intent(activity, CaptureActivity.class));
				break;
            case R.id.tr_sao_download:
                Intent intent=new Intent(activity, QRCodeActivity.class);
                activity.startActivity(intent);
                break;
			case R.id.tr_share: //分享
				ShareUtil.pullShare(activity);
				break;
			// The conversation row starts nothing; like every case it falls through to the dismiss
			// below.
			case R.id.tr_conversation:
				break;
			case R.id.tr_popup_attention://收藏公司
				activity.startActivity(new Intent(activity, CompanyAttentionActivity.class));
				break;
			default:
				break;
		}
		dismiss();
	}
}
