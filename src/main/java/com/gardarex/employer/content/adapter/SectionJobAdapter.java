package com.gardarex.employer.content.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.b_2;
import com.chad.library.adapter.base.c;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.SectionJobBean;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

/**
 * Every entry in data, header or not, must be a SectionJobBean. Both bind paths cast it and throw
 * ClassCastException otherwise.
 */
public class SectionJobAdapter extends b_2 {
	public SectionJobAdapter(int layoutResId, int sectionHeadResId, List data) {
		super(layoutResId, sectionHeadResId, data);
	}

	@Override
	protected void a(c helper, SectionEntity item) {
		bindHeader(helper, (SectionJobBean) item);
	}

	protected void bindHeader(c helper, SectionJobBean item) {
		// Header rows read only item.header.
		helper.a(R.id.tv_listitem_second_category, item.header);
	}

	@Override
	protected void a(c helper, Object item) {
		bindItem(helper, (SectionJobBean) item);
	}

	protected void bindItem(c helper, SectionJobBean item) {
		ImageView imgv_item_list_third_category = (ImageView) helper.b(R.id.imgv_item_list_third_category);
		UtilsTools.getQiNiu_Photo_SelecterJob(b, item.t.getJobPicUrl(), imgv_item_list_third_category);
		helper.a(R.id.tv_item_list_third_category, item.t.getJobName());
	}
}
