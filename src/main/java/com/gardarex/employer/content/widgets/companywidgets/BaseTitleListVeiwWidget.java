package com.gardarex.employer.content.widgets.companywidgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.gardarex.employer.R;

/**
 * Base for widgets that put a title bar above a list. tv_nodata is shown instead of the list when
 * there is nothing to list.
 */
public abstract class BaseTitleListVeiwWidget extends LinearLayout {
    public TextView tv_title;
    public TextView tv_right;
    public TextView tv_nodata;
    public ListView listView;

    public BaseTitleListVeiwWidget(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.witget_title_listview, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_nodata = (TextView) view.findViewById(R.id.tv_nodata);
        listView = (ListView) view.findViewById(R.id.listView);
        addView(view);
    }
}
