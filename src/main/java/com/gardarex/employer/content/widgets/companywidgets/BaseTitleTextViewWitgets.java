/*
 * Inflates the witget_title_textview layout in the constructor and keeps its title, right-hand and
 * content text views in public fields. It then adds the inflated view to this LinearLayout, so
 * subclasses can fill those fields once super() returns.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;

/**
 * Base for widgets that put a title bar above a block of text.
 */
public abstract class BaseTitleTextViewWitgets extends LinearLayout {
    public TextView tv_title;
    public TextView tv_right;
    public TextView tv_content;

    public BaseTitleTextViewWitgets(Context context) {
        super(context);
        // Inflating with a null parent drops the layout root's own layout params, so addView gives
        // it default LinearLayout params.
        View view = LayoutInflater.from(context).inflate(R.layout.witget_title_textview, null);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        tv_content = (TextView) view.findViewById(R.id.tv_content);
        addView(view);
    }
}
