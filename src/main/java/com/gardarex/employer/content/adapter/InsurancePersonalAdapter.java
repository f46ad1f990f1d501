/*
 * Lists insured workers with avatar, name, policy count and a policy state label, under alphabetic
 * group headers. SectionIndexer is implemented with the first character of each worker's sort
 * letters as the section key. getView asks for a row's section and then for that section's first
 * position, and shows the header only when the two agree. Each letter's header appears once, at
 * its first occurrence, so workers are grouped under it only when the list is sorted by those
 * letters.
 */
package com.gardarex.employer.content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.InsuranceJobberListBean;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class InsurancePersonalAdapter extends BaseAdapter implements SectionIndexer
{
    /**
     * Held by reference and may be null; getCount reports 0 for null, so nothing is bound.
     */
    private List<InsuranceJobberListBean> jobbers;
    private Context                       context;
    public InsurancePersonalAdapter(Context context,List<InsuranceJobberListBean> jobbers)
    {
        this.context = context;
        this.jobbers = jobbers;
    }
    public void updateJobbers(List<InsuranceJobberListBean> jobbers)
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
    public int getPositionForSection(int section)
    {
        // Linear scan that returns the index of the first worker whose upper-cased sort letters
        // start with the section char, or -1 if none does. getView calls it for every row, so each
        // bind costs O(n).
        for (int i = 0; i < getCount(); i++)
        {
            String sortStr = jobbers.get(i).getSortLetters();
            // charAt(0) throws on an empty sort string, so every worker needs at least one sort
            // letter.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section)
            {
                return i;
            }
        }
        return -1;
    }
    @Override
    public int getSectionForPosition(int position)
    {
        // Returns the raw first char as an int without upper-casing. It matches the comparison
        // above only when the sort letters already start with an upper-case character.
        return jobbers.get(position).getSortLetters().charAt(0);
    }
    @Override
    public Object[] getSections()
    {
        // No section objects are supplied; only the two position lookups above carry data.
        return null;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        PersonalViewHolder holder = null;
        View view = convertView;
        if (view == null)
        {
            holder = new PersonalViewHolder();
            view = View.inflate(context, R.layout.item_insurance_personal2, null);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.avatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            holder.name = (TextView) view.findViewById(R.id.name);
            holder.orderCount = (TextView) view.findViewById(R.id.num);
            holder.state = (TextView) view.findViewById(R.id.state);
            view.setTag(holder);
        }
        else
        {
            holder = (PersonalViewHolder) view.getTag();
        }
        int section = getSectionForPosition(position);
        // Example: rows sorted A, A, B. Row 1's section 'A' maps back to row 0, so headers show
        // only on rows 0 and 2. Both visibility states are set because rows are recycled.
        if (position == getPositionForSection(section))
        {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(jobbers.get(position).getSortLetters());
        }
        else
        {
            holder.title.setVisibility(View.GONE);
        }
        UtilsTools.loadImage_Avatar(context, jobbers.get(position).getHeadPic(), holder.avatar);
        holder.name.setText(jobbers.get(position).getJobberName());
        // Adding "" turns the count into text; an int passed to setText would be read as a string
        // resource id.
        holder.orderCount.setText(jobbers.get(position).getHavaBaoDan() + "");
        String state="";
        // Code -1 picks the no-policy label and 0 through 6 pick the other states; unknown codes
        // leave the label blank.
        switch (jobbers.get(position).getBaodanState())
        {
            case -1:
                state = "暂无保单";
                break;
            case 0:
                state = "审核中";
                break;
            case 1:
                state = "保单有误";
                break;
            case 2:
                state = "保单失效";
                break;
            case 3:
                state = "待缴费";
                break;
            case 4:
                state = "已生效";
                break;
            case 5:
                state = "已过期";
                break;
            case 6:
                state = "未生效";
                break;

            default:
                break;
        }
        holder.state.setText(state);
        return view;
    }

    class PersonalViewHolder
    {
        TextView       title;
        TextView       name;
        TextView       orderCount;
        TextView       state;
        CircleImageView avatar;
    }
}
