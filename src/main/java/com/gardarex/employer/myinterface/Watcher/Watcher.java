/*
 * Observer that is given a NotifyType and an untyped content object on each notification.
 */
package com.gardarex.employer.myinterface.Watcher;

public interface Watcher {
    void onNotify(NotifyType type, Object content);
}
