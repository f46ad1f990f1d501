/*
 * Shows a grid of jobs, each cell a background tile, an icon and the job name. The tile comes from
 * a cycle of six drawables, or a disabled tile for jobs with count 0 or less unless
 * setHighlightAll(true) was called. The icon is loaded from the job's picture URL through
 * UtilsTools, falling back to one default bitmap decoded in the constructor.
 */
package com.gardarex.employer.content.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

/**
 * <p>标题：根据项目分列显示图片GridView</p>
 */
public class JobGridAdapter extends BaseAdapter {

    private Activity activity;
    private List<Job> jobs;
    private int level;
    private int[] backgrounds = new int[]{
            R.drawable.img_service_bg_1, R.drawable.img_service_bg_2
            , R.drawable.img_service_bg_3, R.drawable.img_service_bg_4
            , R.drawable.img_service_bg_5, R.drawable.img_service_bg_6
    };
    private Bitmap defaultBitmap;
    private boolean highlightAll;


    /**
     * Leaves activity, jobs and defaultBitmap null, so the adapter can only draw once built with
     * the three-argument constructor.
     */
    public JobGridAdapter() {
    }

    public JobGridAdapter(Activity ctx, List<Job> jobs, int level) {
        this.activity = ctx;
        this.jobs = jobs;
        this.level = level;
        // Decoded once per adapter and shared by every cell whose job has no picture URL.
        defaultBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.img_service_xsg_default);
    }

    /**
     * Read in getView, so a change takes effect on the next draw.
     */
    public void setHighlightAll(boolean highlightAll) {
        this.highlightAll = highlightAll;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(activity, R.layout.item_list_third_category, null);
            viewHolder.container = (LinearLayout) convertView.findViewById(R.id.ll_item_list_third_category);
            viewHolder.icon = (ImageView) convertView.findViewById(R.id.imgv_item_list_third_category);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_item_list_third_category);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final Job job = (Job) getItem(position);

        if (highlightAll) {
            // Cycles by position: with six drawables, position 7 picks index 7 % 6 = 1,
            // img_service_bg_2.
            viewHolder.container.setBackgroundResource(backgrounds[position % backgrounds.length]);
        } else {
            // A count of 0 or less marks the job unavailable; JobCategoryAdapter2 uses the same
            // test to ignore taps.
            if (job.count <= 0) {
                viewHolder.container.setBackgroundResource(R.drawable.img_service_unenable_bg);
            } else {
                viewHolder.container.setBackgroundResource(backgrounds[position % backgrounds.length]);
            }
        }

        // Both branches set the icon, so a recycled cell with no URL never keeps the previous
        // job's default-less image.
        if (!TextUtils.isEmpty(job.jobPicUrl)) {
            UtilsTools.getQiNiu_Photo_SelecterJob(activity, job.jobPicUrl, viewHolder.icon);
        } else {
            viewHolder.icon.setImageBitmap(defaultBitmap);
        }

        viewHolder.nameView.setText(job.jobName);

        return convertView;
    }

    private static final class ViewHolder {
        private LinearLayout container;
        private ImageView icon;
        private TextView nameView;
    }
}
