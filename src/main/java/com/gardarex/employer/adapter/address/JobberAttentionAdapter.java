/*
 * Lists people from JobberAttentionModel beans. Each row shows an avatar from headPicLongUrl in a
 * CircleImageView, loaded by UtilsTools.loadImage_Avatar, then jobberUserName and
 * businessCompanyName. getView takes each bean through getItem, so every part of the row comes
 * from the same list that getCount measures. setJobbers replaces the list and redraws. Recycled
 * rows keep their child views in a static ViewHolder set as the row's tag.
 */
package com.gardarex.employer.adapter.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.JobberAttentionModel;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

/**
 * 保姆关注的 适配器
 */
public class JobberAttentionAdapter extends BaseAdapter {

	public JobberAttentionAdapter(Context context, List<JobberAttentionModel> jobbers) {
		this.context = context;
		this.jobbers = jobbers;
	}

	private Context context;
	private List<JobberAttentionModel> jobbers;

	/**
	 * 设置数据
	 */
	public void setJobbers(List<JobberAttentionModel> jobbers) {
		this.jobbers = jobbers;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return jobbers.size();
	}

	@Override
	public Object getItem(int position) {
		return jobbers.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id equals the position, so it follows the row's place in the list, not the person
		// shown.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(this.context);
			// With a null parent, the root layout params of listitem_jobber_attention are ignored.
			// The company list, by contrast, passes its parent.
			convertView = inflater.inflate(R.layout.listitem_jobber_attention, null);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.imgv_listitem_jobber_attention_head);
			holder.jobberName = (TextView) convertView.findViewById(R.id.tv_listitem_jobber_attention_jobber_name);
			holder.companyName = (TextView) convertView.findViewById(R.id.tv_listitem_jobber_attention_company_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// getItem returns the bean from jobbers, which makes this cast valid.
		JobberAttentionModel item = (JobberAttentionModel) getItem(position);
		UtilsTools.loadImage_Avatar(context, item.headPicLongUrl, holder.avatar);
		holder.jobberName.setText(item.jobberUserName);
		holder.companyName.setText(item.businessCompanyName);
		return convertView;
	}

	/**
	 * Static so that each holder carries no hidden reference to its adapter.
	 */
	private static class ViewHolder {
		public CircleImageView avatar;
		public TextView jobberName;
		public TextView companyName;
	}
}
