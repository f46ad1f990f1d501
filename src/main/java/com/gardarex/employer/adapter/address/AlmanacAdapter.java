/*
 * Shows a list of Almanac entries, one row each. A row shows the date, the lunar date in
 * full-width parentheses, suitable and unsuitable items, a recommended job in brackets, and the
 * week and constellation. It also shows a head icon taken from CityTipData.almanacHeadIds. Rows
 * reuse their views through a ViewHolder tag. The no-argument constructor leaves both fields null.
 * getView can recover the context from its parent, but the list must be given through setAlmanacs
 * before the list view asks for a count.
 */
package com.gardarex.employer.adapter.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Almanac;
import com.gardarex.employer.global.CityTipData;
import com.gardarex.employer.util.RandomUtil;

import java.util.List;

/**
 * 黄历 展示黄历列表
 */
public class AlmanacAdapter extends BaseAdapter {

	private List<Almanac> almanacs;
	private Context context;

	public AlmanacAdapter() {

	}

	public AlmanacAdapter(Context context, List<Almanac> almanacs) {
		this.context = context;
		this.almanacs = almanacs;
	}

	/**
	 * 设置数据
	 */
	public void setAlmanacs(List<Almanac> almanacs) {
		this.almanacs = almanacs;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return almanacs.size();
	}

	@Override
	public Object getItem(int position) {
		return almanacs.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// This covers the no-argument constructor. The parent's context is kept in the field, and
		// later rows use it.
		if (context == null) {
			context = parent.getContext();
		}
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_list_almanac, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.img_item_list_almanac_head);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_item_list_almanac_date);
			holder.suitableText = (TextView) convertView.findViewById(R.id.tv_item_list_almanac_good);
			holder.unsuitableText = (TextView) convertView.findViewById(R.id.tv_item_list_almanac_notgood);
			holder.recommendJob = (TextView) convertView.findViewById(R.id.tv_item_list_almanac_recommendJob);
			holder.weekConstellation = (TextView) convertView
					.findViewById(R.id.tv_item_list_almanac_weekAndConstellation);
			holder.lunarDate = (TextView) convertView.findViewById(R.id.tv_item_list_almanac_almanac_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Almanac almanac = almanacs.get(position);
		holder.dateText.setText(almanac.calendarDate);
		holder.lunarDate.setText("（" + almanac.calendarChineseDay + "）");
		holder.suitableText.setText(almanac.suitableItems);
		// The unsuitable text comes from suitableNotItems.
		holder.unsuitableText.setText(almanac.suitableNotItems);
		holder.recommendJob.setText("【" + almanac.recommendJob + "】");
		holder.weekConstellation.setText(almanac.week + "\u3000" + almanac.constellation);
		// The icon index comes from RandomUtil.randomIndex with the array's length, and it is
		// fetched again on every bind rather than stored per row.
		holder.icon.setImageDrawable(
				context.getResources().getDrawable(CityTipData.almanacHeadIds[RandomUtil.randomIndex(CityTipData.almanacHeadIds.length)]));
		return convertView;
	}

	/**
	 * Caches the row's child views so a recycled row can be rebound without searching the layout
	 * again.
	 */
	public class ViewHolder {
		public TextView dateText, suitableText, unsuitableText, recommendJob, weekConstellation, lunarDate;
		public ImageView icon;
	}

}
