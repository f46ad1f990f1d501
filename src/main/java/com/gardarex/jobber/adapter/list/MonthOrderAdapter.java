/*
 * Shows a company's monthly orders in a list hosted by ServerCompanyMonthOrderFragment, filling
 * each row with contact names, job name, times, address, price and note. Taps on the employer name
 * open EmployerDetialActivity with the order. The phone areas dial through PhoneUtils2. The
 * comment button opens a ServerCommentDialog unless the order is already commented. The
 * constructor registers the adapter as SessionManager's FavoriteListener, whose callbacks swap a
 * view's background and show a toast. The fragment must be attached whenever rows are built or
 * clicked, because every Context comes from fragment.getActivity().
 */
package com.gardarex.jobber.adapter.list;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.gardarex.employer.R;
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.fragment.ServerCompanyMonthOrderFragment;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.widgets.ServerCommentDialog;
import com.gardarex.jobber.activity.order.EmployerDetialActivity;
import com.gardarex.jobber.bean.UserOrder;

import java.util.List;

public class MonthOrderAdapter extends BaseAdapter implements
		SessionManager.FavoriteListener {

	/**
	 * Supplies the Activity used for inflation, toasts, intents and dialing.
	 */
	public ServerCompanyMonthOrderFragment fragment;
	private List<UserOrder> orders;

	public MonthOrderAdapter(ServerCompanyMonthOrderFragment f,
			List<UserOrder> o) {
		fragment = f;
		orders = o;
		// Registration happens during construction, so favorite callbacks can reach this adapter
		// as soon as it exists.
		SessionManager.setListener(this);
	}

	/**
	 * 适配器中设置自己的数据源
	 * */
	public void setOrders(List<UserOrder> o) {
		orders = o;
		super.notifyDataSetChanged();
	}

	public class ViewHolder {
		TextView employerContact;
		TextView jobberContact;
		TextView jobName;
		TextView serviceTime;
		TextView serviceAddr;
		TextView totalPrice;
		TextView distance;
		LinearLayout commentLayout;
		TextView commentText;
		TextView note;
		TextView sendTime;
		TextView receivedTime;
		TextView addressLabel;
		LinearLayout imLayout;
		LinearLayout employerPhoneLayout;
		LinearLayout jobberPhoneLayout;
	}

	@Override
	public void showFavorited(boolean isAc, String text, TextView view) {
		// A duration of 0 is Toast.LENGTH_SHORT. The isAc flag is not read in either callback.
		view.setBackgroundResource(R.drawable.fave_red);
		Toast.makeText(fragment.getActivity(), text, 0).show();
	}

	@Override
	public void showUnfavorited(boolean isAc, String text, TextView view) {
		view.setBackgroundResource(R.drawable.infor_shou);
		Toast.makeText(fragment.getActivity(), text, 0).show();

	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		// The row position serves as the id, so ids change when the list changes.
		return Long.valueOf(arg0);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int arg0, View view, ViewGroup arg2) {
		ViewHolder holder = null;
		// Inflation and lookups happen only for a new row; a recycled row reuses the holder from
		// its tag.
		if (view == null) {
			view = View.inflate(fragment.getActivity(),
					R.layout.listitem_company_month_order, null);
			holder = new ViewHolder();
			holder.employerContact = (TextView) view
					.findViewById(R.id.tv_received_order_finished_employerContactPerson);
			holder.jobberContact = (TextView) view
					.findViewById(R.id.tv_received_order_finished_employeeContactPerson);
			holder.jobName = (TextView) view
					.findViewById(R.id.tv_received_order_finished_jobberJobName);
			holder.distance = (TextView) view
					.findViewById(R.id.tv_received_order_finished_distance);
			holder.serviceTime = (TextView) view
					.findViewById(R.id.tv_received_order_finished_serviceTime);
			holder.serviceAddr = (TextView) view
					.findViewById(R.id.tv_received_order_finished_serviceAddr);
			holder.totalPrice = (TextView) view
					.findViewById(R.id.tv_received_order_finished_totalPrice);
			holder.commentLayout = (LinearLayout) view
					.findViewById(R.id.btn_received_order_finished_comment);
			// Despite the tv_ prefix in their ids, these two views are cast to LinearLayout, so
			// the layout must declare them as LinearLayout.
			holder.employerPhoneLayout = (LinearLayout) view
					.findViewById(R.id.tv_received_order_finished_employer_PhoneNumber);
			holder.jobberPhoneLayout = (LinearLayout) view
					.findViewById(R.id.tv_received_order_finished_jobber_phoneNumber);
			holder.note = (TextView) view
					.findViewById(R.id.tv_received_order_finished_note);
			holder.sendTime = (TextView) view
					.findViewById(R.id.tv_iten_list_received_order_finished_sendtime);
			holder.receivedTime = (TextView) view
					.findViewById(R.id.tv_iten_list_received_order_finished_received);
			holder.addressLabel = (TextView) view
					.findViewById(R.id.tv_received_order_finished_serviceAddr_label);
			holder.imLayout = (LinearLayout) view.findViewById(R.id.im_layout);
			holder.commentText = (TextView) view.findViewById(R.id.comment);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		final UserOrder order = orders.get(arg0);
		final String id = order.id;
		// Only an empty string is replaced, not null. The "***" is written into the order itself,
		// so it stays in the list and in the order passed to EmployerDetialActivity.
		if ("".equals(order.employerContactPerson)) {
			order.employerContactPerson = "***";
		}
		holder.employerContact.setText(order.employerContactPerson);
		holder.jobberContact.setText(order.jobberRealName);
		// Wraps the job name in parentheses, so "Cleaner" shows as "(Cleaner)".
		holder.jobName.setText("(" + order.jobberJobName + ")");
		holder.distance.setText(order.distance);
		holder.serviceTime.setText(order.serviceTime);
		holder.totalPrice.setText(order.totalPrice);
		holder.note.setText(order.orderNote);
		if ("1".equals(order.serviceWay)) {
		}
		holder.serviceAddr.setText(order.serviceAddr);
		// serviceWay "1" labels the address "用户地址:" (user address); any other value, including
		// null, gives "我的地址:" (my address).
		if ("1".equals(order.serviceWay)) {
			holder.addressLabel.setText("用户地址:");
		} else {
			holder.addressLabel.setText("我的地址:");
		}
		holder.sendTime.setText(order.bookTime);
		holder.receivedTime.setText(order.jobberReceiveOrderTime);
		String jobberCommentStatus = order.jobberCommentStatus;
		// The order is captured as final, so the detail screen receives this row's order even
		// after the row is recycled.
		holder.employerContact.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(fragment.getActivity(),
						EmployerDetialActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("userOrder", order);
				intent.putExtras(bundle);
				fragment.getActivity().startActivity(intent);
			}
		});

		// jobberCommentStatus "1" disables the button, colours it line_color and shows "已评价"
		// (commented). Any other value enables it in orange with "评价" (comment). Both branches set
		// the enabled state and background, so a recycled row never keeps the previous order's
		// state.
		if ("1".equals(jobberCommentStatus)) {
			holder.commentLayout.setEnabled(false);
			holder.commentLayout.setBackgroundResource(R.color.line_color);
			holder.commentText.setText("已评价");
		} else {
			holder.commentLayout.setEnabled(true);
			holder.commentLayout.setBackgroundResource(R.color.orange);
			holder.commentText.setText("评价");
			holder.commentLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// The dialog gets this adapter and the id captured for this row, so the
					// comment goes to the order shown at bind time.
					new ServerCommentDialog(MonthOrderAdapter.this, id)
					.showCompanyDialog();
				}
			});
		}
		// Each bind replaces the phone listeners, so the numbers dialed always belong to the row's
		// current order.
		holder.employerPhoneLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PhoneUtils2.dial(order.employerPhoneNumber, fragment.getActivity());
			}
		});
		holder.jobberPhoneLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				PhoneUtils2.dial(order.jobberPhoneNumber, fragment.getActivity());
			}
		});
		return view;
	}

}
