/*
 * Feeds a calendar grid in which each list string is one cell, and the cell's position, more than
 * its value, decides its colours and whether its text shows. The fragment supplies the inflater
 * context and the colour resources, and update swaps in a new list and mode and redraws.
 */
package com.gardarex.employer.content.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.fragment.main.ServerCalendarFragment;

import java.util.List;

public class CalendarAdapter extends BaseAdapter {
    private ServerCalendarFragment fragment;
    private List<String> items;
    /**
     * Mode 1 gives positions 1 and 9 the orange highlight; any other value styles them like the
     * other header cells.
     */
    private int mode = 1;

    /**
     * @param fragment 日历fragment
     * @param items    日历数组
     * @param mode     当前模式
     */
    public CalendarAdapter(ServerCalendarFragment fragment, List<String> items, int mode) {
        this.fragment = fragment;
        this.items = items;
        this.mode = mode;
    }

    public void update(List<String> items, int mode) {
        this.items = items;
        this.notifyDataSetChanged();
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(fragment.getActivity()).
                    inflate(R.layout.jobber_item_grid_calendarmap, null);
            holder.dayView = (TextView) convertView.findViewById(R.id.tv_item_grid_calendarmap);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = items.get(position).toString();// 文字

        // With mode 1, position 1 shows 今天 in place of its value and position 9 shows its value,
        // both orange on gray.
        if ((position == 1 || position == 9) && mode == 1) {
            holder.dayView.setBackgroundColor(fragment.getResources().getColor(R.color.calendar_gray));
            holder.dayView.setTextColor(fragment.getResources().getColor(R.color.orange));
            holder.dayView.setText(position == 1 ? "今天" : items.get(position).toString());

        } else if (position < 16 || position % 8 == 0) {
            // Positions 0 to 15 and every multiple of 8 keep their text in black on gray; 24
            // qualifies since 24 % 8 == 0.
            holder.dayView.setBackgroundColor(fragment.getResources().getColor(R.color.calendar_gray));
            holder.dayView.setText(item);
            holder.dayView.setTextColor(fragment.getResources().getColor(R.color.black));
        } else {
            // Remaining cells lose their text and are gray when the position is an exact multiple
            // of 32 away from one of these offsets, else white: 50 gives (50 - 18) % 32 == 0 and
            // is gray, while 17 matches none and stays white.
            if (((position - 33) % 32 == 0) || ((position - 41) % 32 == 0)
                    || ((position - 35) % 32 == 0) || ((position - 37) % 32 == 0)
                    || ((position - 39) % 32 == 0) || ((position - 43) % 32 == 0)
                    || ((position - 45) % 32 == 0) || ((position - 47) % 32 == 0)
                    || ((position - 18) % 32 == 0) || ((position - 26) % 32 == 0)
                    || ((position - 20) % 32 == 0) || ((position - 28) % 32 == 0)
                    || ((position - 22) % 32 == 0) || ((position - 30) % 32 == 0)) {

                holder.dayView.setText("");
                holder.dayView.setBackgroundColor(fragment.getResources().getColor(R.color.calendar_gray));
            } else {
                holder.dayView.setText("");
                holder.dayView.setBackgroundColor(fragment.getResources().getColor(R.color.white));
            }
        }
        // Runs after the branches above, so a cell past 16 whose value is "1" turns green at alpha
        // 125 of 255 whatever they set; position 16 itself is left out.
        if (position > 16 && item.equals("1")) {
            holder.dayView.setBackgroundColor(fragment.getResources().getColor(R.color.green));
            holder.dayView.getBackground().setAlpha(125);
        }

        return convertView;
    }

    public class ViewHolder {
        public TextView dayView;
    }
}
