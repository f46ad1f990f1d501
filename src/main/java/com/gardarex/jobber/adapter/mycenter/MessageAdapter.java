package com.gardarex.jobber.adapter.mycenter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.db.dao.model.JobberMessage;
import com.gardarex.employer.util.BaseDateUtil;

import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 消息列表的数据适配器
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private List<JobberMessage> messages;

	public MessageAdapter(Context context, List<JobberMessage> messages) {
		this.context = context;
		this.messages = messages;
		// Sorts the caller's list in place by JobberMessage's natural order, which also reorders
		// the caller's list. Later changes to that list are not re-sorted.
		Collections.sort(messages);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int pos) {
		return messages.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		MessageViewHolder holder;
		if (convertView == null) {
			holder = new MessageViewHolder();
			convertView = View.inflate(context, R.layout.item_list_message, null);
			holder.titleView = (TextView) convertView.findViewById(R.id.tv_userMessage_messageTitle);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_userMessage_sendTime);
			holder.icon = (ImageView) convertView.findViewById(R.id.img_userMessage_messageIcon);
			holder.digestView = (TextView) convertView.findViewById(R.id.tv_userMessage_messageDigest);
			holder.newFlag = (View) convertView.findViewById(R.id.view_userMessage_newMessageFlag);
			convertView.setTag(holder);
		} else {
			holder = (MessageViewHolder) convertView.getTag();
		}
		JobberMessage message = messages.get(pos);
		holder.titleView.setText(message.title);
		// msgTimestamp is taken as milliseconds since the epoch.
		holder.timeView.setText(BaseDateUtil.formatTime(new Date(message.msgTimestamp)));
		holder.digestView.setText(message.digest);

		new BitmapFactory();
		Resources resources = context.getResources();
		// Types "1" and "2" get the system icon, and "3" to "7" get the order icon. Any other type
		// sets no icon, so a recycled row keeps the previous icon.
		if ("1".equals(message.msgType) || "2".equals(message.msgType)) {
			// decodeResource decodes a new bitmap on every bind.
			holder.icon.setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.img_mycenter_message_type_system));
		} else if ("4".equals(message.msgType) || "3".equals(message.msgType) || "5".equals(message.msgType) || "6".equals(message.msgType) || "7".equals(message.msgType)) {
			holder.icon.setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.img_mycenter_message_ordermessage));
		}

		// whetherToRead 0 means unread and shows the dot. Any other value hides it, and both
		// branches are needed because rows are reused.
		if (message.whetherToRead == 0) {
			holder.newFlag.setVisibility(View.VISIBLE);
		} else {
			holder.newFlag.setVisibility(View.GONE);
		}

		return convertView;
	}

	public class MessageViewHolder {
		public ImageView icon;
		public TextView titleView;
		public TextView timeView;
		public TextView digestView;
		public View newFlag;
	}

}
