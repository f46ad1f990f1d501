/*
 * Fills a ListView with community posts from a list of ECommunityModel. Rows are inflated from
 * item_list_community and reused through a ViewHolder kept in each row's tag. Whatever post a row
 * shows, it uses the cached signed-in user's name with a "(我)" suffix, and the action icon and
 * label are always the edit variants. setData swaps in a new list and asks the attached list view
 * to redraw.
 */
package com.gardarex.employer.content.adapter;

import android.annotation.SuppressLint;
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

public class CommunityAdapter extends BaseAdapter {

    private Context context;

    /**
     * Backing list. It must not be null, because getCount and getView use it directly.
     */
    private List<ECommunityModel> models;

    public CommunityAdapter(Context context, List<ECommunityModel> models) {
        this.context = context;
        this.models = models;
    }

    /**
     * Replaces the list reference rather than copying it. notifyDataSetChanged then makes the list
     * view call getCount and getView again.
     */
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
        // The position doubles as the id, so ids are not stable when setData changes the order.
        return i;
    }

    /**
     * Lint's SetTextI18n warning is silenced because texts such as the name and price are built by
     * string concatenation.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A null view means no row is available for reuse, so one is inflated, its children are
        // looked up once and the results are stored in the tag. Otherwise the tag already holds
        // those lookups, so the holder fields and the layout ids must stay in step.
        if (view == null) {
            view = View.inflate(context, R.layout.item_list_community, null);
            viewHolder = new ViewHolder();
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.typeIcon = (ImageView) view.findViewById(R.id.img_type);
            viewHolder.money = (TextView) view.findViewById(R.id.tv_money);
            viewHolder.content = (TextView) view.findViewById(R.id.tv_content);
            viewHolder.typeLayout = (LinearLayout) view.findViewById(R.id.ll_type);
            viewHolder.tread = (TextView) view.findViewById(R.id.tv_tread);
            viewHolder.praise = (TextView) view.findViewById(R.id.tv_praise);
            viewHolder.chatIcon = (ImageView) view.findViewById(R.id.img_chat);
            viewHolder.address = (TextView) view.findViewById(R.id.tv_address);
            viewHolder.date = (TextView) view.findViewById(R.id.tv_date);
            viewHolder.time = (TextView) view.findViewById(R.id.tv_time);
            viewHolder.phoneType = (TextView) view.findViewById(R.id.tv_phone_type);
            viewHolder.moneyTip = (TextView) view.findViewById(R.id.tv_money_tip);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        ECommunityModel model = models.get(i);

        UtilsTools.loadImage_Avatar(context, model.getHeaderPic(), viewHolder.avatar);
        viewHolder.name.setText(CacheApplication.getInstance().user.realName + "(我)");
        viewHolder.typeIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.edit_orange));
        viewHolder.phoneType.setText("编辑");
        // Both branches set visibility because a recycled row may still carry the state of another
        // post. A price of 0 hides the tip and the amount, while a price of 15 shows "15元".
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
        viewHolder.praise.setText(String.valueOf(model.getHigh()));
        viewHolder.tread.setText(String.valueOf(model.getLow()));

        return view;
    }

    class ViewHolder {
        CircleImageView avatar;
        ImageView typeIcon;
        TextView name;
        TextView money;
        TextView moneyTip;
        TextView content;
        LinearLayout typeLayout;
        TextView tread;
        TextView praise;
        ImageView chatIcon;
        TextView address;
        TextView date;
        TextView time;
        TextView phoneType;
    }

}
