/*
 * Lists finished orders inside ClientFinishedOrderFragment. From each row the user can dial the
 * jobber, open a comment dialog, send the order again, open the jobber's company page, or toggle a
 * favorite. The favorite toggle goes through SessionManager: the row click stores the order in
 * selectedOrder and registers this adapter as the listener, then showFavorited or showUnfavorited
 * copies the new state to every order of the same jobber and redraws. The company page comes from
 * a query to v1/company/byJobber with the cached location and opens on a 200 result. The fragment
 * supplies the context, starts activities and reloads jobbers, so rows are bound only while it has
 * an activity.
 */
package com.gardarex.employer.adapter.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.fragment.ClientFinishedOrderFragment;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.widgets.CommentDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的预约中已完成 adapter
 */
public class ReceivedFinishedOrderAdapter extends BaseAdapter implements SessionManager.FavoriteListener {
    /**
     * Used for its activity as context, for starting the company page and for loadJobber when an
     * order is sent again.
     */
    public ClientFinishedOrderFragment fragment;
    private List<UserOrder> orders;

    /**
     * The order whose favorite toggle is in progress. It is set by the collect click before
     * SessionManager is called and read by both callbacks, so those callbacks rely on that click
     * having come first.
     */
    private UserOrder selectedOrder;

    public ReceivedFinishedOrderAdapter(ClientFinishedOrderFragment fragment, List<UserOrder> orders) {
        super();
        this.fragment = fragment;
        this.orders = orders;
    }

    /**
     * Several orders can share one jobber, so the flag is copied to every order with a matching
     * jobberUserId; for example, favoriting order A of jobber 7 also marks order B of jobber 7.
     * TextUtils.equals treats two nulls as equal, so orders without a jobber id match each other.
     */
    private void refreshCollectState() {
        for (UserOrder order : orders) {
            if (TextUtils.equals(order.jobberUserId, selectedOrder.jobberUserId)) {
                order.hasCollect = selectedOrder.hasCollect;
            }
        }
        this.notifyDataSetChanged();
    }

    /**
     * Replaces the list reference and redraws; the new list must not be null, since getCount reads
     * its size.
     */
    public void setOrders(List<UserOrder> orders) {
        this.orders = orders;
        super.notifyDataSetChanged();
    }

    @Override
    public void showFavorited(boolean currentFavorited, String message, TextView collectIcon) {
        // The tapped icon is changed directly as well as through the redraw, so it shows the new
        // state at once.
        collectIcon.setBackgroundResource(R.drawable.fave_red);
        selectedOrder.hasCollect = true;
        refreshCollectState();
        ToastUtil.getInstance().show(message);
    }

