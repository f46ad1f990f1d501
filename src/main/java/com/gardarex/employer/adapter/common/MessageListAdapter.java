package com.gardarex.employer.adapter.common;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.db.dao.model.EmployerMessage;
import com.gardarex.employer.util.BaseDateUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

public class MessageListAdapter extends BaseAdapter {
	private Context context;
	private List<EmployerMessage> messages;

	/**
	 * Sorts the caller's list in place by EmployerMessage's natural order. Positions here and in
	 * the caller's list therefore match afterwards. The list must not be null.
	 */
	public MessageListAdapter(Context context, List<EmployerMessage> messages) {
		super();
		this.context = context;
		this.messages = messages;
		Collections.sort(messages); // 排序
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MessageViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new MessageViewHolder();
			convertView = View.inflate(context, R.layout.item_list_message, null);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_userMessage_messageTitle);
			viewHolder.timeView = (TextView) convertView.findViewById(R.id.tv_userMessage_sendTime);
			viewHolder.icon = (ImageView) convertView.findViewById(R.id.img_userMessage_messageIcon);
			viewHolder.digestView = (TextView) convertView.findViewById(R.id.tv_userMessage_messageDigest);
			viewHolder.newMessageFlag = convertView.findViewById(R.id.view_userMessage_newMessageFlag);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}

		EmployerMessage employerMessage = messages.get(position);
		viewHolder.titleView.setText(employerMessage.title);
		// msgTimestamp is read as milliseconds since the epoch, as java.util.Date expects.
		viewHolder.timeView.setText(BaseDateUtil.formatTime(new Date(employerMessage.msgTimestamp)));
		viewHolder.digestView.setText(employerMessage.digest);

		BitmapFactory bf = new BitmapFactory();
		// Types "1" and "2" get the system icon, and "3" to "7" the order icon. Any other type
		// sets no icon here, so the row keeps whatever icon its view last had.
		if ("1".equals(employerMessage.msgType) || "2".equals(employerMessage.msgType)) {
			viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.img_mycenter_message_type_system));
		} else if ("4".equals(employerMessage.msgType) || "3".equals(employerMessage.msgType)
				|| "5".equals(employerMessage.msgType) || "6".equals(employerMessage.msgType)
				|| "7".equals(employerMessage.msgType)) {
			viewHolder.icon.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
					R.drawable.img_mycenter_message_ordermessage));
		}
		// Only 0 counts as unread. Both branches set visibility because the row may be a recycled
		// one.
		if (employerMessage.whetherToRead == 0) { // 如果未读，显示新消息标记
			viewHolder.newMessageFlag.setVisibility(View.VISIBLE);
		} else {
			viewHolder.newMessageFlag.setVisibility(View.GONE);
		}
		return convertView;
	}

	public class MessageViewHolder {
		public View newMessageFlag;
		public TextView titleView;
		public TextView timeView;
		public ImageView icon;
		public TextView digestView;
	}

}
