/*
 * Lists second-level job categories, each row with a name and a nested grid of third-level jobs.
 * Those jobs are looked up in the application-wide job tables of either the serviceOne or the
 * serviceTwo group. getView resolves the first-level id from a stored index, the second-level
 * entry from the row position, and then the third-level array. Unless the activity is in
 * multi-select mode, tapping a grid cell opens MyJobPriceActivity for a result with the job and
 * any manager or add-jobber extras.
 */
package com.gardarex.jobber.adapter.address;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.MyGridView;
import com.gardarex.jobber.activity.common.SelectJobActivity;
import com.gardarex.jobber.activity.mycenter.MyJobPriceActivity;

import java.util.ArrayList;
import java.util.List;

public class JobCategoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	/**
	 * The application object that holds the cached job tables read in getView.
	 */
	private CacheApplication app;
	private SelectJobActivity activity;
	private List<Job> jobs = new ArrayList<Job>();
	/**
	 * True reads the serviceOne tables with primaryIndexes; false reads the serviceTwo tables with
	 * secondaryIndexes.
	 */
	private boolean usePrimaryJobs = true;
	/**
	 * Only element 0 is read: the index of the chosen first-level category in serviceTwoJobArray.
	 */
	private int[] secondaryIndexes;
	/**
	 * Only element 0 is read: the index of the chosen first-level category in serviceOneJobArray.
	 */
	private int[] primaryIndexes;

	public JobCategoryAdapter(SelectJobActivity activity, List<Job> jobs, boolean usePrimaryJobs, int[] secondaryIndexes, int[] primaryIndexes) {
		this.activity = activity;
		this.app = (CacheApplication) activity.getApplication();
		this.jobs = jobs;
		this.usePrimaryJobs = usePrimaryJobs;
		this.secondaryIndexes = secondaryIndexes;
		this.primaryIndexes = primaryIndexes;
	}

	@Override
	public int getCount() {
		return jobs.size();
	}

	@Override
	public Object getItem(int i) {
		return jobs.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View resultView, ViewGroup parent) {
		JobCategoryHolder holder = null;
		View view = resultView;
		if (view == null) {
			view = View.inflate(activity, R.layout.item_list_second_category, null);

			holder = new JobCategoryHolder();
			holder.categoryNameView = (TextView) view.findViewById(R.id.tv_listitem_second_category);
			holder.gridView = (MyGridView) view.findViewById(R.id.gv_listitem_third_category);
			holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// In multi-select mode no click listener is attached, so a tap does not open the price
			// screen; the flag is checked only when a row is first inflated.
			if (!activity.multiSelect) {
				holder.gridView.setOnItemClickListener(this);
			}
			view.setTag(holder);
		} else {
			holder = (JobCategoryHolder) view.getTag();
		}

		// Row i's name comes from jobs and its grid from category2[i], so both must list the same
		// second-level entries in the same order.
		holder.categoryNameView.setText(jobs.get(i).jobName);

		Job[] thirdCategory = null;
		if (usePrimaryJobs) {
			// For example, primaryIndexes[0] = 2 takes serviceOneJobArray[2].id, then its children
			// array, then entry i's id, then that id's grandchildren array.
			String category1_id = app.serviceOneJobArray[primaryIndexes[0]].id;
			Job[] category2 = app.serviceOneChildren.get(category1_id);
			String category2_id = category2[i].id;
			thirdCategory = app.serviceOneGrandchildren.get(category2_id);
		} else {
			String category1_id = app.serviceTwoJobArray[secondaryIndexes[0]].id;
			Job[] category2 = app.serviceTwoChildren.get(category1_id);
			String category2_id = category2[i].id;
			thirdCategory = app.serviceTwoGrandchildren.get(category2_id);
		}

		List<Job> thirdCategorys = new ArrayList<Job>();
		for (int j = 0; j < thirdCategory.length; j++) {
			thirdCategorys.add(thirdCategory[j]);
		}

		// A new adapter is built on every bind because a recycled row's grid still holds the
		// previous row's jobs.
		ThirdCategoryAdapter thirdAdapter = new ThirdCategoryAdapter(activity, thirdCategorys, 0);
		holder.gridView.setAdapter(thirdAdapter);

		return view;
	}

	@Override
	// 更改adapter时一定要查看这里是否有修改 
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The job is taken from the tapped grid's own adapter, because this one listener serves
		// every grid.
		MyGridView gridView = (MyGridView) parent;
		ListAdapter adapter = gridView.getAdapter();
		Job job = (Job) adapter.getItem(position);
		// A job with an empty or null name shows a toast instead of navigating.
		if (!TextUtils.isEmpty(job.jobName)) {
			Intent intent = new Intent(activity, MyJobPriceActivity.class);
			intent.putExtra("job", job);
			if (activity.isManager) {
				// The activity's jobber is sent under the key "jobber", together with the manager
				// flag.
				intent.putExtra("isManager", true).putExtra("jobber", activity.jobber);
			}
			if (activity.isAddJobber) {
				intent.putExtra("isAddJobber", activity.isAddJobber).putExtra("jobberUserId", activity.jobberUserId);
			}
			// Request code 0; the activity receives the result.
			activity.startActivityForResult(intent, 0);
		} else {
			ToastUtil.getInstance().showLong("请选择项目");
		}
	}

	final private static class JobCategoryHolder {
		private TextView categoryNameView;
		private MyGridView gridView;
	}
}
