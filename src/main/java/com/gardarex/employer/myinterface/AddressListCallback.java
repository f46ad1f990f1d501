/*
 * Listener that receives a list of Address objects, or an empty signal instead.
 */
package com.gardarex.employer.myinterface;

import com.gardarex.employer.bean.Address;

import java.util.List;

public interface AddressListCallback {
    void onAddressList(List<Address> addressList);
    void onEmpty();
}
