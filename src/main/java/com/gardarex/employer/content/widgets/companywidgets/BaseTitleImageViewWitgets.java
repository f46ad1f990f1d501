/*
 * Base for titled panels that show images. It inflates a title-bar layout with an image container,
 * exposes its views as public fields, and turns clicks on tv_right into calls to the subclass's
 * onImageViewClick.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;

public abstract class BaseTitleImageViewWitgets extends LinearLayout implements View.OnClickListener {
    public LayoutInflater inflater;
    public TextView tv_line;
    public TextView tv_title;
    public TextView tv_right;
    public ImageView img_avatar;
    public LinearLayout ll_img_layout;
    private Context context;
    public RelativeLayout include_titlebar;

    public BaseTitleImageViewWitgets(Context context) {
        super(context);
        // Stored before init because init inflates through this context.
        this.context = context;
        init();
    }

    private void init() {
        View view = LayoutInflater.from(context).inflate(R.layout.witget_title_imageview, null);
        include_titlebar= (RelativeLayout) view.findViewById(R.id.include_titlebar);
        tv_line = (TextView) view.findViewById(R.id.tv_line);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_right = (TextView) view.findViewById(R.id.tv_right);
        img_avatar = (ImageView) view.findViewById(R.id.img_avatar);
        ll_img_layout = (LinearLayout) view.findViewById(R.id.ll_img_layout);
        // Only tv_right is wired here. onClick forwards whatever view it gets, so any view a
        // subclass registers with this listener also reaches onImageViewClick.
        tv_right.setOnClickListener(this);
        addView(view);
    }

    public abstract void onImageViewClick(View v);

    @Override
    public void onClick(View view) {
        onImageViewClick(view);
    }
}
