/*
 * Fills a grid where each cell is a circular 40dp icon loaded from a URL with Glide, with a name
 * label below it. Cell views are inflated once and kept in a ViewHolder stored in the view's tag.
 * When a view is reused, only the image and the text are bound again.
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

import com.bumptech.glide.Glide;
import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.CompanyGridViewBean;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.util.CircleImageView;

import java.util.List;

/**
 * @File: CompanyGridViewAdapter
 * @Desc: 服务公司主页-功能：九宫格适配器
 */
public class CompanyGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyGridViewBean> list;
    private int widthPixels;

    public CompanyGridViewAdapter(Context context, List<CompanyGridViewBean> list) {
        this.context=context;
        this.list=list;
        // Icon side in pixels for 40dp on this device; the label width is derived from this value.
        widthPixels = DensityUtils.dip2px(context, 40);
    }

    @Override
    public int getCount() {
        // There is no null check and no extra cell here, so the list must be non-null and the
        // count is exactly its size.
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
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_company_widget_fun_grid,parent,false);

            viewHolder.ll_layout=convertView.findViewById(R.id.ll_layout);
            viewHolder.imageView=convertView.findViewById(R.id.imageView);
            viewHolder.text_name=convertView.findViewById(R.id.text_name);

            viewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(widthPixels, widthPixels));

            // The label is 40dp × 3/2 = 60dp wide and centred under ll_layout; with one line and
            // an ending ellipsis, long names cannot stretch the cell.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(widthPixels*3/2, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            layoutParams.addRule(RelativeLayout.BELOW,R.id.ll_layout);
            viewHolder.text_name.setSingleLine(true);
            viewHolder.text_name.setEllipsize(TextUtils.TruncateAt.END);
            viewHolder.text_name.setLayoutParams(layoutParams);
            convertView.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder)convertView.getTag();
        }
        // asBitmap() loads the URL as a still bitmap into the circular view; loading on every bind
        // replaces whatever a recycled view showed before.
        Glide.with(context).load(list.get(position).getUrl()).asBitmap().into(viewHolder.imageView);
        viewHolder.text_name.setText(list.get(position).getName());
        return convertView;
    }

    class ViewHolder{
        LinearLayout ll_layout;
        CircleImageView imageView;
        TextView text_name;
    }
}
