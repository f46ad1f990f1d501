/*
 * Binds each Business in a BaseQuickAdapter list to one row, setting the company logo through
 * UtilsTools.load_companyRadio and the name and distance text on the row's views. The logo request
 * carries a Glide listener, so a failed download is replaced by a bundled default image, rounded
 * in the same ImageView.
 */
package com.gardarex.employer.content.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardarex.employer.R;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.miniapputils.Util;

import java.util.List;

/**
 * 类描述：	商圈展示列表生成适配器
 */

public class BusinessListAdapter extends BaseQuickAdapter<Business,BaseViewHolder> {

	public BusinessListAdapter(int layoutResId, @Nullable List<Business> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Business item) {
		final ImageView logo = (ImageView) helper.getView(R.id.img_company_logo);
		UtilsTools.load_companyRadio(mContext, item.companyLogoUrl, logo, 25, new RequestListener() {
			// Runs when the logo load fails. It starts a second Glide request for the bundled
			// image, which is decoded to a Bitmap and turned into a byte array so Glide can load
			// it as a bitmap.
			@Override
			public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
				// fall back to the default head image, drawn with rounded corners
				Glide.with(BusinessListAdapter.this.mContext)
						.load(Util.bmpToByteArray(BitmapFactory.decodeResource(BusinessListAdapter.this.mContext.getResources(), R.drawable.img_business_head1), true)).asBitmap()
						.centerCrop().into((new BitmapImageViewTarget(logo) {
					// Wraps the loaded bitmap in a drawable with a 25-pixel corner radius and
					// anti-aliasing; view is the target's ImageView, here the logo.
					@Override
					protected void setResource(Bitmap resource) {
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(BusinessListAdapter.this.mContext.getResources(), resource);
						circularBitmapDrawable.setCornerRadius(25);
						circularBitmapDrawable.setAntiAlias(true);
						view.setImageDrawable(circularBitmapDrawable);
					}
				}));
				// Returning true tells Glide the failure is handled, so Glide does not place its
				// own error image over the fallback.
				return true;
			}

			@Override
			public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
				// Returning false lets Glide put the loaded logo into the target itself.
				return false;
			}
		});
		helper.setText(R.id.tv_name, item.name);
		// The address view shows the distance string, not a postal address.
		helper.setText(R.id.tv_address, item.distanceStr);
	}
}
