/*
 * Feeds a grid of company staff entries, where each cell shows a round avatar, the person's real
 * name and the name of their first job. getView inflates a cell only when no recycled view is
 * offered. It fixes that cell's sizes once through a ViewHolder kept in the view's tag. It then
 * rebinds avatar, name and job text from the list entry at that position on every call. The list
 * is stored by reference, so changes the caller makes to it appear after the grid is refreshed.
 */
package com.gardarex.employer.content.widgets.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.CompanyJobberBean;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class CompanyJobberGridViewAdapter extends BaseAdapter {

    private Context context;
    /**
     * Base cell size in pixels, taken from what DensityUtils.dp2px returns for 50. The avatar is
     * this size square, and both text lines are 3/2 of it wide.
     */
    private int widthPixels;
    private List<CompanyJobberBean> list;

    public CompanyJobberGridViewAdapter(Context context, List<CompanyJobberBean> list) {
        this.context = context;
        this.list = list;
        widthPixels = DensityUtils.dp2px(context,50);

    }

    @Override
    public int getCount() {
        // Both branches yield list.size(), so a null list throws here and the constructor needs a
        // non-null list.
        return list.size() == 0 ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Sizes and layout rules are applied only when a cell is inflated. Recycled cells keep
        // them and only receive new data below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_company_widget_fun_grid, parent, false);
            holder.ll_layout= (LinearLayout) convertView.findViewById(R.id.ll_layout);
            holder.imageView = (CircleImageView) convertView.findViewById(R.id.imageView);
            holder.text_name = (TextView) convertView.findViewById(R.id.text_name);
            holder.text_job_name = (TextView) convertView.findViewById(R.id.text_serverjob_name);
            holder.text_job_name.setVisibility(View.VISIBLE);
            // The avatar is forced square at widthPixels, while its max width and height are set
            // to 80 pixels.
            holder.imageView.setLayoutParams(new LinearLayout.LayoutParams( widthPixels,  widthPixels));
            holder.imageView.setMaxHeight(80);
            holder.imageView.setMaxWidth(80);

            // Name line: width is widthPixels*3/2 (75 px if widthPixels were 50), centred under
            // ll_layout with a 10 px top margin, kept to one line and cut with an ellipsis at the
            // end.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( widthPixels *3/2, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params.addRule(RelativeLayout.BELOW, R.id.ll_layout);
            params.topMargin=10;
            holder.text_name.setSingleLine(true);
            holder.text_name.setEllipsize(TextUtils.TruncateAt.END);
            holder.text_name.setLayoutParams(params);

            // The job line sits under the name with the same width and truncation, so the two text
            // lines stack below the avatar.
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams( widthPixels*3/2, ViewGroup.LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            params2.addRule(RelativeLayout.BELOW, R.id.text_name);
            holder.text_job_name.setSingleLine(true);
            holder.text_job_name.setEllipsize(TextUtils.TruncateAt.END);
            holder.text_job_name.setLayoutParams(params2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Binding runs on every call, new or recycled, so each shown field is overwritten and no
        // data from a previous row stays in the cell.
        UtilsTools.loadImage_Avatar(context, list.get(position).getHeadPic(), holder.imageView);
        holder.text_name.setText(list.get(position).getRealName());
        // A null job list clears the job text. An empty list shows a fixed placeholder
        // text instead.
        if(list.get(position).getJobList()!=null) {
            if (list.get(position).getJobList().size() > 0) {
                holder.text_job_name.setText(list.get(position).getJobList().get(0).getJobName());
            } else {
                holder.text_job_name.setText("暂无服务项目");
            }
        } else {
            holder.text_job_name.setText("");
        }
        return convertView;
    }

    class ViewHolder {
        CircleImageView imageView;
        TextView text_name;
        TextView text_job_name;
        LinearLayout ll_layout;

    }
}
