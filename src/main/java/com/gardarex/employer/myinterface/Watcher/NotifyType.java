package com.gardarex.employer.myinterface.Watcher;

/**
 * Kinds of notification sent through WatcherHub; watchers compare getName().
 */
public enum NotifyType {
    /** Payload: the chosen Address. */
    SELECT_ADDRESS("select_address"),
    /** Payload: the chosen Job. */
    SERVICE_JOB("service_job"),
    /** Payload: the new avatar URL. */
    Client_JOBBER_AVATAR("clientg_jobber_avatar"),
    /** Payload: the unread message count (Integer). */
    MESSAGE("message");

    private final String name;

    NotifyType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
