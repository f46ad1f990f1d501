/*
 * Checked exception carrying a message and, optionally, the underlying exception as its cause.
 */
package com.gardarex.employer.me.leolin.shortcutbadger;

public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    public ShortcutBadgeException(String message, Exception error) {
        super(message, error);
    }

}
