/*
 * Shows a list of JobBean entries as rows, each with a label and an icon, in one of two styles. By
 * default one row, chosen by setSelectedIndex, gets a selected background and white text, and the
 * icon is hidden. Once setJobs is called, the adapter switches to multi-select: icons show, and
 * each row whose id equals the id of an entry in the given list is highlighted. Nothing in this
 * class switches it back. Rows reuse inflated views through a ViewHolder kept in the view tag.
 */
package com.gardarex.jobber.activity.common;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;

import java.util.List;

public class FirstCategoryAdapter extends BaseAdapter {
    private Context context;
    private List<JobBean> jobs;
    /**
     * Row highlighted in single-select mode. It starts at 0, so the first row is marked before any
     * call. A value outside 0..count-1 highlights no row.
     */
    private int selectedIndex = 0;
    private boolean multiSelect;
    /**
     * Kept by reference, so later changes the caller makes show on the next redraw. It must be
     * non-null once multiSelect is set, because getView loops over it.
     */
    private List<JobBean> selectedJobs;

    public FirstCategoryAdapter(Context context, List<JobBean> jobs) {
        this.context = context;
        this.jobs = jobs;
    }

    /**
     * No notifyDataSetChanged here, so the new highlight appears only when the list next redraws.
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
    }

    /**
     * Replaces the selection list, switches to multi-select mode and redraws.
     */
    public void setJobs(List<JobBean> selectedJobs) {
        this.selectedJobs = selectedJobs;
        multiSelect = true;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // A null list counts as empty.
        return jobs == null ? 0 : jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Children are inflated and looked up only for a new view; a recycled view carries its
        // holder in its tag.
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_list_first_category_job, null);
            holder = new ViewHolder();
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_item_list_selectjob_one_content);
            holder.icon = (ImageView) convertView.findViewById(R.id.imgv_item_list_selectjob_one_content);
            holder.label = (TextView) convertView.findViewById(R.id.tv_item_list_selectjob_one_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.label.setText(jobs.get(position).getJobName());
        // Each row is first painted as unselected and then overridden on a match, so a recycled
        // row never keeps another row's highlight. A selected entry's getId must be non-null for
        // the equals call.
        if (multiSelect) {
            holder.icon.setVisibility(View.VISIBLE);
            holder.container.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
            holder.label.setTextColor(context.getResources().getColor(android.R.color.black));
            holder.icon.setImageResource(R.drawable.icon_first_category_unselected);
            JobBean jobBean = jobs.get(position);
            // This is a linear scan for each drawn row. A duplicate in the selection just repaints
            // the same highlight.
            for (int i = 0; i < selectedJobs.size(); i++) {
                JobBean selectedJob = selectedJobs.get(i);
                if (selectedJob.getId().equals(jobBean.getId())) {
                    holder.container.setBackgroundColor(Color.parseColor("#f99402"));
                    holder.label.setTextColor(context.getResources().getColor(android.R.color.white));
                    holder.icon.setImageResource(R.drawable.icon_first_category_selected);
                }
            }
        } else {
            // Both branches set the background and the text colour, which again resets recycled
            // views.
            holder.icon.setVisibility(View.GONE);
            if (selectedIndex == position) {
                holder.container.setBackgroundResource(R.drawable.img_first_category_selected);
                holder.label.setTextColor(context.getResources().getColor(android.R.color.white));
            } else {
                holder.container.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                holder.label.setTextColor(context.getResources().getColor(android.R.color.black));
            }
        }
        return convertView;
    }

    /**
     * Caches one row's three child views so findViewById runs only once per inflated row.
     */
    class ViewHolder {
        LinearLayout container;
        TextView label;
        ImageView icon;
    }
}
