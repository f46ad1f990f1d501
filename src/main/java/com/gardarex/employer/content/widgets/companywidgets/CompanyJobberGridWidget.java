/*
 * Shows a grid of CompanyJobberBean entries under a title and reports item taps by position to an
 * OnServerJobItemClickListener. A null or empty list is filled with three placeholder jobbers,
 * each carrying one placeholder job, so the grid is never empty. More than three entries reveal a
 * "更多" label on tv_right.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.gardarex.employer.content.bean.CompanyJobberBean;
import com.gardarex.employer.content.bean.CompanyJobsBean;
import com.gardarex.employer.content.widgets.adapter.CompanyJobberGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description 公司 技工 GridView 操作界面 View
 */
public class CompanyJobberGridWidget extends BaseTitleGridViewWitgets implements
													AdapterView.OnItemClickListener {
	@Override
	public void onClick(View v) {
		
	}

	private Context context;
	private List<CompanyJobberBean> list;
	/**
	 * Receives the tapped grid position, and placeholder entries report positions too.
	 */
	public interface OnServerJobItemClickListener{
		public void serverJobClick(int position);
	}
	private OnServerJobItemClickListener listener;
	public CompanyJobberGridWidget(Context context, String title,
			List<CompanyJobberBean> list,OnServerJobItemClickListener listener) {
		super(context);
		this.context = context;
		this.list = list;
		tv_title.setText(title);
		if (listener !=null) {
			this.listener = listener;
		}
		if (list == null || list.size() == 0) {
			// A null list is replaced with a new one. An empty non-null list belongs to the
			// caller, and the placeholders are appended to that same object.
			if (this.list == null) {
				this.list = new ArrayList<>();
			}
			// 无数据时填充占位项
			for (int i = 0; i < 3; i++) {
				CompanyJobberBean jobber = new CompanyJobberBean();
				jobber.setRealName("店长未推荐");
				List<CompanyJobsBean>jobList = new ArrayList<>();
				CompanyJobsBean  jobsBean= new CompanyJobsBean();
				jobsBean.setJobName("无服务项目");
				jobList.add(jobsBean );
				jobber.setJobList(jobList);
				this.list.add(jobber);
			}
		}
		setData();
	}

	@Override
	public int setGridViewNum() {
		return 3;
	}

	private void setData() {
		// list is non-null here because the constructor replaces null with a new list.
		if (list.size() > 3) {
			tv_right.setVisibility(VISIBLE);
			tv_right.setText("更多");
			tv_right.setOnClickListener(this);
		}
		CompanyJobberGridViewAdapter adapter = new CompanyJobberGridViewAdapter(
				context, list);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With no listener, item taps are ignored.
		if (listener !=null) {
			listener.serverJobClick(position);
		}
	}

}
