/*
 * Single-method listener called to signal that an action happened, with no data.
 */
package com.gardarex.employer.myinterface;

public interface ActionCallback {
    public void onAction();
}
