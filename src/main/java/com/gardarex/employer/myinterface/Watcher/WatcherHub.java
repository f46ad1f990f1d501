/*
 * List-backed subject that passes each notification to every registered Watcher, in the order the
 * watchers were added.
 */
package com.gardarex.employer.myinterface.Watcher;

import java.util.ArrayList;
import java.util.List;

public class WatcherHub implements WatcherSubject {
    /**
     * Duplicates are allowed, so a watcher added twice is notified twice, and remove drops only
     * the first match.
     */
    public List<Watcher> watchers = new ArrayList<Watcher>();

    @Override
    public void notifyWatchers(NotifyType type, Object content) {
        // Watchers must not add or remove watchers inside onNotify, or this loop throws
        // ConcurrentModificationException.
        for (Watcher watcher : watchers) {
            watcher.onNotify(type, content);
        }
    }

    @Override
    public void addWatcher(Watcher watcher) {
        watchers.add(watcher);
    }

    @Override
    public void removeWatcher(Watcher watcher) {
        watchers.remove(watcher);
    }

}
