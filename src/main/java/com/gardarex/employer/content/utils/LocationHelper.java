/*
 * Runs a one-shot Baidu location request and writes the address, city name and coordinates into
 * the shared application.address cache, then looks up the city's id by name over the API and
 * stores it there too. The host, either an activity or a fragment, must implement
 * LocationCallback. With cityOnly false the host gets onLocation as soon as the fix arrives,
 * before the cityId lookup finishes; with cityOnly true it gets onEmpty only after the lookup
 * ends, whether it succeeded or failed. Flow: requestLocation starts the client, the listener
 * fills the cache and calls loadCityId, then stops the client.
 */
package com.gardarex.employer.content.utils;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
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
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.myinterface.LocationCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class LocationHelper {

    private LocationCallback locationCallback;

    private Activity activity;

    private CacheApplication application;

    public LocationHelper(Activity activity) {
        this.activity = activity;
        locationCallback = (LocationCallback) activity;
        application = (CacheApplication) activity.getApplication();
    }

    /**
     * The fragment must be attached, since getActivity() is used twice and a detached fragment
     * would make the second call fail.
     */
    public LocationHelper(Fragment fragment) {
        activity = fragment.getActivity();
        locationCallback = (LocationCallback) fragment;
        application = (CacheApplication) fragment.getActivity().getApplication();
    }

    /**
     * Asks the server for the id of cityName and stores it in application.address.cityId; when
     * cityOnly is true it always ends by calling onEmpty.
     */
    private void loadCityId(String cityName, final boolean cityOnly) {
        Map<String, String> params = new HashMap<>();
        params.put("cityName", cityName);
        String url = null;
        try {
            // The path holds no escape sequences, so decoding returns it unchanged.
            url = URLDecoder.decode("v1/city/byCityName", "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Uses the application context and passes null where other calls pass a dialog, so this
        // lookup shows no loading dialog of its own.
        ApiClient.getQueryDialog(url, MyApplication.getAppContext(), params,
                new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                        if (cityOnly) {
                            locationCallback.onEmpty();
                        }
                    }

                    @Override
                    public void requestSuccess(BaseResultVo baseVo) {
                        // cityId changes only on a 200 result with a non-empty map; otherwise the
                        // earlier cached cityId stays. A map without a "cityId" key stores null.
                        if (baseVo.resultCode == 200) {
                            Map<String, String> address = new HashMap<>();
                            Gson gson = new Gson();
                            address = gson.fromJson(baseVo.resultData,
                                    new TypeToken<Map<String, String>>() {
                                    }.getType());
                            if (address != null && address.size() > 0) {
                                application.address.cityId = address.get("cityId");
                            }
                        }
                        // Runs for both success and server-side failure codes, so a cityOnly
                        // caller always gets exactly one onEmpty per lookup.
                        if (cityOnly) {
                            locationCallback.onEmpty();
                        }
                    }
                }, null);
    }

    /**
     * 百度定位
     *
     * @param cityOnly true:获取cityId后回调，false:直接回调定位结果
     */
    public void requestLocation(final boolean cityOnly) {
        // The dialog is shown before the client starts and dismissed on the first location
        // callback.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(activity);
        final LocationClient locationClient = new LocationClient(activity);
        LocationClientOption option = new LocationClientOption();
        option.setAddrType("all");
        option.setProdName("通过GPS定位我当前的位置");
        option.setOpenGps(true);
        // bd09ll asks the SDK for latitude and longitude in Baidu's coordinate system.
        option.setCoorType("bd09ll");

        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                dialog.dismiss();
                // A null location leaves the cache untouched, does not stop the client and sends
                // no callback to the host.
                if (location == null) {
                    return;
                }
                if (!TextUtils.isEmpty(location.getAddrStr())) {
                    application.address.generalAddr = location.getAddrStr();
                }
                if (!TextUtils.isEmpty(location.getCity())) {
                    application.address.cityName = location.getCity();
                }
                // A coordinate equal to Double.MIN_VALUE is treated as absent and leaves the
                // cached value as it was.
                if (location.getLatitude() != Double.MIN_VALUE) {
                    application.address.latitude = String.valueOf(location
                            .getLatitude());
                }
                if (location.getLongitude() != Double.MIN_VALUE) {
                    application.address.longitude = String.valueOf(location
                            .getLongitude());
                }

                //获取当前所在城市的cityId
                loadCityId(application.address.cityName, cityOnly);
                // onLocation runs while the cityId request is still pending, so
                // application.address.cityId may still hold the previous value here.
                if (!cityOnly) {
                    locationCallback.onLocation(location);
                }
                // Stopping after the first fix keeps this to a single location result per
                // requestLocation call.
                locationClient.stop();
            }
        });
        locationClient.start();
    }
}
