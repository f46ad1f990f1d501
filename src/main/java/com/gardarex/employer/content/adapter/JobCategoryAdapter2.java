/*
 * Lists second-level job categories, each row showing its name above a nested grid of the
 * third-level jobs under it, read from lookup tables cached on CacheApplication. Every row builds
 * a fresh JobGridAdapter, and this adapter handles clicks in every nested grid: a chosen job is
 * saved to search history, returned to the calling activity as its result, broadcast to watchers,
 * and the activity is then removed from ActivityStack. forceEnabled highlights every job in grids
 * built after it is set and lets jobs with count 0 or less be picked.
 */
package com.gardarex.employer.content.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.utils.ActivityStack;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.MyGridView;
import com.gardarex.employer.db.dao.HistorySearchDAO;
import com.gardarex.employer.db.dao.model.HistorySearch;
import com.gardarex.employer.myinterface.Watcher.NotifyType;

import java.util.ArrayList;
import java.util.List;

public class JobCategoryAdapter2 extends BaseAdapter implements OnItemClickListener {

    private Activity activity;

    private List<Job> jobs = new ArrayList<Job>();
    /**
     * When true, the serviceOne tables are used, indexed by secondPos[0]; when false, the
     * serviceTwo tables, indexed by firstPos[0]. Only element 0 of either array is read.
     */
    private boolean useFirstCategory = true;
    private int[] firstPos;
    private int[] secondPos;
    private CacheApplication app;
    private boolean forceEnabled;

    public JobCategoryAdapter2(Activity activity, List<Job> jobs, boolean useFirstCategory, int[] firstPos, int[] secondPos) {
        this.activity = activity;
        this.app = (CacheApplication) activity.getApplication();
        this.jobs = jobs;
        this.useFirstCategory = useFirstCategory;
        this.firstPos = firstPos;
        this.secondPos = secondPos;
    }

    public void setForceEnabled(boolean forceEnabled) {
        this.forceEnabled = forceEnabled;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.item_list_second_category, null);
            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.tv_listitem_second_category);
            holder.gridView = (MyGridView) convertView.findViewById(R.id.gv_listitem_third_category);
            holder.gridView.setSelector(new ColorDrawable(0));//GridView按压效果,0为透明
            // One listener, this adapter, serves all recycled grids; the grid passed to
            // onItemClick tells which row was tapped.
            holder.gridView.setOnItemClickListener(this);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.title.setText(jobs.get(position).jobName);

        Job[] thirdCategory;
        if (useFirstCategory) {
            // Row position indexes the children of the selected top category, so jobs must follow
            // that array's order and be no longer; each child id needs a non-null grandchild array
            // for the loop below.
            String id = app.serviceOneJobArray[secondPos[0]].id;
            String childId = app.serviceOneChildren.get(id)[position].id;
            thirdCategory = app.serviceOneGrandchildren.get(childId);
        } else {
            String id = app.serviceTwoJobArray[firstPos[0]].id;
            String childId = app.serviceTwoChildren.get(id)[position].id;
            thirdCategory = app.serviceTwoGrandchildren.get(childId);
        }

        // Copies the array into a new list for JobGridAdapter; inside this method this local list
        // hides the jobs field.
        List<Job> jobs = new ArrayList<>();
        for (int i = 0; i < thirdCategory.length; i++) {
            jobs.add(thirdCategory[i]);
        }
        JobGridAdapter adapter = new JobGridAdapter(activity, jobs, 0);

        holder.gridView.setAdapter(adapter);
        // Only true is passed on, since a fresh JobGridAdapter already starts with highlightAll
        // false.
        if (forceEnabled) {
            adapter.setHighlightAll(forceEnabled);
        }

        return convertView;
    }

    private static final class ViewHolder {
        private TextView title;
        private MyGridView gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MyGridView gridView = (MyGridView) parent;
        Job item = (Job) gridView.getAdapter().getItem(position);
        // Without forceEnabled, a tap on a job whose count is 0 or less does nothing, matching the
        // disabled tile JobGridAdapter gives it.
        if (!forceEnabled && item.count <= 0) {
            return;
        }
        if (!TextUtils.isEmpty(item.jobName)) {
            HistorySearch search = new HistorySearch();
            search.jobId = item.id;
            search.jobName = item.jobName;
            search.serviceWay = item.serviceWay;
            search.jobPicUrl = item.jobPicUrl;
            HistorySearchDAO dao = new HistorySearchDAO();
            dao.save(search);
            Intent data = new Intent();
            data.putExtra("currentJob", item);
            activity.setResult(Activity.RESULT_OK, data);
            CacheApplication.getInstance().watcher.notifyWatchers(NotifyType.SERVICE_JOB, item);
            ActivityStack.getInstance().removeActivity(activity);
        } else {
            ToastUtil.getInstance().showLong("请选择项目");
        }
    }
}
