/*
 * Shows a drop-down list of strings under an anchor view and reports the tapped string to the
 * hosting context, which must implement StringCallback. The list width is measured once at
 * construction and widened at each toggle to at least the anchor's width.
 */
package com.gardarex.employer.camera;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gardarex.employer.R;
import com.gardarex.employer.myinterface.StringCallback;

import java.util.List;

public class StringListPopup extends PopupWindow implements AdapterView.OnItemClickListener {

	private Context context;
	private StringCallback listener;

	private int popupWidth;
	private ListView listView;

	public StringListPopup(Context context, List<String> list) {
		this.context = context;
		// Throws ClassCastException if the context does not implement StringCallback.
		listener = (StringCallback) context;

		initView();

		ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.common_listitem_textview_center_black, list);
		listView.setAdapter(adapter);
	}

	private void initView() {
		View view = LayoutInflater.from(context).inflate(R.layout.common_listview_pop_window, null);
		setContentView(view);

		listView = (ListView) view.findViewById(R.id.lv_common_pop_window);
		listView.setOnItemClickListener(this);
		listView.setFocusable(true);

		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		// Zero specs are UNSPECIFIED, so this records the list's natural width.
		listView.measure(0, 0);
		popupWidth = listView.getMeasuredWidth();

		setWidth(popupWidth);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setAnimationStyle(android.R.style.Animation_Dialog);

		update();
	}

	public void toggle(View view) {
		if (isShowing()) {
			dismiss();
		} else {
			int w = view.getWidth();
			// Uses the larger width; e.g. a 200px list under a 320px anchor is shown 320px wide.
			setWidth(popupWidth >= w ? popupWidth : w);

			showAsDropDown(view, 0, 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ListAdapter adapter = (ListAdapter) parent.getAdapter();
		// For these String items, toString returns the string itself.
		String item = adapter.getItem(position).toString();
		listener.onString(item);

		dismiss();
	}
}
