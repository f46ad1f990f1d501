/*
 * Binds the jobber's unfinished orders to list rows the same way the finished-order list does,
 * with a state button in place of the comment button. getView fills each row, wires name, phone
 * and favourite clicks, and enables the state button only for order states that allow an action. A
 * tap on that button opens showCancelDialog or showRevokeDialog. Their buttons pass the order id,
 * a request path and this adapter to OrderUtil.cancelOrder2. Favourite results come back from
 * SessionManager through showFavorited or showUnfavorited, which update every order of the same
 * employer and redraw.
 */
package com.gardarex.jobber.adapter.order;

import android.app.Dialog;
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
import com.gardarex.employer.content.fragment.ServerUnFinishedOrderFragment;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.employer.util.OrderUtil;
import com.gardarex.jobber.activity.order.EmployerDetialActivity;
import com.gardarex.jobber.bean.UserOrder;

import java.util.List;

/**
 * 自己接的单（未完成订单）
 */
public class ReceivedUnfinishedOrderAdapter extends BaseAdapter implements SessionManager.FavoriteListener {
    /**
     * Owning fragment; supplies the activity for inflating, dialling and dialogs, the resources
     * for colours, and maxWidth for the cancel dialog.
     */
    public ServerUnFinishedOrderFragment fragment;
    private List<UserOrder> orders;
    /**
     * Order whose favourite state last changed; set by the favourite click and again from the icon
     * tag in the callbacks, then read by syncOrderCollect.
     */
    private UserOrder currentOrder;

    public ReceivedUnfinishedOrderAdapter(ServerUnFinishedOrderFragment fragment, List<UserOrder> orders) {
        super();
        this.fragment = fragment;
        this.orders = orders;
        // Registers this adapter for favourite results on creation; the favourite click registers
        // it again before each toggle.
        SessionManager.setListener(this);
    }

    /**
     * Gives every order of the same employerUserId the hasCollect of currentOrder, then redraws.
     * Example: orders from A, B, A; unfavouriting one A row clears the icon on both A rows.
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
     * Replaces the backing list without copying and redraws.
     */
    public void setOrders(List<UserOrder> orders) {
        this.orders = orders;
        super.notifyDataSetChanged();
    }

