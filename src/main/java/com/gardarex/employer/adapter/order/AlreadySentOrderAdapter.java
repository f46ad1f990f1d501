/*
 * Lists the orders the user has already sent. Each UserOrder's fields are bound into a row whose
 * views are cached in a holder and reused when the list recycles the row. setOrders swaps in a
 * whole new list and redraws. Tapping a row's phone area dials that order's jobber number through
 * PhoneUtils2. getItem and getItemId return fixed values, so lookups by position carry no order
 * data.
 */
package com.gardarex.employer.adapter.order;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.UserOrder;
import com.gardarex.employer.content.utils.PhoneUtils2;

import java.util.List;

public class AlreadySentOrderAdapter extends BaseAdapter {
	public Activity activity;// 内容区域
	/**
	 * Read by getCount and getView, so this list must not be null while the list view is shown.
	 */
	public List<UserOrder> orders;

	/**
	 * Replaces the list reference and tells the list view to redraw from the new data.
	 */
	public void setOrders(List<UserOrder> orders) {
		this.orders = orders;
		super.notifyDataSetChanged();
	}

	public AlreadySentOrderAdapter(Activity activity, List<UserOrder> orders) {
		super();
		this.activity = activity;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AlreadySentOrderHolder holder;
		if (convertView == null) {
			// The row is inflated without a parent, so the layout root's parent-dependent layout
			// params are not applied at inflation.
			convertView = View.inflate(activity, R.layout.item_list_already_send_order, null);
			holder = new AlreadySentOrderHolder();
			holder.contactPerson = (TextView) convertView.findViewById(R.id.tv_already_sent_order_jobberContactPerson);
			holder.jobberJobName = (TextView) convertView.findViewById(R.id.tv_already_sent_order_jobberJobName);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_already_sent_order_distance);
			holder.serviceTime = (TextView) convertView.findViewById(R.id.tv_already_sent_order_serviceTime);
			holder.serviceAddr = (TextView) convertView.findViewById(R.id.tv_already_sent_order_serviceAddr);
			holder.totalPrice = (TextView) convertView.findViewById(R.id.tv_already_sent_order_totalPrice);
			holder.phoneLayout = (LinearLayout) convertView.findViewById(R.id.tv_already_sent_order_jobberPhoneNumber);
			holder.comment = (TextView) convertView.findViewById(R.id.tv_already_sent_order_comment);
			holder.sendTime = (TextView) convertView.findViewById(R.id.tv_iten_list_already_send_order_sendtime);
			holder.serviceAddrLabel = (TextView) convertView.findViewById(R.id.tv_already_sent_order_serviceAddr_label);

			holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.im_layout);
			// The tag stores the holder, so recycled rows skip every findViewById call above.
			convertView.setTag(holder);
		} else {
			holder = (AlreadySentOrderHolder) convertView.getTag();
		}
		// Kept final so the click listener below can capture it; a new listener is set on every
		// bind, so a recycled row dials its current order's number and not an earlier one's.
		final UserOrder order = orders.get(position);

		holder.contactPerson.setText(order.jobberRealName);
		holder.jobberJobName.setText("(" + order.jobberJobName + ")");
		holder.distance.setText(order.distance);
		holder.serviceTime.setText(order.serviceTime);
		// An address tag, when present, is shown in place of the full service address.
		if(TextUtils.isEmpty(order.employerAddressTag)){
		    holder.serviceAddr.setText(order.serviceAddr);
		}else{
		    holder.serviceAddr.setText(order.employerAddressTag);
		}
		
		// A serviceWay of "1" labels the address as the user's own; any other value, including
		// null, labels it as the merchant's.
		if ("1".equals(order.serviceWay)) {
		    holder.serviceAddrLabel.setText("我的地址:");
		} else {
		    holder.serviceAddrLabel.setText("商家地址:");
		}
		
		holder.totalPrice.setText(order.totalPrice);
		// The note is wrapped in full-width brackets, for example a note of 请准时 becomes （备注：请准时）.
		holder.comment.setText("（备注：" + order.orderNote + "）");
		holder.sendTime.setText(order.bookTime);

		holder.phoneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneUtils2.dial(order.jobberPhoneNumber, activity);
			}
		});
		holder.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
		return convertView;
	}

	/**
	 * Holds one row's views so each is found once per inflated row.
	 */
	public class AlreadySentOrderHolder {
		public TextView contactPerson;
		public TextView jobberJobName;
		public TextView distance;
		public TextView serviceTime;
		public TextView serviceAddr;
		public TextView totalPrice;
		public TextView sendTime;
		public TextView comment;
		public LinearLayout phoneLayout;
		public LinearLayout imageLayout;
		public TextView serviceAddrLabel;

	}
}
