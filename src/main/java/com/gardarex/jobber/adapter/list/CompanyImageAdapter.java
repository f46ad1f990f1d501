/*
 * Shows a list of company images, each with a title and content text, and loads each picture from
 * picUrl through UtilsTools.getQiNiu_Photo. Tapping an image whose drawable is ready puts its
 * bitmap into the static field SharedBitmap.image and then starts ImageLocalViewActivity, so the
 * viewer and this adapter exchange the bitmap through that shared field. getItem returns null, so
 * callers read entries from the list they passed in.
 */
package com.gardarex.jobber.adapter.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.CompanyImageModel;
import com.gardarex.employer.content.activity.ImageLocalViewActivity;
import com.gardarex.employer.global.SharedBitmap;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class CompanyImageAdapter extends BaseAdapter
{
	private Activity activity;
	private List<CompanyImageModel> images;

	public CompanyImageAdapter(Activity context, List<CompanyImageModel> images)
	{
		this.activity = context;
		this.images = images;
	}

	@Override
	public int getCount()
	{
		return images.size();
	}

	@Override
	public Object getItem(int position)
	{
		return null;
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ViewHolder holder;
		View view;
		// Child views are looked up only for a freshly inflated row; recycled rows reuse the
		// holder stored in the tag.
		if (convertView == null)
		{
			holder = new ViewHolder();
			view = LayoutInflater.from(activity).inflate(
					R.layout.fragment_jobber_business_summary_image, parent,
					false);
			holder.image = (ImageView) view
					.findViewById(R.id.imgv_fragment_business_summary);
			holder.title = (TextView) view
					.findViewById(R.id.tv_fragment_business_summary_title);
			holder.content = (TextView) view
					.findViewById(R.id.tv_fragment_business_summary_content);
			view.setTag(holder);
		} else
		{
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(images.get(position).title);
		holder.content.setText(images.get(position).content);
		// The listener needs a final reference. It reads the image view's drawable at click time,
		// so it sees whatever picture is loaded at that moment, even in a recycled row.
		final ViewHolder clickHolder = holder;
		holder.image.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				Drawable drawable = clickHolder.image.getDrawable();
				// A click does nothing while the drawable is an xUtils AsyncDrawable or a
				// NinePatchDrawable. Any other drawable is cast to BitmapDrawable below.
				if (!(drawable instanceof com.lidroid.xutils.bitmap.core.AsyncDrawable) && !(drawable instanceof NinePatchDrawable))
				{
					Intent intent = new Intent(activity,
							ImageLocalViewActivity.class);
					// The bitmap is stored before startActivity, so the viewer finds it in
					// SharedBitmap.image when it opens.
					SharedBitmap.image = ((BitmapDrawable) clickHolder.image
							.getDrawable()).getBitmap();
					activity.startActivity(intent);
				}
			}
		});

		// Runs on every bind, so a recycled row reloads the picture for its new position.
		UtilsTools.getQiNiu_Photo(activity, images.get(position).picUrl,
				holder.image);
		return view;
	}

	private static final class ViewHolder
	{
		ImageView image;
		TextView title;
		TextView content;
	}
}
