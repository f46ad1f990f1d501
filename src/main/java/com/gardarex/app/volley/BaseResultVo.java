/*
 * Holds one server reply in public fields; callers check resultCode for 200 before reading
 * resultData.
 */
package com.gardarex.app.volley;

/**
 * 服务器返回结果：{resultCode, resultMessage, resultData}，data为原始返回内容
 */
public class BaseResultVo {
	public int resultCode;
	public String resultMessage;
	public String resultData;
	public String data;
}
