/*
 * Listener with two entry points: a raw BaseResultVo, or a string map together with an error
 * message.
 */
package com.gardarex.employer.myinterface;

import com.gardarex.app.volley.BaseResultVo;

import java.util.Map;

public interface MapResultCallback {
    void onResult(BaseResultVo vo);
    void onMapResult(Map<String, String> map, String error_msg);
}
