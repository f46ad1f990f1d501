/*
 * Single-choice job list. Each Job's checked flag decides whether its row is drawn highlighted,
 * and selectedPosition tracks which job carries that flag so setSelected can move it.
 */
package com.gardarex.employer.content.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Job;

import java.util.List;

/**
 * 类描述： 职业选择的Adapter
 */

public class JobSelectAdapter extends BaseAdapter {
    private Context context;

    private List<Job> jobs;

    /**
     * Index of the job last known to be checked. It starts at 0 and is updated by setSelected and
     * by getView whenever it draws a checked job.
     */
    private int selectedPosition = 0;

    public JobSelectAdapter(Context context, List<Job> jobs) {
        this.context = context;
        this.jobs = jobs;
    }

    /**
     * 设置选择了该项
     * @param position
     */
    public void setSelected(int position){

        // Clears the old choice before marking the new one, and both indexes must lie within the
        // list. For example, moving from 2 to 5 unchecks job 2, checks job 5 and redraws.
        jobs.get(selectedPosition).setChecked(false);

        selectedPosition = position;

        jobs.get(selectedPosition).setChecked(true);

        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return jobs.size();
    }

    @Override
    public Object getItem(int position) {
        return jobs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_simple_list_text, null);
            viewHolder.label = (TextView) view.findViewById(R.id.text);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        if (jobs.get(position).isChecked()) {
            // Syncs selectedPosition with a job that was already checked before it reached this
            // adapter, so a later setSelected unchecks that job.
            selectedPosition = position;
            viewHolder.label.setTextColor(ContextCompat.getColor(context,R.color.white));
            viewHolder.label.setBackgroundColor(ContextCompat.getColor(context,R.color.colorPrimary));
        } else {
            viewHolder.label.setTextColor(ContextCompat.getColor(context,R.color.main_black));
            viewHolder.label.setBackgroundColor(Color.WHITE);
        }
        viewHolder.label.setText(jobs.get(position).jobName);

        return view;
    }

    class ViewHolder {
        TextView label;
    }

}
