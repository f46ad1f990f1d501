/*
 * Fills a three-column grid of PicBean pictures, each with a title and a content caption
 * underneath. Cell width is the screen width less 30dp, divided by three, and image height is four
 * fifths of that width. The title given at construction decides, once for each inflated cell,
 * whether both captions are hidden. setDataList replaces the list and redraws the grid.
 */
package com.gardarex.employer.content.widgets.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

/**
 * @File: CompanyImageGridViewAdapter
 * @Desc: 公司服务主页
 */
public class CompanyImageGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<PicBean> list;
    private int widthPixels;
    private String title;

    /**
     * title must be non-null, because getView calls equals on it.
     */
    public CompanyImageGridViewAdapter(Context context,String title, List<PicBean> list) {
        this.context=context;
        this.list=list;
        this.title=title;
        // For example, with a 1080px screen and 30dp equal to 90px, each cell is (1080 - 90) / 3 =
        // 330px wide and each image is 330 × 4/5 = 264px high.
        widthPixels=(DensityUtils.getScreenWidth(context)-DensityUtils.dip2px(context,30)) / 3;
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
        ViewHolder viewHolder;
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.item_company_widget_image_grid,parent,false);
            viewHolder.imageView=convertView.findViewById(R.id.imageView);
            viewHolder.tv_img_name=convertView.findViewById(R.id.tv_img_name);
            viewHolder.tv_img_name2=convertView.findViewById(R.id.tv_img_name2);

            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(widthPixels, widthPixels*4/5);
            viewHolder.imageView.setLayoutParams(layoutParams);
            // Visibility is set only when a cell is inflated; every cell of one adapter shares the
            // same title, so reused cells already have the right state.
            if (title.equals("员工照片")){
                viewHolder.tv_img_name2.setVisibility(View.GONE);
                viewHolder.tv_img_name.setVisibility(View.GONE);
            }
            convertView.setTag(viewHolder);
        }else
            viewHolder= (ViewHolder) convertView.getTag();

        String img_url=list.get(position).getPicUrl();
        UtilsTools.getQiNiu_Photo(context, img_url, viewHolder.imageView);

        // A null or empty picContent shows a fixed placeholder, so a recycled cell never keeps the
        // previous item's caption.
        if (list.get(position).getPicContent()==null||list.get(position).getPicContent().isEmpty()){
            viewHolder.tv_img_name2.setText("无内容");
        }else
            viewHolder.tv_img_name2.setText(list.get(position).getPicContent());
        // The title follows the same rule: a null or empty value falls back to a fixed
        // placeholder.
        if (list.get(position).getPicTitle()==null||list.get(position).getPicTitle().isEmpty()){
            viewHolder.tv_img_name.setText("无标题");
        }else
            viewHolder.tv_img_name.setText(list.get(position).getPicTitle());

        return convertView;
    }

    public void setDataList(List<PicBean> list) {
        this.list=list;
        notifyDataSetChanged();
    }

    class ViewHolder{
        ImageView imageView;
        TextView tv_img_name,tv_img_name2;

    }
}