    @Override
    public void showFavorited(boolean status, String msg, TextView shouImage) {
        shouImage.setBackgroundResource(R.drawable.fave_red);
        // The order is read from the tag set on this icon by the favourite click, so the update
        // goes to the tapped order.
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
        // Row count is the current list size; the list must be non-null.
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
        UnfinishedOrderViewHolder unfinishedOrderViewHolder;
        // Child views are looked up only for a freshly inflated row; recycled rows reuse the
        // holder stored in their tag.
        if (null == convertView) {
            convertView = View.inflate(this.fragment.getActivity(), R.layout.jobber_item_list_received_order_unfinished, null);
            unfinishedOrderViewHolder = new UnfinishedOrderViewHolder();

            unfinishedOrderViewHolder.employerName = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_employerName);
            unfinishedOrderViewHolder.jobJobName = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_jobberJobName);
            unfinishedOrderViewHolder.distance = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_distance);
            unfinishedOrderViewHolder.serviceTime = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_serviceTime);
            unfinishedOrderViewHolder.serviceAddr = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_serviceAddr);
            unfinishedOrderViewHolder.totalPrice = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_totalPrice);
            unfinishedOrderViewHolder.phoneLayout = (LinearLayout) convertView.findViewById(R.id.tv_received_order_finished_jobberPhoneNumber);
            unfinishedOrderViewHolder.imLayout = (LinearLayout) convertView.findViewById(R.id.im_layout);
            unfinishedOrderViewHolder.shouLayout = (LinearLayout) convertView.findViewById(R.id.shou_layout);
            unfinishedOrderViewHolder.orderNote = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_note);
            unfinishedOrderViewHolder.bookTime = (TextView) convertView.findViewById(R.id.tv_iten_list_received_order_unfinished_sendtime);
            unfinishedOrderViewHolder.jobberReceiveTime = (TextView) convertView.findViewById(R.id.tv_iten_list_received_order_unfinished_received);
            unfinishedOrderViewHolder.stateLayout = (LinearLayout) convertView.findViewById(R.id.btn_iten_list_received_order_unfinished_state);
            unfinishedOrderViewHolder.serviceAddrLabel = (TextView) convertView.findViewById(R.id.tv_received_order_unfinished_serviceAddr_label1);
            unfinishedOrderViewHolder.stateText = (TextView) convertView.findViewById(R.id.stateText);
            unfinishedOrderViewHolder.shouImage = (TextView) convertView.findViewById(R.id.shou_img);
            convertView.setTag(unfinishedOrderViewHolder);
        } else {
            unfinishedOrderViewHolder = (UnfinishedOrderViewHolder) convertView.getTag();
            // A recycled row gets its service time colour reset to black, so every reuse starts
            // from the same colour.
            unfinishedOrderViewHolder.serviceTime.setTextColor(this.fragment.getResources().getColor(R.color.black));
        }

        final UserOrder order = this.orders.get(position);
        /**
         * 雇主姓名、工作名称、距离、服务时间、服务地点、总价、订单备忘、送单时间、接单时间、订单状态
         */


        if ("".equals(order.employerContactPerson)){
            // An empty name is masked as *** on the order object itself, so the detail screen gets
            // the masked value; null is not replaced.
            order.employerContactPerson = "***";
        }

        unfinishedOrderViewHolder.employerName.setText(order.employerContactPerson);
        unfinishedOrderViewHolder.jobJobName.setText("(" + order.jobberJobName + ")");
        unfinishedOrderViewHolder.distance.setText(order.distance);
        unfinishedOrderViewHolder.serviceTime.setText(order.serviceTime);
        unfinishedOrderViewHolder.totalPrice.setText(order.totalPrice);
        unfinishedOrderViewHolder.orderNote.setText(order.orderNote);

        boolean serviceWay = "1".equals(order.serviceWay);// (1:到户)
        unfinishedOrderViewHolder.serviceAddr.setText(order.serviceAddr);
        // serviceWay "1" labels the address as the user's; anything else, including null, as the
        // jobber's own.
        if ("1".equals(order.serviceWay)) {
            unfinishedOrderViewHolder.serviceAddrLabel.setText("用户地址:");
        } else {
            unfinishedOrderViewHolder.serviceAddrLabel.setText("我的地址:");
        }
        unfinishedOrderViewHolder.bookTime.setText(order.bookTime);
        unfinishedOrderViewHolder.jobberReceiveTime.setText(order.jobberReceiveOrderTime);
        unfinishedOrderViewHolder.stateText.setText(order.jobberOrderStatusText);
        // Marks the status text as selected, which a TextView needs before it will marquee-scroll
        // if its layout enables that.
        unfinishedOrderViewHolder.stateText.setSelected(true);

        // Listeners are reattached on every bind because the row may be recycled from another
        // order.
        unfinishedOrderViewHolder.employerName.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(fragment.getActivity(), EmployerDetialActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("userOrder", order);
                intent.putExtras(bundle);
                fragment.getActivity().startActivity(intent);
            }
        });

        unfinishedOrderViewHolder.phoneLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                PhoneUtils2.dial(order.employerPhoneNumber, ReceivedUnfinishedOrderAdapter.this.fragment.getActivity());
            }
        });
        unfinishedOrderViewHolder.imLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        // The icon reflects hasCollect at bind time; syncOrderCollect changes the flag and
        // redraws.
        if (order.hasCollect) {
            unfinishedOrderViewHolder.shouImage.setBackgroundResource(R.drawable.fave_red);
        } else {
            unfinishedOrderViewHolder.shouImage.setBackgroundResource(R.drawable.infor_shou);
        }

        // Final copy for the anonymous listener, since the holder variable is assigned in two
        // branches.
        final UnfinishedOrderViewHolder captured = unfinishedOrderViewHolder;

        unfinishedOrderViewHolder.shouLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Stores the order and tags the icon with it so the later callback can find it;
                // status passed on is the state before the toggle.
                currentOrder = order;
                captured.shouImage.setTag(R.id.shou_img, order);
                SessionManager.setListener(ReceivedUnfinishedOrderAdapter.this);
                boolean status = order.hasCollect;
                SessionManager.toggleFavorite(fragment.getActivity(), order.employerUserId, status, captured.shouImage);
            }
        });

        // The state button is active only when orderStatus and inService are both 0x0, or
        // orderStatus is 0xa or 0x14; otherwise it is grey and disabled. Example: orderStatus 0x0
        // with inService 0xb gives a grey, disabled button.
        if ((order.orderStatus == 0x0 && order.inService == 0x0) || order.orderStatus == 0xa || order.orderStatus == 0x14) {
            unfinishedOrderViewHolder.stateLayout.setEnabled(true);
            unfinishedOrderViewHolder.stateLayout.setBackgroundResource(R.color.orange);

        } else {
            unfinishedOrderViewHolder.stateLayout.setEnabled(false);
            unfinishedOrderViewHolder.stateLayout.setBackgroundResource(R.color.line_color);
        }

        // The listener is attached in every state; a disabled button does not run it.
        unfinishedOrderViewHolder.stateLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With orderStatus 0x0, only inService 0x0 opens a dialog; 0xa, 0xb, 0x14 and any
                // other value do nothing.
                if (order.orderStatus == 0x0) {
                    int in = order.inService;
                    switch (in) {
                        case 0xa:
                        case 0xb:
                            break;

                        case 0x14:

                            break;
                        case 0x0:
                            // Type 0 makes the confirm send the cancelOrder path.
                            ReceivedUnfinishedOrderAdapter.this.showCancelDialog(order.id, 0, "撤单请求", "该订单在服务等待中，如果你有客观原因取消该订单，请点击下方的取消订单按钮", "取消订单", "返回");
                            break;
                    }
                }
                else if (order.orderStatus == 0xa) {
                    // orderStatus 0xa asks the jobber to answer the employer's revoke request.
                    showRevokeDialog(order.id, 1, "雇主请求撤单", "该订单目前雇主单方面请求撤单，等待您的确认，", "同意撤单", "不同意");
                } else if (order.orderStatus == 0x14) {
                    // Type 1 makes the confirm send the recoverOrder path.
                    showCancelDialog(order.id, 1, "取消撤单", "您提交的撤单请求对方还未回复，请耐心等待。您也可以取消撤单。", "取消撤单", "返回");
                }
            }
        });

        return convertView;
    }

