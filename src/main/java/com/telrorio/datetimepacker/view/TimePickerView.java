/*
 * Builds a dialog anchored to the bottom of the screen with up to five NumberPicker wheels for
 * year, month, day, hour and minute, each starting at the moment of construction. Pressing confirm
 * passes the wheels' combined time to an OnTimeSelectListener. The Type only decides which wheels
 * are visible, and all five are always created, so getTime can read each one. Year and month share
 * one change listener that recomputes the day wheel's upper bound. The confirm handler reads the
 * listener field when clicked, so a listener set after show still receives the result.
 */
package com.telrorio.datetimepacker.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * 时间选择框：按Type显示年/月/日/时/分几列滚轮，确定后以所选时间回调OnTimeSelectListener
 * <p/>
 * 打开时各列停在当前时间
 */
public class TimePickerView {

    /**
     * 显示哪几列
     */
    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, MONTH_DAY_HOUR_MIN, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Inclusive bounds of the year wheel.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Dialog dialog;
    private NumberPicker year;
    private NumberPicker month;
    private NumberPicker day;
    private NumberPicker hour;
    private NumberPicker min;
    private OnTimeSelectListener timeSelectListener;

    /**
     * @param textView 触发选择的输入框，所选时间由调用方写回
     */
    public TimePickerView(Activity activity, Type type, TextView textView) {
        // One Calendar snapshot supplies every wheel's starting value, so all wheels begin at the
        // same instant.
        Calendar calendar = Calendar.getInstance();
        dialog = new Dialog(activity);
        // Window features must be requested before content is added, so this has to come before
        // setContentView further down; Android throws otherwise.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(activity);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button btnCancel = new Button(activity);
        btnCancel.setText("取消");
        Button btnSubmit = new Button(activity);
        btnSubmit.setText("确定");
        // Width 0 with weight 1 on both buttons splits the bar into two equal halves.
        bar.addView(btnCancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(btnSubmit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);

        LinearLayout wheels = new LinearLayout(activity);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        // Visibility per Type. For example, MONTH_DAY_HOUR_MIN hides the year and shows month,
        // day, hour and minute, while YEAR_MONTH shows only year and month.
        boolean showYear = type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH;
        // The month is shown for every Type except HOURS_MINS.
        boolean showMonth = type != Type.HOURS_MINS;
        boolean showDay = type == Type.ALL || type == Type.YEAR_MONTH_DAY || type == Type.MONTH_DAY_HOUR_MIN;
        boolean showTime = type == Type.ALL || type == Type.HOURS_MINS || type == Type.MONTH_DAY_HOUR_MIN;
        year = addWheel(wheels, showYear, START_YEAR, END_YEAR, calendar.get(Calendar.YEAR));
        month = addWheel(wheels, showMonth, 1, 12, calendar.get(Calendar.MONTH) + 1);
        // The day wheel's first upper bound is the length of the current month, for example 30 in
        // April; later changes come from updateDayRange.
        day = addWheel(wheels, showDay, 1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        hour = addWheel(wheels, showTime, 0, 23, calendar.get(Calendar.HOUR_OF_DAY));
        min = addWheel(wheels, showTime, 0, 59, calendar.get(Calendar.MINUTE));
        root.addView(wheels);

        // Only year and month changes can alter the length of a month, so the day wheel itself
        // gets no listener.
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        year.setOnValueChangedListener(monthLength);
        month.setOnValueChangedListener(monthLength);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm only closes the dialog.
                if (timeSelectListener != null) {
                    timeSelectListener.onTimeSelect(getTime());
                }
                dismiss();
            }
        });

        dialog.setContentView(root);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Bounds are set before the value because NumberPicker clamps setValue to the current range.
     * Hidden wheels are GONE but keep their value. Wheels are appended in call order, which fixes
     * the left-to-right layout of year, month, day, hour, minute.
     */
    private NumberPicker addWheel(LinearLayout parent, boolean shown, int minValue, int maxValue, int value) {
        NumberPicker picker = new NumberPicker(parent.getContext());
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setValue(value);
        picker.setVisibility(shown ? View.VISIBLE : View.GONE);
        parent.addView(picker);
        return picker;
    }

    /**
     * Uses the first day of the chosen month to find its length. For example, year 2024 and month
     * 2 give c.set(2024, 1, 1) and a maximum of 29. NumberPicker lowers its value when the new
     * maximum is below it, so a selected 31 becomes 29.
     */
    private void updateDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /**
     * 各列当前值组成的时间；隐藏的列取打开时的当前时间
     */
    private Date getTime() {
        // clear() zeroes every field, so seconds and milliseconds are 0 and only the five wheel
        // values count. The month is reduced by 1 because Calendar months start at 0. For
        // HOURS_MINS the date still comes from the hidden wheels, which hold the date of opening.
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), min.getValue(), 0);
        return c.getTime();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    public void show() {
        dialog.show();
    }

    private void dismiss() {
        dialog.dismiss();
    }
}
