/*
 * Lists companies from CompanyAttentionModel beans. Each row shows the company logo in a
 * CircleImageView, loaded through UtilsTools.loadImage_Avatar, and the company name beside it.
 * getView reads each bean through getItem, so the count, the item and the row all come from the
 * same list. setCompanies swaps that list and redraws. Rows are reused through a ViewHolder tag.
 */
package com.gardarex.employer.adapter.address;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.CompanyAttentionModel;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

/**
 * 家政公司关注的 适配器
 */
public class CompanyAttentionAdapter extends BaseAdapter {

	public CompanyAttentionAdapter(Context context, List<CompanyAttentionModel> companies) {
		this.context = context;
		this.companies = companies;
	}

	private Context context;
	private List<CompanyAttentionModel> companies;

	/**
	 * 设置数据
	 */
	public void setCompanies(List<CompanyAttentionModel> companies) {
		this.companies = companies;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return companies.size();
	}

	@Override
	public Object getItem(int position) {
		return companies.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so a given company's id changes when the list is replaced
		// or reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(this.context);
			// Inflating against parent with attachToRoot false applies the layout's root layout
			// params without adding the row to the list view here.
			convertView = inflater.inflate(R.layout.listitem_company_attention, parent, false);
			holder.avatar = (CircleImageView) convertView.findViewById(R.id.imgv_listitem_company_attention_head);
			holder.companyName = (TextView) convertView.findViewById(R.id.tv_listitem_company_attention_company_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The cast holds because getItem returns the CompanyAttentionModel stored at this
		// position.
		CompanyAttentionModel item = (CompanyAttentionModel) getItem(position);
		UtilsTools.loadImage_Avatar(context, item.companyLogoUrl, holder.avatar);
		holder.companyName.setText(item.companyName);
		return convertView;
	}

	/**
	 * Being static, the holder keeps no reference to the adapter.
	 */
	private static class ViewHolder {
		public CircleImageView avatar;
		public TextView companyName;
	}
}
