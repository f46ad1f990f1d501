/*
 * Listener for a Volley string request: one method gets the response text, the other gets a tag
 * string and the error.
 */
package com.gardarex.employer.myinterface;

import com.android.volley.VolleyError;

public interface VolleyStringCallback {
    void onString(String response);
    void onStringError(String tag, VolleyError e);
}
