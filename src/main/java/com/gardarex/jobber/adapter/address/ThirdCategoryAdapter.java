/*
 * Renders third-level job cells for a grid. Each cell gets a background picked by position from
 * six drawables, then the job's picture, then its name. A cell with a non-empty jobPicUrl loads
 * that picture through UtilsTools; otherwise it shows a default bitmap decoded once when the
 * adapter is built.
 */
package com.gardarex.jobber.adapter.address;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class ThirdCategoryAdapter extends BaseAdapter {

	private Activity activity;
	private List<Job> jobs;
	private int layoutMode;
	
	/**
	 * Six backgrounds cycled by position, so neighbouring cells differ.
	 */
	private int[] bgResources = {R.drawable.img_service_bg_1, R.drawable.img_service_bg_2, R.drawable.img_service_bg_3, R.drawable.img_service_bg_4, R.drawable.img_service_bg_5, R.drawable.img_service_bg_6};
	/**
	 * Decoded once per adapter and shared by every cell without a picture URL.
	 */
	private Bitmap defaultBitmap;

	/**
	 * Leaves activity and jobs unset; the three-argument constructor is the one that prepares the
	 * adapter for binding.
	 */
	public ThirdCategoryAdapter() {}

	public ThirdCategoryAdapter(Activity activity, List<Job> jobs, int layoutMode) {
		this.activity = activity;
		this.jobs = jobs;
		this.layoutMode = layoutMode;
		// Decoding here, rather than in getView, avoids decoding the resource once per cell.
		this.defaultBitmap = BitmapFactory.decodeResource(this.activity.getResources(), R.drawable.img_service_xsg_default);
	}

	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public Object getItem(int i) {
		return jobs.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every item reports id 0, so ids do not tell cells apart.
		return 0l;
	}

	@Override
	public View getView(int i, View resultView, ViewGroup parent) {
		ThirdCategoryHolder holder = null;
		View view = resultView;
		if (view == null) {
			holder = new ThirdCategoryHolder();
			view = View.inflate(activity, R.layout.item_list_third_category, null);
			holder.container = (LinearLayout) view.findViewById(R.id.ll_item_list_third_category);
			holder.imageView = (ImageView) view.findViewById(R.id.imgv_item_list_third_category);
			holder.nameView = (TextView) view.findViewById(R.id.tv_item_list_third_category);
			view.setTag(holder);
		} else {
			holder = (ThirdCategoryHolder) view.getTag();
		}

		// Goes through getItem, so the cell shows the job at position i in jobs.
		Job job = (Job) this.getItem(i);

		// For example, i = 7 gives 7 % 6 = 1, the second background.
		holder.container.setBackgroundResource(bgResources[i % bgResources.length]);
		// TextUtils.isEmpty treats null and "" alike, so both show the default bitmap.
		if (!TextUtils.isEmpty(job.jobPicUrl)) {
			UtilsTools.getQiNiu_Photo_SelecterJob(activity, job.jobPicUrl, holder.imageView);
		} else {
			holder.imageView.setImageBitmap(defaultBitmap);
		}
		// The name is set on every bind, because recycled cells keep the previous job's text.
		holder.nameView.setText(job.jobName);

		return view;
	}

	final private static class ThirdCategoryHolder {
		private LinearLayout container;
		private ImageView imageView;
		private TextView nameView;
	}
}
