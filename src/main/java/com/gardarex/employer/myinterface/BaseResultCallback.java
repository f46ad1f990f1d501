/*
 * Listener that receives a BaseResultVo result, with a separate method for the empty case.
 */
package com.gardarex.employer.myinterface;

import com.gardarex.app.volley.BaseResultVo;

public interface BaseResultCallback {
    void onResult(BaseResultVo vo);
    void onEmpty();
}
