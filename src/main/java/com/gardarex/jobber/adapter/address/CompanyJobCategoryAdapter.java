/*
 * Lists second-level job categories, each row showing its name above a nested grid of third-level
 * jobs. Those jobs come from the activity's home or shop tables, depending on useCompanyJobs.
 * getView finds the first-level id from a stored index, takes the second-level entry at the row
 * position, and looks up its third-level array. Tapping a grid cell opens MyJobPriceActivity for a
 * result, with the job plus manager or add-jobber extras copied from the activity.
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
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.MyGridView;
import com.gardarex.jobber.activity.common.SelectCompanyJobActivity;
import com.gardarex.jobber.activity.mycenter.MyJobPriceActivity;

import java.util.ArrayList;
import java.util.List;

public class CompanyJobCategoryAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private SelectCompanyJobActivity activity;
	private List<Job> jobs = new ArrayList<Job>();
	/**
	 * True reads the home tables with altCategoryIndexes; false reads the shop tables with
	 * categoryIndexes.
	 */
	private boolean useCompanyJobs = true;
	/**
	 * Only element 0 is read: the index of the chosen first-level category in shopJobArray.
	 */
	private int[] categoryIndexes;
	/**
	 * Only element 0 is read: the index of the chosen first-level category in homeJobArray.
	 */
	private int[] altCategoryIndexes;

	public CompanyJobCategoryAdapter(SelectCompanyJobActivity activity, List<Job> jobs, boolean useCompanyJobs, int[] categoryIndexes, int[] altCategoryIndexes) {
		this.activity = activity;
		this.jobs = jobs;
		this.useCompanyJobs = useCompanyJobs;
		this.categoryIndexes = categoryIndexes;
		this.altCategoryIndexes = altCategoryIndexes;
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
		CompanyJobCategoryHolder holder = null;
		View view = resultView;
		if (view == null) {
			view = View.inflate(activity, R.layout.item_list_second_category, null);

			holder = new CompanyJobCategoryHolder();
			holder.categoryNameView = (TextView) view.findViewById(R.id.tv_listitem_second_category);
			holder.gridView = (MyGridView) view.findViewById(R.id.gv_listitem_third_category);
			holder.gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
			// This adapter is the one listener for every nested grid; onItemClick tells them apart
			// by the parent it receives.
			holder.gridView.setOnItemClickListener(this);

			view.setTag(holder);
		} else {
			holder = (CompanyJobCategoryHolder) view.getTag();
		}

		// Row i's name comes from jobs, while its grid comes from category2[i], so jobs must list
		// the same second-level entries in the same order.
		holder.categoryNameView.setText(jobs.get(i).jobName);

		Job[] thirdCategory = null;
		if (useCompanyJobs) {
			// For example, altCategoryIndexes[0] = 1 takes homeJobArray[1].id, then its
			// second-level array, then entry i's id, then that id's third-level array.
			String category1_id = activity.homeJobArray[altCategoryIndexes[0]].id;
			Job[] category2 = activity.homeSecondLevelJobs.get(category1_id);
			String category2_id = category2[i].id;
			thirdCategory = activity.homeThirdLevelJobs.get(category2_id);
		} else {
			String category1_id = activity.shopJobArray[categoryIndexes[0]].id;
			Job[] category2 = activity.shopSecondLevelJobs.get(category1_id);
			String category2_id = category2[i].id;
			thirdCategory = activity.shopThirdLevelJobs.get(category2_id);
		}

		List<Job> thirdCategorys = new ArrayList<Job>();
		// A missing third-level entry leaves the list empty, so the row shows an empty grid.
		for (int j = 0; thirdCategory != null && j < thirdCategory.length; j++) {
			thirdCategorys.add(thirdCategory[j]);
		}

		// A new adapter is built on every bind because a recycled row's grid still holds the
		// previous row's jobs.
		ThirdCategoryAdapter thirdAdapter = new ThirdCategoryAdapter(activity, thirdCategorys, 0);
		holder.gridView.setAdapter(thirdAdapter);

		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The tapped grid's own adapter supplies the job, since one listener serves all grids.
		MyGridView gridView = (MyGridView) parent;
		ListAdapter adapter = gridView.getAdapter();
		Job job = (Job) adapter.getItem(position);
		// A job with an empty or null name shows a toast instead of opening the price screen.
		if (!TextUtils.isEmpty(job.jobName)) {
			Intent intent = new Intent(activity, MyJobPriceActivity.class);
			intent.putExtra("job", job);
			if (activity.isManager) {
				intent.putExtra("isManager", true).putExtra("jobber", activity.manageJobber);
			}
			if (activity.isAddJobber) {
				intent.putExtra("isAddJobber", activity.isAddJobber).putExtra("jobberUserId", activity.jobberUserId);
			}
			// Started with request code 0, so the result goes back to the activity.
			activity.startActivityForResult(intent, 0);
		} else {
			ToastUtil.getInstance().showLong("请选择项目");
		}
	}

	final private static class CompanyJobCategoryHolder {
		private TextView categoryNameView;
		private MyGridView gridView;
	}
}
