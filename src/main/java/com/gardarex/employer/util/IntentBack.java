/*
 * Shared intent-extra key and values that tell a screen which kind of return is happening.
 */
package com.gardarex.employer.util;

public class IntentBack {

	/**
	 * 返回类型Key
	 */
	public static final String BACK_TYPE_KEY = "back_type";
	/**
	 * 返回类型值
	 */
	public final static String BACK_VALUES_JOBID = "jobId";
	/**
	 * Each value is read under BACK_TYPE_KEY.
	 */
	public final static String BACK_VALUES_FREE = "free";
	public final static String BACK_VALUES_ALL = "all";
	public final static String BACK_VALUES_SEARCH = "search";

}
