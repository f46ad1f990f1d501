/*
 * Listener with two methods that each receive one string, one for the first value and one for the
 * second.
 */
package com.gardarex.employer.myinterface;

public interface PairStringCallback {
    void onFirstString(String first);
    void onSecondString(String second);
}
