package com.gardarex.employer.content.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.a_2;
import com.chad.library.adapter.base.c;
import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.CompanyJobsBean;

import java.util.List;

/**
 * Each row shows only the job name of its CompanyJobsBean in the text view.
 */
public class CompanyJobsAdapter extends a_2<CompanyJobsBean,c> {
	public CompanyJobsAdapter(int layoutResId, @Nullable List<CompanyJobsBean> data) {
		super(layoutResId, data);
	}

	@Override
	protected void a(c helper, CompanyJobsBean item) {
		helper.a(R.id.text);
		helper.a(R.id.text,item.getJobName());
	}
}
