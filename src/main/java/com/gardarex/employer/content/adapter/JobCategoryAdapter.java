/*
 * Shows first-level job categories in two selection modes. With singleSelect set, each row shows
 * an icon and is highlighted when its id matches any job in selectedJobs. Otherwise the icon is
 * hidden and only the row at selectedIndex is highlighted. A highlighted row gets the selected
 * background and white title text. Both setters replace their state and redraw every row.
 */
package com.gardarex.employer.content.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Job;

import java.util.List;

/** 一级分类适配器 */
public class JobCategoryAdapter extends BaseAdapter
{
    private List<Job>     selectedJobs;
    private List<Job>     jobs;
    private Context       context;
    /**
     * Chooses which selection source getView reads: true reads selectedJobs, false reads
     * selectedIndex.
     */
    private boolean       singleSelect;
    private int           selectedIndex;

    public JobCategoryAdapter(Context context, List<Job> jobs, int selectedIndex, boolean singleSelect, List<Job> selectedJobs)
    {
        this.context = context;
        this.jobs = jobs;
        this.selectedIndex = selectedIndex;
        this.singleSelect = singleSelect;
        this.selectedJobs = selectedJobs;
    }

    /**
     * Sets no fields: jobs, context and selectedJobs stay null, selectedIndex is 0 and
     * singleSelect is false.
     */
    public JobCategoryAdapter()
    {

    }

    public void setSelectedIndex(int selectedIndex)
    {
        this.selectedIndex = selectedIndex;
        super.notifyDataSetChanged();
    }

    public void setSelectedJobs(List<Job> selectedJobs)
    {
        this.selectedJobs = selectedJobs;
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return jobs.size();
    }

    @Override
    public Object getItem(int position)
    {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        JobCategoryViewHolder holder = null;
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.item_list_first_category_job, null);
            holder = new JobCategoryViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_item_list_selectjob_one_content);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgv_item_list_selectjob_one_content);
            holder.title = (TextView) convertView.findViewById(R.id.tv_item_list_selectjob_one_content);
            convertView.setTag(holder);
        }
        else
        {
            holder = (JobCategoryViewHolder) convertView.getTag();
            // Only recycled rows are reset to a white background and black text; a fresh row
            // starts with the layout's own colours. The reset lets a highlighted row that is
            // reused return to normal.
            holder.container.setBackgroundColor(context.getResources().getColor(R.color.white));
            holder.title.setTextColor(context.getResources().getColor(R.color.black));
        }

        holder.title.setText(jobs.get(position).jobName);

        if (singleSelect)
        {
            holder.icon.setVisibility(View.VISIBLE);
            // When selectedJobs is null, no highlight or icon image is applied beyond the reset
            // above.
            if (selectedJobs != null)
            {
                boolean selected = false;
                // TextUtils.equals compares ids by content and treats two nulls as equal. For
                // example, selected ids "3" and "7" highlight the rows whose id is "3" or "7".
                for (int i = 0; i < selectedJobs.size(); i++)
                {
                    if (TextUtils.equals(selectedJobs.get(i).id, jobs.get(position).id))
                    {
                        selected = true;
                        break;
                    }
                }
                if (selected)
                {
                    holder.container.setBackgroundResource(R.drawable.img_first_category_selected);
                    holder.title.setTextColor(context.getResources().getColor(R.color.white));
                    holder.icon.setImageResource(R.drawable.icon_first_category_selected);

                }
                else
                {
                    holder.icon.setImageResource(R.drawable.icon_first_category_unselected);
                }
            }
        }
        else
        {
            holder.icon.setVisibility(View.GONE);
            // Only the row at selectedIndex matches; an index outside 0 to count - 1 highlights
            // nothing.
            if (selectedIndex == position)
            {
                holder.container.setBackgroundResource(R.drawable.img_first_category_selected);
                holder.title.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        return convertView;
    }

    private final class JobCategoryViewHolder
    {
        private LinearLayout container;
        private ImageView    icon;
        private TextView     title;
    }

}
