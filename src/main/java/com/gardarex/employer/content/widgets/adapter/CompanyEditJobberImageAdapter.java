/*
 * Fills a grid with square picture cells for PicBean items, followed by one extra trailing cell
 * that shows rl_img instead of an image. Cell size is computed once in the constructor from the
 * screen width and the column count itemNum. addImage and setData change the backing list and
 * trigger a redraw. getView chooses between the image and rl_img by comparing the position with
 * the list size.
 */
package com.gardarex.employer.content.widgets.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

/**
 * @File: CompanyEditJobberImageAdapter
 * @Desc: 公司个人主页-服务设置界面，编辑界面-动态.图片适配器
 */
public class CompanyEditJobberImageAdapter extends BaseAdapter {
    private Context context;
    private List<PicBean> list;
    private int widthPixels;
    private int itemNum;

    public CompanyEditJobberImageAdapter(Context context, List<PicBean> list, int itemNum) {
        this.context = context;
        this.list = list;
        this.itemNum = itemNum;
        // Side length per cell is the screen width minus 20dp of margin and 5dp per gap between
        // the itemNum columns, divided by itemNum. For example, with a 1080px screen, itemNum 3
        // and dip2px(30) giving 90px, the side is (1080 - 90) / 3 = 330px.
        widthPixels = (DensityUtils.getScreenWidth(context) - DensityUtils.dip2px(context, 20 + (itemNum - 1) * 5)) / itemNum;
    }

    public void addImage(PicBean path) {
        // Appends to the same list object the adapter was given, then redraws so the new picture
        // appears just before the trailing cell.
        list.add(path);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (list == null) {
            return 0;
        }
        // One more than the list size, to make room for the trailing cell; a null list gives an
        // empty grid with no trailing cell.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Has no item for the trailing position, which equals list.size() and has nothing behind
        // it.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_company_edit_image, parent, false);
            viewHolder.imageView = convertView.findViewById(R.id.imageView);
            viewHolder.rl_img = convertView.findViewById(R.id.rl_img);

            // The image and rl_img get the same square size, so the trailing cell lines up with
            // the picture cells.
            viewHolder.imageView.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, widthPixels));
            viewHolder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            viewHolder.rl_img.setLayoutParams(new FrameLayout.LayoutParams(widthPixels, widthPixels));
            convertView.setTag(viewHolder);
        }else
            viewHolder = (ViewHolder) convertView.getTag();
        // Both branches set both visibilities, because a recycled view may arrive in either state.
        if (position == list.size()) {
            viewHolder.imageView.setVisibility(View.GONE);
            viewHolder.rl_img.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageView.setVisibility(View.VISIBLE);
            viewHolder.rl_img.setVisibility(View.GONE);
            String img_url = list.get(position).getPicUrl();
            UtilsTools.getQiNiu_Photo(context, img_url, viewHolder.imageView);
        }
        return convertView;
    }

    public void setData(List<PicBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView imageView;
        RelativeLayout rl_img;

    }
}
