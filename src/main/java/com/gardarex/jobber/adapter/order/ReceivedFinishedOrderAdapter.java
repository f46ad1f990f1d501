/*
 * Binds the jobber's finished orders to list rows, inflating a row layout only when no recycled
 * row is given and keeping its child views in a holder stored in the row's tag. getView fills each
 * row's texts and wires its clicks. The name opens the employer detail screen with the order, the
 * phone row dials, and the comment button opens a comment dialog unless the order is already
 * commented. The favourite row calls SessionManager.toggleFavorite. SessionManager answers through
 * showFavorited or showUnfavorited, which read the order back from the icon's tag, copy its flag
 * to every order of that employer and redraw the list.
 */
package com.gardarex.jobber.adapter.order;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.fragment.ServerFinishedOrderFragment;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.widgets.ServerCommentDialog;
import com.gardarex.jobber.activity.order.EmployerDetialActivity;
import com.gardarex.jobber.bean.UserOrder;

import java.util.List;

/**
 * 自己接的单（完成订单）
 */
public class ReceivedFinishedOrderAdapter extends BaseAdapter implements SessionManager.FavoriteListener {
    /**
     * Owning fragment; its activity is the context used to inflate rows, start the detail screen
     * and dial, so rows are built only while it has an activity.
     */
    public ServerFinishedOrderFragment fragment;
    private List<UserOrder> orders;
    /**
     * Order whose favourite state last changed; written by the favourite click and again from the
     * icon tag in the callbacks, then read by syncOrderCollect.
     */
    private UserOrder currentOrder;

    public ReceivedFinishedOrderAdapter(ServerFinishedOrderFragment fragment, List<UserOrder> orders) {
        super();
        this.fragment = fragment;
        this.orders = orders;
        // Registers this adapter with SessionManager for favourite results as soon as it is built;
        // the favourite click registers it again before each toggle.
        SessionManager.setListener(this);
    }

