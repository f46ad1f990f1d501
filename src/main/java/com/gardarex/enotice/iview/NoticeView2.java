/*
 * Callbacks a notice screen gets: a start signal and the loaded picture groups.
 */
package com.gardarex.enotice.iview;

import android.graphics.drawable.Drawable;

import java.util.List;

public interface NoticeView2 {
	void showNotices(List<List<Drawable>> drawables);

	void showLoading();
}
