/*
 * Shows companies as rows of name and address, each read from a string map under the keys "name"
 * and "address". The list from the constructor or setItems is held by reference, and getView
 * reuses row views through a holder stored as the view tag.
 */
package com.gardarex.jobber.adapter.mycenter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;

import java.util.List;
import java.util.Map;

/**
 * 公司列表的数据适配器
 */
public class CompanyAdapter extends BaseAdapter {
	private Context context;
	private List<Map<String, String>> items;

	public CompanyAdapter(Context context, List<Map<String, String>> items) {
		this.context = context;
		this.items = items;
	}

	/**
	 * Swaps in the new list and redraws; later changes to the same list object only appear after
	 * another refresh.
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
		// Ids follow positions.
		return Long.valueOf(pos);
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		CompanyViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.jobber_item_list_company, null);
			holder = new CompanyViewHolder();
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_mycenter_company_name);
			holder.addressText = (TextView) convertView.findViewById(R.id.tv_mycenter_company_address);
			convertView.setTag(holder);
		} else {
			holder = (CompanyViewHolder) convertView.getTag();
		}
		Map<String, String> map = items.get(pos);
		// A map without the key yields null, which TextView shows as empty text.
		holder.nameText.setText(map.get("name"));
		holder.addressText.setText(map.get("address"));
		return convertView;
	}

	public class CompanyViewHolder {
		public TextView nameText;
		public TextView addressText;
	}

}
