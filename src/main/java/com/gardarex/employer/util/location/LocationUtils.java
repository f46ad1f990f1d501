/*
 * Wraps a Baidu LocationClient set up for high-accuracy, bd09ll, address-bearing fixes. The
 * constructors set the options and register the inner listener, and then startLacation starts the
 * client. The first callback builds a LoactionBean, using real values when the fix has an address
 * string and a fixed Beijing default otherwise. It stores the bean in ACache, passes the raw
 * BDLocation to the optional listener, and stops the client, so each start delivers one result.
 */
package com.gardarex.employer.util.location;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gardarex.employer.util.cache.ACache;
import com.gardarex.employer.util.cache.CacheLocationKey;

public class LocationUtils {
    /**
     * One client per instance; the listener stops it after each result.
     */
    private LocationClient mLocationClient = null;
    /**
     * Null when the one-argument constructor is used; the result then goes only to the cache.
     */
    private OnLocationListener listener;
    /**
     * Needed later by ACache when the callback stores the result.
     */
    private Context context;

    public interface OnLocationListener {
        void onListenerResult(BDLocation location);
    }

    public LocationUtils(Context context) {
        this.context = context;
        // The application context is used, so the client does not hold the caller's context.
        mLocationClient = new LocationClient(context.getApplicationContext());
        initLogcationOption();
    }

    public LocationUtils(Context context, OnLocationListener listener) {
        this.context = context;
        mLocationClient = new LocationClient(context.getApplicationContext());
        this.listener = listener;
        initLogcationOption();
    }

    private void initLogcationOption() {
        LocationClientOption option = new LocationClientOption();

		/**
         * 定位模式：高精度模式
		 */
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

		/**
		 * 返回的定位结果是百度经纬度
		 */
        option.setCoorType("bd09ll");

		/**
		 * 发起连续定位请求的时间间隔，单位ms
		 */
        option.setScanSpan(1000);

		/**
		 * 设置是否使用GPS
		 */
        option.setOpenGps(true);

		/**
		 * 设置是否需要地址信息
		 */
        option.setIsNeedAddress(true);

		/**
		 * 设置是否需要位置描述信息
		 */
        option.setIsNeedLocationDescribe(true);

		/**
		 * 设置是否当GPS有效时按照1S1次频率输出GPS结果
		 */
        option.setLocationNotify(true);

		/**
		 * 设置定位进程退出后是否忽略关闭底层定位服务
		 */
        option.setIgnoreKillProcess(false);

		/**
		 * 设置是否收集Crash信息，参数为false即收集
		 */
        option.SetIgnoreCacheException(false);

		/**
         * WIFI定位缓存有效期为300000ms
		 */
        option.setWifiCacheTimeOut(5 * 60 * 1000);

		/**
		 * 设置是否需要过滤GPS仿真结果
		 */
        option.setEnableSimulateGps(false);

        mLocationClient.setLocOption(option);

        // Registered once per instance, so calling startLacation again reuses this listener.
        mLocationClient.registerLocationListener(new MyLocationListener());
    }

    /**
     * 开始定位
     */
    public void startLacation() {
        // Starts the client; the result arrives later and only through MyLocationListener.
        mLocationClient.start();
    }

    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            LoactionBean loaction = new LoactionBean();
            // An empty or null address string counts as a failed fix, even if coordinates are
            // present.
            if (!TextUtils.isEmpty(location.getAddrStr())) {
				/*
				 * 获得位置纬度
				 */
                loaction.setLatitude(location.getLatitude());

				/*
				 * 获得位置经度
				 */
                loaction.setLongitude(location.getLongitude());

				/*
				 * 获取定位精度，单位米
				 */
                loaction.setRadius(location.getRadius());

				/*
				 * 获取经纬度坐标类型
				 */
                loaction.setCoorType(location.getCoorType());

				/*
				 * 获取地址信息
				 */
                loaction.setAddress(location.getAddress().address);

                /*
                * 城市名称
                */
                loaction.setCityName(location.getCity());

                /*
                * 城市编号
                */
                loaction.setCityCode(location.getCityCode());

				/*
				 * 获取定位类型
				 */
                loaction.setErrorCode(location.getLocType());

            } else {
				/*
				 * 没有地址信息时使用默认位置：位置纬度
				 */
                loaction.setLatitude(39.9105);

				/*
				 * 位置经度
				 */
                loaction.setLongitude(116.4138);

				/*
				 * 地址信息
				 */
                loaction.setAddress("北京市政府");

                /*
                * 城市名称
                */
                loaction.setCityName("北京市");

                /*
                * 城市编号
                */
                loaction.setCityCode("2");
            }
            // Overwrites the previously cached location each time, so the cache always holds the
            // latest result or the default.
            ACache.get(context).put(CacheLocationKey.APP_LOCATION_ADDRESS, loaction);

            if (listener != null) {
                // Listeners get the raw BDLocation, not the bean, so when the default is used they
                // still see the original fix without an address.
                listener.onListenerResult(location);
            }
            // Stopping here turns the continuous client into a single-shot request; another result
            // needs another startLacation call.
            mLocationClient.stop();
        }
    }
}
