/*
 * Holds a payment request's charset, target URL and JSON request body as strings.
 */
package com.gardarex.employer.bean;

/**
 * 一网通第一步请求
 */
public class CmbPayModel {

    public String charset;
    public String url;
    public String jsonRequestData;

}
