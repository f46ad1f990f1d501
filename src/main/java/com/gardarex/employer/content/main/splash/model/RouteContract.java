/*
 * Router contract, and the callback it uses to report progress, navigation targets and errors.
 */
package com.gardarex.employer.content.main.splash.model;

import android.net.Uri;

public class RouteContract {

    public interface Router {
        void route(Uri uri, int i, Callback callback);
    }

    public interface Callback {
        void onError(String str);

        void onFinished();

        void onNavigate(Class cls);
    }
}
