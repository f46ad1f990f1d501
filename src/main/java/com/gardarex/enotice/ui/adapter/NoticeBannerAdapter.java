package com.gardarex.enotice.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardarex.employer.R;
import com.qiniu.banner.Banner;
import com.qiniu.banner.loader.ImageLoader;

import java.util.List;

/**
 * 公告分页适配器：每一页是一组公告图片，放在一个Banner里轮播
 */
public class NoticeBannerAdapter extends BaseQuickAdapter<List<Drawable>, BaseViewHolder> {

	public NoticeBannerAdapter(int layoutResId) {
		super(layoutResId);
	}

	@Override
	protected void convert(BaseViewHolder helper, List<Drawable> item) {
		Banner banner = helper.getView(R.id.banner_notice);
		banner.setImages(item).setImageLoader(new ImageLoader() {
			@Override
			public void displayImage(Context context, Object path, ImageView imageView) {
				imageView.setImageDrawable((Drawable) path);
			}
		}).start();
	}
}
