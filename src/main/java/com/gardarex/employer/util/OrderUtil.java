/*
 * Static helpers send order actions to an endpoint path chosen by the caller, passing orderId and
 * optional flags, and refresh the UI when resultCode is 200. cancelOrder and cancelOrder1 then
 * call loadData, which fetches the first 100 orders with status "1" and broadcasts the list
 * through BroadcastUtil. The cancelOrder2 overloads instead reset the adapter's fragment to page 1
 * and call autoRefresh. Non-200 replies to the cancel calls are ignored; only loadData shows
 * resultMessage as a toast. The static mCancelOrder listener is process-wide and is replaced by
 * set.
 */
package com.gardarex.employer.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.UserOrder;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.adapter.list.UnfinishedOrderAdapter;
import com.gardarex.jobber.adapter.order.ReceivedUnfinishedOrderAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderUtil {
    /**
     * Static field, so one listener is shared by all callers until set replaces it.
     */
    public static OrderUtil.cancelOrder mCancelOrder;

    /**
     * The second argument is the endpoint path, not a flag; on success the list is reloaded and
     * broadcast rather than an adapter being refreshed.
     */
    public static void cancelOrder(String orderid, String cancelOrder) {
        Map parmer = new HashMap<String, String>();
        parmer.put("orderId", orderid);

        ApiClient.getQueryWithTicketDialog(cancelOrder, CacheApplication.getAppContext(), parmer, true, new ApiCallback() {
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    loadData();
                }

            }
        }, null);
    }

    /**
     * Same flow as cancelOrder, but isFinish is also sent exactly as the caller passes it.
     */
    public static void cancelOrder1(String orderid, String cancelOrder, String isfinish) {
        Map parmer = new HashMap<String, String>();
        parmer.put("orderId", orderid);
        parmer.put("isFinish", isfinish);

        ApiClient.getQueryWithTicketDialog(cancelOrder, CacheApplication.getAppContext(), parmer, true, new ApiCallback() {
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    loadData();
                }

            }
        }, null);
    }

    /**
     * Overload for the employer-side adapter; isAgree is sent as a decimal string, so 1 becomes
     * "1".
     */
    public static void cancelOrder2(String orderid, String cancelOrder, com.gardarex.employer.adapter
            .order.UnfinishedOrderAdapter unfinishedOrderAdapter, int isAgree) {
        Map parmer = new HashMap<String, String>();
        parmer.put("orderId", orderid);
        parmer.put("isAgree", "" + isAgree);

        ApiClient.getQueryWithTicketDialog(cancelOrder, CacheApplication.getAppContext(), parmer, true, new ApiCallback() {
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    // pageNo is reset before autoRefresh so the refresh reloads from the first
                    // page rather than appending.
                    unfinishedOrderAdapter.fragment.pageNo = 1;
                    unfinishedOrderAdapter.fragment.autoRefresh();
                }

            }
        }, null);
    }

    /**
     * Overload for the jobber UnfinishedOrderAdapter without the isAgree parameter.
     */
    public static void cancelOrder2(String orderid, String cancelOrder, UnfinishedOrderAdapter
            unfinishedOrderAdapter) {
        Map parmer = new HashMap<String, String>();
        parmer.put("orderId", orderid);

        ApiClient.getQueryWithTicketDialog(cancelOrder, CacheApplication.getAppContext(), parmer, true, new ApiCallback() {
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    unfinishedOrderAdapter.fragment.pageNo = 1;
                    unfinishedOrderAdapter.fragment.autoRefresh();
                }

            }
        }, null);
    }

    /**
     * Jobber UnfinishedOrderAdapter overload that also sends isAgree as a string.
     */
    public static void cancelOrder2(String orderid, String cancelOrder, UnfinishedOrderAdapter
            unfinishedOrderAdapter, int isAgree) {
        Map parmer = new HashMap<String, String>();
        parmer.put("orderId", orderid);
        parmer.put("isAgree", "" + isAgree);

        ApiClient.getQueryWithTicketDialog(cancelOrder, CacheApplication.getAppContext(), parmer, true, new ApiCallback() {
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    unfinishedOrderAdapter.fragment.pageNo = 1;
                    unfinishedOrderAdapter.fragment.autoRefresh();
                }

            }
        }, null);
    }

    /**
     * Overload for ReceivedUnfinishedOrderAdapter; on success only that adapter's fragment is
     * refreshed.
     */
    public static void cancelOrder2(String orderid, String cancelOrder, ReceivedUnfinishedOrderAdapter
            receivedUnfinishedOrderAdapter) {
        Map parmer = new HashMap<String, String>();
        parmer.put("orderId", orderid);

        ApiClient.getQueryWithTicketDialog(cancelOrder, CacheApplication.getAppContext(), parmer, true, new ApiCallback() {
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    receivedUnfinishedOrderAdapter.fragment.pageNo = 1;
                    receivedUnfinishedOrderAdapter.fragment.autoRefresh();
                }

            }
        }, null);
    }

    /**
     * ReceivedUnfinishedOrderAdapter overload that also sends isAgree as a string.
     */
    public static void cancelOrder2(String orderid, String cancelOrder, ReceivedUnfinishedOrderAdapter
            receivedUnfinishedOrderAdapter, int isAgree) {
        Map parmer = new HashMap<String, String>();
        parmer.put("orderId", orderid);
        parmer.put("isAgree", "" + isAgree);

        ApiClient.getQueryWithTicketDialog(cancelOrder, CacheApplication.getAppContext(), parmer, true, new ApiCallback() {
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    receivedUnfinishedOrderAdapter.fragment.pageNo = 1;
                    receivedUnfinishedOrderAdapter.fragment.autoRefresh();
                }

            }
        }, null);
    }

    /**
     * Only the last listener set is kept.
     */
    public static void set(OrderUtil.cancelOrder mCancelOrder) {
        OrderUtil.mCancelOrder = mCancelOrder;
    }

    /**
     * This nested type shares its name with the cancelOrder method, which Java allows because
     * types and methods use separate namespaces.
     */
    public interface cancelOrder {
        void cancel();
    }
    /**
     * Fetches a single page of up to 100 orders, so any order past the hundredth is left out of
     * the broadcast.
     */
    public static void loadData() {
        Map<String, String> parmer = new HashMap<String, String>();
        parmer.put("status", "1");
        parmer.put("pageNo", "1");
        parmer.put("pageSize", "100");


        ApiClient.getQueryWithTicketDialog("v1/userOrder", CacheApplication.getAppContext(), parmer, true, new
                ApiCallback() {

                    @Override
                    public void requestSuccess(BaseResultVo baseResultVo) {

                        if (baseResultVo.resultCode == 200) {
                            // The whole parsed UserOrder list is passed to BroadcastUtil.
                            ArrayList<UserOrder> indentDatas = new Gson().fromJson(baseResultVo
                                    .resultData, new
                                    TypeToken<ArrayList<UserOrder>>() {
                                    }.getType());
                            BroadcastUtil.sendBroadcastUpdate(CacheApplication.getAppContext(),indentDatas);
                        } else {
                            // Shows the server's message when the reload fails.
                            ToastUtil.getInstance().show(baseResultVo.resultMessage);
                        }

                    }

                }, null);

    }
}
