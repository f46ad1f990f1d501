/*
 * Binds each CompanyJobsBean to a row whose text view shows the job name.
 */
package com.gardarex.employer.content.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.CompanyJobsBean;

import java.util.List;

public class CompanyJobsAdapter extends BaseQuickAdapter<CompanyJobsBean,BaseViewHolder> {
	public CompanyJobsAdapter(int layoutResId, @Nullable List<CompanyJobsBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, CompanyJobsBean item) {
		// Registers the text view for child clicks, so taps on it reach the adapter's item-child
		// click listener.
		helper.addOnClickListener(R.id.text);
		helper.setText(R.id.text,item.getJobName());
	}
}
