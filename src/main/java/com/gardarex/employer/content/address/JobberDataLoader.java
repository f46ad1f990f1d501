/*
 * Loads data about the signed-in jobber into CacheApplication and signals each finished step
 * through a small callback interface. loadPersonalInfo fills app.personalInfo and
 * loadJobberProperty fills app.jobberModel, each only on a 200 result. loadServiceItems fetches
 * audited service items and, when none come back, chains into publishJob, which publishes one
 * default item before completing. The callbacks report only that a step ended, not whether it
 * succeeded, so callers must check the cached fields themselves.
 */
package com.gardarex.employer.content.address;

import android.support.v4.app.FragmentActivity;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.PersonalInfoModel;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.bean.JobberPropertyModel;
import com.gardarex.jobber.bean.ServiceItemModel;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 服务相关
 */

public class JobberDataLoader
{
    private CacheApplication                app;
    private WeakReference<FragmentActivity> activityRef;

    public JobberDataLoader( FragmentActivity activity )
    {
        activityRef = new WeakReference<>( activity );
        // The cast requires the activity's application to be a CacheApplication; the activity
        // itself is held only weakly.
        app = (CacheApplication) activity.getApplication();
    }

    /***
     * 加载个人信息
     */
    public void loadPersonalInfo( final PersonalInfoCallback callback )
    {
        Map<String, String> map = new HashMap<>();
        map.put( "containJob", "0" ); //不需要containJob
        ApiClient.getQueryWithTicketDialog( "v1/jobber/my", this, map, true, new ApiCallback()
        {
            @Override
            public void requestError( VolleyError error )
            {
                // A network error ends here without calling the callback; only replies reach
                // onComplete.
                super.requestError( error );
            }

            @Override
            public void requestSuccess( BaseResultVo resultVo )
            {
                if (resultVo.resultCode == 200)
                {
                    Gson g = new Gson();
                    app.personalInfo = g.fromJson( resultVo.resultData, PersonalInfoModel.class );
                }
                // Called for every reply, including failing codes, in which case app.personalInfo
                // keeps its previous value; callback must not be null.
                callback.onComplete();
            }
        }, null );
    }

    /***
     * 加载伙伴的种类信息
     */
    public void loadJobberProperty( final JobberPropertyCallback callback )
    {
        // activityRef.get() returns null once the activity has been collected.
        ApiClient.getWithTicketDialog( "v1/jobber/getJobberProperty", activityRef.get(), true, new ApiCallback()
        {
            @Override
            public void requestError( VolleyError error )
            {
                super.requestError( error );
                // Here callback may be null, unlike in loadPersonalInfo and loadServiceItems,
                // where it is called without a check.
                if (callback != null)
                {
                    callback.onComplete();
                }
            }

            @Override
            public void requestSuccess( BaseResultVo resultVo )
            {
                if (resultVo.resultCode == 200)
                {
                    Gson g = new Gson();
                    app.jobberModel = g.fromJson( resultVo.resultData, JobberPropertyModel.class );
                }
                else
                {
                    ToastUtil.getInstance().show( resultVo.resultMessage );
                }
                if (callback != null)
                {
                    callback.onComplete();
                }
            }
        }, null );
    }

    /**
     * 加载服务项目，没有服务项目时发布一个默认服务
     *
     * @param callback
     */
    @Deprecated
    public void loadServiceItems( final ServiceItemsCallback callback )
    {
        Map<String, String> map = new HashMap<>();
        // Only items with auditStatus "1" are requested.
        map.put( "auditStatus", "1" );
        ApiClient.getQueryWithTicketDialog( "v1/jobberJob", this, map, true, new ApiCallback()
        {
            @Override
            public void requestError( VolleyError error )
            {
                super.requestError( error );
                callback.onComplete();
            }

            @Override
            public void requestSuccess( BaseResultVo resultVo )
            {
                if (resultVo.resultCode == 200)
                {
                    List<ServiceItemModel> serviceItems = new Gson().fromJson( resultVo.resultData,
                            new TypeToken<List<ServiceItemModel>>()
                            {
                            }.getType() );
                    // A null or empty list hands off to publishJob, which calls onComplete itself;
                    // the return keeps the callback from firing twice.
                    if (serviceItems == null || serviceItems.size() <= 0)
                    {
                        //发布个打扫卫生
                        publishJob( callback );
                        return;
                    }
                    else
                    {
                        callback.onComplete();
                    }
                }
                else
                {
                    callback.onComplete();
                }
            }
        }, null );
    }

    /**
     * 发布服务
     *
     * @param callback
     */
    private void publishJob( final ServiceItemsCallback callback )
    {
        Map<String, String> map = new HashMap<>();
        // Every value of the published item is fixed in code; nothing comes from the caller.
        map.put( "jobId", "517" );
        map.put( "jobPrice", "25" );
        map.put( "onceTime", "0" );
        map.put( "rangePriceLow", "25" );
        map.put( "rangePriceHigh", "35" );
        map.put( "jobNote",
                "【简述】\r\n    高效便捷，优质省心。\r\n\r\n【服务描述】\r\n    擦拭地面，室内墙壁、门窗、室内玻璃、家具及家电表面，清洁厨房和卫生间，指导进行居室美化等，择菜、洗菜、切配等，菜品制作、餐后整理、清洗水果等，并在家长没回家的时候陪同孩子写作业、玩游戏\r\n简单清洗：客户内家庭成员的衣物洗涤与熨烫、整理、放置，拆洗被褥等\r\n\r\n【价位说明】\r\n    参考价：25元/小时" );
        // onComplete fires on an error and on any reply, so loading continues even when publishing
        // fails.
        ApiClient.putWithTicket( "v1/jobberJob", this, map, true, new ApiCallback()
        {
            @Override
            public void requestError( VolleyError error )
            {
                super.requestError( error );
                callback.onComplete();
            }

            @Override
            public void requestSuccess( BaseResultVo resultVo )
            {
                callback.onComplete();
            }
        }, null );

    }

    /***
     * 加载个人信息回调
     */
    public interface PersonalInfoCallback
    {
        void onComplete();
    }

    /***
     * 加载伙伴种类信息回调
     */
    public interface JobberPropertyCallback
    {
        void onComplete();
    }

    /***
     * 加载服务回调
     */
    public interface ServiceItemsCallback
    {
        void onComplete();
    }
}
