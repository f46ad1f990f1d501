/*
 * Shows community posts in a ListView, recycling item_list_community rows through a ViewHolder
 * stored in each view's tag and leaving all binding to bindView. bindView compares each post's
 * author with the cached signed-in user. A match gives an owner row with a "(我)" suffix and an
 * edit action; any other author gives a contact row with a phone icon. Taps on a row's action area
 * go to an optional OnItemClickListener along with the position and model, and setData swaps the
 * list and redraws.
 */
package com.gardarex.employer.content.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.ECommunityModel;
import com.gardarex.employer.content.utils.DateUtils2;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class CommunityListAdapter extends BaseAdapter {

    private Context context;

    private List<ECommunityModel> models;

    /**
     * Optional. While it is null, taps on the action area do nothing.
     */
    private OnItemClickListener listener;

    public CommunityListAdapter(Context context, List<ECommunityModel> models) {
        this.context = context;
        this.models = models;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Binds one post to a holder whose views are already looked up. Every view is set on each
     * call, including both visibility branches, because the holder may come from a recycled row.
     */
    public void bindView(ViewHolder viewHolder, final int position) {
        final ECommunityModel model = models.get(position);

        UtilsTools.loadImage_Avatar(context, model.getHeaderPic(), viewHolder.avatar);
        // The price is followed by 元, so a price of 8 reads "8元". A price of 0 hides both the tip
        // and the amount.
        if (model.getPrice() == 0) {
            viewHolder.moneyTip.setVisibility(View.GONE);
            viewHolder.money.setVisibility(View.GONE);
        } else {
            viewHolder.moneyTip.setVisibility(View.VISIBLE);
            viewHolder.money.setVisibility(View.VISIBLE);
            viewHolder.money.setText(model.getPrice() + "元");
        }
        viewHolder.content.setText(model.getContent());
        viewHolder.address.setText(model.getDistanceStr());
        viewHolder.date.setText(DateUtils2.friendlyTime(model.getPostTime()));
        // The date and time views both show the same friendlyTime text of the post time.
        viewHolder.time.setText(DateUtils2.friendlyTime(model.getPostTime()));
        viewHolder.praise.setText(String.valueOf(model.getHigh()));
        viewHolder.tread.setText(String.valueOf(model.getLow()));
        // The author id is turned into a String before it is compared with the cached user's
        // userId. For example, an id of 42 becomes "42" and marks the post as the user's own.
        if (String.valueOf(model.getUserId()).equals(CacheApplication.getInstance().user.userId)) {
            viewHolder.name.setText(model.getRealName() + "(我)");
            viewHolder.phoneType.setVisibility(View.VISIBLE);
            viewHolder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.edit_orange));
            viewHolder.phoneType.setText("编辑");
        } else {
            viewHolder.name.setText(model.getRealName());
            viewHolder.phoneType.setText("联系过");
            viewHolder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.call_phone_orange));
            // For other authors, the "联系过" label is shown only when getRelated() is 1; any other
            // value hides it.
            if(model.getRelated()==1) {
                viewHolder.phoneType.setVisibility(View.VISIBLE);
            }else{
                viewHolder.phoneType.setVisibility(View.GONE);
            }
        }

        // A new click listener is set on each bind, so a reused row reports its current position
        // and model, not those of the post it showed before.
        viewHolder.typeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after the rows were
                // drawn still receives taps.
                if (listener != null) {
                    listener.onItemClick2(v, position, model);
                }
            }
        });
    }

    public void setData(List<ECommunityModel> models) {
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
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_community, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.typeIcon = (ImageView) view.findViewById(R.id.img_type);
            viewHolder.moneyTip = (TextView) view.findViewById(R.id.tv_money_tip);
            viewHolder.money = (TextView) view.findViewById(R.id.tv_money);
            viewHolder.content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.typeLayout = (LinearLayout) view.findViewById(R.id.ll_type);
            viewHolder.tread = (TextView) view.findViewById(R.id.tv_tread);
            viewHolder.treadIcon = (ImageView) view.findViewById(R.id.tread);
            viewHolder.praise = (TextView) view.findViewById(R.id.tv_praise);
            viewHolder.praiseIcon = (ImageView) view.findViewById(R.id.praise);
            viewHolder.chatIcon = (ImageView) view.findViewById(R.id.img_chat);
            viewHolder.address = (TextView) view.findViewById(R.id.tv_address);
            viewHolder.date = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.phoneType = (TextView) view.findViewById(R.id.tv_phone_type);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        bindView(viewHolder, position);

        return view;
    }

    /**
     * Callback for taps on a row's action area. The model passed is the post bound to that row.
     */
    public interface OnItemClickListener {
        void onItemClick2(View view, int position, ECommunityModel model);
    }

    class ViewHolder {
        CircleImageView avatar;
        ImageView typeIcon;
        TextView name;
        TextView moneyTip;
        TextView money;
        TextView content;
        LinearLayout typeLayout;
        TextView tread;
        TextView praise;
        ImageView chatIcon;
        TextView address;
        TextView date;
        TextView time;
        ImageView praiseIcon;
        ImageView treadIcon;
        TextView phoneType;
    }

}
