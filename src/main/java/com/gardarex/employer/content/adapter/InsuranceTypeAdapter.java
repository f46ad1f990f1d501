/*
 * Lists insurance types as selectable rows, each showing the name followed by the combined yearly
 * price in large red text. The checked row also reveals a divider and a tip. The tip explains that
 * the type bundles a main and a secondary policy and gives each part's yearly price and the total.
 * Selection lives in each model's check flag, so moving it means changing the flags and then
 * calling updateTypes or notifyDataSetChanged.
 */
package com.gardarex.employer.content.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.InsuranceTypeListModel;

import java.util.List;

/** 保险种类列表 */
public class InsuranceTypeAdapter extends BaseAdapter
{

    /**
     * Held by reference and may be null; getCount reports 0 for null.
     */
    private List<InsuranceTypeListModel> types;
    private Context                    context;
    
    public InsuranceTypeAdapter(Context context,List<InsuranceTypeListModel> types)
    {
        this.context = context;
        this.types = types;
    }
    
    public void updateTypes(List<InsuranceTypeListModel> types)
    {
        this.types = types;
        notifyDataSetChanged();
    }
    @Override
    public int getCount()
    {
        if (types == null)
        {
            return 0;
        }
        return types.size();
    }

    @Override
    public Object getItem(int position)
    {
        return types.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        InsuranceTypeViewHolder holder = null;
        View view = convertView;
        if (view == null)
        {
            holder = new InsuranceTypeViewHolder();
            view = View.inflate(context, R.layout.item_buyinsurance_type, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            holder.num = (TextView) view.findViewById(R.id.num);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.tipText = (TextView) view.findViewById(R.id.tv_tip);
            holder.line = view.findViewById(R.id.view_line);
            view.setTag(holder);
           
        }
        else
        {
            holder = (InsuranceTypeViewHolder) view.getTag();
            
        }
        
        // The id is written into a view that is hidden straight away, so it is carried with the
        // row but never displayed.
        holder.num.setText(types.get(position).getId());
        holder.num.setVisibility(View.GONE);
        holder.name.setText(types.get(position).getName());
        // The total is getZx() plus getFx(). With numeric prices such as 100 and 20, the text
        // reads 120元/年.
        holder.name.append(Html.fromHtml("<font color='#ff0000'><big>" + (types.get(position).getZx()+types.get(position).getFx()) + "元/年</big></font>"));
        // Both branches set the checkbox, tip and line, because a recycled row may still carry
        // another row's state.
        if (types.get(position).isCheck())
        {
            holder.tipText.setVisibility(View.VISIBLE);
            holder.line.setVisibility(View.VISIBLE);
            holder.checkBox.setChecked(true);
        }
        else
        {
            holder.checkBox.setChecked(false);
            holder.tipText.setVisibility(View.GONE);
            holder.line.setVisibility(View.GONE);
            
        }
        // setText clears any text left from earlier binds, and the appends then alternate plain
        // segments with red HTML price segments. The tip is filled even when it is hidden.
        holder.tipText.setText("当前险种为组合单，主险为"+types.get(position).getZxName());
        holder.tipText.append(Html.fromHtml("<font color='#ff0000'>" + types.get(position).getZx() + "元/年</font>"));
        holder.tipText.append("（主要为雇主提供安全保障），");
        holder.tipText.append("副险为"+types.get(position).getFxName());
        holder.tipText.append(Html.fromHtml("<font color='#ff0000'>" + types.get(position).getFx() + "元/年</font>"));
        holder.tipText.append("（主要为家政员提供安全保障）。  总价：");
        holder.tipText.append(Html.fromHtml("<font color='#ff0000'><big>" + (types.get(position).getZx()+types.get(position).getFx()) + "元/年</big></font>"));
       
        return view;
    }


    class InsuranceTypeViewHolder
    {
        TextView name,tipText;
        TextView num;
        CheckBox checkBox;
        View line;
    }

}
