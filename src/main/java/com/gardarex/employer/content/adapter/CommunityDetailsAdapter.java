/*
 * Lists the discussion entries of a community post. Each CommunityDetailsMarketModel becomes an
 * item_list_community_details row with the poster's avatar, nickname, comment text and a friendly
 * time. Rows are recycled through a ViewHolder stored in the view's tag, and setData replaces the
 * list and triggers a redraw.
 */
package com.gardarex.employer.content.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.CommunityDetailsMarketModel;
import com.gardarex.employer.content.utils.DateUtils2;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class CommunityDetailsAdapter extends BaseAdapter {

    private Context context;

    /**
     * Must not be null, because getCount reads its size directly.
     */
    private List<CommunityDetailsMarketModel> models;

    public CommunityDetailsAdapter(Context context, List<CommunityDetailsMarketModel> models) {
        this.context = context;
        this.models = models;
    }

    public void setData(List<CommunityDetailsMarketModel> models) {
        this.models = models;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return models.size();
    }

    @Override
    public Object getItem(int i) {
        return models.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Ids are just positions, so they change whenever setData reorders the list.
        return i;
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Only a freshly inflated row needs findViewById. Reused rows take the cached holder from
        // their tag, so the holder and the layout must stay in step.
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_community_details, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            viewHolder.typeIcon = (ImageView) view.findViewById(R.id.img_type);
            viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Every bound field is set on each call, so a recycled row never shows text from the entry
        // it held before.
        CommunityDetailsMarketModel model = models.get(i);

        UtilsTools.loadImage_Avatar(context, model.getHeadPicLongUrl(), viewHolder.avatar);
        viewHolder.name.setText(model.getNickName());
        viewHolder.content.setText(model.getDiscussContent());
        viewHolder.time.setText(DateUtils2.friendlyTime(model.getDiscusstime()));
        return view;
    }

    class ViewHolder {
        CircleImageView avatar;
        ImageView typeIcon;
        TextView name;
        TextView content;
        TextView time;
    }

}
