/*
 * Sends address changes to the server and closes the calling screen once the server accepts them.
 * Each method shows a loading dialog first and dismisses it in both the error and the success
 * callback. A result code other than 200 shows the server message as a toast and leaves the
 * activity open. After an update of the address whose id matches the cached "addressId", every
 * locally cached address field is removed and "address_isUpdate" is set to "1".
 */
package com.gardarex.employer.address;

import android.app.Activity;
import android.app.Dialog;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.cache.SPUtil;

/***
 * 地址相关
 */

public class AddressHelper {

    /***
     * 把某个地址设置为默认地址
     * @param activity
     * @param addressId
     */
    public static void setDefaultAddress( final Activity activity, String addressId ) {
        //先把要设置成默认地址的id传过去
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog( activity );
        // The same dialog is dismissed in both callbacks and is also handed to the client as the
        // last argument.
        ApiClient.postWithTicket( "v1/address/default/" + addressId, activity, true, new ApiCallback() {
            @Override
            public void requestError( VolleyError error ) {
                super.requestError( error );
                dialog.dismiss();
            }

            @Override
            public void requestSuccess( BaseResultVo resultVo ) {
                dialog.dismiss();
                // Any code other than 200 counts as failure: the message is shown and the activity
                // is not finished, so the user stays on the screen.
                if (resultVo.resultCode != 200) {
                    ToastUtil.getInstance().show( resultVo.resultMessage );
                    return;
                }
                activity.finish();
            }
        }, dialog );

    }

    /***
     * 移除或者显示地址
     * @param activity
     * @param addressId
     */
    public static void updateAddress( final Activity activity, final String addressId ) {
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog( activity );
        // Unlike setDefaultAddress, no dialog is passed as a trailing argument here.
        ApiClient.getWithTicket( "/v1/address/" + addressId, activity, true, new ApiCallback() {
            @Override
            public void requestError( VolleyError error ) {
                super.requestError( error );
                dialog.dismiss();
            }

            @Override
            public void requestSuccess( BaseResultVo resultVo ) {
                dialog.dismiss();
                if (resultVo.resultCode == 200) {
                    // The cached id defaults to an empty string, so when nothing is cached the ids
                    // do not match and the cache is left alone.
                    String id = (String) SPUtil.get( activity, "addressId", "" );
                    if (addressId.equals( id )) {
                        //说明与当前地址id一样，
                        SPUtil.put( activity, "address_isUpdate", "1" );//跳转到使用的地方去处理地址修改成功的逻辑
                        //把之前息屏的地址信息缓存删除
                        SPUtil.remove( activity, "addressId" );
                        // Every key of the cached address is removed together, so no later read
                        // sees part of the old address.
                        SPUtil.remove( activity, "generalAddr" );
                        SPUtil.remove( activity, "detailAddr" );
                        SPUtil.remove( activity, "latitude" );
                        SPUtil.remove( activity, "longitude" );
                        SPUtil.remove( activity, "cityID" );
                        SPUtil.remove( activity, "cityName" );
                        SPUtil.remove( activity, "addrTag" );
                    }
                } else {
                    ToastUtil.getInstance().show( resultVo.resultMessage );
                    return;
                }
                // Reached only on a 200 result, whether or not the cache was cleared.
                activity.finish();
            }
        } );
    }
}
