/*
 * Shows a list of Address beans in a ListView, one row per entry, using the
 * item_list_sendorder_address layout. Each row keeps a holder in its view tag, so a reused row
 * needs no new lookups. setAddresses swaps in a whole new list and asks the list to redraw.
 */
package com.gardarex.employer.adapter.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Address;

import java.util.List;

public class AddressAdapter extends BaseAdapter {
	private List<Address> addresses;
	private Context context;

	public AddressAdapter(Context context, List<Address> addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	/**
	 * The adapter keeps the caller's list itself rather than a copy, then redraws every visible
	 * row.
	 */
	public void setAddresses(List<Address> addresses) {
		this.addresses = addresses;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return Long.valueOf(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AddressViewHolder holder = null;
		// A new row is inflated only when the ListView offers no reused one. The holder caches
		// both TextViews, so findViewById runs once per row.
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.item_list_sendorder_address, null);
			holder = new AddressViewHolder();
			
			holder.generalAddr = (TextView) convertView.findViewById(R.id.tv_mycenter_address_generalAddr);
			holder.detailAddr = (TextView) convertView.findViewById(R.id.tv_mycenter_address_detialAddr);
			convertView.setTag(holder);
		} else {
			holder = (AddressViewHolder) convertView.getTag();
		}
		Address address = addresses.get(position);
		// A non-empty tag replaces both lines: the tag goes in the main line and the detail line
		// is blanked. Blanking also clears text left over from a reused row.
		if(TextUtils.isEmpty(address.addrTag)){
			holder.generalAddr.setText(address.generalAddr);
			holder.detailAddr.setText(address.detailAddr);
		}else{
			holder.generalAddr.setText(address.addrTag);
			holder.detailAddr.setText("");
		}
		return convertView;
	}

	public class AddressViewHolder {
		public TextView generalAddr;
		public TextView detailAddr;
	}
}
