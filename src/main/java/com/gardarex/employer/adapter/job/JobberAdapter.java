/*
 * Binds employees to rows showing avatar, name, the price of their first service, a summary and a
 * distance. Each row's text block is sized from the row's last measured height so the text sits
 * over the avatar area. Rows are reused through a holder kept in the view tag. updateJobbers
 * replaces the list and asks the list view to redraw.
 */
package com.gardarex.employer.adapter.job;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

/**
 * 所有雇员
 * 
 */
public class JobberAdapter extends BaseAdapter {
	private List<Jobber> jobbers;
	private Context context;
	/**
	 * Holds only the height read for the row being bound and is overwritten on every getView call.
	 */
	private int itemHeight;

	public JobberAdapter(Context context, List<Jobber> jobbers) {
		this.context = context;
		this.jobbers = jobbers;
	}

	/**
	 * getCount reads the new list directly, so it must not be null.
	 */
	public void updateJobbers(List<Jobber> newJobbers) {
		jobbers = newJobbers;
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		JobberViewHolder finalHolder;
		if (convertView == null) {
			finalHolder = new JobberViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_business_boutique_list, parent, false);

			finalHolder.avatarImage = (ImageView) convertView
					.findViewById(R.id.img_avatar);

			finalHolder.realNameText = (TextView) convertView
					.findViewById(R.id.product_name);

			finalHolder.priceText = (TextView) convertView
					.findViewById(R.id.money);

			finalHolder.summaryText = (TextView) convertView
					.findViewById(R.id.tv_explain);

			finalHolder.distanceText = (TextView) convertView
					.findViewById(R.id.tv_distance);

			finalHolder.textLayout = (LinearLayout) convertView
					.findViewById(R.id.rl_text);

			finalHolder.relativeLayout = (RelativeLayout) convertView
					.findViewById(R.id.relative);

			finalHolder.avatarLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_avatar);

			convertView.setTag(finalHolder);
		} else {
			finalHolder = (JobberViewHolder) convertView.getTag();
		}

		// Read from the row's last measurement. A newly inflated row reads 0 until it has been
		// laid out, so its padding is 0 and its text block wraps its text.
		itemHeight = finalHolder.relativeLayout.getMeasuredHeight();
		// Bottom padding is half the row height. Example: a row measured at 200 px gets 100 px,
		// keeping the image content out of the lower half.
		finalHolder.avatarImage.setPadding(0, 0, 0, itemHeight / 2);
		// The text block is sized to the measured row height and raised above the avatar.
		finalHolder.textLayout.setLayoutParams(new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				itemHeight > 0 ? itemHeight : LinearLayout.LayoutParams.WRAP_CONTENT));
		finalHolder.textLayout.bringToFront();
		Jobber jobber = jobbers.get(position);
		UtilsTools.loadImage_Radio(context, jobber.headPicLongUrl,
				finalHolder.avatarImage);
		finalHolder.summaryText.setText(jobber.summaryText);
		finalHolder.realNameText.setText(jobber.realName);
		// The price comes from the first entry of jobberJobs, so each employee needs at least one
		// service. The value is followed by the yuan unit.
		finalHolder.priceText.setText(String.valueOf(jobber.jobberJobs.get(0)
				.getJobPrice()) + "元");
		finalHolder.distanceText.setText(jobber.distance);
		return convertView;
	}

	/**
	 * One instance is created per inflated row and stored in its tag. avatarLayout is looked up
	 * but not used during binding.
	 */
	class JobberViewHolder {

		private ImageView avatarImage;
		private TextView realNameText;
		private TextView priceText;
		private TextView summaryText;
		private TextView distanceText;
		private LinearLayout textLayout;
		private RelativeLayout relativeLayout;
		private RelativeLayout avatarLayout;
	}

}
