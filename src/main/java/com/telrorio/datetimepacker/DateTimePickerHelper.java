/*
 * Shows a TimePickerView for an Android Activity and writes the chosen date into a TextView using
 * a caller-given pattern. showPicker hides the soft keyboard, picks the wheel layout from the
 * pattern through parseType, shows the view, then registers a listener. On selection the listener
 * formats the Date with DateFormatter.format2, sets the text, stores it in selectedTime and passes
 * it to OnResultListener. Each showPicker call replaces the pickerView field, so the helper keeps
 * only the latest picker.
 */
package com.telrorio.datetimepacker;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.telrorio.datetimepacker.utils.DateFormatter;
import com.telrorio.datetimepacker.view.TimePickerView;

import java.util.Date;

public class DateTimePickerHelper {

	private Activity activity;
	private String selectedTime;

	public DateTimePickerHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 控制 选择哪项
	 * 
	 * 影响 最终支持的 时间格式
	 * 
	 * @param timeformat
	 */
	public TimePickerView.Type parseType(String timeformat) {
		// Starting at ALL means any pattern not matched below, such as "HH:mm:ss" or null, gets
		// the full picker.
		TimePickerView.Type type = TimePickerView.Type.ALL;
		if (TextUtils.equals(timeformat, "HH:mm")) {
			type = TimePickerView.Type.HOURS_MINS;
		} else if (TextUtils.equals(timeformat, "yyyy-MM-dd HH:mm")
				|| TextUtils.equals(timeformat, "yyyy年MM月dd日 HH:mm")
				|| TextUtils.equals(timeformat, "yyyy年MM月dd日 HH:mm:ss")
				|| TextUtils.equals(timeformat, "yyyy-MM-dd HH:mm:ss")
				|| TextUtils.equals(timeformat, "yyyyMMddHHmmss")) {
			type = TimePickerView.Type.ALL;
		} else if (TextUtils.equals(timeformat, "MM-dd HH:mm")) {
			type = TimePickerView.Type.MONTH_DAY_HOUR_MIN;
		} else if (TextUtils.equals(timeformat, "yyyy年MM月")
				|| TextUtils.equals(timeformat, "yyyy-MM")) {
			// Example: "yyyy-MM" lands here and gets year and month wheels only.
			type = TimePickerView.Type.YEAR_MONTH;
		} else if (TextUtils.equals(timeformat, "yyyy年MM月dd日")
				|| TextUtils.equals(timeformat, "yyMMdd")
				|| TextUtils.equals(timeformat, "yyyy-MM-dd")) {
			type = TimePickerView.Type.YEAR_MONTH_DAY;
		}
		return type;
	}

	private TimePickerView pickerView;

	public interface OnResultListener {
		void onResult(String time);
	}

	public String showPicker(final TextView textView, final String format,
			final OnResultListener listener) {
		hideKeyboard();
		pickerView = new TimePickerView(activity, parseType(format), textView);
		hideKeyboard();
		pickerView.show();
		final TimePickerView.OnTimeSelectListener timeSelectListener = new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {

				// Uses the same pattern string given to showPicker, so "yyyy-MM-dd" yields
				// year-month-day text even though other patterns may share a wheel layout.
				selectedTime = DateFormatter.format2(date, format);
				textView.setText(selectedTime);

				// listener must be non-null, or this throws NullPointerException after the
				// TextView has already been updated.
				listener.onResult(selectedTime);
			}
		};

		pickerView.setOnTimeSelectListener(timeSelectListener);
		return selectedTime;
	}

	public void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// With no focused view there is no window token to hide from, so the keyboard is left as
		// is.
		if (imm.isActive() && activity.getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(activity.getCurrentFocus()
					.getWindowToken(), 0);
		}
	}
}
