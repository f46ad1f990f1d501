/*
 * Serializable pair of a status type and its description text, with a fixed version id.
 */
package com.gardarex.employer.bean;

import java.io.Serializable;

public class TouristsStatusModel implements Serializable {
	private static final long serialVersionUID = 1L;
	public String type;//类型： register注册，login登陆
	public String describe;//描述
}
