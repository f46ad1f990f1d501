/*
 * Lists workers found by a search, one item_list_search_jobber row per CompanyJobberBean, each
 * with an avatar, a name, a price and a FlowLayout holding a tag for each of the worker's jobs.
 * The first job's tag starts highlighted and its price is shown; tapping another tag moves the
 * highlight and replaces the price with that job's. The chosen tag lives only in the row's views,
 * so rebinding a row resets it to the first job.
 */
package com.gardarex.employer.content.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.CompanyJobberBean;
import com.gardarex.employer.content.bean.CompanyJobsBean;
import com.gardarex.employer.content.view.FlowLayout;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.DensityUtil;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class JobberSearchAdapter extends BaseAdapter {
    private Context context;

    private List<CompanyJobberBean> jobbers;

    public JobberSearchAdapter(Context context,List<CompanyJobberBean>jobbers) {
        this.context = context;
        this.jobbers = jobbers;
    }
    public void setData(List<CompanyJobberBean> jobbers) {
        this.jobbers = jobbers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view can be shown before setData supplies
        // results.
        return jobbers == null ? 0 : jobbers.size();
    }

    @Override
    public Object getItem(int i) {
        return jobbers.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(context, R.layout.item_list_search_jobber,null);
            viewHolder.avatar = (CircleImageView) view.findViewById(R.id.img_avatar);
            viewHolder.name = (TextView) view.findViewById(R.id.tv_name);
            viewHolder.money = (TextView) view.findViewById(R.id.tv_money);
            viewHolder.flowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CompanyJobberBean jobber = jobbers.get(i);

        UtilsTools.loadImage_Avatar(context, jobber.getHeadPic(), viewHolder.avatar);
        viewHolder.name.setText(jobber.getRealName());
        // Shows the first job's price to match the first tag, which is highlighted below. The job
        // list needs at least one entry here.
        viewHolder.money.setText(jobber.getJobList().get(0).getPrice());
        // Clears tags left over from the worker this recycled row showed before; without this,
        // tags would pile up.
        viewHolder.flowLayout.removeAllViews();

        // One-element array that holds the currently highlighted tag. The anonymous click
        // listeners can capture only final locals, and the array lets every tag of this row share
        // and change the same reference.
        final TextView[] selected = new TextView[1];
        int index = 0;

        for (final CompanyJobsBean job : jobber.getJobList()) {
            final TextView textView = new TextView(context);
            final ViewHolder finalViewHolder = viewHolder;
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Padding is 0 horizontally and 3 vertically, and the minimum width is 50, all passed
            // through DensityUtil.dip2px. setTextSize(10) is in scaled pixels.
            textView.setPadding(DensityUtil.dip2px(context, 0), DensityUtil.dip2px(context, 3), DensityUtil.dip2px(context, 0), DensityUtil.dip2px(context, 3));
            textView.setMinWidth(DensityUtil.dip2px(context,50));
            textView.setGravity(Gravity.CENTER);
            textView.setText(job.getJobName());
            textView.setTextSize(10);
            // index counts tags as they are added, so only the first tag gets the selected
            // background and colour.
            if (index == 0) {
                selected[0] = textView;
                textView.setBackgroundResource(R.drawable.search_jobber_textview_selecter);
                textView.setTextColor(ContextCompat.getColor(context, R.color.orange));
            }else{
                textView.setBackgroundResource(R.drawable.search_jobber_textview_noselecter);
                textView.setTextColor(ContextCompat.getColor(context, R.color.d2d2d2));
            }
            index++;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Restyles the previous tag as unselected before styling the tapped one, which
                    // keeps exactly one tag highlighted per row.
                    selected[0].setBackgroundResource(R.drawable.search_jobber_textview_noselecter);
                    selected[0].setTextColor(ContextCompat.getColor(context, R.color.d2d2d2));

                    selected[0] = (TextView) v;
                    selected[0].setBackgroundResource(R.drawable.search_jobber_textview_selecter);
                    selected[0].setTextColor(ContextCompat.getColor(context, R.color.orange));

                    finalViewHolder.money.setText(job.getPrice());
                }
            });
            viewHolder.flowLayout.addView(textView);
        }
        return view;
    }

    class ViewHolder {
        CircleImageView avatar;
        TextView name;
        TextView money;
        FlowLayout flowLayout;
    }

}
