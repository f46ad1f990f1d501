/*
 * Contract for a subject that registers and unregisters Watchers and sends a typed notification to
 * them.
 */
package com.gardarex.employer.myinterface.Watcher;

public interface WatcherSubject {
    void notifyWatchers(NotifyType type, Object content);
    void addWatcher(Watcher watcher);
    void removeWatcher(Watcher watcher);
}
