/*
 * Draws a two-state toggle as a rounded track with a circular thumb, and flips it when a touch is
 * released. The constructor reads six colours and the starting state from styled attributes, then
 * wires four animators whose update listeners write the thumb offset and the three painted colours
 * into fields and request a redraw. Every state change goes through updateChecked, which either
 * animates through animateCheck or snaps the fields at once. onDraw works out the geometry from
 * the view size the first time it runs, then paints from the current field values.
 */
package com.gardarex.app.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.util.DensityUtil;

/**
 * 简单的开关实现
 */
public class Switch extends View {

	/**
	 * Gap between the thumb and the inner edge of the track: 2dp converted once, when the class
	 * loads, using the application instance rather than the view's context.
	 */
	private static final int inset = DensityUtil.dip2px(
			CacheApplication.getInstance(), 2);
	private ObjectAnimator circleColorAnimator, marginAnimator, solidColorAnimator,
						   strokeColorAnimator;
	private Paint circlePaint, solidPaint, strokePaint;
	private Path path;
	private OnCheckedChangeListener listener;

	private Context context;
	private boolean checked;
	/**
	 * View size in pixels, cached by the first onDraw; width stays 0 until then, and that 0 means
	 * the geometry has not been computed yet.
	 */
	private int width, height;
	/**
	 * solidColor, circleColor and strokeColor are the colours being painted and change during an
	 * animation; the checked and unchecked pairs are the fixed end points.
	 */
	private int uncheckedStrokeColor, checkedStrokeColor, circleColor,
			uncheckedCircleColor, uncheckedSolidColor, checkedCircleColor,
			checkedSolidColor, solidColor, strokeColor, innerWidth, innerHeight,
			strokeWidth, thumbDiameter;

	/**
	 * Horizontal offset of the thumb: 0 when unchecked and width - height when checked.
	 */
	private float marginLeft;

