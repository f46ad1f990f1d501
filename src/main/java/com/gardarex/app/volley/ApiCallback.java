/*
 * Abstract callback for requests: requestSuccess must be implemented, while requestError shows a
 * fixed network-failure toast by default and may be overridden.
 */
package com.gardarex.app.volley;

import com.android.volley.VolleyError;
import com.gardarex.employer.content.utils.ToastUtil;

import org.json.JSONException;

/**
 * 自己实现的Volley的Listener和ErrorListener
 */
public abstract class ApiCallback {
   public abstract void  requestSuccess(BaseResultVo result) throws JSONException;

   /**
    * 请求异常回调
    * @param volleyErr
    */
   public void requestError(VolleyError volleyErr) {
		ToastUtil.getInstance().show("网络请求异常，无法连接服务器，请稍后重试");   
   }
}
