/*
 * Shows account records, each a map of strings, as rows of title, time and amount. These come from
 * the keys "name", "time" and "price". getCount reports 0 when the list is null, so the adapter
 * can be built before any data arrives. getItem and getView index the list directly. setRecords
 * swaps the list and redraws, and rows are reused through a ViewHolder tag.
 */
package com.gardarex.employer.adapter.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;

import java.util.List;
import java.util.Map;

/**
 * 所有者账户记录
 */
public class MoneyHistoryAdapter extends BaseAdapter {

    /**
     * Holds the three text views of a row so rebinding skips findViewById.
     */
    private static class ViewHolder {
        TextView title;
        TextView time;
        TextView amount;
    }

    private Context context;
    private List<Map<String, String>> records;

    public MoneyHistoryAdapter(Context context, List<Map<String, String>> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * 设置数据
     */
    public void setRecords(List<Map<String, String>> records) {
        this.records = records;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so a list view showing it asks for no rows.
        return records == null ? 0 : records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            // The row is inflated without a parent, so the root layout params of
            // item_list_member_money_history are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_list_member_money_history, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Map<String, String> map = records.get(position);
        holder.title.setText(map.get("name"));
        holder.time.setText(map.get("time"));
        // The amount shows the "price" string unchanged, with no number formatting.
        holder.amount.setText(map.get("price"));
        return convertView;
    }
}
