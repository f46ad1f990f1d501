package com.gardarex.employer.content.utils.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.gardarex.employer.content.utils.dialog.base.DialogViewHolder;
import com.gardarex.employer.content.utils.dialog.listener.DialogViewClickListener;

/**
 * A DialogFragment that shows one layout and reports clicks on chosen views:
 * <pre>
 * new TDialog.Builder(getSupportFragmentManager())
 *         .setLayoutRes(R.layout.x).setGravity(Gravity.BOTTOM).setScreenWidthAspect(activity, 1f)
 *         .setClickViewIds(R.id.a, R.id.b).setOnViewClickListener(listener)
 *         .create().show();
 * </pre>
 * Some builder settings go by two or three names (setCancelableOutside/setOutsideCancel, ...);
 * they are the same setting.
 */
public class TDialog extends DialogFragment {

    private static final String TAG = "TDialog";

    private FragmentManager fragmentManager;
    @LayoutRes
    private int layoutRes;
    private boolean cancelable = true;
    private boolean cancelableOutside = true;
    private boolean dimEnabled = true;
    private float dimAmount = 0.5f;
    private boolean fullWidth;
    private boolean showAnimation = true;
    private int gravity = Gravity.CENTER;
    private int marginDp;
    private int width;
    private int[] clickViewIds;
    private DialogViewClickListener viewClickListener;
    private DialogViewHolder viewHolder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        // Built by a Builder only; one recreated by the system has no settings, so it is closed.
        if (layoutRes == 0) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (layoutRes == 0) {
            return null;
        }
        View view = inflater.inflate(layoutRes, container, false);
        viewHolder = new DialogViewHolder(view);
        if (clickViewIds != null) {
            for (int id : clickViewIds) {
                View clickView = view.findViewById(id);
                if (clickView == null) {
                    continue;
                }
                clickView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (viewClickListener != null) {
                            viewClickListener.onViewClick(viewHolder, v, TDialog.this);
                        }
                    }
                });
            }
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        // Back and outside touches are independent settings; Dialog ties them together (an
        // outside-cancelable dialog is always back-cancelable), so back is swallowed instead.
        dialog.setCancelable(cancelable || cancelableOutside);
        dialog.setCanceledOnTouchOutside(cancelableOutside);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && !cancelable;
            }
        });

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int marginPx = (int) (marginDp * getResources().getDisplayMetrics().density + 0.5f);
        window.getDecorView().setPadding(marginPx, 0, marginPx, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = gravity;
        if (fullWidth) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else if (width > 0) {
            params.width = width;
        } else {
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        }
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        if (dimEnabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.dimAmount = dimAmount;
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            params.dimAmount = 0f;
        }
        params.windowAnimations = showAnimation ? android.R.style.Animation_Dialog : 0;
        window.setAttributes(params);
    }

    /**
     * Shows the dialog in the builder's FragmentManager.
     */
    public TDialog show() {
        fragmentManager.beginTransaction().add(this, TAG).commitAllowingStateLoss();
        return this;
    }

    @Override
    public void dismiss() {
        dismissAllowingStateLoss();
    }

    public static class Builder {

        private final TDialog dialog = new TDialog();

        public Builder(FragmentManager fragmentManager) {
            dialog.fragmentManager = fragmentManager;
        }

        public Builder setLayoutRes(@LayoutRes int layoutRes) {
            dialog.layoutRes = layoutRes;
            return this;
        }

        /** Whether the back key closes the dialog. */
        public Builder setCancelable(boolean cancelable) {
            dialog.cancelable = cancelable;
            return this;
        }

        /** Whether a touch outside the dialog closes it. */
        public Builder setCancelableOutside(boolean cancelableOutside) {
            dialog.cancelableOutside = cancelableOutside;
            return this;
        }

        public Builder setOutsideCancel(boolean cancelableOutside) {
            return setCancelableOutside(cancelableOutside);
        }

        /** The views whose clicks go to the view click listener. */
        public Builder setClickViewIds(int... ids) {
            dialog.clickViewIds = ids;
            return this;
        }

        public Builder addOnClickListener(int... ids) {
            return setClickViewIds(ids);
        }

        public Builder setClickIds(int... ids) {
            return setClickViewIds(ids);
        }

        public Builder setOnViewClickListener(DialogViewClickListener listener) {
            dialog.viewClickListener = listener;
            return this;
        }

        public Builder setViewClickListener(DialogViewClickListener listener) {
            return setOnViewClickListener(listener);
        }

        /** How dark the screen behind gets, 0 (clear) to 1 (black). */
        public Builder setDimAmount(Context context, float dimAmount) {
            dialog.dimAmount = dimAmount;
            return this;
        }

        /** Whether the screen behind is dimmed. */
        public Builder setDimEnabled(boolean dimEnabled) {
            dialog.dimEnabled = dimEnabled;
            return this;
        }

        public Builder setDimBehind(boolean dimEnabled) {
            return setDimEnabled(dimEnabled);
        }

        /** Whether the dialog spans the whole screen width. */
        public Builder setFullWidth(boolean fullWidth) {
            dialog.fullWidth = fullWidth;
            return this;
        }

        /** Whether the dialog fades in and out. */
        public Builder setShowAnimation(boolean showAnimation) {
            dialog.showAnimation = showAnimation;
            return this;
        }

        /** Where on screen the dialog sits, a Gravity value. */
        public Builder setGravity(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        /** Space in dp kept free on the left and right of the dialog. */
        public Builder setMargin(int marginDp) {
            dialog.marginDp = marginDp;
            return this;
        }

        /** The dialog width as this share of the screen width, e.g. 0.8f. */
        public Builder setScreenWidthAspect(Context context, float aspect) {
            dialog.width = (int) (context.getResources().getDisplayMetrics().widthPixels * aspect);
            return this;
        }

        public Builder setWidthScale(Context context, float aspect) {
            return setScreenWidthAspect(context, aspect);
        }

        public TDialog create() {
            return dialog;
        }
    }
}
