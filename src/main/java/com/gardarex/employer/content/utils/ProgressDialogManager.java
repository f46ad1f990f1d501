/*
 * Process-wide holder of at most one ProgressDialog. The three shorter show methods fill in
 * defaults and call showDialogWithOptions, which reuses the current dialog, updates its title,
 * message and cancelability, then shows it. dismissDialog dismisses the dialog and drops it, so
 * the next show builds a new one from the context it is given.
 */
package com.gardarex.employer.content.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.gardarex.employer.R;

public class ProgressDialogManager {

    private ProgressDialog progressDialog;

    private ProgressDialogManager() {
    }

    public static ProgressDialogManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void showLoading(Context context) {
        showLoadingMessage(context, context.getString(R.string.loading));
    }

    public void showLoadingMessage(Context context, String message) {
        showDialog(context, null, message);
    }

    public void showDialog(Context context, String title, String message) {
        showDialogWithOptions(context, title, message, false, null);
    }

    public void showDialogWithOptions(Context context, String title,
                                      String message, boolean cancelable,
                                      DialogInterface.OnDismissListener onDismissListener) {
        // While a dialog exists, the context passed here is ignored and the dialog stays bound to
        // the context that created it.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setTitle(title);
        progressDialog.setMessage(message);
        progressDialog.setCancelable(cancelable);
        // A null listener keeps any listener set by an earlier call on the reused dialog.
        if (onDismissListener != null) {
            progressDialog.setOnDismissListener(onDismissListener);
        }

        progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes the next show create a fresh dialog instead of reusing a
            // dismissed one.
            progressDialog = null;
        }
    }

    /**
     * The holder class is initialized on the first getInstance call, and class initialization
     * creates INSTANCE exactly once even across threads.
     */
    private static class SingletonHolder {
        private static final ProgressDialogManager INSTANCE = new ProgressDialogManager();
    }
}
