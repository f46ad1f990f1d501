/*
 * Lists purchasable combos, one row each with a styled title, a short note and a link that opens
 * ServerBuyComboDetailsActivity for that combo. setCombos replaces the list and refreshes the
 * view.
 */
package com.gardarex.employer.content.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.activity.ServerBuyComboDetailsActivity;
import com.gardarex.employer.content.bean.ServerBuycomboBean;

import java.util.List;

public class ServerBuyComboAdapter extends BaseAdapter {

    private Context context;
    private List<ServerBuycomboBean> combos;

    class ViewHolder {
        TextView title;
        TextView tip;
        TextView lookView;
    }

    public ServerBuyComboAdapter(Context context, List<ServerBuycomboBean> combos) {
        this.context = context;
        this.combos = combos;
    }

    /**
     * Takes the new list by reference and redraws; it must be non-null since getCount reads its
     * size.
     */
    public void setCombos(List<ServerBuycomboBean> combos) {
        this.combos = combos;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return combos.size();
    }

    @Override
    public Object getItem(int position) {
        return combos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_buy_combo, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.tip = (TextView) convertView.findViewById(R.id.tv_tip);
            holder.lookView = (TextView) convertView.findViewById(R.id.tv_look);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ServerBuycomboBean combo = combos.get(position);

        // Builds HTML so Html.fromHtml colours the name, wrapped in 【】, red and the package
        // description near-black; name A with description B shows as a red 【A】 followed by B.
        String html = "<font color = #ff0000>【" + combo.getName() + "】</font><font color = #030303>" + combo.getPackageDescription() + "</font>";
        holder.title.setText(Html.fromHtml(html));
        // The note repeats the combo name after the 说明： label, not its description.
        holder.tip.setText("说明：" + combo.getName());
        // A new listener is attached on every bind, so a recycled row opens the combo now at this
        // position, not the one it first showed.
        holder.lookView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The combo travels as the bean extra, which putExtra accepts only as a
                // Serializable or Parcelable.
                context.startActivity(new Intent(context, ServerBuyComboDetailsActivity.class).putExtra("bean",combo));
            }
        });


        return convertView;
    }

}
