/*
 * Single-method listener that signals work is done, carrying no data.
 */
package com.gardarex.employer.myinterface;

public interface VoidCallback {
    void onDone();
}
