/*
 * Lists workers who can take over a policy. Each row shows a checkbox reflecting the bean's check
 * flag and the nested jobber's real name. Rows are inflated once and reused through a holder,
 * updateJobbers swaps in a new list and redraws, and a null list shows as empty.
 */
package com.gardarex.employer.content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.InsuranceSubsitutionsModel;

import java.util.List;

public class InsuranceSubstitutionAdapter extends BaseAdapter
{
    /**
     * Held by reference; getCount treats null as empty.
     */
    private List<InsuranceSubsitutionsModel.JobberListBean> jobbers;
    private Context                       context;
    public InsuranceSubstitutionAdapter(Context context,List<InsuranceSubsitutionsModel.JobberListBean> jobbers)
    {
        this.context = context;
        this.jobbers = jobbers;
    }
    public void updateJobbers(List<InsuranceSubsitutionsModel.JobberListBean> jobbers)
    {
        this.jobbers = jobbers;
        notifyDataSetChanged();
    }
    @Override
    public int getCount()
    {
        if (jobbers == null)
        {
            return 0;
        }
        return jobbers.size();
    }
    @Override
    public Object getItem(int position)
    {
        return jobbers.get(position);
    }
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        SubstitutionViewHolder holder = null;
        View view = convertView;
        if (view == null)
        {
            holder = new SubstitutionViewHolder();
            // Inflated without a parent, so the root's layout params from XML are not resolved
            // against the list.
            view = View.inflate(context, R.layout.item_insurance_personal, null);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.editIcon = (ImageView) view.findViewById(R.id.img_edit);
            view.setTag(holder);
        }
        else
        {
            holder = (SubstitutionViewHolder) view.getTag();
        }
        // The checkbox is set on every bind so a recycled row does not keep the previous row's
        // tick. getJobber() must be non-null for the name lookup.
        InsuranceSubsitutionsModel.JobberListBean bean = jobbers.get(position);
        holder.checkBox.setChecked(bean.isCheck()?true:false);
        holder.name.setText(bean.getJobber().getRealName());
        return view;
    }
    class SubstitutionViewHolder
    {
        TextView       name;
        CheckBox checkBox;
        ImageView editIcon;
    }
}
