/*
 * Binds a list of TransferEmployeeModel entries to rows that each show an avatar, a name, an
 * income figure and a selection checkbox. The list passed to the constructor or to setEmployees is
 * held by reference and drives the count, item lookup and binding. getView reuses inflated rows
 * through a ViewHolder kept as the view tag. Selection is only read from each model here, so
 * whatever changes isSelected has to refresh the adapter before the checkbox shows it.
 */
package com.gardarex.jobber.adapter.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.global.CityTipData;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.RandomUtil;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.jobber.bean.TransferEmployeeModel;

import java.util.List;

public class TransferEmployeeAdapter extends BaseAdapter {
	private List<TransferEmployeeModel> employees;
	private Context context;

	public TransferEmployeeAdapter(Context context, List<TransferEmployeeModel> employees) {
		this.context = context;
		this.employees = employees;
	}

	/**
	 * Swaps in the new list and triggers a redraw; a null list would make getCount throw on the
	 * next layout pass.
	 */
	public void setEmployees(List<TransferEmployeeModel> employees) {
		this.employees = employees;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return employees.size();
	}

	@Override
	public Object getItem(int position) {
		return employees.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so they change whenever the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflating against the parent with attachToRoot false applies the parent's layout
			// params without adding the row to it here.
			convertView = LayoutInflater.from(context).inflate(R.layout.listitem_transfer_employee, parent, false);
			viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_listitem_transfer_employee_selected);
			viewHolder.avatar = (CircleImageView) convertView.findViewById(R.id.imgv_listitem_transfer_employee_head);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_listitem_transfer_employee_name);
			viewHolder.moneyView = (TextView) convertView.findViewById(R.id.tv_listitem_transfer_employee_money);
			// Keeping the holder as the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		TransferEmployeeModel model = (TransferEmployeeModel) getItem(position);
		// A null or empty logo URL falls back to a bundled image from CityTipData.headPicIds; its
		// index is worked out again on every bind, so a recycled row need not keep the same
		// picture.
		if (TextUtils.isEmpty(model.jobberLogoUrl)) {
			viewHolder.avatar.setImageResource(CityTipData.headPicIds[RandomUtil.randomIndex(CityTipData.headPicIds.length)]);
		} else {
			UtilsTools.loadImage_Avatar(context, model.jobberLogoUrl, viewHolder.avatar);
		}
		viewHolder.nameView.setText(model.jobberName);
		// String.valueOf makes sure setText always receives a String, whatever type onIncome has.
		viewHolder.moneyView.setText(String.valueOf(model.onIncome));
		// The checkbox is set from the model on every bind, so a recycled row never keeps the
		// previous row's tick.
		viewHolder.checkBox.setChecked(model.isSelected);
		return convertView;
	}

	private static class ViewHolder {
		public TextView nameView;
		public CircleImageView avatar;
		public TextView moneyView;
		public CheckBox checkBox;
	}
}
