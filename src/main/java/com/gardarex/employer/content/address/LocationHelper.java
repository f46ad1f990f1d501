/*
 * Fills CacheApplication.address, first from the user's default address on the server and, when
 * that has no id, from a device location fix followed by a lookup of the city id by name. A shared
 * progress dialog is shown at the start and dismissed at whichever step ends the chain: the
 * default-address reply when an id exists, or the city-id reply after a fix. Completion is
 * reported right after the default-address reply, before any fix arrives, either to the given
 * LocationCallback or, without one, by sending message 101 to a handler on one of three known
 * activities.
 */
package com.gardarex.employer.content.address;

import android.support.v4.app.FragmentActivity;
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
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.content.activity.CompanyApplyWayActivity;
import com.gardarex.employer.content.main.PerfectInformationActivity;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.handler.NavigationHandler;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/***
 * 定位相关逻辑
 */

public class LocationHelper
{
    private WeakReference<FragmentActivity> activityRef;
    private CacheApplication                app;

    public LocationHelper( FragmentActivity activity )
    {
        activityRef = new WeakReference<>( activity );
        app = (CacheApplication) activity.getApplication();
    }

    /**
     * 加载默认地址，没有默认地址时开始定位
     *
     * @param callback 调用此方法的地方添加回调逻辑
     */
    public void loadDefaultAddress( final LocationCallback callback )
    {
        ProgressDialogManager.getInstance().showLoading( activityRef.get() );
        // The application, not the activity, is passed as the context for this request.
        ApiClient.getWithTicketDialog( "v1/address/default", app, true, new ApiCallback()
        {
            @Override
            public void requestError( VolleyError error )
            {
                super.requestError( error );
                ProgressDialogManager.getInstance().dismissDialog();
                if (callback != null)
                {
                    callback.onComplete();
                }
                else
                {
                    notifyActivity();
                }
            }

            @Override
            public void requestSuccess( BaseResultVo resultVo )
            {
                if (resultVo.resultCode == 200)
                {
                    Gson g = new Gson();
                    app.address = g.fromJson( resultVo.resultData, Address.class );
                    // An empty id means no default address came back, so the device location is
                    // used instead and the dialog stays up until queryCityId finishes.
                    if (TextUtils.isEmpty( app.address.id ))
                    {
                        startLocation();
                    }
                    else
                    {
                        // With a usable id the chain ends here, so the dialog is closed at once.
                        ProgressDialogManager.getInstance().dismissDialog();
                    }
                }
                else
                {
                    ToastUtil.getInstance().show( resultVo.resultMessage );
                    ProgressDialogManager.getInstance().dismissDialog();
                }
                // Runs after every reply, so callers are notified before a location fix or city id
                // has reached app.address.
                if (callback != null)
                {
                    callback.onComplete();
                }
                else
                {
                    notifyActivity();
                }
            }
        }, null );
    }

    /**
     * Created on each startLocation call and stopped inside its own listener after the first
     * non-null fix.
     */
    private LocationClient locationClient = null;

