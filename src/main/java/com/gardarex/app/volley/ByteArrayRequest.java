/*
 * Volley request that hands back the raw response bytes and builds its body from one of three
 * payload types. A String is sent as UTF-8 bytes, with an empty one sending no body. A
 * MultipartBuilder's entity supplies both the bytes and the content type. A Map becomes form
 * parameters through Volley's default encoding.
 */
package com.gardarex.app.volley;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.http.HttpEntity;

class ByteArrayRequest extends Request<byte[]> {
	private Object payload = null;
	private final Response.Listener<byte[]> listener;
	private HttpEntity entity = null;

	public ByteArrayRequest(int method, String url, Object requestObject, Response.Listener<byte[]> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.payload = requestObject;
		this.listener = listener;
		// The entity is taken once, here, and both getBody and getBodyContentType use it.
		if (this.payload != null && this.payload instanceof MultipartBuilder) {
			entity = ((MultipartBuilder) this.payload).getEntity();
		}
	}

	protected void deliverBytes(byte[] response) {
		listener.onResponse(response);
	}

	@Override
	protected void deliverResponse(byte[] response) {
		deliverBytes(response);
	}

	@Override
	public byte[] getBody() throws AuthFailureError {
		// If UTF-8 encoding throws, control falls through to the entity and super checks below.
		if (payload != null && payload instanceof String) {
			String str = (String) payload;
			if (str.length() == 0) {
				return null;
			} else {
				try {
					return str.getBytes("UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		if (entity != null) {
			// 将请求实体写入字节数组作为请求体
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try {
				entity.writeTo(bos);
			} catch (IOException e) {
				e.printStackTrace();
				return null;
			}
			return bos.toByteArray();
		}
		// Volley's default body form-encodes whatever getParams returns, or gives null when
		// getParams returns null.
		return super.getBody();
	}

	@Override
	public String getBodyContentType() {
		if (entity != null) {
			return entity.getContentType().getValue();
		}
		return super.getBodyContentType();
	}

	@Override
	protected Map<String, String> getParams() {
		// The map is cast without checking, so its keys and values must be strings.
		if (entity == null && payload != null && payload instanceof Map) {
			return (Map<String, String>) payload;
		}
		return null;
	}

	@Override
	protected Response<byte[]> parseNetworkResponse(NetworkResponse response) {
		// The bytes are passed on unchanged; decoding is left to the listener, which in ApiClient
		// uses UTF-8.
		return Response.success(response.data, HttpHeaderParser.parseCacheHeaders(response));
	}
}
