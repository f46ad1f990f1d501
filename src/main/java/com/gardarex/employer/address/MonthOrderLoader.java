/*
 * Fetches the one-month orders for a given jobber user and hands them to a MapListCallback as a
 * list of string maps. A loading dialog is shown before the request and dismissed as soon as a
 * reply arrives. On a 200 result the "orderList" array inside resultData is converted with Gson;
 * on any other code the server message is shown as a toast and the callback is not called.
 */
package com.gardarex.employer.address;

import android.app.Dialog;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.MapListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/***
 * 加载包月订单
 */

public class MonthOrderLoader {
    public static void loadMonthOrders( String jobberUserId, final Context context, final MapListCallback callback ) {
        Map<String, String> params = new HashMap<>();
        params.put( "jobberUserId", jobberUserId );
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog( context );
        ApiClient.getQueryDialog( "v1/userOrder/1month", context, params, new ApiCallback() {
            @Override
            public void requestSuccess( BaseResultVo resultVo ) {
                dialog.dismiss();
                List<Map<String, String>> monthList = new ArrayList<>();
                if (resultVo.resultCode == 200) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject( resultVo.resultData );
                        JSONArray data = jsonObject.getJSONArray( "orderList" );
                        // The TypeToken subclass carries the full generic type List<Map<String,
                        // String>>, which a plain class literal cannot express to Gson.
                        monthList = new Gson().fromJson( data.toString(),
                                new TypeToken<List<Map<String, String>>>() {
                                }.getType() );
                        callback.onMapList( monthList );
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.getInstance().show( resultVo.resultMessage );
                }
            }
        }, dialog );
    }
}
