/*
 * Shows pictures with titles in a grid, followed by one extra "add" cell. The count is the list
 * size plus one; the last position shows the add drawable through Glide with a blank title. Every
 * other position loads its picUrl through UtilsTools.getQiNiu_Photo and shows its title. Each
 * image is sized to a square of itemSize on first inflation.
 */
package com.gardarex.jobber.adapter.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gardarex.employer.R;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.jobber.bean.PicModel;

import java.util.List;

public class PicGridAdapter extends BaseAdapter {

    private Context context;
    private List<PicModel> pics;
    /**
     * Width and height given to each image view, in pixels.
     */
    private int itemSize;

    public PicGridAdapter(Context context, List<PicModel> pics, int itemSize) {
        this.context = context;
        this.pics = pics;
        this.itemSize = itemSize;
    }

    /**
     * Replaces the list held by reference and redraws the grid.
     */
    public void setPics(List<PicModel> pics) {
        this.pics = pics;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // For example, 3 pictures give 4 cells, and position 3 is the add cell.
        return pics.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return pics.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	PicGridHolder holder = null;
        if (convertView == null) {
            holder = new PicGridHolder();
            // Inflating against parent without attaching it lets the parent's layout params apply
            // to the cell.
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_company_grid, parent, false);
            holder.imageView = (ImageView) convertView
                    .findViewById(R.id.imageView);
            // These params are RelativeLayout params, which fit only because the image view sits
            // in a RelativeLayout in item_company_grid.
            holder.imageView.setLayoutParams(new RelativeLayout.LayoutParams(
                    itemSize, itemSize));
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.text_name);
            convertView.setTag(holder);
        } else {
            holder = (PicGridHolder) convertView.getTag();
        }
        
        // Only position pics.size() is the add cell; for example, with 3 pictures that is position
        // 3.
        if (position == pics.size()) {
        	Glide.with(context)
            .load(R.drawable.jobber_company_add)
            .into(holder.imageView);
        	// The title is cleared because a recycled cell may still show a picture's title.
        	holder.titleView.setText("");
			
		}else {
			UtilsTools.getQiNiu_Photo(context, pics.get(position).picUrl, holder.imageView);
			holder.titleView.setText(pics.get(position).picTitle);
		}
        return convertView;
    }

    class PicGridHolder {
        ImageView imageView;
        TextView titleView;
    }
}
