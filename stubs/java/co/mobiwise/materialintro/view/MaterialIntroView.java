// Stand-in for MaterialIntroView's MaterialIntroView: a plain overlay over the activity that dims the screen
// except a circle around the target view and shows an info text. A touch dismisses it when the configuration
// asks for that; with performClick a touch inside the circle also clicks the target.
package co.mobiwise.materialintro.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import co.mobiwise.materialintro.MaterialIntroConfiguration;
import co.mobiwise.materialintro.utils.Constants;

/**
 * Adds a full-screen overlay to the activity's decor view after the configured delay, works out a
 * circle around the target at each layout and cuts it from the dimmed mask, then on touch-up
 * either clicks the target or dismisses.
 */
public class MaterialIntroView extends FrameLayout {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final TextView infoView;
    private View target;
    private int targetPadding = Constants.DEFAULT_TARGET_PADDING;
    private boolean performClick;
    private boolean dismissOnTouch;
    private boolean fadeAnimationEnabled;
    private long delayMillis;
    private float centerX;
    private float centerY;
    private float radius;

    public MaterialIntroView(Context context) {
        super(context);
        setWillNotDraw(false);
        setClickable(true);
        maskPaint.setColor(Constants.DEFAULT_MASK_COLOR);
        infoView = new TextView(context);
        infoView.setTextColor(Color.WHITE);
        infoView.setGravity(Gravity.CENTER);
        int pad = Math.round(16 * getResources().getDisplayMetrics().density);
        infoView.setPadding(pad, pad, pad, pad);
        addView(infoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (target == null) {
            return;
        }
        int[] own = new int[2];
        int[] other = new int[2];
        getLocationInWindow(own);
        target.getLocationInWindow(other);
        centerX = other[0] - own[0] + target.getWidth() / 2f;
        centerY = other[1] - own[1] + target.getHeight() / 2f;
        radius = Math.min(target.getWidth(), target.getHeight()) / 2f + targetPadding;
        // The text goes below the circle when the target is in the upper half, above it otherwise.
        float textTop = centerY < getHeight() / 2f ? centerY + radius : centerY - radius - infoView.getHeight();
        infoView.setY(Math.max(0, textTop));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        maskPath.reset();
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        maskPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (target != null) {
            maskPath.addCircle(centerX, centerY, radius, Path.Direction.CW);
        }
        canvas.drawPath(maskPath, maskPaint);
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float dx = event.getX() - centerX;
        float dy = event.getY() - centerY;
        boolean inside = dx * dx + dy * dy <= radius * radius;
        if (inside && performClick && target != null) {
            target.performClick();
            dismiss();
        } else if (dismissOnTouch) {
            dismiss();
        }
        return true;
    }

    public void dismiss() {
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    private void show(final Activity activity) {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        decor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || getParent() != null) {
                    return;
                }
                decor.addView(MaterialIntroView.this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                if (fadeAnimationEnabled) {
                    AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                    fade.setDuration(700);
                    startAnimation(fade);
                }
            }
        }, delayMillis);
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialIntroView view;

        public Builder(Activity activity) {
            this.activity = activity;
            this.view = new MaterialIntroView(activity);
        }

        /**
         * Unlike the library, the focus type and gravity in the configuration are ignored here, so
         * the circle always fits the target's smaller side and is centred on it.
         */
        public Builder setConfiguration(MaterialIntroConfiguration configuration) {
            if (configuration != null) {
                view.delayMillis = configuration.getDelayMillis();
                view.fadeAnimationEnabled = configuration.isFadeAnimationEnabled();
                view.dismissOnTouch = configuration.isDismissOnTouch();
                view.maskPaint.setColor(configuration.getMaskColor());
            }
            return this;
        }

        /** The pulsing dot of the library is not drawn here. */
        public Builder enableDotAnimation(boolean enable) {
            return this;
        }

        /** The info icon of the library is not drawn here. */
        public Builder enableIcon(boolean enable) {
            return this;
        }

        public Builder performClick(boolean performClick) {
            view.performClick = performClick;
            return this;
        }

        public Builder setInfoText(String infoText) {
            view.infoView.setText(infoText);
            return this;
        }

        public Builder setTargetPadding(int padding) {
            view.targetPadding = padding;
            return this;
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public MaterialIntroView show() {
            view.show(activity);
            return view;
        }
    }
}
