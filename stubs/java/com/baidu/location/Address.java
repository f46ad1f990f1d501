// Stand-in for the Baidu Location SDK address of a fix (BDLocation.getAddress()). Only the full
// address string is read by the app.
package com.baidu.location;

public class Address {
    public final String address;

    Address(String address) {
        this.address = address;
    }
}
