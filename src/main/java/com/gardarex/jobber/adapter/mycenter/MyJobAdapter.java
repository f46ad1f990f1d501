/*
 * Shows the user's jobs as rows of name, price and status, read from maps under the keys
 * "jobName", "jobPriceStr" and "auditStatusName". The list from the constructor or setItems is
 * held by reference, and getView casts each entry to Map and each value to String. Rows are reused
 * through a holder stored as the view tag.
 */
package com.gardarex.jobber.adapter.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;

import java.util.List;
import java.util.Map;

/**
 * 我的工作列表的数据适配器
 */
public class MyJobAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Raw List: every entry must be a Map whose needed values are Strings, or the casts in getView
	 * fail.
	 */
	private List items;
	private AdapterView.OnItemClickListener itemClickListener;

	public MyJobAdapter(Context context, List items, AdapterView.OnItemClickListener listener) {
		this.context = context;
		this.items = items;
		this.itemClickListener = listener;
	}

	/**
	 * Replaces the list and triggers a redraw.
	 */
	public void setItems(List<Map<String, String>> items) {
		this.items = items;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return Long.valueOf(pos);
	}

	@Override
	public View getView(int pos, View v, ViewGroup arg2) {
		MyJobViewHolder holder;
		if (v == null) {
			v = View.inflate(context, R.layout.jobber_item_list_myjob, null);
			holder = new MyJobViewHolder();
			holder.nameView = (TextView) v.findViewById(R.id.tv_mycenter_myjob_name);
			holder.priceView = (TextView) v.findViewById(R.id.tv_mycenter_myjob_price);
			holder.statusView = (TextView) v.findViewById(R.id.tv_mycenter_myjob_stateName);
			v.setTag(holder);
		} else {
			holder = (MyJobViewHolder) v.getTag();
		}
		// A value of another type under one of these keys makes its String cast throw
		// ClassCastException; a missing key gives null, which shows as empty text.
		Map map = (Map) items.get(pos);
		holder.nameView.setText((String) map.get("jobName"));
		holder.priceView.setText((String) map.get("jobPriceStr"));
		holder.statusView.setText((String) map.get("auditStatusName"));
		return v;
	}

	public class MyJobViewHolder {
		public TextView nameView;
		public TextView priceView;
		public TextView statusView;
	}

}
