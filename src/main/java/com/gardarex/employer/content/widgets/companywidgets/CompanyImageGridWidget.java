/*
 * Shows a grid of PicBean images under an optional title, with a "更多" label when there are more
 * than three. With no images, three placeholder beans named "noImg.png" fill the grid. Taps on
 * real images open PhotoViewActivity with the title and that image's URL, and placeholder taps are
 * ignored.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.gardarex.employer.content.activity.PhotoViewActivity;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.widgets.adapter.CompanyImageGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description 公司图片 GridView 操作界面 View
 */
@SuppressLint("ViewConstructor")
public class CompanyImageGridWidget extends BaseTitleGridViewWitgets implements
												AdapterView.OnItemClickListener {

	private CompanyImageGridViewAdapter adapter;
	private Context context;
	private String title;
	private List<PicBean> list;
	/**
	 * Built only when list is null or empty, and otherwise left null and never given to the
	 * adapter.
	 */
	private List<PicBean> noImagelist;

	public CompanyImageGridWidget(Context context, String title,
			boolean isTitle, List<PicBean> list) {
		super(context);
		this.context = context;
		this.list = list;
		this.title = title;
		// When isTitle is false the title bar is hidden, but the title is still set and still
		// passed to the adapter and the viewer.
		if (!isTitle) {
			include_titlebar.setVisibility(GONE);
		}
		tv_title.setText(title);
		if (list == null || list.size() == 0) {
			noImagelist = new ArrayList<PicBean>();
			for (int i = 0; i < 3; i++) {
				PicBean resume = new PicBean();
				resume.setPicUrl("noImg.png");
				noImagelist.add(resume);
			}
		}
		setData();
	}
	@Override
	public int setGridViewNum() {
		return 3;
	}
	private void setData() {
		// Only the label depends on the count, and the adapter still receives the full list.
		if (list != null && list.size() > 3) {
			tv_more.setVisibility(VISIBLE);
			tv_more.setText("更多");
		}
		adapter = new CompanyImageGridViewAdapter(context, title,
				list == null || list.size() == 0 ? noImagelist : list);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}

	@Override
	// 点击 Item 查看
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 占位图没有可查看的图片
		if (list == null || position >= list.size()) {
			// When list is null or empty the grid holds placeholders, so every position returns
			// here and nothing opens.
			return;
		}
		context.startActivity(new Intent(context, PhotoViewActivity.class)
									.putExtra("title", title).putExtra("picUrl", list.get(position)
											.getPicUrl()));
	}
}