    /**
     * Copies currentOrder's hasCollect onto every order with the same employerUserId, then
     * redraws. Example: rows from employers A, B, A; favouriting the first A row turns both A rows
     * red and leaves B unchanged. TextUtils.equals also treats two null ids as equal.
     */
    private void syncOrderCollect() {
        for (UserOrder order : orders) {
            if (TextUtils.equals(order.employerUserId, currentOrder.employerUserId)) {
                order.hasCollect = currentOrder.hasCollect;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Swaps in the caller's list as is and redraws; later favourite syncs and getCount work on
     * this new list.
     */
    public void setOrders(List<UserOrder> orders) {
        this.orders = orders;
        super.notifyDataSetChanged();
    }

    @Override
    public void showFavorited(boolean status, String msg, TextView shouImage) {
        shouImage.setBackgroundResource(R.drawable.fave_red);
        // The order is taken from the tag that the favourite click put on this icon, so the result
        // is applied to the order whose icon was tapped.
        currentOrder = (UserOrder) shouImage.getTag(R.id.shou_img);
        currentOrder.hasCollect = true;
        syncOrderCollect();
        ToastUtil.getInstance().show(msg);
    }

    @Override
    public void showUnfavorited(boolean status, String msg, TextView shouImage) {
        shouImage.setBackgroundResource(R.drawable.infor_shou);
        currentOrder = (UserOrder) shouImage.getTag(R.id.shou_img);
        currentOrder.hasCollect = false;
        syncOrderCollect();
        ToastUtil.getInstance().show(msg);
    }

    @Override
    public int getCount() {
        // Row count is the size of the current list, so the list must be non-null before the list
        // view asks for rows.
        return this.orders.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FinishedOrderViewHolder holder;
        // Child views are looked up only for a fresh row; a recycled row already carries its
        // holder in its tag.
        if (null == convertView) {
            convertView = View.inflate(this.fragment.getActivity(), R.layout.jobber_item_list_received_order_finished, null);
            holder = new FinishedOrderViewHolder();

            holder.employerContactPerson = (TextView) convertView.findViewById(R.id.tv_received_order_finished_employerContactPerson);
            holder.jobJobName = (TextView) convertView.findViewById(R.id.tv_received_order_finished_jobberJobName);
            holder.distance = (TextView) convertView.findViewById(R.id.tv_received_order_finished_distance);
            holder.serviceTime = (TextView) convertView.findViewById(R.id.tv_received_order_finished_serviceTime);
            holder.serviceAddr = (TextView) convertView.findViewById(R.id.tv_received_order_finished_serviceAddr);
            holder.totalPrice = (TextView) convertView.findViewById(R.id.tv_received_order_finished_totalPrice);
            holder.commentButton = (LinearLayout) convertView.findViewById(R.id.btn_received_order_finished_comment);
            holder.phoneLayout = (LinearLayout) convertView.findViewById(R.id.tv_received_order_finished_jobberPhoneNumber);
            holder.shouLayout = (LinearLayout) convertView.findViewById(R.id.shou_layout);
            holder.orderNote = (TextView) convertView.findViewById(R.id.tv_received_order_finished_note);
            holder.bookTime = (TextView) convertView.findViewById(R.id.tv_iten_list_received_order_finished_sendtime);
            holder.jobberReceiveTime = (TextView) convertView.findViewById(R.id.tv_iten_list_received_order_finished_received);
            holder.serviceAddrLabel = (TextView) convertView.findViewById(R.id.tv_received_order_finished_serviceAddr_label);
            holder.imLayout = (LinearLayout) convertView.findViewById(R.id.im_layout);
            holder.commentText = (TextView) convertView.findViewById(R.id.comment);
            holder.shouImage = (TextView) convertView.findViewById(R.id.shou_img);
            convertView.setTag(holder);
        } else {
            holder = (FinishedOrderViewHolder) convertView.getTag();
        }

        final UserOrder order = this.orders.get(position);
        final String id = order.id;
        /**
         * 雇主姓名、工作名称、距离、服务时间、服务地点、总价、订单备忘、送单时间、接单时间
         */

        if ("".equals(order.employerContactPerson)){
            // An empty name is replaced with *** on the order object itself, so the detail screen
            // receives the masked value too; a null name is not replaced.
            order.employerContactPerson = "***";
        }

        holder.employerContactPerson.setText(order.employerContactPerson);

        holder.jobJobName.setText("(" + order.jobberJobName + ")");
        holder.distance.setText(order.distance);
        holder.serviceTime.setText(order.serviceTime);
        holder.totalPrice.setText(order.totalPrice);
        holder.orderNote.setText(order.orderNote);

        boolean serviceWay = "1".equals(order.serviceWay);// (1:到户)

        holder.serviceAddr.setText(order.serviceAddr);
        // serviceWay "1" labels the address as the user's; any other value, including null, labels
        // it as the jobber's own.
        if ("1".equals(order.serviceWay)) {
            holder.serviceAddrLabel.setText("用户地址:");
        } else {
            holder.serviceAddrLabel.setText("我的地址:");
        }

        holder.bookTime.setText(order.bookTime);
        holder.jobberReceiveTime.setText(order.jobberReceiveOrderTime);

        String jobberCommentStatus = order.jobberCommentStatus;
        // Final copy of the holder for the anonymous favourite listener, since holder is assigned
        // in two branches and cannot be captured.
        final FinishedOrderViewHolder captured = holder;

        // Listeners are set again on every bind because a recycled row may still hold listeners
        // for another order.
        holder.employerContactPerson.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(fragment.getActivity(), EmployerDetialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userOrder", order);
                intent.putExtras(bundle);
                fragment.getActivity().startActivity(intent);
            }
        });
        // 该订单是否已经评价
        if ("1".equals(jobberCommentStatus)) {
            // A disabled button does not run its click listener, so a listener left from an
            // uncommented order previously shown in this row cannot open a dialog.
            holder.commentButton.setEnabled(false);
            holder.commentButton.setBackgroundResource(R.color.line_color);
            holder.commentText.setText("已评价");

        } else {
            holder.commentButton.setEnabled(true);
            holder.commentButton.setBackgroundResource(R.color.orange);
            holder.commentText.setText("评价");
            holder.commentButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The comment dialog receives this adapter and the order id.
                    ServerCommentDialog dialog = new ServerCommentDialog(ReceivedFinishedOrderAdapter.this, id);
                    dialog.showDialog();
                }
            });
        }

        holder.phoneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhoneUtils2.dial(order.employerPhoneNumber, ReceivedFinishedOrderAdapter.this.fragment.getActivity());
            }
        });

        // The icon reflects hasCollect at bind time; syncOrderCollect changes the flag and redraws
        // so this runs again.
        if (order.hasCollect) {
            holder.shouImage.setBackgroundResource(R.drawable.fave_red);
        } else {
            holder.shouImage.setBackgroundResource(R.drawable.infor_shou);
        }

        holder.shouLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores the order and tags the icon with it so the later callback knows which
                // order to update; status passed on is the state before the toggle.
                currentOrder = order;
                captured.shouImage.setTag(R.id.shou_img, order);
                SessionManager.setListener(ReceivedFinishedOrderAdapter.this);
                boolean status = order.hasCollect;
                SessionManager.toggleFavorite(fragment.getActivity(), order.employerUserId, status, captured.shouImage);
            }
        });

        holder.imLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        return convertView;
    }

    public class FinishedOrderViewHolder {

        public TextView employerContactPerson;
        public TextView jobJobName;
        public TextView distance;
        public TextView serviceTime;
        public TextView serviceAddr;
        public TextView totalPrice;
        public TextView orderNote;
        public LinearLayout commentButton;
        public LinearLayout shouLayout;
        public LinearLayout phoneLayout;
        public TextView bookTime;
        public TextView jobberReceiveTime;
        public TextView serviceAddrLabel;
        public LinearLayout imLayout;
        public TextView commentText;
        public TextView shouImage;

    }
}
