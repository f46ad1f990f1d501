package com.gardarex.jobber.adapter.list;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.fragment.ServerCompanyUnReceivedOrderFragment;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.jobber.activity.order.EmployerDetialActivity;
import com.gardarex.jobber.bean.UserOrder;

import java.util.List;

/**
 * 网店未接的订单（店长查看）：每行显示雇主、伙计、服务项目、时间、地址、价格和备注；
 * 点雇主名看雇主详情，可拨打雇主和伙计的电话。行布局与月订单相同，不显示评价。
 */
public class UnreceivedOrderAdapter extends BaseAdapter {

	protected Fragment fragmentHost;
	private List<UserOrder> orders;

	public UnreceivedOrderAdapter(ServerCompanyUnReceivedOrderFragment fragment, List<UserOrder> orders) {
		this((Fragment) fragment, orders);
	}

	protected UnreceivedOrderAdapter(Fragment fragment, List<UserOrder> orders) {
		this.fragmentHost = fragment;
		this.orders = orders;
	}

	/**
	 * 适配器中设置自己的数据源
	 */
	public void setOrders(List<UserOrder> orders) {
		this.orders = orders;
		notifyDataSetChanged();
	}

	class ViewHolder {
		TextView employerContact;
		TextView jobberContact;
		TextView jobName;
		TextView distance;
		TextView serviceTime;
		TextView serviceAddr;
		TextView addressLabel;
		TextView totalPrice;
		TextView note;
		TextView sendTime;
		TextView receivedTime;
		LinearLayout employerPhoneLayout;
		LinearLayout jobberPhoneLayout;
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			view = View.inflate(fragmentHost.getActivity(), R.layout.listitem_company_month_order, null);
			holder = new ViewHolder();
			holder.employerContact = (TextView) view.findViewById(R.id.tv_received_order_finished_employerContactPerson);
			holder.jobberContact = (TextView) view.findViewById(R.id.tv_received_order_finished_employeeContactPerson);
			holder.jobName = (TextView) view.findViewById(R.id.tv_received_order_finished_jobberJobName);
			holder.distance = (TextView) view.findViewById(R.id.tv_received_order_finished_distance);
			holder.serviceTime = (TextView) view.findViewById(R.id.tv_received_order_finished_serviceTime);
			holder.serviceAddr = (TextView) view.findViewById(R.id.tv_received_order_finished_serviceAddr);
			holder.addressLabel = (TextView) view.findViewById(R.id.tv_received_order_finished_serviceAddr_label);
			holder.totalPrice = (TextView) view.findViewById(R.id.tv_received_order_finished_totalPrice);
			holder.note = (TextView) view.findViewById(R.id.tv_received_order_finished_note);
			holder.sendTime = (TextView) view.findViewById(R.id.tv_iten_list_received_order_finished_sendtime);
			holder.receivedTime = (TextView) view.findViewById(R.id.tv_iten_list_received_order_finished_received);
			holder.employerPhoneLayout = (LinearLayout) view.findViewById(R.id.tv_received_order_finished_employer_PhoneNumber);
			holder.jobberPhoneLayout = (LinearLayout) view.findViewById(R.id.tv_received_order_finished_jobber_phoneNumber);
			// 未完成和未接的订单没有评价
			view.findViewById(R.id.btn_received_order_finished_comment).setVisibility(View.GONE);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final UserOrder order = orders.get(position);
		holder.employerContact.setText(order.employerContactPerson);
		holder.jobberContact.setText(order.jobberRealName);
		holder.jobName.setText("(" + order.jobberJobName + ")");
		holder.distance.setText(order.distance);
		holder.serviceTime.setText(order.serviceTime);
		holder.serviceAddr.setText(order.serviceAddr);
		holder.addressLabel.setText("1".equals(order.serviceWay) ? "用户地址:" : "我的地址:");
		holder.totalPrice.setText(order.totalPrice);
		holder.note.setText(order.orderNote);
		holder.sendTime.setText(order.bookTime);
		holder.receivedTime.setText(order.jobberReceiveOrderTime);
		holder.employerContact.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(fragmentHost.getActivity(), EmployerDetialActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("userOrder", order);
				intent.putExtras(bundle);
				fragmentHost.getActivity().startActivity(intent);
			}
		});
		holder.employerPhoneLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneUtils2.dial(order.employerPhoneNumber, fragmentHost.getActivity());
			}
		});
		holder.jobberPhoneLayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneUtils2.dial(order.jobberPhoneNumber, fragmentHost.getActivity());
			}
		});
		return view;
	}
}
