/*
 * Single-method listener that is passed one integer index.
 */
package com.gardarex.employer.myinterface;

public interface IndexCallback {
    void onIndex(int i);
}
