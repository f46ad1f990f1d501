/*
 * Binds a list of notice history entries to rows showing a picture, title, body text and a send
 * time put into a friendly form by DateUtils2. setNotices swaps the list and asks the list view to
 * redraw; items are identified only by position.
 */
package com.gardarex.employer.content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.ServerNoticeHistory;
import com.gardarex.employer.content.utils.DateUtils2;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class NoticeHistoryAdapter extends BaseAdapter {
    private Context context;
    /**
     * Must be non-null, since getCount calls size on it directly.
     */
    private List<ServerNoticeHistory> notices;

    class ViewHolder {
        ImageView photo;
        TextView titleView;
        TextView contentView;
        TextView sendTimeView;
    }

    public NoticeHistoryAdapter(Context context, List<ServerNoticeHistory> notices) {
        this.context = context;
        this.notices = notices;
    }

    public void setNotices(List<ServerNoticeHistory> notices) {
        this.notices = notices;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they do not stay with a notice when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // A row view is inflated only when none is recycled; its tag keeps the found child
            // views for reuse.
            convertView = View.inflate(context, R.layout.item_notice_history, null);
            holder.photo = (ImageView) convertView.findViewById(R.id.img_photo);
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_title);
            holder.contentView = (TextView) convertView.findViewById(R.id.tv_content);
            holder.sendTimeView = (TextView) convertView.findViewById(R.id.tv_send_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.titleView.setText(notices.get(position).getTitle());
        holder.contentView.setText(notices.get(position).getText());
        // The picture is requested through UtilsTools from the notice's URL on every bind.
        UtilsTools.getQiNiu_Photo(context, notices.get(position).getPicUrl(), holder.photo);
        holder.sendTimeView.setText(DateUtils2.friendlyTime(notices.get(position).getCreateTime()));

        return convertView;
    }

}
