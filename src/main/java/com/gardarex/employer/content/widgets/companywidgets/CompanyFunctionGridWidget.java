/*
 * Builds a grid of seven company sections from the parallel strings and logoName arrays and opens
 * the matching screen on tap. Positions 0–3, 5 and 6 open CompanyLookImageActivity with the label
 * as title and a picType code. Position 4 opens ClientCompanyNoticesActivity with only the company
 * id.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.gardarex.employer.content.activity.ClientCompanyNoticesActivity;
import com.gardarex.employer.content.activity.CompanyLookImageActivity;
import com.gardarex.employer.content.bean.CompanyGridViewBean;
import com.gardarex.employer.content.widgets.adapter.CompanyGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description 公司 GridView 操作界面 View
 */
public class CompanyFunctionGridWidget extends BaseTitleGridViewWitgets implements
										AdapterView.OnItemClickListener	{
	private CompanyGridViewAdapter adapter;
	private List<CompanyGridViewBean> list = new ArrayList<>();
	/**
	 * Labels and icon names are paired by index, so both arrays need the same length and order,
	 * and the tap switch also relies on this order.
	 */
	public String[] strings = { "公司简介", "服务规范", "家政常识", "联系我们", "最新公告", "荣誉证书","公司照片" };
	private String[] logoName = { "gongsijianjie.png", "fuwuguifan.png",
			"jiazhengchangshi.png", "lianxiwomen.png", "zuixingonggao.png",
			"rongyuzhengshu.png","gongsizhaopian.png" };
	private String companyId;
	private Context context;

	public CompanyFunctionGridWidget(Context context, String title,
		 String companyId) {
		super(context);
		this.context = context;
		this.companyId = companyId;
		for (int i = 0; i < strings.length; i++) {
			CompanyGridViewBean bean = new CompanyGridViewBean();
			bean.setName(strings[i]);
			bean.setUrl(logoName[i]);
			list.add(bean);
		}
		// A null or empty title hides the whole title bar rather than showing blank text.
		if (title == null || title.isEmpty()) {
			include_titlebar.setVisibility(GONE);
		} else {
			tv_title.setText(title);
		}
		line_view.setVisibility(VISIBLE);
		initView();
	}

	private void initView() {
		adapter = new CompanyGridViewAdapter(context, list);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(this);
	}
	@Override
	public int setGridViewNum() {
		return 4;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Stays empty only for position 4, which never reads it.
		String wordsId = "";
		switch (position) {
		case 0:
			wordsId = "004";
			break;
		case 1:
			wordsId = "003";
			break;
		case 2:
			wordsId = "005";
			break;
		case 3:
			wordsId = "014";
			break;
		case 5:
			wordsId = "006";
			break;
		case 6:
			wordsId = "007";
			break;
		default:
			break;
		}
		// 第 4 项为最新公告，打开公告列表
		if (position !=4) {
			// strings[position] supplies the title, so a tile's label and its code come from the
			// same index.
			context.startActivity(new Intent(context, CompanyLookImageActivity.class)
					.putExtra("title", strings[position])
					.putExtra("comId", companyId)
					.putExtra("picType", wordsId));
		}else {
			context.startActivity(new Intent(context,ClientCompanyNoticesActivity.class)
									.putExtra("companyId", companyId));
		}
	}

}