    /***
     * 开始定位
     */
    private void startLocation()
    {
        locationClient = new LocationClient( activityRef.get() );
        //设置定位条件
        LocationClientOption option = new LocationClientOption();
        option.setAddrType( "all" );//返回的定位结果包含地址信息
        option.setProdName( "通过GPS定位我当前的位置" );

        option.setOpenGps( true ); // 打开gps
        option.setCoorType( "bd09ll" ); // 设置坐标类型
        //设置locationClientOption
        locationClient.setLocOption( option );

        //注册LocationListener监听器
        locationClient.registerLocationListener( new BDLocationListener()
        {
            @Override
            public void onReceiveLocation( BDLocation location )
            {
                // A null location returns early, leaving the client running and the dialog open
                // until a later fix.
                if (location == null)
                {
                    return;
                }
                // Coordinates and city are taken only when address text is present; a fix without
                // it uses the fixed fallback values below.
                if (!TextUtils.isEmpty( location.getAddrStr() ))
                {
                    if (!TextUtils.isEmpty( location.getAddrStr() ))
                    {
                        app.address.generalAddr = location.getAddrStr();
                    }
                    // 获取纬度信息
                    if (location.getLatitude() != Double.MIN_VALUE)
                    {
                        // The cached value is replaced only when the reading differs from
                        // Double.MIN_VALUE, and it is stored as text, so 39.9 becomes "39.9".
                        app.address.latitude = String.valueOf( location.getLatitude() );
                    }
                    // 获取经度信息
                    if (location.getLongitude() != Double.MIN_VALUE)
                    {
                        app.address.longitude = String.valueOf( location.getLongitude() );
                    }
                    if (!TextUtils.isEmpty( location.getCity() ))
                    {
                        app.address.cityName = location.getCity();
                    }

                }
                else
                {
                    //百度的gps定位偶尔失效时候用
                    app.address.generalAddr = "北京市政府";
                    // The fallback sets fixed coordinates and a city name, so the city lookup
                    // below still has a name to query.
                    app.address.latitude = "39.9105";
                    app.address.longitude = "116.4138";
                    app.address.cityName = "北京市";//保证城市
                }

                //无论结果是否成功都关闭gps定位
                locationClient.stop();
                // The city id is looked up for whichever cityName ended up cached, from the fix,
                // the fallback or an earlier value.
                queryCityId( app.address.cityName );
            }
        } );
        locationClient.start();
    }

    /***
     * 请求接口获取城市id
     */
    private void queryCityId( String name )
    {
        Map<String, String> map = new HashMap<>();
        map.put( "cityName", name );
        String method = null;
        try
        {
            // The path has no percent escapes, so decoding returns it unchanged.
            method = URLDecoder.decode( "v1/city/byCityName", "UTF-8" );
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        ApiClient.getQueryDialog( method, CacheApplication.getAppContext(), map, new ApiCallback()
        {
            @Override
            public void requestError( VolleyError error )
            {
                super.requestError( error );
                ProgressDialogManager.getInstance().dismissDialog();
            }

            @Override
            public void requestSuccess( BaseResultVo resultVo )
            {
                if (resultVo.resultCode == 200)
                {
                    Map<String, String> map = new HashMap<>();
                    Gson g = new Gson();
                    map = g.fromJson( resultVo.resultData, new TypeToken<Map<String, String>>()
                    {
                    }.getType() );
                    // An empty map leaves the previous cityId in place.
                    if (map.size() > 0)
                    {
                        app.address.cityId = map.get( "cityId" );
                    }
                }
                // Dismissed for every reply, closing the dialog that loadDefaultAddress opened.
                ProgressDialogManager.getInstance().dismissDialog();
            }
        }, null );
    }

    //当对应的activity不为空的时候，去使用的位置刷新ui，注意这块弱引用的使用要注意

    private void notifyActivity()
    {
        // A collected activity gives null, which fails every instanceof test and returns without
        // sending.
        FragmentActivity activity = activityRef.get();
        NavigationHandler helper = null;
        if (activity instanceof ServerMainActivity)
        {
            // Each known activity exposes its own handler field; the first matching type decides
            // which handler receives the message.
            ServerMainActivity ACT = (ServerMainActivity) activity;
            helper = ACT.helper;
        }
        else if (activity instanceof PerfectInformationActivity)
        {
            PerfectInformationActivity act = (PerfectInformationActivity) activity;
            helper = act.presenter;
        }
        else if (activity instanceof CompanyApplyWayActivity)
        {
            CompanyApplyWayActivity ACT = (CompanyApplyWayActivity) activity;
            helper = ACT.loginHelper;
        }
        else
        {
            //不存在的界面，无需处理
            return;
        }
        //发送消息，在handler调用填充ui方法
        helper.sendEmptyMessage( 101 );

    }

    /**
     * Lets a caller run its own follow-up in place of notifyActivity.
     */
    public interface LocationCallback
    {
        void onComplete();
    }
}
