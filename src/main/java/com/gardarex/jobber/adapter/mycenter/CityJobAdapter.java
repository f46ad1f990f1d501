/*
 * Lists city names as radio buttons, marks one as selected, and passes the position of a newly
 * checked row to an IntCallback. Each row also has a button that opens a dialog with a grid of the
 * job names mapped to that city in jobsByCity. selectedPosition is the one piece of shared state:
 * the constructor and setSelectedPosition write it, and getView reads it. Tapping a row only calls
 * the callback and leaves selectedPosition as it is.
 */
package com.gardarex.jobber.adapter.mycenter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;

import com.gardarex.employer.R;
import com.gardarex.employer.myinterface.IntCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityJobAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Keyed by the same strings as cityNames; the job button looks up the row's city name here.
	 */
	private Map<String, ArrayList<String>> jobsByCity;
	private List<String> cityNames;
	/**
	 * Position of the row drawn as checked; it starts from currentCityPos given to the
	 * constructor.
	 */
	private int selectedPosition = 0;
	private IntCallback listener;

	public CityJobAdapter(Context context, List<String> cityNames, Map<String, ArrayList<String>> jobsByCity, int currentCityPos, IntCallback listener) {
		this.context = context;
		this.jobsByCity = jobsByCity;
		this.cityNames = cityNames;
		this.selectedPosition = currentCityPos;
		this.listener = listener;
	}

	@SuppressLint("NewApi")
	private void showJobDialog(ArrayList<String> jobs) {
		Dialog dialog = new Dialog(context, R.style.dialog_bgTransparent);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		View inflate = View.inflate(context, R.layout.jobber_dialog_threejob, null);
		dialog.setContentView(inflate);
		dialog.show();

		// The grid is found on the inflated layout itself, which the dialog already uses as its
		// content view.
		GridView gridView = (GridView) inflate.findViewById(R.id.gv_byCityJobFindCompany_threeJob);
		gridView.setAdapter(new ArrayAdapter<String>(context, R.layout.jobber_item_list_bycityjobfindcompany_threejob, jobs));
	}

	/**
	 * Call this after the selection moves; notifyDataSetChanged rebinds the rows, so the old row
	 * loses its check and the new one gains it.
	 */
	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return cityNames.size();
	}

	@Override
	public Object getItem(int position) {

		return cityNames.get(position);
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		CityJobViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.jobber_item_list_bycityjobfindcompany_job, null);
			holder = new CityJobViewHolder();
			holder.radioButton = (RadioButton) convertView.findViewById(R.id.radioBtn_itemList_byCityJobFindCompany_jobName);
			holder.threeJobButton = (ImageButton) convertView.findViewById(R.id.imgbtn_itemList_byCityJobFindCompany_threeJob);
			convertView.setTag(holder);
		} else {
			holder = (CityJobViewHolder) convertView.getTag();
			// A recycled row is cleared first because the check below only ever sets true; the
			// listener left from the row's previous binding receives isChecked false and does
			// nothing.
			holder.radioButton.setChecked(false);
		}
		holder.radioButton.setText(cityNames.get(position));
		// This runs with no listener attached, so binding the selected row does not call
		// listener.onInt(position).
		holder.radioButton.setOnCheckedChangeListener(null);
		if (selectedPosition == position) {
			holder.radioButton.setChecked(true);
		}
		// position is final and captured here, so every rebind installs a new listener for the
		// row's current position.
		holder.radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (isChecked) {
					// Only a change to checked is reported; a change to unchecked is ignored.
					listener.onInt(position);
				}
			}
		});
		holder.threeJobButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				new StringBuffer();
				jobsByCity.get(cityNames.get(position)).size();
				// The job list for the row's city is looked up by its name and handed to the
				// dialog.
				ArrayList<String> jobs = jobsByCity.get(cityNames.get(position));
				showJobDialog(jobs);
			}
		});
		return convertView;
	}

	private class CityJobViewHolder {
		private RadioButton radioButton;
		private ImageButton threeJobButton;
	}

}
