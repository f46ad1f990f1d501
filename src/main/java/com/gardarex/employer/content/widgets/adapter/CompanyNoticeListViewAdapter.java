/*
 * Adapts a list of strings to rows inflated from item_company_notice_list, putting each string
 * into the row's tv_content TextView, with each item's id equal to its position. The list is
 * stored as passed, not copied, so changes to it reach the rows only once the adapter is notified.
 */
package com.gardarex.employer.content.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;

import java.util.List;

/**
 * The notice list of a shop page's notice widget: one text row per notice.
 */
public class CompanyNoticeListViewAdapter extends BaseAdapter {
    private Context context;
    private List<String> list;

    public CompanyNoticeListViewAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates only when no recycled row is given; a recycled row is reused and only its
            // text is replaced. attachToRoot is false because the list adds the returned row
            // itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_company_notice_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_content)).setText(list.get(position));
        return convertView;
    }
}
