/*
 * Shows each job's name in a single-text row, reusing rows through a holder stored in the view
 * tag. A null list counts as zero rows.
 */
package com.gardarex.employer.adapter.job;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Job;

import java.util.ArrayList;
import java.util.List;

public class JobAdapter extends BaseAdapter{

	private Activity activity;
	/**
	 * The empty initial list is replaced by the constructor argument, which may be null.
	 */
	private List<Job> jobs = new ArrayList<Job>();
	
	public JobAdapter(Activity activity,List<Job> jobs){
		this.activity = activity;
		this.jobs = jobs;
	}
	
	@Override
	public int getCount() {
		if (jobs == null) {
			return 0;
		}else {
			return jobs.size();
		}
	}

	@Override
	public Object getItem(int position) {
		// No null check here. getView reaches it only for positions below getCount, which is 0 for
		// a null list.
		return jobs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new JobViewHolder();
			convertView = LayoutInflater
					.from(activity)
					.inflate(
							R.layout.listitem_business_service_item,
							parent, false);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.tv_listitem_business_service_item);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (JobViewHolder) convertView.getTag();
		}
		// Goes through getItem, so it reads the same list that getCount measured.
		Job job = (Job) getItem(position);
		viewHolder.nameText.setText(job.jobName);
		return convertView;
	}
	
	private final class JobViewHolder {
		TextView nameText;
	}
}
