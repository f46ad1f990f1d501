/*
 * Fills a grid of job items, each a circular 40dp icon on a coloured background tile with the job
 * name below. It inflates the same cell layout as CompanyGridViewAdapter but hides that layout's
 * text_serverjob_name view. Background tiles cycle through six drawables by position. The icon is
 * loaded by UtilsTools.getQiNiu_Photo_SelecterJob from the job's picture URL.
 */
package com.gardarex.employer.content.widgets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.CompanyJobsBean;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

/**
 * @File: CompanyJobGridAdapter
 * @Desc: 我的服务
 */
public class CompanyJobGridAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyJobsBean> list;
    private int widthPixels;

    public CompanyJobGridAdapter(Context context, List<CompanyJobsBean> list) {
        this.context=context;
        this.list=list;
        // A fixed 40dp icon size, unlike the picture grids, which scale their cells to the screen
        // width.
        widthPixels = DensityUtils.dip2px(context, 40);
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
    /**
     * Tiles are chosen by position modulo 6: positions 0 to 5 get tiles 1 to 6, position 6 starts
     * again at tile 1, and position 8 gets tile 3.
     */
    private int[] thirdCategoryBg = {
            R.drawable.img_service_bg_1,
            R.drawable.img_service_bg_2,
            R.drawable.img_service_bg_3,
            R.drawable.img_service_bg_4,
            R.drawable.img_service_bg_5,
            R.drawable.img_service_bg_6
    };
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_company_widget_fun_grid,parent,false);

            viewHolder.ll_layout=convertView.findViewById(R.id.ll_layout);
            viewHolder.imageView=convertView.findViewById(R.id.imageView);
            viewHolder.text_name=convertView.findViewById(R.id.text_name);
            viewHolder.text_serverjob_name=convertView.findViewById(R.id.text_serverjob_name);

            viewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, widthPixels));

            // Same label sizing as the function grid: 1.5 times the icon width, centred under
            // ll_layout, on one line with an ending ellipsis.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels*3/2, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW,R.id.ll_layout);
            viewHolder.text_name.setSingleLine(true);
            viewHolder.text_name.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.text_name.setLayoutParams(layoutParams);

            // Hidden only at inflation, and nothing in getView shows it again, so it also stays
            // hidden on reused views.
            viewHolder.text_serverjob_name.setVisibility( View.GONE);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder)convertView.getTag();
        }
        // Set on every bind rather than only at inflation, because a reused view may come from
        // another position and would otherwise keep its old colour.
        viewHolder.ll_layout.setBackgroundResource(thirdCategoryBg[position % thirdCategoryBg.length]);
        // A null picture URL is passed on as an empty string instead of null.
        String url = (list.get(position).getJobPicUrl() == null ? "" : list.get(position).getJobPicUrl());
        UtilsTools.getQiNiu_Photo_SelecterJob(context, url,viewHolder.imageView);
        viewHolder.text_name.setText(list.get(position).getJobName());
        return convertView;
    }

    class ViewHolder{
        LinearLayout ll_layout;
        CircleImageView imageView;
        TextView text_name,text_serverjob_name;
    }
}
