/*
 * Shows the employer's unfinished orders as list rows and turns taps on a row into a phone call, a
 * favorite toggle, a business lookup, a payment or a change of order state. getView binds each
 * UserOrder into a reused ViewHolder and attaches new click listeners that hold on to that order.
 * The placeOrder listener picks a dialog or payment flow from orderStatus, inService and
 * avaliablePayWays. Favorite toggling goes through SessionManager, whose callbacks read the
 * selectedOrder field set just before the toggle. The cancel, finish and partner-cancel dialogs
 * call OrderUtil, and the cancel() callback redraws the list.
 */
package com.gardarex.employer.adapter.order;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.UserOrder;
import com.gardarex.employer.content.activity.ClientCompanyDetailActivity1;
import com.gardarex.employer.content.activity.PayWayActivity;
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.fragment.ClientUnFinishedOrderFragment;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.pay.AlipayOrderPay;
import com.gardarex.employer.content.utils.pay.RechargePayer;
import com.gardarex.employer.global.EnumGLobal;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.employer.util.OrderUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UnfinishedOrderAdapter extends BaseAdapter implements
		SessionManager.FavoriteListener, OrderUtil.cancelOrder {
	/**
	 * This is the caller's list, held by reference; refreshCollectState changes its elements in
	 * place.
	 */
	private List<UserOrder> orders;
	/**
	 * The hosting fragment supplies the activity, the resources, maxWidth, defaultPage and
	 * goToSendOrder, which are all used below.
	 */
	public ClientUnFinishedOrderFragment fragment;

	public UnfinishedOrderAdapter(ClientUnFinishedOrderFragment fragment,
			List<UserOrder> orders) {
		this.fragment = fragment;
		this.orders = orders;
		// Hands this adapter to OrderUtil as its cancelOrder implementation; the cancel() method
		// below only redraws the list.
		OrderUtil.set(this);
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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A row is inflated and its views looked up only once; reused rows get their holder back
		// from the tag.
		if (convertView == null) {
			convertView = View.inflate(fragment.getActivity(),
					R.layout.item_list_received_order_unfinished, null);
			viewHolder = new ViewHolder();
			viewHolder.contactPerson = (TextView) convertView
					.findViewById(R.id.tv_received_order_unfinished_jobberContactPerson);//伙计联系人
			viewHolder.jobName = (TextView) convertView
					.findViewById(R.id.tv_received_order_unfinished_jobberJobName);//服务工种
			viewHolder.distance = (TextView) convertView
					.findViewById(R.id.tv_received_order_unfinished_distance);//距离
			viewHolder.serviceTime = (TextView) convertView
					.findViewById(R.id.tv_received_order_unfinished_serviceTime);//服务时间
			viewHolder.serviceAddr = (TextView) convertView
					.findViewById(R.id.tv_received_order_unfinished_serviceAddr);//服务地址
			viewHolder.totalPrice = (TextView) convertView
					.findViewById(R.id.tv_received_order_unfinished_totalPrice);//总价
			viewHolder.phoneLayout = (LinearLayout) convertView
					.findViewById(R.id.tv_received_order_unfinished_jobberPhoneNumber);//伙计电话号码
			viewHolder.comment = (TextView) convertView
					.findViewById(R.id.tv_received_order_unfinished_comment);//备注
			viewHolder.receiveTime = (TextView) convertView
					.findViewById(R.id.tv_iten_list_received_order_unfinished_receivetime);//接单时间
			viewHolder.sendTime = (TextView) convertView
					.findViewById(R.id.tv_iten_list_received_order_unfinished_sendtime);//订单发送时间
			viewHolder.sendOrderButton = (Button) convertView
					.findViewById(R.id.btn_iten_list_received_order_unfinished_sendorder);
			viewHolder.serviceAddrLabel = (TextView) convertView.findViewById(R.id.tv_received_order_finished_serviceAddr_label);
			viewHolder.rewardLayout = (LinearLayout) convertView.findViewById(R.id.shangjiang_layout);//商家
			viewHolder.imLayout = (LinearLayout) convertView.findViewById(R.id.im_layout);
			viewHolder.placeOrderLayout = (LinearLayout) convertView.findViewById(R.id.xiadan_layout);//下单
			viewHolder.collectLayout = (LinearLayout) convertView.findViewById(R.id.shou_layout);//收藏
			viewHolder.collectIcon = (TextView) convertView.findViewById(R.id.shou_img);
			viewHolder.statusText = (TextView) convertView.findViewById(R.id.dingdan_status);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
			// A reused row may still carry the orange set at the highlight check below, which has
			// no else branch, so the color goes back to black before binding.
			viewHolder.serviceTime.setTextColor(fragment.getResources().getColor(R.color.black));
		}
		// The listeners below are created again on every bind and hold this position's order, so a
		// reused view never acts on the order it showed before.
		final UserOrder order = orders.get(position);
		viewHolder.contactPerson.setText(order.jobberRealName);
		viewHolder.jobName.setText("(" + order.jobberJobName + ")");
		viewHolder.distance.setText(order.distance);
		viewHolder.serviceTime.setText(order.serviceTime);
		// A saved address tag is shown in place of the full service address when the order has
		// one.
		if (TextUtils.isEmpty(order.employerAddressTag)) {
			viewHolder.serviceAddr.setText(order.serviceAddr);
		} else {
			viewHolder.serviceAddr.setText(order.employerAddressTag);
		}
		// A serviceWay of "1" labels the field as the employer's own address; any other value
		// labels it as the merchant's address.
		if("1".equals(order.serviceWay)){//到家
			viewHolder.serviceAddrLabel.setText("我的地址:");
		}else{
			viewHolder.serviceAddrLabel.setText("商家地址:");
		}
		viewHolder.totalPrice.setText(order.totalPrice);
		viewHolder.comment.setText("（备注：" + order.orderNote + "）");
		viewHolder.receiveTime.setText(order.jobberReceiveOrderTime);
		viewHolder.sendTime.setText(order.bookTime);
		// Orange marks orders whose service time text contains the marker for today, or whose
		// inService is "1".
		if(order.serviceTime.contains("今天") || "1".equals(order.inService)){
			viewHolder.serviceTime.setTextColor(fragment.getResources().getColor(R.color.orange));
		}
		// The heart icon follows hasCollect, which refreshCollectState keeps the same for every
		// order from one worker.
		if(order.hasCollect){
			viewHolder.collectIcon.setBackgroundResource(R.drawable.fave_red);
		}else{
			viewHolder.collectIcon.setBackgroundResource(R.drawable.infor_shou);
		}
		viewHolder.phoneLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				PhoneUtils2.dial(order.jobberPhoneNumber,
						fragment.getActivity());
			}
		});
		viewHolder.sendOrderButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				fragment.goToSendOrder(order.id, fragment.defaultPage);
			}
		});
		viewHolder.rewardLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The lookup sends the worker id together with the app's current latitude and
				// longitude.
				CacheApplication app = (CacheApplication) fragment.getActivity().getApplicationContext();
				Map<String, String> params = new HashMap<String, String>();
				params.put("jobberUserId", order.jobberUserId);
				params.put("latitude", app.address.latitude);
				params.put("longitude", app.address.longitude);
				ApiClient.getQueryDialog("v1/company/byJobber", this, params, new ApiCallback() {
					
					@Override
					public void requestError(VolleyError error) {
						super.requestError(error);
					}
					
					@Override
					public void requestSuccess(BaseResultVo baseResultVo) {
						// On the expected code, resultData is parsed into a Business and the
						// company detail screen opens with isOrderJump set and the worker id as
						// barcode. On any other code, the server's message is toasted.
						if (baseResultVo.resultCode == 0x00C8) {
							Business business = new Gson().fromJson(baseResultVo.resultData, Business.class);
							Bundle bundle = new Bundle();
							bundle.putSerializable("curBusiness", business);
							bundle.putBoolean("isOrderJump", true);
							Intent intent = new Intent(fragment.getActivity(), ClientCompanyDetailActivity1.class);
							intent.putExtras(bundle);
							intent.putExtra("barcode", order.jobberUserId);
							fragment.startActivity(intent);
						} else {
							ToastUtil.getInstance().show(baseResultVo.resultMessage);
						}
					}
				}, null);
			}
		});
		viewHolder.imLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// A final copy lets the favorite listener reach this row's icon.
		final ViewHolder holder = viewHolder;
		viewHolder.collectLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// selectedOrder must be set and this adapter registered before toggleFavorite
				// runs, because the SessionManager callbacks update whichever order was tapped
				// last.
				selectedOrder = order;
				SessionManager.setListener(UnfinishedOrderAdapter.this);
				boolean hasFave = order.hasCollect;
				SessionManager.toggleFavorite(fragment.getActivity(), order.jobberUserId, hasFave, holder.collectIcon);
			}
		});
		viewHolder.statusText.setText(order.employerOrderStatusText);
		// The selected state lets the status text scroll if the layout gives it marquee
		// ellipsizing.
		viewHolder.statusText.setSelected(true);
		viewHolder.placeOrderLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// For example, orderStatus 0 with inService "0" offers cancellation, while
				// inService "10", "11" or "20" asks to confirm completion. Any other inService
				// value, or a status outside 0, 1, 10, 20 and 30, does nothing.
				if (order.orderStatus == 0) {
					switch (Integer.valueOf(order.inService)) {
					case 0:
					{
						showCancelOrderDialog(order.id, order.orderStatus, "撤单请求", "该订单在服务等待中，如果你有客观原因取消该订单，请点击下方的取消订单按钮", "取消订单", "返回");
						break;
					}
					case 10:
					case 11:
					case 20: {
						showFinishOrderDialog(order.id, order.orderStatus, "订单完成确认", "该订单在服务进行中，您确定服务工作已完成？", "确认完成", "尚未完成");
						break;
					}
					}
				} else if (order.orderStatus == 30) {
					// The strings must match exactly. "1" starts Alipay at once, "2" asks the user
					// to confirm a cash payment, "1,2" lets PayWayActivity choose, and "3" pays in
					// member coins. Any other value does nothing.
					switch (order.avaliablePayWays) {
					case "1":// 支付宝
						AlipayOrderPay pay = new AlipayOrderPay(fragment.getActivity(), order.id, null);
						pay.fetchPayInfo();
						break;
					case "2":// 线下
						showOfflinePayDialog(order);
						break;
					case "1,2":// 同时支持
						Intent intent = new Intent(fragment.getActivity(), PayWayActivity.class);
						intent.putExtra("userOrder", order);
						fragment.startActivity(intent);
						break;
					case "3":
						showBalancePayDialog(order.id, order.avaliablePayWays, "会员币支付", "确定支付"+order.totalPrice+"会员币么?", "确定", "返回");
						break;
					}
				} else if (order.orderStatus == 10) {// 用户申请撤单
					showCancelOrderDialog(order.id, order.orderStatus, "取消撤单", "您提交的撤单请求对方还未回复，请耐心等待。您也可以取消撤单。", "取消撤单", "返回");
				} else if (order.orderStatus == 20) {// 伙计请求撤单
					// Status 20 means the worker asked to cancel; the dialog sends the employer's
					// agree or disagree answer.
					showPartnerCancelDialog(order.id, order.orderStatus, "伙计请求撤单", "该订单目前伙计单方面请求撤单，等待您的确认，", "同意撤单", "不同意");
				} else if (order.orderStatus == 1) {
					showFinishOrderDialog(order.id, order.orderStatus, "订单完成确认", "该订单在服务进行中，您确定服务工作已完成？", "确认完成", "尚未完成");
				}
			}
		});
		return convertView;
	}

	/**
	 * The holder caches every view of a row so that rebinding a reused row needs no lookups.
	 */
	private static final class ViewHolder {
		public TextView contactPerson;//伙计联系人
		public TextView jobName;
		public TextView distance;
		public TextView serviceAddr;
		public TextView serviceTime;
		public TextView totalPrice;
		public LinearLayout phoneLayout;
		public TextView comment;
		public TextView receiveTime;
		public TextView sendTime;
		public Button sendOrderButton;
		private LinearLayout rewardLayout;
		public LinearLayout placeOrderLayout;
		public LinearLayout imLayout;
		public TextView serviceAddrLabel;
		public LinearLayout collectLayout;
		public TextView collectIcon;
		public TextView statusText;
	}

	public void setOrders(List<UserOrder> orders) {
		this.orders = orders;
		super.notifyDataSetChanged();
	}

	/**
	 * Shared between the favorite click and the SessionManager callbacks; it holds the order whose
	 * toggle is in flight.
	 */
	private UserOrder selectedOrder;

	@Override
	public void showFavorited(boolean isSuccess, String msg, TextView imageView) {
		// The icon passed back is updated at once, and the new flag is then copied to every
		// matching order before the redraw.
		imageView.setBackgroundResource(R.drawable.fave_red);
		selectedOrder.hasCollect = true;
		refreshCollectState();
		ToastUtil.getInstance().show(msg);
	}

	@Override
	public void showUnfavorited(boolean isSuccess, String msg, TextView imageView) {
		imageView.setBackgroundResource(R.drawable.infor_shou);
		selectedOrder.hasCollect = false;
		refreshCollectState();
		ToastUtil.getInstance().show(msg);
	}

	/**
	 * Example: if three orders share worker A and one is favorited, all three get hasCollect true,
	 * and notifyDataSetChanged rebinds their icons.
	 */
	private void refreshCollectState() {
		for (UserOrder userOrder : orders) {
			if (TextUtils.equals(userOrder.jobberUserId,
					selectedOrder.jobberUserId)) {
				userOrder.hasCollect = selectedOrder.hasCollect;
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * Asks the user to confirm a cash payment to the worker, showing the job name and total price,
	 * in a dialog whose title is hidden.
	 */
	private void showOfflinePayDialog(final UserOrder order) {
		View view = LayoutInflater.from(fragment.getActivity()).inflate(
				R.layout.dialog_timer_cancel, null);
		final Dialog dialog = new Dialog(fragment.getActivity(),
				R.style.dialog_bgTransparent);
		dialog.setContentView(view);
		dialog.show();
		view.findViewById(R.id.msgtitle).setVisibility(View.GONE);
		((TextView) view.findViewById(R.id.msg)).setText("您确定已经现金支付给"
				+ order.jobberJobName + " " + order.totalPrice + "？");
		Button ok = (Button) view.findViewById(R.id.ok);
		ok.setText("确定");
		ok.setTag(dialog);
		ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AlipayOrderPay pay = new AlipayOrderPay(fragment.getActivity(),
						order.id, null);
				// The order is reported as paid offline first; the dialog closes right after the
				// call is made.
				pay.operatePayOrder(EnumGLobal.PayWay.OFFLINE);
				dialog.cancel();
			}
		});
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setText("取消");
		cancel.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});
	}
	
	/**
	 * 可用余额支付
	 */
	private void showBalancePayDialog(final String orderId, final String payWay, final String msgTit, String msg, String ok, String cancel) {
		// Both listeners expect the clicked view's tag to hold the Dialog. After a payment result
		// the dialog closes whether or not the payment worked, and only success shows a toast.
		DialogUtil.simpleMsgCancelConfirmDialog(fragment.getActivity(), msgTit, msg, ok, cancel, new OnClickListener() {
			
			@Override
			public void onClick(final View v) {
				RechargePayer payer = new RechargePayer(fragment.getActivity(), new RechargePayer.RechargePayCallback() {
					
					@Override
					public void onPayResult(boolean isSuccess) {
						if (isSuccess) {
							ToastUtil.getInstance().show("支付成功");
						}
						((Dialog) v.getTag()).cancel();
					}
				});
				payer.payOrder(orderId, payWay);
			}
		}, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Dialog) v.getTag()).cancel();
			}
		});
	}
	
	/**
	 * The confirm action depends on the status passed in: status 0 cancels the order and status 10
	 * withdraws a pending cancel request. Any other status only closes the dialog.
	 */
	private void showCancelOrderDialog(final String orderId, final int orderStatu, String msgTit, String msg, String ok, String cancel) {
		DialogUtil.simpleMsgCancelConfirmDialog(fragment.getActivity(), fragment.maxWidth, msgTit, msg, ok, cancel, new OnClickListener() {
			@Override
			public void onClick(View dialog) {
				// The dialog is closed only when the tag really holds a Dialog, and it closes
				// before the request is sent.
				if (dialog.getTag() != null && dialog.getTag() instanceof Dialog) {
					((Dialog) dialog.getTag()).cancel();
				}
				if (orderStatu == 0) {// 取消订单
					OrderUtil.cancelOrder(orderId, "v1/userOrder/cancelOrder");
				} else if (orderStatu == 10) {// 取消撤单
					OrderUtil.cancelOrder(orderId, "v1/userOrder/recoverOrder");
				}
			}
		});
	}
	
	/**
	 * Both buttons call the same finish endpoint: confirm sends "1" and "not yet finished" sends
	 * "0", and each then closes the dialog taken from the view tag.
	 */
	private void showFinishOrderDialog(final String orderId, final int orderStatu, String msgTit, String msg, String ok, String cancel) {
		DialogUtil.simpleMsgCancelConfirmDialog(fragment.getActivity(), msgTit, msg, ok, cancel, new OnClickListener() {
			@Override
			public void onClick(View dialog) {
				OrderUtil.cancelOrder1(orderId, "v1/userOrder/operateJobberFinishOrder", "1");
				((Dialog) dialog.getTag()).cancel();
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View dialog) {
				OrderUtil.cancelOrder1(orderId, "v1/userOrder/operateJobberFinishOrder", "0");
				((Dialog) dialog.getTag()).cancel();
			}
		});
	}
	
	/**
	 * Answers a worker's cancel request, 1 to agree and 0 to disagree, passing this adapter as the
	 * OrderUtil callback.
	 */
	private void showPartnerCancelDialog(final String orderId, final int orderStatu, String msgTit, String msg, String ok, String cancel) {
		DialogUtil.simpleMsgCancelConfirmDialog(fragment.getActivity(), msgTit, msg, ok, cancel, new OnClickListener() {
			@Override
			public void onClick(View dialog) {
				OrderUtil.cancelOrder2(orderId, "v1/userOrder/operateUserCancelOrder", UnfinishedOrderAdapter.this, 1);
				((Dialog) dialog.getTag()).cancel();
			}
		}, new OnClickListener() {
			@Override
			public void onClick(View dialog) {
				OrderUtil.cancelOrder2(orderId, "v1/userOrder/operateUserCancelOrder", UnfinishedOrderAdapter.this, 0);
				((Dialog) dialog.getTag()).cancel();
			}
		});
	}
	
	/**
	 * Called back through the cancelOrder interface; it only redraws the rows from the current
	 * list.
	 */
	@Override
	public void cancel() {
		notifyDataSetChanged();
	}
}
