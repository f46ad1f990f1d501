package com.gardarex.jobber.adapter.order;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.fragment.ServerUnReceivedOrderFragment;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.device.DeviceInfoUtil;
import com.gardarex.jobber.activity.order.EmployerDetialActivity;
import com.gardarex.jobber.bean.UserOrder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * List adapter for orders not yet received. When a collect button is tapped, it registers itself
 * with SessionManager so the favorite result comes back through showFavorited or showUnfavorited.
 */
public class UnreceivedOrderAdapter extends BaseAdapter implements SessionManager.FavoriteListener{
	private ServerUnReceivedOrderFragment mFraginstance;
	private List<UserOrder> mUserOrderList;
	/**
	 * The order whose collect button was tapped last. The favorite callbacks read it, so it has to
	 * be set before SessionManager.toggleFavorite is called.
	 */
	private UserOrder tempOrder;
	
	public UnreceivedOrderAdapter(ServerUnReceivedOrderFragment fraginstance, List<UserOrder> list){
		this.mFraginstance = fraginstance;
		this.mUserOrderList = list;
	}
	
	/**
	 * Copies tempOrder's favorite state to every order with the same employerUserId, since several
	 * rows can share one employer, then redraws the whole list.
	 */
	private void updateAllItem() {
		for(UserOrder userOrder : mUserOrderList){
			if(TextUtils.equals(userOrder.employerUserId, tempOrder.employerUserId)){
				userOrder.hasCollect = tempOrder.hasCollect;
			}
		}
		notifyDataSetChanged();
	}

	/***
	 * 跳转至用户详情页面，并传入该订单
	 * @param mOrder
	 */
	private void skipToDetailPage(UserOrder mOrder) {
		// The detail page receives the whole order serialized under "userOrder", with
		// isReceivedOrder false.
		Intent intent = new Intent(mFraginstance.getActivity(),EmployerDetialActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("userOrder", mOrder);
		intent.putExtras(bundle);
		intent.putExtra("isReceivedOrder", false);
		mFraginstance.getActivity().startActivity(intent);
	}

	/**
	 * The reason goes out as orderNote. The server message is always shown, but only a resultCode
	 * of 200 reloads the list.
	 */
	private void rejectOrder(String orderId, String refuseReason){
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderNote", refuseReason);
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog(mFraginstance.getActivity());
		ApiClient.postWithTicketDialog("/v1/userIntentionOrder/reject/" + orderId, mFraginstance.getActivity(), params, true, new ApiCallback() {
			@Override
			public void requestSuccess(BaseResultVo responseObj) {
				dialog.dismiss();
				ToastUtil.getInstance().show(responseObj.resultMessage);
				if(responseObj.resultCode == 200)
					mFraginstance.loadUnreceivedOrders();
			}
		}, dialog);
	}

	/**
	 * Keeps the given list itself, not a copy, so later changes to that list appear on the next
	 * redraw.
	 */
	public void setOrders(List<UserOrder> orders) {
		this.mUserOrderList = orders;
		super.notifyDataSetChanged();
	}

	public class ViewHolder{
		public TextView employerNameView;
		public TextView jobberJobNameView;
		public TextView distanceView;		
		public TextView serviceTimeView;		
		public TextView serviceAddrView;
		public TextView totalPriceView;
		public LinearLayout acceptButton;
		public LinearLayout phoneButton;
		public LinearLayout refuseButton;
		public TextView noteView;
		public TextView sendTimeView;
		public TextView serviceAddrLabelView;

		public LinearLayout imLayout;
		public LinearLayout collectLayout;
		public TextView collectIcon;
	}

	@Override
	public int getCount() {
		return mUserOrderList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so an order's id shifts whenever rows before it are added or
		// removed.
		return Long.valueOf(position);
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Row views are recycled. The holder is built once per inflated view and kept as its tag,
		// and every value and listener below is set again on each bind. Anything changed for one
		// order must therefore be set in both branches.
		if(convertView == null){
			convertView = View.inflate(mFraginstance.getActivity(), R.layout.jobber_item_list_unreceived_order, null);
			viewHolder = new ViewHolder();
			viewHolder.employerNameView = (TextView) convertView.findViewById(R.id.tv_unreceived_employerName);
			viewHolder.jobberJobNameView = (TextView) convertView.findViewById(R.id.tv_unreceived_order_jobberJobName);
			viewHolder.distanceView = (TextView) convertView.findViewById(R.id.tv_unreceived_order_distance);
			viewHolder.serviceTimeView = (TextView) convertView.findViewById(R.id.tv_unreceived_order_serviceTime);
			viewHolder.serviceAddrView = (TextView) convertView.findViewById(R.id.tv_unreceived_order_serviceAddr1);
			viewHolder.totalPriceView = (TextView) convertView.findViewById(R.id.tv_unreceived_order_totalPrice);
			viewHolder.acceptButton = (LinearLayout) convertView.findViewById(R.id.btn_unreceived_order_accept11);
			viewHolder.phoneButton = (LinearLayout) convertView.findViewById(R.id.tv_unreceived_order_employerPhoneNumber);
			viewHolder.refuseButton = (LinearLayout) convertView.findViewById(R.id.btn_unreceived_order_refuse);
			viewHolder.noteView = (TextView) convertView.findViewById(R.id.tv_unreceived_order_note);
			viewHolder.sendTimeView = (TextView) convertView.findViewById(R.id.tv_iten_list_unfinished_sendtime);
			viewHolder.serviceAddrLabelView = (TextView) convertView.findViewById(R.id.tv_unreceived_order_serviceAddr_label);
			viewHolder.imLayout = (LinearLayout) convertView.findViewById(R.id.im_layout);
			viewHolder.collectLayout = (LinearLayout) convertView.findViewById(R.id.shou_layout);
			viewHolder.collectIcon = (TextView) convertView.findViewById(R.id.shou_img);

			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final UserOrder order = mUserOrderList.get(position);
		
		// An empty contact name is replaced by "***" in the order object itself, so the change
		// also shows on later binds and on the detail page. A null name is left unchanged.
		if("".equals(order.employerContactPerson))
			order.employerContactPerson = "***";
		
		// appAcceptOrder "0" hides both accept and refuse. Any other value, including null, shows
		// them.
		if("0".equals(order.appAcceptOrder)){
			viewHolder.acceptButton.setVisibility(View.GONE);
			viewHolder.refuseButton.setVisibility(View.GONE);
		}else{
			viewHolder.acceptButton.setVisibility(View.VISIBLE);
			viewHolder.refuseButton.setVisibility(View.VISIBLE);
		}
		
		viewHolder.employerNameView.setText(order.employerContactPerson);
		viewHolder.jobberJobNameView.setText("(" + order.jobberJobName + ")");
		viewHolder.distanceView.setText(order.distance);
		viewHolder.serviceTimeView.setText(order.serviceTime);
		viewHolder.totalPriceView.setText(order.totalPrice);
		viewHolder.noteView.setText(order.orderNote);		
		viewHolder.serviceAddrView.setText(order.serviceAddr);
		viewHolder.sendTimeView.setText(order.bookTime);
		// serviceWay "1" labels the address as the user's. Every other value labels it as the
		// jobber's own.
		if("1".equals(order.serviceWay))
			viewHolder.serviceAddrLabelView.setText("用户地址:");
		else
			viewHolder.serviceAddrLabelView.setText("我的地址:");
		
		//点击用户名查看详细信息
		viewHolder.employerNameView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				skipToDetailPage(order);
			}
		});
		
