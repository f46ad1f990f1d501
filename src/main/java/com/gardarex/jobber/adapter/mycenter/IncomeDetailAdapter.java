/*
 * Displays income records, one row each, with service name, time and price taken from
 * IncomeDetailModel fields. The list from the constructor or setIncomes is held by reference and
 * indexed by position in getView, which reuses rows through a holder kept as the view tag.
 */
package com.gardarex.jobber.adapter.mycenter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.jobber.bean.IncomeDetailModel;

import java.util.List;

public class IncomeDetailAdapter extends BaseAdapter {
	private List<IncomeDetailModel> incomes;
	private Activity activity;

	public IncomeDetailAdapter(Activity activity, List<IncomeDetailModel> incomes) {
		super();
		this.activity = activity;
		this.incomes = incomes;
	}

	/**
	 * Replaces the records and asks the list to redraw; from then on the count and binding use the
	 * new list.
	 */
	public void setIncomes(List<IncomeDetailModel> incomes) {
		this.incomes = incomes;
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return incomes.size();
	}

	@Override
	public Object getItem(int pos) {
		return null;
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup arg2) {
		IncomeDetailViewHolder holder = null;
		if (convertView == null) {
			// With a null parent, the layout params on the row's XML root are not applied.
			convertView = LayoutInflater.from(activity).inflate(R.layout.listitem_my_income_detail, null);
			holder = new IncomeDetailViewHolder();
			holder.serviceView = (TextView) convertView.findViewById(R.id.tv_my_income_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.tv_my_income_time);
			holder.priceView = (TextView) convertView.findViewById(R.id.tv_my_income_money);
			convertView.setTag(holder);
		} else {
			holder = (IncomeDetailViewHolder) convertView.getTag();
		}
		// Rows read the list directly instead of going through getItem.
		IncomeDetailModel model = incomes.get(pos);
		holder.serviceView.setText(model.service);
		holder.timeView.setText(model.times);
		// Each field goes to setText unchanged, so any formatting has to be in the model already.
		holder.priceView.setText(model.price);
		return convertView;
	}

	private static final class IncomeDetailViewHolder {
		public TextView serviceView;
		public TextView timeView;
		public TextView priceView;
	}

}
