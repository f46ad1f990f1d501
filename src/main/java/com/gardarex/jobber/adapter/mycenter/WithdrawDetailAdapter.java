/*
 * Lists withdrawal orders, each row showing an order's bookTime and orderAmount. The order list
 * from the constructor or setOrders is held by reference and read by position in getView, which
 * reuses rows through a holder stored as the view tag.
 */
package com.gardarex.jobber.adapter.mycenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.jobber.bean.WithdrawOrder;

import java.util.List;

public class WithdrawDetailAdapter extends BaseAdapter {
	private List<WithdrawOrder> orders;
	private Activity activity;

	public WithdrawDetailAdapter(Activity activity, List<WithdrawOrder> orders) {
		super();
		this.activity = activity;
		this.orders = orders;
	}

	/**
	 * Replaces the orders and redraws; a null list would fail in getCount.
	 */
	public void setOrders(List<WithdrawOrder> orders) {
		this.orders = orders;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		WithdrawViewHolder holder = null;
		if (convertView == null) {
			// With a null parent, the layout params on the XML root are ignored.
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_withdraw_detail, null);
			holder = new WithdrawViewHolder();
			// Both ids must exist in listitem_withdraw_detail; if one is missing, its setText call
			// below throws.
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_my_income_time);
			holder.moneyView = (TextView) convertView.findViewById(R.id.tv_my_income_money);
			convertView.setTag(holder);
		} else {
			holder = (WithdrawViewHolder) convertView.getTag();
		}
		WithdrawOrder order = orders.get(pos);
		holder.timeView.setText(order.bookTime);
		holder.moneyView.setText(order.orderAmount);
		return convertView;
	}

	private static final class WithdrawViewHolder {
		public TextView timeView;
		public TextView moneyView;
	}

}
