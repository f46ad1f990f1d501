/*
 * Static page number, starting at 1, and Business list shared across the process.
 */
package com.gardarex.employer.fragment.business;

import com.gardarex.employer.bean.Business;

import java.util.ArrayList;
import java.util.List;

public class BusinessStore {
	
	public static int page = 1;
	public static List<Business> businesses = new ArrayList<Business>();
}
