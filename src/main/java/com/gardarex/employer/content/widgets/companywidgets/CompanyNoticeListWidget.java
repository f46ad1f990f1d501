/*
 * Shows a titled list of service notice texts, capped at the first three. The constructor copies
 * each notice's text into list and hands it to an adapter through setList. An empty input takes
 * the no-data path described on the constructor instead.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.ServerNoticeHistory;
import com.gardarex.employer.content.widgets.adapter.CompanyNoticeListViewAdapter;
import com.gardarex.employer.content.widgets.mylistener.OnWidgetRightTitleListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务公告
 */

public class CompanyNoticeListWidget extends BaseTitleListVeiwWidget {

    private Context context;

    private CompanyNoticeListViewAdapter adapter;

    /**
     * Kept so it can be passed back to the listener when the right-side action is tapped.
     */
    private String title;

    private OnWidgetRightTitleListener onWidgetRightTitleListener;

    /**
     * data must not be null. Each notice's text becomes a row. An empty list switches the widget to
     * its no-data state, with a 新建公告 action shown on the right that is handed on to the listener.
     */
    public CompanyNoticeListWidget(Context context, String title, List<ServerNoticeHistory> data, OnWidgetRightTitleListener onWidgetRightTitleListener) {
        super(context);
        this.context = context;
        this.title = title;
        this.onWidgetRightTitleListener = onWidgetRightTitleListener;

        tv_title.setText(title);
        if (data.size() == 0) {
            tv_right.setText("新建公告");
            tv_right.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
            tv_right.setVisibility(VISIBLE);
            tv_right.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passing the title lets one listener serve several widgets and tell them
                    // apart; the second argument is the label text 新建公告.
                    onWidgetRightTitleListener.onWidgetRightTitleListener(title, tv_right.getText().toString());
                }
            });
            tv_nodata.setVisibility(VISIBLE);
            // The list view is hidden, so only the no-data text shows under the title.
            listView.setVisibility(GONE);
        } else {
            for (ServerNoticeHistory history : data) {
                list.add(history.getText());
            }
            setList();
        }

    }

    /**
     * Notice texts in input order. Its initializer runs before the constructor body, so the loop
     * in the constructor can add to it.
     */
    private List<String> list = new ArrayList<>();


    private void setList() {
        // Caps the rows at three. With 5 notices, subList(0, 3) shows the first three; with 2,
        // both are shown. subList is a view backed by list, not a copy.
        if (list.size() > 3) {
            adapter = new CompanyNoticeListViewAdapter(context, list.subList(0, 3));
        } else
            adapter = new CompanyNoticeListViewAdapter(context, list);
        listView.setAdapter(adapter);

    }


}
