package com.gardarex.jobber.bean;

public class JobberPropertyModel {
	/**
	 * Starts as an empty string, not null, when never set.
	 */
	public String jobberProperty = "" ;
}
