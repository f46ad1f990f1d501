/*
 * Binds a list of Address entries to rows showing the general and the detailed address, reusing
 * recycled rows through a tag-held holder. setAddresses swaps the whole list and asks the list
 * view to redraw.
 */
package com.gardarex.jobber.adapter.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Address;

import java.util.List;

public class AddressAdapter extends BaseAdapter {

	/**
	 * Held by reference as given, so the caller's list is the adapter's data.
	 */
	private List<Address> addresses;
	private Context context;

	public AddressAdapter(Context context, List<Address> addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	public void setAddresses(List<Address> addresses) {
		this.addresses = addresses;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		// The row id is the address's own id, not its position.
		return Long.valueOf(addresses.get(i).id);
	}

	@Override
	public View getView(int i, View resultView, ViewGroup parent) {
		AddressHolder holder = null;
		View view = resultView;
		// Inflates and caches the two text views only for a fresh row; recycled rows take their
		// holder from the tag.
		if (view == null) {
			view = View.inflate(context,
					R.layout.jobber_item_list_address, null);
			holder = new AddressHolder();
			holder.generalAddrView = (TextView) view
					.findViewById(R.id.tv_mycenter_address_generalAddr);
			holder.detailAddrView = (TextView) view
					.findViewById(R.id.tv_mycenter_address_generalAddr_detial);
			view.setTag(holder);
		} else {
			holder = (AddressHolder) view.getTag();
		}

		// Both texts are set on every bind, because a recycled row still shows the previous
		// address.
		Address address = addresses.get(i);
		holder.generalAddrView.setText(address.generalAddr);
		holder.detailAddrView.setText(address.detailAddr);

		return view;
	}

	public class AddressHolder {
		public TextView generalAddrView;
		public TextView detailAddrView;
	}
}