    @Override
    public void showUnfavorited(boolean currentFavorited, String message, TextView collectIcon) {
        collectIcon.setBackgroundResource(R.drawable.infor_shou);
        selectedOrder.hasCollect = false;
        refreshCollectState();
        ToastUtil.getInstance().show(message);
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
        // The row id is simply the position.
        return Long.valueOf(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        final ReceivedFinishedOrderHolder holder;
        if (convertView == null) {
            // The fragment's activity is the context, so this runs only while the fragment is
            // attached.
            convertView = View.inflate(fragment.getActivity(), R.layout.item_list_received_order_finished, null);
            holder = new ReceivedFinishedOrderHolder();
            holder.contactPerson = (TextView) convertView
                    .findViewById(R.id.tv_received_order_unfinished_jobberContactPerson);
            holder.jobberJobName = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_jobberJobName);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_distance);
            holder.serviceTime = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_serviceTime);
            holder.serviceAddr = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_serviceAddr);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_totalPrice);
            holder.commentButton = (LinearLayout) convertView.findViewById(R.id.btn_received_order_finished_comment);
            holder.phoneLayout = (LinearLayout) convertView
                    .findViewById(R.id.tv_received_order_finished_jobberPhoneNumber);
            holder.commentText = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_comment);
            holder.commentLabel = (TextView) convertView.findViewById(R.id.tv_received_order_finished_comment);
            holder.sendTime = (TextView) convertView
                    .findViewById(R.id.tv_iten_list_received_order_finished_sendtime);
            holder.receiveTime = (TextView) convertView
                    .findViewById(R.id.tv_iten_list_received_order_finished_receivetime);
            holder.serviceAddrLabel = (TextView) convertView
                    .findViewById(R.id.tv_received_order_finished_serviceAddr_label);
            holder.sendOrderButton = (TextView) convertView
                    .findViewById(R.id.tv_iten_list_received_order_unfinished_sendorder);
            holder.shangjiangLayout = (LinearLayout) convertView.findViewById(R.id.shangjiang_layout);
            holder.imageLayout = (LinearLayout) convertView.findViewById(R.id.im_layout);
            holder.collectLayout = (LinearLayout) convertView.findViewById(R.id.shou_layout);
            holder.collectIcon = (TextView) convertView.findViewById(R.id.shou_img);
            convertView.setTag(holder);
        } else {    
            holder = (ReceivedFinishedOrderHolder) convertView.getTag();
        }

        final UserOrder order = orders.get(position);

        // Captured at bind time, so the comment dialog always targets the order this row showed.
        final String orderId = order.id;
        
        holder.contactPerson.setText(order.jobberRealName);
        holder.jobberJobName.setText("(" + order.jobberJobName + ")");
        holder.distance.setText(order.distance);
        holder.serviceTime.setText(order.serviceTime);
        if(TextUtils.isEmpty(order.employerAddressTag)){
            holder.serviceAddr.setText(order.serviceAddr);
        }else{
            holder.serviceAddr.setText(order.employerAddressTag);
        }
        
        if ("1".equals(order.serviceWay)) {
            holder.serviceAddrLabel.setText("我的地址:");
        } else {
            holder.serviceAddrLabel.setText("商家地址:");
        }
        holder.totalPrice.setText(order.totalPrice);
        holder.commentText.setText("（备注：" + order.orderNote + "）");
        holder.sendTime.setText(order.bookTime);
        holder.receiveTime.setText(order.jobberReceiveOrderTime);

        // Both branches set the enabled state, background and label, because a recycled row would
        // otherwise keep the previous order's comment state.
        if ("1".equals(order.commentStatus)) {// 如果为已评价，禁用按钮
            holder.commentButton.setEnabled(false);
            holder.commentButton.setBackgroundResource(R.color.line_color);
            holder.commentLabel.setText("已评价");
        } else {// 拦截评价按钮事件
            holder.commentButton.setEnabled(true);
            holder.commentButton.setBackgroundColor(Color.parseColor("#ffc746"));
            holder.commentLabel.setText("评价");
            holder.commentButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog receives this adapter and the order id captured for this row.
                    new CommentDialog(ReceivedFinishedOrderAdapter.this, orderId).showDialog();
                }
            });
        }
        
        // Both icon states are set on every bind because rows are recycled.
        if (order.hasCollect) {// 设置收藏状态
            holder.collectIcon.setBackgroundResource(R.drawable.fave_red);
        } else {
            holder.collectIcon.setBackgroundResource(R.drawable.infor_shou);
        }
        
        holder.phoneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The order captured for this row supplies the number, so a recycled row dials its
                // current jobber.
                PhoneUtils2.dial(order.jobberPhoneNumber, fragment.getActivity());
            }
        });

        // 再次发单
        holder.sendOrderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The fragment reloads the jobber from this order's id, which backs sending the
                // order again.
                fragment.loadJobber(order.id);
            }
        });
        holder.shangjiangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The application context is cast to CacheApplication to read the cached address,
                // whose latitude and longitude go into the request together with the jobber id.
                CacheApplication appContext = (CacheApplication) fragment.getActivity().getApplicationContext();
                Map<String, String> params = new HashMap<String, String>();
                params.put("jobberUserId", order.jobberUserId);
                params.put("latitude", appContext.address.latitude);
                params.put("longitude", appContext.address.longitude);
                // Inside this anonymous listener, `this` is the click listener and not the
                // adapter.
                ApiClient.getQueryDialog("v1/company/byJobber", this, params, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        
                        // Error handling is left to ApiCallback's default behavior.
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo resultVo) {
                        // Only a resultCode of 200 opens the page: resultData is parsed as
                        // Business and sent with isOrderJump set to true and the jobber id as
                        // barcode. Any other code shows resultMessage as a toast.
                        if (resultVo.resultCode == 200) {
                            Business business = new Gson().fromJson(resultVo.resultData, Business.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("curBusiness", business);
                            bundle.putBoolean("isOrderJump", true);
                            Intent intent = new Intent(fragment.getActivity(), ClientCompanyDetailActivity1.class);
                            intent.putExtras(bundle);
                            intent.putExtra("barcode", order.jobberUserId);
                            fragment.startActivity(intent);
                        } else {
                            ToastUtil.getInstance().show(resultVo.resultMessage);
                        }
                    }

                }, null);
            }
        });
        
        holder.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        holder.collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This must come before toggleFavorite so the callbacks update the right order;
                // the listener is registered again on every click.
                selectedOrder = order;
                SessionManager.setListener(ReceivedFinishedOrderAdapter.this);
                // The current hasCollect value tells SessionManager which way to toggle, and the
                // row's icon is passed along so the callback can repaint it.
                SessionManager.toggleFavorite(fragment.getActivity(), 
                		order.jobberUserId, order.hasCollect, holder.collectIcon);
            }
        });
        return convertView;
    }

    /**
     * Holds one row's views so each is found once per inflated row; collectIcon is final-captured
     * in getView for the favorite callbacks.
     */
    public class ReceivedFinishedOrderHolder {
        public LinearLayout collectLayout;
        public LinearLayout imageLayout;
        public LinearLayout commentButton;
        public LinearLayout phoneLayout;

        private LinearLayout shangjiangLayout;
        
        public TextView contactPerson;
        public TextView jobberJobName;
        public TextView distance;
        public TextView serviceTime;
        public TextView serviceAddr;
        public TextView totalPrice;
        public TextView sendTime;
        public TextView receiveTime;
        public TextView commentText;
        public TextView commentLabel;
        public TextView serviceAddrLabel;
        public TextView sendOrderButton;
        public TextView collectIcon;
    }
}
