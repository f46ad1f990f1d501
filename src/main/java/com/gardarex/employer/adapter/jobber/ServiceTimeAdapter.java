/*
 * Fills a grid of text cells from a list of values, where the position mostly decides each cell's
 * look. Header cells are gray with the item text in black. Positions 1 and 9 are highlighted in
 * orange when todayEnabled is 1. Certain body cells, matched by a modulo pattern, turn gray. Any
 * cell past 16 whose item is "1" turns half-transparent green. A recycled cell is reset to white
 * with empty text before it is restyled.
 */
package com.gardarex.employer.adapter.jobber;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;

import java.util.List;

/**
 * 保姆可以服务的时间
 */
public class ServiceTimeAdapter extends BaseAdapter {

    Context context;
    /**
     * A raw List: each cell shows the toString of its element, and the green check compares that
     * string with "1".
     */
    private List items;// 接收保姆可以上门服务的时间段
    /**
     * Only the value 1 turns on the highlight for positions 1 and 9.
     */
    private int todayEnabled = 1;

    public ServiceTimeAdapter(Context context, List items, int todayEnabled) {
        super();
        this.context = context;
        this.items = items;
        this.todayEnabled = todayEnabled;
    }

    /**
     * Replaces both the cell values and the flag that controls the highlight.
     */
    public void updateItems(List item, int todayEnabled) {
        this.items = item;
        notifyDataSetChanged();// 触发更新
        this.todayEnabled = todayEnabled;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_grid_service_time, null);
            textView = (TextView) convertView.findViewById(R.id.tv_item_grid_service_time);
            convertView.setTag(textView);
        } else {
            // Background and text are reset here because the branches below set them only for some
            // positions.
            textView = (TextView) convertView.getTag();
            textView.setBackgroundColor(context.getResources().getColor(R.color.white));
            textView.setText("");// 重置一下text为空
        }
        String item = items.get(position).toString();
        // Position 9 shows items.get(9) in orange on gray. Position 1 shows 今天 instead of its
        // item.
        if ((position == 1 || position == 9) && todayEnabled == 1) {// 今天、明天
            textView.setBackgroundColor(context.getResources().getColor(R.color.calendar_gray));
            textView.setTextColor(context.getResources().getColor(R.color.orange));
            String str = position == 1 ? "今天" : items.get(position).toString();
            textView.setText(str);
        }
        // 排除日期之前的
        else if (position >= 16 && position % 8 != 0) {
            // The offsets repeat every 32 positions. Position 18 gives (18-18)%32 = 0 and turns
            // gray, and 50 = 18+32 matches the same way. Position 19 matches no offset and stays
            // white.
            if ((position - 18) % 32 == 0 || (position - 20) % 32 == 0 || (position - 22) % 32 == 0
                    || (position - 26) % 32 == 0 || (position - 28) % 32 == 0 || (position - 30) % 32 == 0
                    || (position - 33) % 32 == 0 || (position - 35) % 32 == 0 || (position - 37) % 32 == 0
                    || (position - 39) % 32 == 0 || (position - 41) % 32 == 0 || (position - 43) % 32 == 0
                    || (position - 45) % 32 == 0 || (position - 47) % 32 == 0) {
                textView.setBackgroundColor(context.getResources().getColor(R.color.calendar_gray));
            }
        } else {// 表头
            // Reached for positions below 16 that are not highlighted, and for every multiple of
            // 8.
            textView.setBackgroundColor(context.getResources().getColor(R.color.calendar_gray));
            textView.setText(item);
            textView.setTextColor(context.getResources().getColor(R.color.black));
        }

        // This runs after the branches, so an item of "1" past position 16 overrides any gray.
        // setAlpha(125) out of 255 leaves the green about half opaque. Position 16 itself is
        // excluded by the strict comparison.
        if (position > 16 && item.equals("1")) {
            textView.setBackgroundColor(context.getResources().getColor(R.color.green));
            textView.getBackground().setAlpha(125);
        }
        return convertView;
    }
}
