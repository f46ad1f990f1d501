/*
 * Lists colleague jobbers with name, comment score, distance, viewed count and avatar, and wires
 * two working buttons on each row. Call dials the jobber's username through PhoneUtils2. Transfer
 * opens MyIncomeActivity when the jobber is the logged-in user, as read from UserDAO; otherwise it
 * opens JobberMyBalanceActivity with the jobber passed as an extra. getView also computes
 * jobber.priceStr from the pricing fields and writes it into the Jobber objects held in the list.
 * setJobbers replaces the list and redraws.
 */
package com.gardarex.jobber.adapter.list;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.jobber.activity.mycenter.JobberMyBalanceActivity;
import com.gardarex.jobber.activity.mycenter.MyIncomeActivity;

import java.util.List;

public class JobberAdapter extends BaseAdapter {
	private Context context;
	private List<Jobber> jobbers;

	public JobberAdapter(Context c, List<Jobber> jobbers) {
		context = c;
		this.jobbers = jobbers;
	}

	public void setJobbers(List<Jobber> jobbers) {
		this.jobbers = jobbers;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return jobbers.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns no item and the id is always 0; rows are read directly from jobbers by position.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		ViewHolder holder = null;
		// Inflation and view lookups happen only for a new row; a recycled row takes its holder
		// from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.listitem_jobber_colleague, null);
			holder.distance = (TextView) convertView
					.findViewById(R.id.tv_jobberinfo_distance);
			holder.commentScore = (TextView) convertView
					.findViewById(R.id.tv_jobberinfo_commentScore);
			holder.realName = (TextView) convertView
					.findViewById(R.id.tv_jobberinfo_realName);
			holder.orderNumber = (TextView) convertView
					.findViewById(R.id.tv_jobberinfo_order_number);
			holder.headImage = (ImageView) convertView
					.findViewById(R.id.img_jobberinfo_head);

			holder.imButton = (TextView) convertView
					.findViewById(R.id.tv_company_colleague_im);
			holder.callButton = (TextView) convertView
					.findViewById(R.id.tv_company_colleague_call);
			holder.transferButton = (TextView) convertView
					.findViewById(R.id.tv_company_colleague_transfer_account);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Final so the click listeners below can capture this row's jobber. Every bind sets new
		// listeners, so a recycled row acts on its current jobber.
		final Jobber jobber = jobbers.get(arg0);
		holder.realName.setText(jobber.realName);
		holder.commentScore.setText(jobber.commentScore);
		holder.distance.setText(jobber.distance);
		holder.orderNumber.setText(jobber.viewedCount);
		UtilsTools.loadImage_Avatar(context, jobber.headPicLongUrl,
				holder.headImage);

		// priceWay "1" copies the fixed jobPrice. "2" builds a range: low "50" and high "80" give
		// "50-80", while "60" and "60" give "60左右" (about 60). Any other value leaves priceStr
		// unchanged. With "2", rangePriceLow must not be null.
		if ("1".equals(jobber.priceWay)) {
			jobber.priceStr = jobber.jobPrice;
		} else if ("2".equals(jobber.priceWay)) {
			if (jobber.rangePriceLow.equals(jobber.rangePriceHigh)) {
				jobber.priceStr = jobber.rangePriceHigh + "左右";
			} else {
				jobber.priceStr = jobber.rangePriceLow + "-"
						+ jobber.rangePriceHigh;
			}
		}
		holder.imButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
		holder.callButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PhoneUtils2.dial(jobber.username, context);
			}
		});
		holder.transferButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// TextUtils.equals also treats two null ids as equal. On a match the user's own
				// income screen opens, and the return keeps the balance screen from also starting.
				if(TextUtils.equals(new UserDAO().getUser().userId, jobber.jobberUserId))
				{
					context.startActivity(new Intent(context, MyIncomeActivity.class));
					return;
				}
				Intent intent = new Intent(context,
						JobberMyBalanceActivity.class);
				// putExtra with a Jobber compiles only if Jobber is Serializable or Parcelable.
				intent.putExtra("jobber", jobber);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Caches a row's child views, so findViewById runs once for each inflated row.
	 */
	class ViewHolder {
		public TextView realName;
		public TextView commentScore;
		public TextView orderNumber;
		public ImageView headImage;
		public TextView distance;
		public TextView imButton;
		public TextView callButton;
		public TextView transferButton;
	}
}
