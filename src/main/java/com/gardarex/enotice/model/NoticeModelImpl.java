/*
 * Network side of the notice feature. Each loadNotices call makes one request and reports to the
 * given Callback exactly once.
 */
package com.gardarex.enotice.model;

import android.graphics.drawable.Drawable;
import android.util.Base64;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.mvp.Callback;
import com.gardarex.enotice.model.api.NoticeModel;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads notices from v2/findAllNotices, sending ggId 0 and the cached coordinates. The reply holds
 * the notice groups, each a list of pictures as Base64 data, which become the groups of drawables.
 */
public class NoticeModelImpl implements NoticeModel {
	@Override
	public void loadNotices(final Callback<List<List<Drawable>>> callback) {

		Map<String, String> map = new HashMap<>();
		// ggId is always sent as the string "0".
		map.put("ggId", 0 + "");
		// The cached address must already be set on CacheApplication, since its coordinates are
		// read here at call time.
		map.put("latitude", CacheApplication.getInstance().address.latitude);
		map.put("longitude", CacheApplication.getInstance().address.longitude);
		ApiClient.getQueryWithTicketDialog("v2/findAllNotices", CacheApplication.getAppContext(), map, false, new ApiCallback() {
			@Override
			public void requestError(VolleyError error) {
				super.requestError(error);
				// A null message lets the caller tell a network failure apart from a server-side
				// error text.
				callback.onError(null);
			}

			@Override
			public void requestSuccess(BaseResultVo baseResultVo) {
				// Only resultCode 200 is parsed. Any other code passes resultMessage to onError.
				if (baseResultVo.resultCode == 200) {
					List<List<Drawable>> notices = new ArrayList<>();
					// resultData is read as a JSON array of string arrays. For example,
					// [["a","b"],["c"]] gives two groups, of two drawables and one.
					for (String[] pictures : new Gson().fromJson(baseResultVo.resultData, String[][].class)) {
						List<Drawable> group = new ArrayList<>();
						for (String picture : pictures) {
							// Base64.decode throws IllegalArgumentException on malformed input,
							// which would end the parse loop.
							group.add(Drawable.createFromStream(new ByteArrayInputStream(Base64.decode(picture, Base64.DEFAULT)), null));
						}
						notices.add(group);
					}
					callback.onSuccess(notices);
				} else {
					callback.onError(baseResultVo.resultMessage);
				}
			}
		}, null);

	}
}
