/*
 * Base for titled panels that hold a grid. It inflates one shared layout holding a title bar,
 * title texts, an avatar, a grid, a divider and a no-data text, and exposes these as public fields
 * for subclasses to fill. The grid's column count comes from the subclass. currentId starts at -1
 * and changes only through setCurrentID.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.view.MyGridView;

public abstract class BaseTitleGridViewWitgets extends LinearLayout implements View.OnClickListener {
    public LayoutInflater inflater;
    public TextView tv_line;
    public TextView tv_title;
    public TextView tv_more;
    public TextView tv_right;
    public TextView tv_nodata;
    public ImageView img_avatar;
    public MyGridView gridView;
    public View line_view;
    public RelativeLayout include_titlebar;
    public int currentId=-1;

    public BaseTitleGridViewWitgets(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        init();
    }

    private void init() {
        // Inflated with no parent and then added as the only child of this LinearLayout.
        View view = inflater.inflate(R.layout.witget_title_gridview, null);
        include_titlebar= (RelativeLayout) view.findViewById(R.id.include_titlebar);
        tv_line= (TextView) view.findViewById(R.id.tv_line);
        tv_title= (TextView) view.findViewById(R.id.tv_title);
        tv_right= (TextView) view.findViewById(R.id.tv_right);
        tv_more= (TextView) view.findViewById(R.id.tv_more);
        img_avatar=(ImageView)view.findViewById(R.id.img_avatar);
        gridView=(MyGridView)view.findViewById(R.id.gridView);
        tv_nodata=(TextView)view.findViewById(R.id.tv_nodata);
        line_view=view.findViewById(R.id.line_view);
        // A selector with colour 0 is transparent, so tapped cells show no highlight.
        gridView.setSelector(new ColorDrawable(0));
        // setGridViewNum runs inside this constructor, before any subclass constructor body. An
        // override must therefore not read the subclass's own fields, which are still unset at
        // this point.
        gridView.setNumColumns(setGridViewNum());
        addView(view);
    }
     public void  setCurrentID(int currentID){
         currentId=currentID;
     }
    public abstract int  setGridViewNum();


    @Override
    public void onClick(View view) {
    }



}
