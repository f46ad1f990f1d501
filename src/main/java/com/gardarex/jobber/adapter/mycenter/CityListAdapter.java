/*
 * Shows cities grouped under a short heading, each row holding a grid of city names, and ends the
 * host activity with the tapped name as its result. getView gives each row's grid a new
 * ArrayAdapter over that group's cityOfLetterList, and this adapter is the click handler for every
 * grid. On a tap it reads the name from the grid that was tapped, puts it into a result Intent
 * under "selectCityName", sets RESULT_OK and finishes the activity.
 */
package com.gardarex.jobber.adapter.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.CityOfLetter;
import com.gardarex.employer.content.view.MyGridView;
import com.gardarex.jobber.activity.mycenter.CityActivity;

import java.util.ArrayList;
import java.util.List;

public class CityListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	private Activity activity;
	/**
	 * This empty list is replaced by the constructor argument.
	 */
	private List<CityOfLetter> cities = new ArrayList<CityOfLetter>();

	public CityListAdapter(CityActivity activity, List<CityOfLetter> cities) {
		super();
		this.activity = activity;
		this.cities = cities;
	}

	@Override
	public int getCount() {
		return cities.size();
	}

	@Override
	public Object getItem(int position) {
		return cities.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CityListViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.listitem_city, null);
			holder = new CityListViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_listitem_city);
			holder.cityGrid = (MyGridView) convertView.findViewById(R.id.gv_listitem_city);
			// Set once at inflation; a recycled row keeps it because the handler does not depend
			// on the row's position.
			holder.cityGrid.setOnItemClickListener(this);
			convertView.setTag(holder);
		} else {
			holder = (CityListViewHolder) convertView.getTag();
		}
		holder.title.setText(cities.get(position).cityCodeShort);
		// A new ArrayAdapter is set on every bind, so a recycled grid shows the current group's
		// names, each shown through its toString.
		holder.cityGrid.setAdapter(new ArrayAdapter(activity, R.layout.jobber_item_list_bycityjobfindcompany_threejob, cities.get(position).cityOfLetterList));
		return convertView;
	}

	private static final class CityListViewHolder {
		TextView title;
		MyGridView cityGrid;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// parent is the grid that was tapped, so its own adapter resolves position inside that
		// group, not in the outer list.
		MyGridView gridView = (MyGridView) parent;
		ListAdapter adapter = gridView.getAdapter();
		Intent mIntent = new Intent();
		// toString of the grid item gives the same text the cell showed, and that becomes the
		// returned city name.
		mIntent.putExtra("selectCityName", adapter.getItem(position).toString());
		activity.setResult(Activity.RESULT_OK, mIntent);
		activity.finish();
	}
}
