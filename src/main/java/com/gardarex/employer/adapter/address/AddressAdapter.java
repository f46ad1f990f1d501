/*
 * Binds a list of Address beans to list rows. Each row view is inflated once and then reused
 * through a ViewHolder kept as the view's tag. getView fills in the area, contact, phone, detail
 * text, a sex label and the age, and sets the edit icon to open AddressUpdateActivity with that
 * row's Address. setAddresses swaps the backing list and asks the list view to redraw. getCount
 * reads the same list, so the list must never be null.
 */
package com.gardarex.employer.adapter.address;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.AddressUpdateActivity;
import com.gardarex.employer.bean.Address;

import java.util.List;

/**
 * 收件人地址
 */
public class AddressAdapter extends BaseAdapter {

	private List<Address> addresses;
	private Context context;

	public AddressAdapter(Context context, List<Address> addresses) {
		this.context = context;
		this.addresses = addresses;
	}

	/**
	 * 设置数据
	 */
	public void setAddresses(List<Address> addresses) {
		// The field takes the caller's list reference as is, so later changes to that list appear
		// after the next notify.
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
		// The row id comes from the Address's own id rather than from its position.
		return Long.valueOf(addresses.get(position).id);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_list_address, null);
			holder = new ViewHolder();
			holder.areaText = (TextView) convertView.findViewById(R.id.tv_mycenter_address_generalAddr1);
			holder.nameText = (TextView) convertView.findViewById(R.id.tv_address_user_name1);
			holder.phoneText = (TextView) convertView.findViewById(R.id.tv_address_user_number);
			holder.detailText = (TextView) convertView.findViewById(R.id.tv_mycenter_address_detialAddr1);
			holder.editButton = (ImageView) convertView.findViewById(R.id.iv_mycenter_address_update);
			holder.sexText = (TextView) convertView.findViewById(R.id.tv_address_user_sex);
			holder.ageText = (TextView) convertView.findViewById(R.id.tv_address_user_age);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		final Address address = addresses.get(position);
		holder.areaText.setText(address.generalAddr);
		holder.nameText.setText(address.contactPerson);
		holder.phoneText.setText(address.phoneNumber);
		if (TextUtils.isEmpty(address.addrTag)) {// 地址标签可有可无
			holder.detailText.setText(address.detailAddr);
		} else {
			// With detailAddr "Room 3" and addrTag "Home", the text becomes "Room 3(Home)".
			holder.detailText.setText(address.detailAddr + "(" + address.addrTag + ")");
		}

		// A sex value other than "1", "2" or "0" matches no case, so the row keeps whatever text
		// an earlier binding left in this recycled view.
		switch (address.sex) {
		case "1":
			holder.sexText.setText("男");
			break;
		case "2":
			holder.sexText.setText("女");
			break;
		case "0":
			holder.sexText.setText("");
			break;
		}

		// An age of "0" is shown as a single space instead of the digit. The age field must be
		// non-null, because equals is called on it.
		if (address.age.equals("0")) {
			holder.ageText.setText(" ");
		} else {
			holder.ageText.setText(address.age);
		}

		// A new listener is set on every bind, so a click opens the Address now at this position,
		// not the one a recycled row showed before.
		holder.editButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) { // 编辑 地址详情
				Intent intent = new Intent(context, AddressUpdateActivity.class);

				Bundle b = new Bundle();
				// The Address is stored under "address" inside a Bundle, and that Bundle is itself
				// the intent extra "address". The receiver has to unwrap both levels.
				b.putSerializable("address", address);

				intent.putExtra("address", b);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Holds the row's child views, found once at inflation, so rebinding a recycled row skips
	 * findViewById.
	 */
	public class ViewHolder {
		public TextView areaText, nameText, phoneText, detailText, sexText, ageText;
		public ImageView editButton;
	}
}
