/*
 * Renders comments, each a map of strings, as list rows with the commenter name, score, job name,
 * service time, content and an avatar. Fields are read by fixed keys, and a key that is absent
 * from the map gives null. The avatar goes through UtilsTools.getQiNiu_Photo only when
 * headPicLongUrl is non-empty. Rows are inflated once and reused through a ViewHolder tag.
 * setComments replaces the list and redraws.
 */
package com.gardarex.employer.adapter.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardarex.employer.R;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;
import java.util.Map;

/**
 * 保姆评论展示适配
 */
public class CommentAdapter extends BaseAdapter {

	public CommentAdapter(Context context, List<Map<String, String>> comments) {
		this.context = context;
		this.comments = comments;
	}

	private Context context;
	private List<Map<String, String>> comments;

	/**
	 * 设置数据
	 */
	public void setComments(List<Map<String, String>> comments) {
		this.comments = comments;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// The comments list must be non-null; no check is made here.
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(this.context);
			// Inflating with a null parent is what the InflateParams suppression covers. The
			// layout's root layout params are not applied in this case.
			convertView = inflater.inflate(R.layout.item_list_comment, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.tv_comment_name);
			holder.score = (TextView) convertView.findViewById(R.id.tv_comment_score);
			holder.job = (TextView) convertView.findViewById(R.id.tv_comment_job);
			holder.content = (TextView) convertView.findViewById(R.id.tv_comment_content);
			holder.serviceTime = (TextView) convertView.findViewById(R.id.tv_comment_serviceTime);
			holder.avatar = (ImageView) convertView.findViewById(R.id.img_item_list_comment_headpic);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Map<String, String> map = comments.get(position);
		String headPicLongUrl = map.get("headPicLongUrl");
		// The avatar loads only for a non-empty URL. Otherwise the recycled row's picture is
		// cleared.
		if (!TextUtils.isEmpty(headPicLongUrl)) {
			UtilsTools.getQiNiu_Photo(context, headPicLongUrl, holder.avatar);
		} else {
			// Glide.clear cancels any pending load for this view, so an avatar requested for an
			// earlier row cannot arrive late and overwrite the cleared image.
			Glide.clear(holder.avatar);
			holder.avatar.setImageDrawable(null);
		}
		holder.name.setText(map.get("commName"));
		holder.score.setText(map.get("score"));
		holder.job.setText(map.get("jobName"));
		holder.serviceTime.setText(map.get("serviceTime"));
		holder.content.setText(map.get("content"));
		return convertView;
	}

	/**
	 * Caches the row's text views and avatar, found once when the row is inflated.
	 */
	class ViewHolder {
		private TextView name;
		private TextView score;
		private TextView job;
		private TextView content;
		private TextView serviceTime;
		private ImageView avatar;
	}
}
