package com.gardarex.enotice.presenter;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.gardarex.employer.content.mvp.BasePresenter;
import com.gardarex.employer.content.mvp.Callback;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.enotice.iview.NoticeView2;
import com.gardarex.enotice.model.NoticeModelImpl;
import com.gardarex.enotice.model.api.NoticeModel;

import java.util.List;

/**
 * Presenter shared by the notice screens. The view passed in must implement NoticeView2, because
 * loadNotices casts to it.
 */
public class NoticePresenter extends BasePresenter {

	public NoticePresenter(Activity activity, NoticeView2 view) {
		super(activity, view);
	}

	@Override
	protected Object createModel(Activity activity) {
		return createModel4(activity);
	}

	/**
	 * Loading is shown before the request starts. The view hears back on success; a server's error
	 * message is shown as a toast (a network error has already shown ApiCallback's own).
	 */
	public void loadNotices() {
		((NoticeView2) view).showLoading();
		((NoticeModel) model).loadNotices(new Callback<List<List<Drawable>>>() {
			@Override
			public void onError(String errorMsg) {
				if (!TextUtils.isEmpty(errorMsg)) {
					ToastUtil.getInstance().showLong(errorMsg);
				}
			}

			@Override
			public void onSuccess(List<List<Drawable>> peoples) {
				((NoticeView2) view).showNotices(peoples);
			}
		});
	}

	/**
	 * The model is built in its own method so a subclass can supply a different one.
	 */
	protected NoticeModel createModel4(Activity activity) {
		return new NoticeModelImpl();
	}
}
