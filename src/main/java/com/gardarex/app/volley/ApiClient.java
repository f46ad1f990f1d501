/*
 * Static helpers that send Volley requests to a host read from SharedPreferences and report back
 * through an ApiCallback. The public methods optionally add the stored "ticket" value, some check
 * connectivity first, then build the URL and wrap it in a ByteArrayRequest. sendRequest sets the
 * retry policy and adds the request to one shared queue. The success listener decodes the body as
 * UTF-8 and copies resultCode, resultMessage and resultData into a BaseResultVo.
 */
package com.gardarex.app.volley;

import android.app.Dialog;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.device.DeviceInfoUtil;
import com.gardarex.employer.util.log.LogUtil;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 
 * 网络请求工具类
 *
 */
public class ApiClient {
	
	/**
	 * One queue for the whole app, created from the application context; all requests pass through
	 * it, tagged when a tag is given.
	 */
	public static RequestQueue requestQueue;
	
	static {
		requestQueue = Volley.newRequestQueue(MyApplication.getAppContext());
	}
	
	protected static Response.Listener<byte[]> createSuccessListener(
			final ApiCallback callback) {
		// 请求成功
		Response.Listener<byte[]> success = new Response.Listener<byte[]>() {
			@Override
			public void onResponse(byte[] response) {
				try {
					String data = new String(response, "UTF-8");

					// A blank body counts as an error: a toast is shown, the progress dialog is
					// dismissed, then requestError runs, which by default shows a second toast.
					if (null == data || "".equals(data.trim())) {
						// 服务器返回空字符串
						ToastUtil.getInstance().show("服务器繁忙，请稍后重试");
						ProgressDialogManager.getInstance().dismissDialog();
						callback.requestError(new VolleyError("empty response"));
					} else {
						BaseResultVo result = new BaseResultVo();

						// 将data 的Json内容转换为BaseResultVo 的属性
						try {
							// Missing keys leave the BaseResultVo defaults. A body that is not a
							// JSON object is only printed; finally still stores the raw text and
							// requestSuccess still runs, so a body of "[1]" reaches the callback
							// with only data set.
							JSONObject json = new JSONObject(null == data ? "" : data.trim());

							if (json.has("resultCode")) {
								result.resultCode = json.getInt("resultCode");
							}
							if (json.has("resultMessage")) {
								result.resultMessage = json.getString("resultMessage");
							}
							if (json.has("resultData")) {
								result.resultData = json.getString("resultData");
							}
						} catch (Exception ex) {
							ex.printStackTrace();
						} finally {
							result.data = data;
						}
						// Anything thrown here, including a JSONException from the callback, lands
						// in the outer catch: it is logged and the dialog dismissed, but
						// requestError is not called.
						callback.requestSuccess(result);
					}
				} catch (Exception ex) {
					ex.printStackTrace();
					Log.e("环信通信", ex.toString());
					ProgressDialogManager.getInstance().dismissDialog();
				}
			}
		};
		return success;
	}

	/**
	 * 发送异步请求
	 * @param request
	 * @param tag
	 */
	public static void sendRequest(Request<?> request, Object tag) {
		//设置超时时间
		int DEFAULT_TIMEOUT_TIME = 60000;
		// 60000 ms timeout, one retry, multiplier 1.0: Volley raises the retry's timeout to 60000
		// + 60000 × 1.0 = 120000 ms.
		DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(DEFAULT_TIMEOUT_TIME,
										  1,1.0f);

		request.setRetryPolicy(retryPolicy);

		if (tag != null) {
        request.setTag(tag);
		}
		// 日志中不输出查询参数（其中可能含有ticket）
		String logUrl = request.getUrl();
		// For example, "a/b?x=1" is logged as "a/b".
		if (logUrl != null && logUrl.indexOf('?') >= 0) {
			logUrl = logUrl.substring(0, logUrl.indexOf('?'));
		}
		LogUtil.i("======send request:" + logUrl);
		requestQueue.add(request);
	}

	/**
	 * 服务器地址：登录页设置过的hostStr，否则为默认地址
	 */
	private static String host() {
		// A stored empty string selects the default host. Host and uri are joined as they are, so
		// the slash between them must come from one of the two.
		String hostStr = (String) SPUtil.get(MyApplication.getAppContext(), "hostStr", "");
		return hostStr.length() == 0 ? "http://service.example/" : hostStr;
	}

	/**
	 * get请求
	 * @param url
	 * @param tag
	 * @param callback
	 */
	public static void get(String url, Object tag, ApiCallback callback, Dialog dialog) {
        // With null queries, getQueryDialog adds no "?" to the URL.
        getQueryDialog(url, tag, null, callback,dialog);
	}

	/**
	 * get请求（带查询参数）
	 */
	public static void get(String url, Object tag, Map<String, String> queries, ApiCallback callback, Dialog dialog) {
        getQueryDialog(url, tag, queries, callback,dialog);
	}

