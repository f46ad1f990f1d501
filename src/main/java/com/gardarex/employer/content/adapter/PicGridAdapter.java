/*
 * Shows a grid of company pictures loaded by URL, followed by one extra cell that shows a
 * container instead of an image. Cell width is half the screen width less margins, and the height
 * is 3/2 of the width. Views are recycled through a holder, and updatePictures swaps in a new list
 * and redraws.
 */
package com.gardarex.employer.content.adapter;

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

@SuppressWarnings("deprecation")
public class PicGridAdapter extends BaseAdapter
{

    private List<PicBean>  pictures;
    private int            imageWidth;
    private Context        context;

    public PicGridAdapter(Context context, List<PicBean> pictures)
    {
        this.context = context;
        this.pictures = pictures;
        int imageMargin = 20;
        // 20dp twice is subtracted before halving. Example: at 1080px wide and density 3, 40dp is
        // 120px, so (1080 - 120) / 2 = 480px wide, and each cell is 480 * 3 / 2 = 720px tall.
        imageWidth = (DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, imageMargin * 2)) / 2;
    }

    public void updatePictures(List<PicBean> pictures)
    {
        this.pictures = pictures;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        //使用自己的数量，保证返回一个更多按钮的位置
        return pictures.size() + 1;
    }

    @Override
    public Object getItem(int position)
    {
        // Valid only below pictures.size(); the trailing cell has no PicBean.
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PicViewHolder holder;
        View view = convertView;
        if (view == null)
        {
            holder = new PicViewHolder();
            view = LayoutInflater.from(context).inflate(
                    R.layout.item_grid_company_edit_image, parent, false);
            holder.image = (ImageView) view.findViewById(R.id.imageView);
            holder.container = (RelativeLayout) view.findViewById(R.id.rl_img);
            // Image and container get the same size, so the extra cell lines up with the picture
            // cells.
            holder.image.setLayoutParams(new FrameLayout.LayoutParams(
                    imageWidth, imageWidth * 3 / 2));
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.container.setLayoutParams(new FrameLayout.LayoutParams(
                    imageWidth, imageWidth * 3 / 2));
            view.setTag(holder);
        }
        else
        {
            holder = (PicViewHolder) view.getTag();
        }

        //使用自己的数量，保证返回一个更多按钮的位置
        if (position == pictures.size())
        {
            // The extra cell hides the image and shows the container; both visibilities are set on
            // each bind because views are recycled.
            holder.image.setVisibility(View.GONE);
            holder.container.setVisibility(View.VISIBLE);
        }
        else
        {
            holder.image.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            String picUrl = pictures.get(position).getPicUrl();
            // The image is loaded from the bean's URL through UtilsTools.
            UtilsTools.getQiNiu_Photo(context,picUrl, holder.image);
        }

        return view;
    }

    class PicViewHolder
    {

        ImageView      image;
        RelativeLayout container;
    }

}
