/*
 * Single-method listener that is passed one string.
 */
package com.gardarex.employer.myinterface;

public interface StringCallback {
    void onString(String string);
}