	/**
	 * @param uri
	 * @param tag
	 * @param fileBuilder
	 * @param useTicket
	 * @param callback
	 */
	public static void postEntity(String uri, Object tag, MultipartBuilder fileBuilder, boolean useTicket,
								  ApiCallback callback) {
		// The ticket is added as a text part of the multipart body. This path makes no
		// connectivity check.
		if (useTicket) {
			fileBuilder.addText("ticket", SPUtil.get(MyApplication.getAppContext(), "ticket", "").toString());
		}
		String url = host() + uri;
		sendRequest(new ByteArrayRequest(Request.Method.POST, url, fileBuilder, createSuccessListener(callback), createErrorListener(callback)), tag);
	}

	/**
	 * get请求
	 * @param uri
	 * @param tag
	 * @param queries
	 * @param callback
	 */
	public static void getQuery(String uri, Object tag, Map<String, String> queries, ApiCallback callback) {
		// With no network the progress dialog is dismissed and the callback is never called.
		if (!DeviceInfoUtil.isNetworkConnected(MyApplication.getAppContext())) {
			//没网时取消弹出对话框
			ProgressDialogManager.getInstance().dismissDialog();
			return;
		}
			StringBuilder params = new StringBuilder();

			// Pairs are joined as key=value, with "&" before all but the first. Keys are used as
			// they are, and only values are URL-encoded, with null values becoming "". Order
			// follows the map's iteration order. Example: {a: "x y", b: null} gives "a=x+y&b=". If
			// encoding throws, the pairs built so far are still sent.
			Iterator<String> iterator = (null == queries ? new HashMap<String, String>() : queries).keySet().iterator();
		try {
			if (iterator.hasNext()) {
                String key = iterator.next();
				String value = queries.get(key);
				if (null == value) {
					value = "";
				}
				params.append(key);
				params.append("=");
				params.append(URLEncoder.encode(value, "UTF-8"));
			}
			while (iterator.hasNext()) {
				String key = iterator.next();
				String value = queries.get(key);
				if (null == value) {
					value = "";
				}
				params.append("&");
				params.append(key);
				params.append("=");
				params.append(URLEncoder.encode(value, "UTF-8"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		String url = host() + uri;
		// The "?" is added even when params is empty, so the URL then ends in "?". The "" body
		// makes ByteArrayRequest send no body.
		url = url + "?" + params.toString();
		sendRequest(new ByteArrayRequest(Request.Method.GET, url, "", createSuccessListener(callback), createErrorListener(callback)), tag);
	}

	/**
	 * get请求
	 * @param uri
	 * @param tag
	 * @param queries
	 * @param callback
	 */
    public static void getQueryDialog(String uri, Object tag, Map<String, String> queries, ApiCallback callback,Dialog dialog) {
        if (!DeviceInfoUtil.isNetworkConnected(MyApplication.getAppContext())) {
            //没网时取消弹出对话框
            if (dialog != null){
                dialog.dismiss();
            }
            ProgressDialogManager.getInstance().dismissDialog();
            return;
        }
        StringBuilder params = new StringBuilder();

        // A null or empty map leaves params empty, and no "?" is added further down.
        if (queries != null && queries.size() > 0) {
            Iterator<String> iterator = queries.keySet().iterator();
            try {
                if (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = queries.get(key);
                    if (null == value) {
                        value = "";
                    }
                    params.append(key);
                    params.append("=");
                    params.append(URLEncoder.encode(value, "UTF-8"));
                }
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    String value = queries.get(key);
                    if (null == value) {
                        value = "";
                    }
                    params.append("&");
                    params.append(key);
                    params.append("=");
                    params.append(URLEncoder.encode(value, "UTF-8"));
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                if (dialog != null){
                    dialog.dismiss();
                }
                // If encoding fails, the method returns without sending and without calling the
                // callback.
                return;
            }
        }

        String url = host() + uri;

        if (params.length() > 0) {
            url = url + "?" + params.toString();
        }
        sendRequest(new ByteArrayRequest(Request.Method.GET, url, "", createSuccessListener(callback),
                createErrorListener(callback)), tag);
    }

	/**
	 * get请求(从sharedpreference中获取ticket)
	 * @param uri
	 * @param tag
	 * @param queries
	 * @param useTicket
	 * @param callback
	 */
	public static void getQueryWithTicket(String uri, Object tag, Map queries, boolean useTicket, ApiCallback callback) {
		if (useTicket) {
			if (null == queries) {
				queries = new HashMap<String, Object>();
			}

			// Writes "ticket" into the caller's own map when one is passed in.
			queries.put("ticket", SPUtil.get(MyApplication.getAppContext(), "ticket", ""));
		}

		getQuery(uri, tag, queries, callback);
	}

	/**
	 * get请求(从sharedpreference中获取ticket) & 进度条
	 * @param url
	 * @param tag
	 * @param queries
	 * @param useTicket
	 * @param callback
	 */
	public static void getQueryWithTicketDialog(String url, Object tag, Map<String, String> queries, boolean useTicket,
	                                            ApiCallback callback, Dialog dialog) {
		if (useTicket) {
			if (null == queries) {
				queries = new HashMap<String, String>();
			}

			queries.put("ticket", SPUtil.get(MyApplication.getAppContext(), "ticket", "").toString());
		}

		getQueryDialog(url, tag, queries, callback, dialog);
	}

	/**
	 * get请求(从sharedpreference中获取ticket)
	 * @param uri
	 * @param tag
	 * @param useTicket
	 * @param callback
	 */
	public static void getWithTicket(String uri, Object tag, boolean useTicket, ApiCallback callback) {
		// A new map for each call; with useTicket false it stays empty, and getQuery then sends a
		// URL ending in "?".
		Map queries = new HashMap<String, String>();
		if (useTicket) {
			queries.put("ticket", SPUtil.get(MyApplication.getAppContext(), "ticket", ""));
		}
		getQuery(uri, tag, queries, callback);
	}

	/**
	 * get请求(从sharedpreference中获取ticket)+ 进度条
	 * @param uri
	 * @param tag
	 * @param useTicket
	 * @param callback
	 */
	public static void getWithTicketDialog(String uri, Object tag, boolean useTicket , ApiCallback callback, Dialog dialog) {
		Map<String, String> queries = new HashMap<String, String>();
		if (useTicket) {
			queries.put("ticket", (String) SPUtil.get(MyApplication.getAppContext(), "ticket", ""));
		}
		getQueryDialog(uri, tag, queries, callback,dialog);
	}

	/**
	 * 请求异常处理回调
	 * @param callback
	 * @return
	 */
	protected static Response.ErrorListener createErrorListener(final ApiCallback callback) {
		// 请求失败
		Response.ErrorListener error = new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// Volley errors, such as a timeout after the retry or an error HTTP status, are
				// passed on unchanged.
				callback.requestError(error);
			}
		};
		return error;
	}

	/**
	 * post请求
	 * @param url
	 * @param tag
	 * @param params
	 * @param callback
	 */
	public static void post(String url, Object tag, Map params, ApiCallback callback, Dialog dialog) {
		if (!DeviceInfoUtil.isNetworkConnected(MyApplication.getAppContext())) {
			if (dialog != null){
				dialog.dismiss();
			}
			ProgressDialogManager.getInstance().dismissDialog();
			return;
		}
		// The params map becomes the request's form parameters: ByteArrayRequest returns it from
		// getParams, and Volley's default body encoding turns it into the body. Null params gives
		// an empty body.
		url = host() + url;
		sendRequest(new ByteArrayRequest(Request.Method.POST, url, params, createSuccessListener(callback),
				createErrorListener(callback)), tag);
	}

	/**
	 * post请求(从sharedpreference中获取ticket) & 进度条
	 * @param url
	 * @param tag
	 * @param params
	 * @param useTicket
	 * @param callback
	 */
	public static void postWithTicketDialog(String url, Object tag, Map params, boolean useTicket,
	                                        ApiCallback callback, Dialog dialog) {
		if (useTicket) {
			if (null == params) {
				params = new HashMap<String, Object>();
			}
			params.put("ticket", SPUtil.get(MyApplication.getAppContext(), "ticket", ""));
		}
		post(url, tag, params, callback, dialog);
	}

	/**
	 * @param uri
	 * @param tag
	 * @param useTicket
	 * @param callback
	 */
	public static void postWithTicket(String uri, Object tag, boolean useTicket,
								  ApiCallback callback, Dialog dialog) {

		Map queries = new HashMap<String, String>();
		if (useTicket) {
			queries.put("ticket", SPUtil.get(MyApplication.getAppContext(), "ticket", ""));
		}
		// Sends a POST whose only form parameter is the ticket, or an empty one when useTicket is
		// false.
		post(uri, tag, queries, callback, dialog);
	}

	/**
	 * put请求
	 * @param url
	 * @param tag
	 * @param params
	 * @param callback
	 */
	public static void put(String url, Object tag, Map params, ApiCallback callback, Dialog dialog) {
		if (!DeviceInfoUtil.isNetworkConnected(MyApplication.getAppContext())) {
			if (dialog != null){
				dialog.dismiss();
			}
			ProgressDialogManager.getInstance().dismissDialog();
			return;
		}
		// Same path as post, using the PUT method.
		url = host() + url;
		sendRequest(new ByteArrayRequest(Request.Method.PUT, url, params, createSuccessListener(callback),
				createErrorListener(callback)), tag);
	}

	/**
	 * put请求(从sharedpreference中获取ticket)
	 * @param url
	 * @param tag
	 * @param params
	 * @param useTicket
	 * @param callback
	 */
	public static void putWithTicket(String url, Object tag, Map params, boolean useTicket,
	                                 ApiCallback callback, Dialog dialog) {
		if (useTicket) {
			if (null == params) {
				params = new HashMap<String, Object>();
			}
			params.put("ticket", SPUtil.get(MyApplication.getAppContext(), "ticket", ""));
		}
		put(url, tag, params, callback, dialog);
	}
}