		//拒绝接单
		viewHolder.refuseButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog dialog = new AlertDialog.Builder(mFraginstance.getActivity()).create();
				View view = View.inflate(mFraginstance.getActivity(), R.layout.jobber_dialog_rejectreason, null);
				dialog.show();
				// The focus flags are cleared after show() so the custom content's EditText can
				// take focus and bring up the soft keyboard.
				dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
				dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
				dialog.getWindow().setContentView(view);
				
				final RadioGroup rejectReasonGroup = (RadioGroup) dialog.findViewById(R.id.rg_rejectreason);
				// The first reason is preselected so a button is already checked when OK is
				// pressed.
				rejectReasonGroup.check(R.id.rb_rejectreason_1);
				
				final EditText otherReasonEdit = (EditText) dialog.findViewById(R.id.edit_rejectReason_otherReason);
				rejectReasonGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Only the fifth reason reveals the free-text field.
						if(checkedId == R.id.rb_rejectreason_5)
							otherReasonEdit.setVisibility(View.VISIBLE);
						else
							otherReasonEdit.setVisibility(View.GONE);
					}
				});
				dialog.findViewById(R.id.btn_rejectReason_cancel).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.findViewById(R.id.btn_rejectReason_ok).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String refuseReason;
						RadioButton radioButton =(RadioButton) dialog.findViewById(rejectReasonGroup.getCheckedRadioButtonId());
						// With the fifth reason the typed text is sent, and an empty entry stops
						// here with a toast. With any other reason the button's label is sent.
						if(radioButton.getId() == R.id.rb_rejectreason_5){
							if(TextUtils.isEmpty(otherReasonEdit.getText().toString())){
								ToastUtil.getInstance().showLong("请填写理由");
								return;
							}else{
								refuseReason = otherReasonEdit.getText().toString();
							}
						}else{
							refuseReason = radioButton.getText().toString();
						}
						rejectOrder(order.id, refuseReason);
						dialog.dismiss();
					}
				});
				
			}
		});
		
		//接受接单
		viewHolder.acceptButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first request sends sure "0". A resultCode of 351 asks the user to confirm
				// despite a same-time order, and on confirmation the same request is sent again
				// with sure "1".
				final String orderId = order.id;
				final Map<String, Object> params = new HashMap<String, Object>();
				params.put("sure", "0");
				// Without a network connection the tap does nothing, with no loading dialog and no
				// message.
				if(!DeviceInfoUtil.isNetworkConnected(mFraginstance.getActivity())) return ;
				final Dialog dialog = LoadingDialogUtil.showLoadingDialog(mFraginstance.getActivity());
				ApiClient.postWithTicketDialog("v1/userIntentionOrder/accept/" + orderId, this, params, true, new ApiCallback() {
					@Override
					public void requestSuccess(BaseResultVo responseObj) {
						dialog.dismiss();
						if(responseObj.resultCode == 351){
							final AlertDialog.Builder builder = new AlertDialog.Builder(mFraginstance.getActivity());
							builder.setMessage("同一时间已有相同的单子确定接单吗");
							builder.setTitle("");
							builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									params.put("sure", "1");
									final Dialog dialog1 = LoadingDialogUtil.showLoadingDialog(mFraginstance.getActivity());
									ApiClient.postWithTicketDialog("v1/userIntentionOrder/accept/" + orderId, this, params, true, new ApiCallback() {
										@Override
										public void requestSuccess(BaseResultVo responseObj) {
											dialog1.dismiss();
											ToastUtil.getInstance().show(responseObj.resultMessage);
											if(responseObj.resultCode == 200){
												// pageNo is reset to 1 so the reload starts from the
												// first page.
												mFraginstance.pageNo = 1;
												mFraginstance.loadUnreceivedOrders();
											}
										}
									}, dialog1);
									dialog.dismiss();
								}
							});
							builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface arg0, int which) {
									arg0.dismiss();
								}
							});
							AlertDialog ad = builder.create();
							ad.show();
						}else if(responseObj.resultCode == 200){
							ToastUtil.getInstance().show(responseObj.resultMessage);
							// pageNo is reset to 1 so the reload starts from the first page.
							mFraginstance.pageNo = 1;
							mFraginstance.loadUnreceivedOrders();
						}else{
							ToastUtil.getInstance().show(responseObj.resultMessage);
						}
					}			
				}, dialog);
			}
		});
		
		//拨打电话
		viewHolder.phoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PhoneUtils2.dial(order.employerPhoneNumber,mFraginstance.getActivity());
			}
		});
		
		//聊天窗口
		viewHolder.imLayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		//是否收藏
		if(order.hasCollect){
			viewHolder.collectIcon.setBackgroundResource(R.drawable.fave_red);
		}else{
			viewHolder.collectIcon.setBackgroundResource(R.drawable.infor_shou);
		}
		final ViewHolder holder = viewHolder;
		viewHolder.collectLayout.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// Listener and tempOrder are set again on every tap. The tapped order is also kept
				// on the icon, so each result is applied to the order whose icon it carries.
				SessionManager.setListener(UnreceivedOrderAdapter.this);
				tempOrder = order;
				holder.collectIcon.setTag(R.id.shou_img, order);
				boolean isOwner = order.hasCollect;
				SessionManager.toggleFavorite(mFraginstance.getActivity(), order.employerUserId, isOwner, holder.collectIcon);
			}
		});
		
		return convertView;
	}

	@Override
	public void showFavorited(boolean isOwner, String message, TextView tv) {
		// Repaints the tapped icon at once, then marks every row of the same employer as
		// favorited.
		tv.setBackgroundResource(R.drawable.fave_red);
		tempOrder = (UserOrder) tv.getTag(R.id.shou_img);
		tempOrder.hasCollect = true;
		updateAllItem();
		ToastUtil.getInstance().show(message);
	}	
	
	@Override
	public void showUnfavorited(boolean isOwner, String message, TextView tv) {
		// Same as showFavorited, but clears the favorite for every row of that employer.
		tv.setBackgroundResource(R.drawable.infor_shou);
		tempOrder = (UserOrder) tv.getTag(R.id.shou_img);
		tempOrder.hasCollect = false;
		updateAllItem();
		ToastUtil.getInstance().show(message);
	}

}
