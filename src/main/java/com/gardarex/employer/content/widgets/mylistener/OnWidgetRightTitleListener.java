/*
 * Callback carrying a request code and the right-side title text.
 */
package com.gardarex.employer.content.widgets.mylistener;

public interface OnWidgetRightTitleListener {
    void onWidgetRightTitleListener(String requestCode, String rightText);
}
