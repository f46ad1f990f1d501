package com.gardarex.employer.me.leolin.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * Each implementation names the launcher packages it handles and sets a component's badge count,
 * throwing on failure.
 */
public interface Badger {

    /**
     * Executes the badge
     *
     * @param context       {@link Context}
     * @param componentName Component that will be badged
     * @param badgeCount    Desired badge count
     * @throws ShortcutBadgeException
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    /**
     * @return List of supported launcher packages
     */
    List<String> getSupportLaunchers();

}
