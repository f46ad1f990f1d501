/*
 * Fragment that inflates activity_construction and lets its host activity close when touched
 * outside its window.
 */
package com.gardarex.employer.content.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gardarex.employer.R;
import com.gardarex.employer.base.fragment.ThemeFragment;

public class ConstructionFragment extends ThemeFragment {
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_construction, container, false);
	}

	@SuppressLint("NewApi")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// setFinishOnTouchOutside only exists from API 11, so older devices skip it.
		if (Build.VERSION.SDK_INT >= 11) {
			getActivity().setFinishOnTouchOutside(true);
		}
	}
}
