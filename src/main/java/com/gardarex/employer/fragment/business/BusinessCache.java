/*
 * Keeps a page number starting at 1 and a Business list in static fields shared by every instance,
 * plus a constructor that grabs the host application.
 */
package com.gardarex.employer.fragment.business;

import android.support.v4.app.Fragment;

import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Business;

import java.util.ArrayList;
import java.util.List;

public class BusinessCache {

	private CacheApplication application;
	private Fragment fragment;

	public BusinessCache(Fragment fragment) {
		super();
		this.fragment = fragment;
		
		// Needs the fragment attached to an activity whose application is a CacheApplication, or
		// the cast throws.
		application = (CacheApplication) this.fragment.getActivity().getApplication();
		
	}

	public static  int page = 1;
	public static List<Business> businesses = new ArrayList<Business>();

}
