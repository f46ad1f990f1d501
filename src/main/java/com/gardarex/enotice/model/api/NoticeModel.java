/*
 * Contract for loading notices asynchronously, as groups of drawables delivered through a
 * Callback.
 */
package com.gardarex.enotice.model.api;

import android.graphics.drawable.Drawable;

import com.gardarex.employer.content.mvp.Callback;

import java.util.List;

public interface NoticeModel {
	void loadNotices(Callback<List<List<Drawable>>> callback);
}
