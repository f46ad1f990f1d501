/*
 * Listener that receives a Baidu location fix, with a separate method for when no fix is
 * available.
 */
package com.gardarex.employer.myinterface;

import com.baidu.location.BDLocation;

public interface LocationCallback {
    public void onLocation(BDLocation location);
    public void onEmpty();
}
