package com.gardarex.employer.content.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.f.b.b;
import com.bumptech.glide.f.b.j;
import com.bumptech.glide.f.d;
import com.bumptech.glide.i;
import com.chad.library.adapter.base.a_2;
import com.chad.library.adapter.base.c;
import com.gardarex.employer.R;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.miniapputils.Util;

import java.util.List;

/**
 * 类描述：	商圈展示列表生成适配器
 */

public class BusinessListAdapter extends a_2<Business,c> {

	public BusinessListAdapter(int layoutResId, @Nullable List<Business> data) {
		super(layoutResId, data);
	}

	@Override
	protected void a(c helper, Business item) {
		// Final because the anonymous listener and target below capture it.
		final ImageView logo = (ImageView) helper.b(R.id.img_company_logo);
		UtilsTools.load_companyRadio(b, item.companyLogoUrl, logo, 25, new d() {
			@Override
			public boolean a(Exception e, Object model, j target, boolean isFirstResource) {
				// fall back to the default head image, drawn with rounded corners
				i.b(BusinessListAdapter.this.b)
						.a(Util.bmpToByteArray(BitmapFactory.decodeResource(BusinessListAdapter.this.b.getResources(), R.drawable.img_business_head1), true)).h()
						.a().a((new b(logo) {
					@Override
					protected void setResource(Bitmap resource) {
						// The bitmap here is the decoded bundled drawable. Wrapping it gives the
						// fallback rounded corners too.
						RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(BusinessListAdapter.this.b.getResources(), resource);
						// The radius is in pixels and matches the 25 passed to load_companyRadio
						// above.
						circularBitmapDrawable.setCornerRadius(25);
						circularBitmapDrawable.setAntiAlias(true);
						view.setImageDrawable(circularBitmapDrawable);
					}
				}));
				return true;
			}

			@Override
			public boolean a(Object resource, Object model, j target, boolean isFromMemoryCache, boolean isFirstResource) {
				return false;
			}
		});
		// The text fields are set however the logo load ends.
		helper.a(R.id.tv_name, item.name);
		helper.a(R.id.tv_address, item.distanceStr);
	}
}
