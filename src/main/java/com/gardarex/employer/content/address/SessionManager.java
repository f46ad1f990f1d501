/*
 * Static helpers for session-related server calls: toggling a favorite on a user, logging out and
 * checking login state. toggleFavorite reports through a single static FavoriteListener that
 * setListener replaces, so the most recent registration receives every result. logout tears down
 * local state only after the server returns 200. isLoggedIn reads the same preference key that
 * login writes.
 */
package com.gardarex.employer.content.address;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.content.main.login.view.LoginActivity;
import com.gardarex.employer.content.utils.ActivityStack;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.widgets.LoginDialog;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.util.cache.ACache;
import com.gardarex.employer.util.cache.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class SessionManager {

    /**
     * isFavorite describes the current state. When true, the delete endpoint is called and a 200
     * code leads to showUnfavorited with false; otherwise a 200 leads to showFavorited with true.
     * A 401 code opens the login dialog, and any other code shows the server message.
     */
    public static void toggleFavorite(final Activity activity, String userId, final boolean isFavorite, final TextView textView) {
        String actUrl = isFavorite ? "v1/fav/delfavUser" : "";

        Map<String, String> params = new HashMap<String, String>();
        params.put("userId", userId);

        ApiClient.getQueryWithTicketDialog(actUrl, activity, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo result) {

                if (result.resultCode == 200) {
                    if (isFavorite) {
                        listener.showUnfavorited(false,"",textView);

                    } else {
                        listener.showFavorited(true, "", textView);

                    }
                } else if(result.resultCode==401){
                    LoginDialog.showLoginDialog(activity);
                }else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }
        }, null);
    }

    /**
     * The loading dialog is dismissed on error and on every response. On 200, the preference keys,
     * the ACache, all stored users and the application state are cleared, then LoginActivity
     * starts and this activity is removed from the stack. Other codes only show the message.
     */
    public static void logout(final FragmentActivity activity) {

        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(activity);
        ApiClient.postWithTicket("v1/user/logout", activity, true, new ApiCallback() {

            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                dialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                dialog.dismiss();
                if (result.resultCode == 200) {
                    SPUtil.remove(activity, "userLoginType");

                    //存在SP里面
                    SPUtil.remove(activity, "serviceStartTimeTimeUnitMinute");
                    SPUtil.remove(activity, "serviceDurationTimeUnitMinute");

                    SPUtil.remove(activity, "serviceStartTimeTimeUnitHour");
                    SPUtil.remove(activity, "serviceDurationTimeUnitHour");

                    SPUtil.remove(activity, "serviceStartTimeTimeUnitDay");
                    SPUtil.remove(activity, "serviceDurationTimeUnitDay");

                    SPUtil.remove(activity, "serviceStartTimeTimeUnitMonth");
                    SPUtil.remove(activity, "serviceDurationTimeUnitMonth");

                    SPUtil.remove(activity, "userLoginType");
                    SPUtil.remove(activity, "address_isUpdate");
                    SPUtil.remove(activity, "mainfragmnet_isUpdateJob");

                    ACache.get(activity).clear();
                    new UserDAO().deletaAll();
                    ((CacheApplication) activity.getApplication()).resetState();
                    activity.startActivity(new Intent(activity, LoginActivity.class));
                    ActivityStack.getInstance().removeActivity(activity);
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }
        }, dialog);
    }


    /**
     * Replaces the listener used by every later toggleFavorite call.
     */
    public static void setListener(FavoriteListener listener) {
        SessionManager.listener = listener;
    }

    public static interface FavoriteListener {
         void showFavorited(boolean isFavorite, String parterId, TextView textView);
         void showUnfavorited(boolean isFavorite, String parterId, TextView textView);
    }

    private static FavoriteListener listener;


    /**
     * Checks only that a ticket key exists, not its value.
     */
    public static boolean isLoggedIn() {
        return SPUtil.contains(MyApplication.getAppContext(),"ticket");
    }
}
