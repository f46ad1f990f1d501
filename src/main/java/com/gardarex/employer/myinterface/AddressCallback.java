/*
 * Listener that receives one Address, plus a separate call that signals completion.
 */
package com.gardarex.employer.myinterface;

import com.gardarex.employer.bean.Address;

public interface AddressCallback {
    void onAddressReceived(Address address);
    void onComplete();
}
