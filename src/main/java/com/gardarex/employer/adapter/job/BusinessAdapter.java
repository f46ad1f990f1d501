/*
 * Binds a list of businesses to rows of a nearby-business list, reusing row views through a holder
 * kept in each view's tag. Each row shows the logo, the name, a level badge picked from
 * honestLevel, member and follow counts, the joined service names, the distance and the address.
 * updateBusinesses replaces the whole list and asks the list view to redraw. getCount and getItem
 * read the current list directly, so the list must not be null.
 */
package com.gardarex.employer.adapter.job;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class BusinessAdapter extends BaseAdapter {

	private Context context;
	private List<Business> businesses;

	public BusinessAdapter(Context context, List<Business> businesses) {
		this.context = context;
		this.businesses = businesses;
	}
	
	/**
	 * Caps the name's width at 8 ems and otherwise uses its length. Example: a 5-character name
	 * gets 5 ems, and a 12-character name gets 8.
	 */
	private void limitEms(int textLength,TextView textView){
		if (textLength < 8) {
			textView.setEms(textLength);
		}else {
			textView.setEms(8);
		}
	}

	public void updateBusinesses(List<Business> newBusinesses) {
		businesses = newBusinesses;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return businesses.size();
	}

	@Override
	public Object getItem(int position) {
		return businesses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they don't follow a business across list updates.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusinessViewHolder finalViewHolder = null;

		// A new row is inflated and its child views are looked up once. Reused rows get that
		// holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_list_nearby_business2, parent, false);

			finalViewHolder = new BusinessViewHolder();
			finalViewHolder.headImage = (ImageView) convertView
					.findViewById(R.id.imgv_item_nearby_business_head);
			finalViewHolder.levelText = (TextView) convertView
					.findViewById(R.id.level);
			finalViewHolder.companyText = (TextView) convertView
					.findViewById(R.id.tv_item_nearby_business_company);
			finalViewHolder.employeeNumberText = (TextView) convertView
					.findViewById(R.id.tv_item_nearby_business_employee_number);
			finalViewHolder.distanceText = (TextView) convertView
					.findViewById(R.id.tv_item_nearby_business_distance);
			finalViewHolder.serviceText = (TextView) convertView
					.findViewById(R.id.tv_nearby_business_service1);
			finalViewHolder.scoreLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_nearby_business_detail_score);
			finalViewHolder.addressText = (TextView) convertView
					.findViewById(R.id.tv_address);
			convertView.setTag(finalViewHolder);
		} else {
			finalViewHolder = (BusinessViewHolder) convertView.getTag();
		}
		Business business = businesses.get(position);
		
		UtilsTools.load_companyRadio(context, business.companyLogoUrl,
				finalViewHolder.headImage, 20.0F);
		// Raises the logo above its siblings in the row's drawing order.
		finalViewHolder.headImage.bringToFront();
		finalViewHolder.companyText.setText(business.name);
		// The badge's colour and background are set on every bind because rows are reused.
		finalViewHolder.levelText.setTextColor(Color.WHITE);
		finalViewHolder.levelText.setBackgroundDrawable(ContextCompat.getDrawable(context,R.drawable.level_background));

		// Made visible before the branch because a reused row may have been hidden for an earlier
		// item.
		finalViewHolder.levelText.setVisibility(View.VISIBLE);
		// name must be non-null here and again in the fallback branch below.
		limitEms(business.name.length(), finalViewHolder.companyText);
		// Only "0", "1" and "2" show a badge, each with its own label. Any other value, null
		// included, hides the badge and sets the name width to its full length, replacing the 8-em
		// cap just applied.
		if (TextUtils.equals(business.honestLevel, "0")) {
			finalViewHolder.levelText.setText("诚信");
		} else if (TextUtils.equals(business.honestLevel, "1")) {
			finalViewHolder.levelText.setText("专业");
		} else if (TextUtils.equals(business.honestLevel, "2")) {
			finalViewHolder.levelText.setText("认证");
		} else {
			finalViewHolder.levelText.setVisibility(View.GONE);
			finalViewHolder.companyText.setEms(business.name.length());

		}

		finalViewHolder.scoreLayout.getChildCount();
		finalViewHolder.employeeNumberText.setText("成员数" + ":"
				+ business.jobberNum+"/收藏量"+":"+business.followNum);
		// Cleared first so a reused row shows nothing when the business has no jobs. companyJobs
		// itself must not be null.
		finalViewHolder.serviceText.setText("");
		StringBuilder sb = new StringBuilder();
		// Each name is followed by the separator. Example: jobs A and B build "A、B、", which
		// becomes "A、B".
		for (int i = 0; i < business.companyJobs.size(); i++) {
			sb.append(business.companyJobs.get(i).jobName);
			sb.append("、");
		}
		// 去掉最后一个分隔符
		if (sb.toString().length() > 1) {
			// A single job with an empty name leaves only the separator, length 1, so the text
			// stays empty.
			finalViewHolder.serviceText.setText(sb.toString().substring(0, sb.toString().length() - 1));
		}
		// When distanceStr equals this literal the distance is blanked; any other value is shown
		// as given.
		if (TextUtils.equals(business.distanceStr, "十万八千里")) {
			finalViewHolder.distanceText.setText("");
		}else {
			finalViewHolder.distanceText.setText(business.distanceStr);
		}
		finalViewHolder.addressText.setText(business.address);
		return convertView;
	}

	/**
	 * Static so holders carry no reference to an adapter; one instance lives in each row's tag.
	 */
	private static final class BusinessViewHolder {
		private ImageView headImage;
		private TextView levelText;
		private TextView companyText;
		private TextView employeeNumberText;
		private TextView distanceText;
		private LinearLayout scoreLayout;
		private TextView serviceText;
		private TextView addressText;
	}
}
