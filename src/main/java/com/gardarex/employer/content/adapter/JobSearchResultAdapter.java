/*
 * Lists job search results as single-text rows showing each job's name; updateJobs swaps in a new
 * list and redraws.
 */
package com.gardarex.employer.content.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Job;

import java.util.List;

/** 职位的搜索列表适配器 */
public class JobSearchResultAdapter extends BaseAdapter

{
    private List<Job> jobs;
    private Context   context;

    public JobSearchResultAdapter(Context context, List<Job> jobs)
    {
        this.context = context;
        this.jobs = jobs;
    }

    public void updateJobs(List<Job> jobs)
    {
        this.jobs = jobs;
        super.notifyDataSetChanged();
    }
    @Override
    public int getCount()
    {
        // There is no null check here, so jobs must be set before the list asks for its size.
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
        // All rows report id 0.
        return 0;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView textView = null;
        if (convertView == null)
        {
            convertView = View.inflate(context, R.layout.item_list_search_result, null);
            // The inflated layout's root must itself be a TextView; it is stored as its own tag so
            // recycled rows reuse it without a lookup.
            textView = (TextView) convertView;
            convertView.setTag(textView);
        }
        else
        {
            textView = (TextView) convertView.getTag();

        }

        textView.setText(jobs.get(position).jobName);

        return convertView;
    }

}
