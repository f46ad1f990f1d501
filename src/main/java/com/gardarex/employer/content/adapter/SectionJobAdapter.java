/*
 * Shows job categories as a sectioned list: header entries show a category name, and ordinary
 * entries show a job's picture and name. The adapter uses raw types, so convertHead and convert
 * cast each entry to SectionJobBean before handing it to bindHeader or bindItem.
 */
package com.gardarex.employer.content.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.SectionJobBean;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class SectionJobAdapter extends BaseSectionQuickAdapter {
	public SectionJobAdapter(int layoutResId, int sectionHeadResId, List data) {
		super(layoutResId, sectionHeadResId, data);
	}

	@Override
	protected void convertHead(BaseViewHolder helper, SectionEntity item) {
		bindHeader(helper, (SectionJobBean) item);
	}

	protected void bindHeader(BaseViewHolder helper, SectionJobBean item) {
		helper.setText(R.id.tv_listitem_second_category, item.header);
	}

	@Override
	protected void convert(BaseViewHolder helper, Object item) {
		bindItem(helper, (SectionJobBean) item);
	}

	/**
	 * item.t is the job carried by a non-header entry. Its picture URL goes to UtilsTools for
	 * loading into the row's image view.
	 */
	protected void bindItem(BaseViewHolder helper, SectionJobBean item) {
		ImageView imgv_item_list_third_category = (ImageView) helper.getView(R.id.imgv_item_list_third_category);
		UtilsTools.getQiNiu_Photo_SelecterJob(mContext, item.t.getJobPicUrl(), imgv_item_list_third_category);
		helper.setText(R.id.tv_item_list_third_category, item.t.getJobName());
	}
}
