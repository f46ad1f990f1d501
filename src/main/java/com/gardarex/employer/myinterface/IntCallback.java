/*
 * Single-method listener that is passed one integer value.
 */
package com.gardarex.employer.myinterface;

public interface IntCallback {
    void onInt(int i);
}
