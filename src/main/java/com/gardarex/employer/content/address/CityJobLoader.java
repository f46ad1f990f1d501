/*
 * Requests one page of companies with jobs in the city of the cached address and passes the server
 * reply to a BaseResultCallback. The context is held through a WeakReference, so it may already be
 * null when a page is requested. Location fields are read from CacheApplication's address at
 * request time, not at construction. A network error reports onEmpty; every reply, whatever its
 * result code, goes to onResult for the caller to inspect.
 */
package com.gardarex.employer.content.address;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.myinterface.BaseResultCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/***
 * 加载地理优质公司
 */

public class CityJobLoader
{
    private WeakReference<Context> contextRef;
    private CacheApplication       app;
    private BaseResultCallback     listener;

    public CityJobLoader( Context context, BaseResultCallback listener )
    {
        contextRef = new WeakReference<>( context );
        app = CacheApplication.getInstance();
        this.listener = listener;
    }

    /**
     * pageNo is sent as decimal text, so 2 becomes "2"; leafJobId and searchKey are added only
     * when non-empty, and orderType is always "1".
     */
    public void loadCityJobs( String searchKey, final int pageNo, String leafJobId )
    {
        Map<String, String> params = new HashMap<>();
        //经纬度
        params.put( "latitude", app.address.latitude );
        params.put( "longitude", app.address.longitude );
        //地址对应的城市id
        params.put( "cityId", app.address.cityId );
        params.put( "cityName", app.address.cityName );
        if (leafJobId != null && !leafJobId.isEmpty())
        {
            params.put( "leafJobId", leafJobId );
        }
        params.put( "pageNo", "" + pageNo );
        if (searchKey != null && !TextUtils.isEmpty(searchKey)){
            params.put("searchKey",searchKey);
        }
        params.put( "orderType", "1" );
        // contextRef.get() returns null once the context has been collected, and that null is
        // passed on as is.
        ApiClient.getQueryWithTicketDialog( "v1/company/cityjob", contextRef.get(), params, true, new ApiCallback()
        {
            @Override
            public void requestError( VolleyError error )
            {
                super.requestError( error );
                if (listener != null)
                {
                    listener.onEmpty();
                }
            }

            @Override
            public void requestSuccess( BaseResultVo resultVo )
            {
                // A null listener drops the reply silently; the result code is not checked here.
                if (listener != null)
                {
                    listener.onResult( resultVo );
                }
            }
        }, null );
    }


}
