/*
 * Gets the device's current position from Baidu's LocationClient, fills one shared Address, then
 * asks the server for that city's id before reporting back. getLocation shows a loading dialog,
 * configures the client and starts it. The listener fills currentAddress, or uses fixed defaults
 * when no address string arrives, and then calls getCityID. Each branch of getCityID's callback
 * dismisses the dialog and calls either onAddressReceived or onComplete. getLocation must run
 * first because only it sets the dialog field.
 */
package com.gardarex.employer.util;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.myinterface.AddressCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class LocationUtil {

    private Activity mActivity;
    /**
     * One instance is reused across calls, so fields from an earlier fix stay unless a later fix
     * overwrites them.
     */
    private Address currentAddress = new Address();
    /**
     * Gets onAddressReceived with the filled address on success, or onComplete when the flow ends
     * without a usable result.
     */
    private AddressCallback iCurrentLocation;
    private Dialog dialog;

    public LocationUtil(AddressCallback iCurrentLocation, Activity mActivity) {
        this.iCurrentLocation = iCurrentLocation;
        this.mActivity = mActivity;
    }

    /**
     * Looks up the server-side id for cityName; the name comes from the fix or from the fallback
     * values.
     */
    private void getCityID(String cityName) {
        Map<String, String> params = new HashMap<>();
        params.put("cityName", cityName);
        String path = null;
        try {
            // The literal has no percent escapes or plus signs, so decoding returns it unchanged.
            path = URLDecoder.decode("v1/city/byCityName", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        ApiClient.getQueryDialog(path, MyApplication.getAppContext(), params, new
                ApiCallback() {

            @Override
            public void requestError(VolleyError arg0) {
                super.requestError(arg0);
                // A network error ends the flow without a city id.
                dialog.dismiss();
                iCurrentLocation.onComplete();

            }

            @Override public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    Map<String, String> mapdata = new HashMap<String, String>();
                    Gson gson = new Gson();
                    // resultData is read as a flat string map; for example {"cityId":"12"} sets
                    // currentAddress.cityId to "12".
                    mapdata = gson.fromJson(baseResultVo.resultData, new
                            TypeToken<Map<String, String>>() {
                            }.getType());
                    // A null or empty map is handled like a failed lookup.
                    if (mapdata != null && mapdata.size() > 0) {
                        currentAddress.cityId = mapdata.get("cityId");
                        dialog.dismiss();
                        iCurrentLocation.onAddressReceived(currentAddress);
                    } else {
                        dialog.dismiss();
                        iCurrentLocation.onComplete();
                    }
                } else {
                    dialog.dismiss();
                    iCurrentLocation.onComplete();
                }

            }
        }, null);

    }

    public void getLocation() {
        // The dialog is shown before the client starts so that every later exit path can dismiss
        // it.
        dialog = LoadingDialogUtil.showLoadingDialog(mActivity);
        // A new client is built on each call and stopped inside its own listener once a result
        // arrives.
        final LocationClient locClient = new LocationClient(mActivity);
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");
        option.setProdName("通过GPS定位我当前的位置");
        option.setOpenGps(true);
        // Asks for coordinates in Baidu's bd09ll latitude and longitude system.
        option.setCoorType("bd09ll");
        locClient.setLocOption(option);

        locClient.registerLocationListener(new BDLocationListener() {

            @Override
            public void onReceiveLocation(BDLocation loc) {
                // With no fix, the flow ends here and no city lookup is made.
                if (loc == null) {
                    locClient.stop();
                    dialog.dismiss();
                    iCurrentLocation.onComplete();
                    return;
                }

                // A non-empty address string decides whether the fix is used or the defaults
                // replace it.
                if (!TextUtils.isEmpty(loc.getAddrStr())) {
                    if (!TextUtils.isEmpty(loc.getAddrStr())) {
                        currentAddress.generalAddr = loc.getAddrStr();
                    }

                    // Double.MIN_VALUE is treated as "no value", so the previous coordinate is
                    // kept.
                    if (loc.getLatitude() != Double.MIN_VALUE) {
                        currentAddress.latitude = String.valueOf(loc.getLatitude());
                    }
                    if (loc.getLongitude() != Double.MIN_VALUE) {
                        currentAddress.longitude = String.valueOf(loc.getLongitude());
                    }
                    // An empty city leaves the earlier cityName, which is null on the first call,
                    // for getCityID.
                    if (!TextUtils.isEmpty(loc.getCity())) {
                        currentAddress.cityName = loc.getCity();
                    }

                } else {//定位失败时的默认值
                    currentAddress.generalAddr = "北京市政府";
                    currentAddress.latitude = "39.9105";
                    currentAddress.longitude = "116.4138";
                    currentAddress.cityName = "北京市";
                }
                // The lookup is asynchronous, so stopping the client right after does not cut off
                // its callback.
                getCityID(currentAddress.cityName);
                locClient.stop();
            }
        });
        locClient.start();
    }

}