//	接单是用户取消
    private void showCancelDialog(final String orderId, final int type, String title, String msg, String confirmButtonText, String cancelText) {
        // Shows a two-button dialog limited by the fragment's maxWidth. The given listener closes
        // the dialog when the clicked view's tag holds it, then type picks the request: 0 sends
        // cancelOrder, 1 sends recoverOrder, and any other type sends nothing.
        DialogUtil.simpleMsgCancelConfirmDialog(this.fragment.getActivity(), this.fragment.maxWidth, title, msg, confirmButtonText, cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed only when the view's tag is a Dialog, so a missing tag just
                // skips the close.
                if ((v.getTag() != null) && ((v.getTag() instanceof Dialog))) {
                    ((Dialog) v.getTag()).cancel();
                }
                if (type == 0) {
                    OrderUtil.cancelOrder2(orderId, "v1/userOrder/cancelOrder", ReceivedUnfinishedOrderAdapter.this);
                } else if (type == 1) {
                    OrderUtil.cancelOrder2(orderId, "v1/userOrder/recoverOrder", ReceivedUnfinishedOrderAdapter.this);
                }
            }
        });
    }

//	用户取消订单，接单选择是否同意
    private void showRevokeDialog(final String orderId, int type, String title, String msg, String confirmButtonText, String cancelText) {
        // Two listeners both send operateUserCancelOrder for this order, the first with a trailing
        // 1 and the second with 0. Each then closes the dialog taken from the clicked view's tag.
        // This overload takes no maxWidth.
        DialogUtil.simpleMsgCancelConfirmDialog(this.fragment.getActivity(), title, msg, confirmButtonText, cancelText, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	OrderUtil.cancelOrder2(orderId, "v1/userOrder/operateUserCancelOrder", ReceivedUnfinishedOrderAdapter.this, 1);
                ((Dialog) v.getTag()).cancel();
            }
        }, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	OrderUtil.cancelOrder2(orderId, "v1/userOrder/operateUserCancelOrder", ReceivedUnfinishedOrderAdapter.this, 0);
                ((Dialog) v.getTag()).cancel();

            }
        });
    }

    /**
     * Row view references looked up once per inflated row; stateText and shouImage are private yet
     * readable by the enclosing adapter, as Java allows for nested classes.
     */
    public class UnfinishedOrderViewHolder {

        public TextView employerName;
        public TextView jobJobName;
        public TextView distance;
        public TextView serviceTime;
        public TextView serviceAddr;
        public TextView totalPrice;
        public TextView orderNote;
        public LinearLayout imLayout;
        public LinearLayout shouLayout;
        public LinearLayout phoneLayout;
        public LinearLayout stateLayout;
        public TextView bookTime;
        public TextView jobberReceiveTime;
        public TextView serviceAddrLabel;
        private TextView stateText;
        private TextView shouImage;

    }
}
