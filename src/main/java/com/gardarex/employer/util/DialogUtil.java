package com.gardarex.employer.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small message dialogs built in code: an optional title, a message and a row of buttons
 * (cancel on the left, confirm on the right). Every button carries its Dialog as its tag, so a
 * listener closes the dialog with {@code ((Dialog) v.getTag()).cancel()}. Where a form takes no
 * listener for the cancel button, that button just closes the dialog.
 */
public class DialogUtil {

    private static final String TAG = "DialogUtil";
    private static final int TEXT_DARK = 0xFF333333;
    private static final int TEXT_GREY = 0xFF666666;
    private static final int TEXT_ACCENT = 0xFFFF7F00;
    private static final int LINE = 0xFFE5E5E5;

    /** The dialog of the last simpleLoginDialog or simpleResignationDialog. */
    public static Dialog loginDialog;
    /** The dialog of the last suspendDialog call. */
    public static Dialog suspendDialog;

    /**
     * "确定"/"取消" confirmation; confirmListener gets the confirm click.
     */
    public static Dialog simpleMsgCancelConfirmDialog(Context context, String title, String msg,
                                                      View.OnClickListener confirmListener) {
        return show(context, defaultWidth(context), title, msg, "确定", "取消", confirmListener, null);
    }

    /**
     * Confirmation with both buttons' texts and listeners.
     */
    public static Dialog simpleMsgCancelConfirmDialog(Context context, String title, String msg,
                                                      String confirmText, String cancelText,
                                                      View.OnClickListener confirmListener,
                                                      View.OnClickListener cancelListener) {
        return show(context, defaultWidth(context), title, msg, confirmText, cancelText, confirmListener, cancelListener);
    }

    /**
     * Confirmation maxWidth pixels wide; the cancel button closes it.
     */
    public static Dialog simpleMsgCancelConfirmDialog(Context context, int maxWidth, String title, String msg,
                                                      String confirmText, String cancelText,
                                                      View.OnClickListener confirmListener) {
        return show(context, maxWidth > 0 ? maxWidth : defaultWidth(context), title, msg, confirmText, cancelText,
                confirmListener, null);
    }

    /**
     * Confirmation called with the screen and the screen's own context field (the same
     * activity); it is built on the first. The cancel button closes it.
     */
    public static Dialog simpleMsgCancelConfirmDialog(Context context, Context screenContext, String title, String msg,
                                                      String confirmText, String cancelText,
                                                      View.OnClickListener confirmListener) {
        return show(context != null ? context : screenContext, defaultWidth(context != null ? context : screenContext),
                title, msg, confirmText, cancelText, confirmListener, null);
    }

    /**
     * The "please log in" prompt; kept in loginDialog. The login listener closes it itself
     * (DialogUtil.loginDialog.cancel()); the cancel button closes it, then calls cancelListener.
     */
    public static Dialog simpleLoginDialog(Activity activity, View.OnClickListener loginListener,
                                           View.OnClickListener cancelListener) {
        loginDialog = show(activity, defaultWidth(activity), "提示", "您还没有登录，请先登录", "登录", "取消",
                loginListener, closing(cancelListener));
        return loginDialog;
    }

    /**
     * The resign confirmation; kept in loginDialog, which the confirm listener closes when the
     * request is done. The cancel button closes it.
     */
    public static Dialog simpleResignationDialog(Activity activity, String title, String msg, String confirmText,
                                                 String cancelText, View.OnClickListener confirmListener) {
        loginDialog = show(activity, defaultWidth(activity), title, msg, confirmText, cancelText, confirmListener, null);
        return loginDialog;
    }

    /**
     * A prompt that may be shown from a non-activity context (as a system alert window); kept
     * in suspendDialog. The cancel button closes it.
     */
    public static Dialog suspendDialog(Context context, String title, String msg, String confirmText,
                                       String cancelText, View.OnClickListener confirmListener) {
        suspendDialog = show(context, defaultWidth(context), title, msg, confirmText, cancelText, confirmListener, null);
        return suspendDialog;
    }

    /** Like BaseFragment.maxWidth: the screen width / 1.2, at most 900 px. */
    private static int defaultWidth(Context context) {
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels / 1.2);
        return width <= 900 ? width : 900;
    }

    private static View.OnClickListener closing(final View.OnClickListener then) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Dialog) v.getTag()).cancel();
                if (then != null) {
                    then.onClick(v);
                }
            }
        };
    }

    private static Dialog show(Context context, int width, String title, String msg, String confirmText,
                               String cancelText, View.OnClickListener confirmListener,
                               View.OnClickListener cancelListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(dp(context, 8));
        root.setBackground(background);

        if (!TextUtils.isEmpty(title)) {
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setTextColor(TEXT_DARK);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setGravity(Gravity.CENTER);
            titleView.setPadding(dp(context, 16), dp(context, 16), dp(context, 16), 0);
            root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        TextView msgView = new TextView(context);
        msgView.setText(msg);
        msgView.setTextColor(TEXT_GREY);
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        msgView.setGravity(Gravity.CENTER);
        msgView.setPadding(dp(context, 20), dp(context, 16), dp(context, 20), dp(context, 20));
        root.addView(msgView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        View line = new View(context);
        line.setBackgroundColor(LINE);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView cancelView = button(context, cancelText, TEXT_GREY);
        TextView confirmView = button(context, confirmText, TEXT_ACCENT);
        View divider = new View(context);
        divider.setBackgroundColor(LINE);
        buttons.addView(cancelView, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        buttons.addView(divider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(confirmView, new LinearLayout.LayoutParams(0, dp(context, 48), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        cancelView.setTag(dialog);
        confirmView.setTag(dialog);
        cancelView.setOnClickListener(cancelListener != null ? cancelListener : closing(null));
        confirmView.setOnClickListener(confirmListener != null ? confirmListener : closing(null));

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (!(context instanceof Activity)) {
                window.setType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            }
        }
        try {
            dialog.show();
        } catch (WindowManager.BadTokenException e) {
            // The screen is gone, or an overlay is not permitted.
            Log.e(TAG, "cannot show dialog", e);
            return dialog;
        }
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            window.setAttributes(params);
        }
        return dialog;
    }

    private static TextView button(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        view.setGravity(Gravity.CENTER);
        view.setClickable(true);
        return view;
    }

    private static int dp(Context context, float dp) {
        return DensityUtil.dip2px(context, dp);
    }
}
