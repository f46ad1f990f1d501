/*
 * Presenter base that holds an activity, a view and a model. The constructor calls createModel
 * before any subclass field is initialized.
 */
package com.gardarex.employer.content.mvp;

import android.app.Activity;

public abstract class BasePresenter<V, M> {
    protected V view;//表示一个View层的接口
    protected M model;
    protected Activity activity;

    public BasePresenter(Activity activity, V view) {
        this.activity = activity;
        this.view = view;
        model = createModel(activity);
    }

    protected abstract M createModel(Activity activity);


}