	public Switch(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public Switch(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs,
				R.styleable.Switch);
		// 按 R.styleable.Switch 中的属性下标读取
		uncheckedStrokeColor = ta.getColor(3,
				Color.BLACK);
		checkedStrokeColor = ta.getColor(6,
				Color.BLACK);
		uncheckedCircleColor = ta.getColor(1,
				Color.RED);
		uncheckedSolidColor = ta.getColor(2,
				Color.WHITE);
		checkedCircleColor = ta.getColor(4,
				Color.RED);
		checkedSolidColor = ta.getColor(5,
				Color.WHITE);
		checked = ta.getBoolean(0, false);
		ta.recycle();

		// The painted colours start at the values for the initial state, so the first draw shows
		// that state without animating.
		solidColor = checked ? checkedSolidColor : uncheckedSolidColor;
		circleColor = checked ? checkedCircleColor : uncheckedCircleColor;
		strokeColor = checked ? checkedStrokeColor : uncheckedStrokeColor;
		marginAnimator = createAnimator("mMarginLeft", new FloatEvaluator());
		solidColorAnimator = createAnimator("mSolidColor_", new ArgbEvaluator());
		circleColorAnimator = createAnimator("mCircleColor_", new ArgbEvaluator());
		strokeColorAnimator = createAnimator("mStrokeColor_", new ArgbEvaluator());
		// Must be set before setupPaints, which copies strokeWidth into each paint.
		strokeWidth = DensityUtil.dip2px(this.context, 2);
		marginLeft = 0;

		path = new Path();
		circlePaint = new Paint();
		strokePaint = new Paint();
		solidPaint = new Paint();
		setupPaints(circlePaint, solidPaint, strokePaint);
		strokePaint.setStyle(Paint.Style.STROKE);

		marginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				marginLeft = (Float)animation.getAnimatedValue();
				postInvalidate();
			}
		});
		circleColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				circleColor = (Integer)animation.getAnimatedValue();
				postInvalidate();
			}
		});
		solidColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				solidColor = (Integer)animation.getAnimatedValue();
				postInvalidate();
			}
		});
		strokeColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				strokeColor = (Integer)animation.getAnimatedValue();
				postInvalidate();
			}
		});
	}

	private ObjectAnimator createAnimator(String propertyName,
										  TypeEvaluator evaluator) {
		ObjectAnimator anim = new ObjectAnimator();
		anim.setTarget(this);
		anim.setPropertyName(propertyName);
		anim.setEvaluator(evaluator);
		return anim;
	}

	/**
	 * Touch uses the animated path and setCheck uses the immediate one. The listener fires only on
	 * a real change, but the animation or snap runs either way.
	 */
	private void updateChecked(boolean checked, boolean skipAnim) {
		boolean equals = this.checked == checked;
		this.checked = checked;

		if (null != listener && !equals) {
			listener.onCheckedChanged(this.checked);
		}
		if (!skipAnim) {
			animateCheck(this.checked);
		} else {
			solidColor = this.checked ? checkedSolidColor : uncheckedSolidColor;
			circleColor = this.checked ? checkedCircleColor : uncheckedCircleColor;
			strokeColor = this.checked ? checkedStrokeColor : uncheckedStrokeColor;
			// Before the first draw, width and height are both 0, so this gives 0; onDraw resets
			// marginLeft from checked when it first measures the view.
			marginLeft = this.checked ? width - height : 0;
			postInvalidate();
		}
	}

	/**
	 * Always runs from the opposite end state to the target rather than from the current values,
	 * over 200 ms, with all four animators played together in a new set. It leaves checked
	 * unchanged.
	 */
	public void animateCheck(boolean checked) {
		if (checked) {
			circleColorAnimator.setIntValues(uncheckedCircleColor,
					checkedCircleColor);
			marginAnimator.setFloatValues(0f, width - height);
			solidColorAnimator.setIntValues(uncheckedSolidColor,
					checkedSolidColor);
			strokeColorAnimator.setIntValues(uncheckedStrokeColor,
					checkedStrokeColor);

		} else {
			circleColorAnimator.setIntValues(checkedCircleColor,
					uncheckedCircleColor);
			marginAnimator.setFloatValues(width - height, 0f);
			solidColorAnimator.setIntValues(checkedSolidColor,
					uncheckedSolidColor);
			strokeColorAnimator.setIntValues(checkedStrokeColor,
					uncheckedStrokeColor);
		}
		AnimatorSet set = new AnimatorSet();
		set.setDuration(200).setInterpolator(
				new AccelerateDecelerateInterpolator());
		set.playTogether(marginAnimator, circleColorAnimator,
				solidColorAnimator, strokeColorAnimator);
		set.start();
	}

	public void setupPaints(Paint ...paints) {
		for (int i = 0; i < paints.length; i++) {
			paints[i].setAntiAlias(true);
			paints[i].setStrokeWidth(strokeWidth);
		}
	}

	public boolean getChecked() {
		return checked;
	}

	public int getCircleColor_() {
		return circleColor;
	}

	public float getMarginLeft() {
		return marginLeft;
	}

	public int getSolidColor_() {
		return solidColor;
	}

	public int getStrokeColor_() {
		return strokeColor;
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Example: a 100×50 px view with strokeWidth and inset both 4 px gives innerWidth 92,
		// innerHeight 42, thumbDiameter 50 - 8 - 8 = 34, and a checked marginLeft of 50.
		if (0 == width) {
			width = getWidth();
			height = getHeight();
			innerWidth = width - strokeWidth * 2;
			innerHeight = height - strokeWidth * 2;
			marginLeft = this.checked ? width - height : 0;
			thumbDiameter = height - inset * 2 - strokeWidth * 2;
		}

		if (width <= 0 || height <= 0) {
			return;
		}

		path.reset();
		solidPaint.setColor(solidColor);
		strokePaint.setColor(strokeColor);
		circlePaint.setColor(circleColor);

		// The track is inset by strokeWidth on each side, and a radius of half innerHeight makes
		// its ends semicircles; in the example the rect spans 4..96 by 4..46 with radius 21.
		path.addRoundRect(strokeWidth, strokeWidth, innerWidth + strokeWidth,
				innerHeight + strokeWidth, innerHeight / 2, innerHeight / 2,
				Path.Direction.CW);
		// Stroke first, then fill: the fill covers the inner half of the stroke line, leaving the
		// outer half as the border.
		canvas.drawPath(path, strokePaint);
		canvas.drawPath(path, solidPaint);
		// In the example the thumb centre is at x 25 when unchecked and 75 when checked, with
		// radius 34 / 2 = 17 (integer division).
		canvas.drawCircle(marginLeft + height / 2.f, height / 2.f, thumbDiameter / 2,
				circlePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on ACTION_DOWN while the thumb animates makes the view skip the rest of
		// that gesture, so taps during an animation are ignored. Any release flips the state with
		// animation, and a cancel changes nothing.
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				return !marginAnimator.isRunning();
			case MotionEvent.ACTION_UP: {
				updateChecked(!this.checked, false);
				return true;
			}
			case MotionEvent.ACTION_CANCEL:
				return false;
		}
		return true;
	}

	public void setCheck(boolean isChecked) {
		updateChecked(isChecked, true);
	}

	public void setCircleColor_(int circleColor) {
		this.circleColor = circleColor;
	}

	public void setMarginLeft(float marginLeft) {
		this.marginLeft = marginLeft;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}

	public void setSolidColor_(int solidColor) {
		this.solidColor = solidColor;
	}

	public void setStrokeColor_(int strokeColor) {
		this.strokeColor = strokeColor;
	}

	public interface OnCheckedChangeListener {
		void onCheckedChanged(boolean isChecked);
	}
}
