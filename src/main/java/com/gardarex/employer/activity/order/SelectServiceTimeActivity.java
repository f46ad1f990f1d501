/*
 * Lets the user pick a service start date, hour and minute on three wheels plus a duration amount,
 * then returns start time, end time and duration to the caller as an activity result. onCreate
 * builds 30 date labels starting today with their millisecond values, reads the Jobber extra,
 * moves the wheels to its serviceStartTime and fills the amount from its old start and end.
 * onChanged keeps the three selected labels in step with the wheels, and onNumChange caps the
 * amount per time unit. The OK click turns the labels back into a Calendar and derives the end
 * time from timeUnit.
 */
package com.gardarex.employer.activity.order;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.utils.DateFormats;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.widgets.EditTextWithSubAdd;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

@SuppressLint("SimpleDateFormat")
public class SelectServiceTimeActivity extends ThemeActivity implements
		EditTextWithSubAdd.OnNumChangeListener, OnWheelChangedListener {

	@ViewInject(R.id.imgv_back)
	private ImageView backButton;
	@ViewInject(R.id.tv_title)
	private TextView titleView;
	@ViewInject(R.id.wheelview_selectsendorder_servicetime_date)
	private WheelView dateWheel;// 日期滚轮

	@ViewInject(R.id.wheelview_selectsendorder_servicetime_time)
	private WheelView hourWheel;// 小时滚轮

	@ViewInject(R.id.wheelview_selectsendorder_servicetime_minute)
	private WheelView minuteWheel;// 分钟滚轮

	@ViewInject(R.id.edtTxt_selectsendorder_servicetime_selectoncetime)
	private EditTextWithSubAdd numberEditor;// 可以编辑的数量编辑框

	@ViewInject(R.id.tv_selectsendorder_servicetime_fixationoncetime)
	private TextView onceTimeView;// 固定显示的数量

	@ViewInject(R.id.tv_selectsendorder_servicetime_unit)
	private TextView unitView;// 服务时长的单位

	@ViewInject(R.id.btn_selectsendorder_servicetime_ok)
	private Button okButton;// 确定按钮

	@ViewInject(R.id.btn_selectsendorder_servicetime_checkworktime)
	private Button checkWorkTimeButton;// 查看师傅工作时间

	/**
	 * Only ever holds one of the dateItems labels, never a parsed date; on OK it is the key looked
	 * up in dateMillis.
	 */
	private String selectedDate;// 存放滚轮选中的日期
	/**
	 * 未来30天的日期
	 */
	private String[] dateItems = new String[30];
	/**
	 * 日期和它对应的时间毫秒数的一个map集合
	 */
	private Map<String, Long> dateMillis = new HashMap<String, Long>();
	private String selectedHour;// 存放滚轮选中的小时
	/**
	 * 小时滚轮中时间 6点到22点
	 */
	private String[] hourItems = { "6点", "7点", "8点", "9点", "10点", "11点", "12点",
			"13点", "14点", "15点", "16点", "17点", "18点", "19点", "20点", "21点",
			"22点" };
	private String selectedMinute;// 存放滚轮选中的分钟
	/**
	 * 分钟滚轮中的分钟0分和30分
	 */
	private String[] minuteItems = { "0分", "30分" };

	private Jobber jobber = new Jobber();// 技工对象
	/**
	 * Duration amount as a decimal string. It is fixed to jobber.onceTime when priceUnit is not
	 * "1", otherwise taken from the editor on OK, and in both cases parsed with Integer.parseInt
	 * there.
	 */
	private String serviceHour = "";// 服务时长
	/**
	 * The OK click rebuilds this as the start time and then shifts it in place to the end time;
	 * onCreate uses its own local Calendar instead.
	 */
	private Calendar calendar = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selectsendorder_servicetime);
		Calendar calendar = Calendar.getInstance();
		// Each pass labels one day as mmddDateFormat plus the week name. The stored millis keep
		// the time of day when the screen opened, and the OK click overwrites only hour and
		// minute.
		for (int i = 0; i < 30; i++) {
			String dateStr = DateFormats.mmddDateFormat.format(calendar
					.getTime())
					+ "("
					+ DateFormats.getWeekName(calendar
							.get(Calendar.DAY_OF_WEEK)) + ")";
			dateItems[i] = dateStr;
			dateMillis.put(dateStr, calendar.getTime().getTime());
			calendar.add(Calendar.DATE, 1);
		}

		// Must follow setContentView, because the annotated fields are looked up in the inflated
		// layout; before this line every view field is null.
		ViewUtils.inject(this);
		titleView.setText("选择服务时间");
		setOnClickListeners(backButton, okButton, checkWorkTimeButton);

		dateWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, dateItems));
		hourWheel.setViewAdapter(new ArrayWheelAdapter<String>(this, hourItems));
		minuteWheel.setViewAdapter(new ArrayWheelAdapter<String>(this,
				minuteItems));
		dateWheel.showItem = 3;
		hourWheel.showItem = 3;
		minuteWheel.showItem = 3;
		dateWheel.setVisibleItems(7);
		hourWheel.setVisibleItems(7);
		minuteWheel.setVisibleItems(7);
		dateWheel.addChangingListener(this);
		hourWheel.addChangingListener(this);
		minuteWheel.addChangingListener(this);

		// Starting values match each wheel's first item; after this the fields change only through
		// onChanged.
		selectedDate = dateItems[0];
		selectedHour = hourItems[0];
		selectedMinute = minuteItems[0];

		// Replaces the empty Jobber created at field init; the rest of onCreate reads timeUnit,
		// priceUnit, onceTime and the old service times from it.
		jobber = (Jobber) getIntent().getSerializableExtra("jobber");

		numberEditor.setOnNumChangeListener(this);
		numberEditor.setButtonLayoutParm(30, 40);
		if ("1".equals(jobber.timeUnit)) {// 单位是分钟的时候，使用分钟的加减按钮
			numberEditor.setMinuteButtonClickListener();
		}
		Date date = null;
		// 解析开始服务时间
		try {
			date = DateFormats.fullDateFormat.parse(jobber.serviceStartTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The mm-dd text of the old start day is searched for inside each label, so a start day
		// outside the 30 listed days leaves the date wheel unmoved.
		String minhour = DateFormats.mmddDateFormat.format(date);
		// 日期滚轮定位到开始服务时间的那天
		for (int i = 0; i < dateItems.length; i++) {
			if (dateItems[i].contains(minhour)) {
				dateWheel.setCurrentItem(i);
				break;
			}
		}
		// 小时，分钟
		SimpleDateFormat hhFormat = new SimpleDateFormat("HH");
		SimpleDateFormat mmFormat = new SimpleDateFormat("mm");
		// 单位是分钟或小时时，定位小时和分钟滚轮
		if ("1".equals(jobber.timeUnit) || "2".equals(jobber.timeUnit)) {
			String hhStr = hhFormat.format(date);
			// 转成字符串，并给字符串上加上单位，定位到和她匹配的那一项
			if (!TextUtils.isEmpty(hhStr) && hhStr.indexOf("0") == 0) {
				hhStr = hhStr.substring(1) + "点";
			}
			for (int i = 0; i < hourItems.length; i++) {
				if (hourItems[i].contains(hhStr)) {
					hourWheel.setCurrentItem(i);
					break;
				}
			}
			// Minutes are matched by substring as well: "30" is found inside "30分", index 1.
			String mmStr = mmFormat.format(date);
			if (!TextUtils.isEmpty(mmStr) && mmStr.equals("00")) {
				mmStr = 0 + "点";
			}
			for (int i = 0; i < minuteItems.length; i++) {
				if (minuteItems[i].contains(mmStr)) {
					minuteWheel.setCurrentItem(i);
					break;
				}
			}
		}
		// 如果服务时长单位是天，月，则时分秒不用选
		else if ("3".equals(jobber.timeUnit) || "4".equals(jobber.timeUnit)
				|| "5".equals(jobber.timeUnit)) {
			hourWheel.setVisibility(View.GONE);
			minuteWheel.setVisibility(View.GONE);
		}
		// 设置数量输入框默认值2
		numberEditor.setNum(2);
		unitView.setText(jobber.timeUnitStr);
		// 需要输入数量的style
		if ("1".equals(jobber.priceUnit)) {
			onceTimeView.setVisibility(View.GONE);
		} else {// 不需要输入数量的style
			onceTimeView.setText(jobber.onceTime);
			numberEditor.setVisibility(View.GONE);
			serviceHour = jobber.onceTime;
		}
		refreshServiceNum();
		// 适配4.4以下
		if (android.os.Build.VERSION.SDK_INT < 19) {
			RelativeLayout layout = (RelativeLayout) findViewById(R.id.rv_selectsendorder_servicetime_title);
			layout.setPadding(titlePadding, titlePadding, titlePadding,
					titlePadding);
		}
	}

	@Override
	public void onViewClick(int id) {
		switch (id) {
		case R.id.imgv_back:
			onBackPressed();
			break;
		case R.id.btn_selectsendorder_servicetime_ok:
			Calendar current = Calendar.getInstance();

			// 获取时分
			int hh = Integer.parseInt(selectedHour.substring(0,
					selectedHour.indexOf("点")));
			int mm = Integer.parseInt(selectedMinute.substring(0,
					selectedMinute.indexOf("分")));

			// Seconds and milliseconds from the moment the screen opened stay in this value; only
			// HOUR_OF_DAY and MINUTE are replaced below.
			Object obj = dateMillis.get(selectedDate);
			long mills = (Long) obj;
			Date result = new Date(mills);
			calendar = Calendar.getInstance();
			calendar.setTime(result);
			calendar.set(Calendar.HOUR_OF_DAY, hh);
			calendar.set(Calendar.MINUTE, mm);

			// 比较时间，如果当前时间大，说明是过去的时间，是不对的
			if (current.getTime().getTime() > calendar.getTime().getTime()) {
				ToastUtil.getInstance().showLong("不能选择过去的时间");
				return;
			}
			// 需要输入数量时，服务时长取输入的数量
			if ("1".equals(jobber.priceUnit)) {
				serviceHour = numberEditor.getNum() + "";
			}

			Intent data = new Intent();
			// The start time is formatted before the branches below move calendar to the end time,
			// so this putExtra has to come first.
			data.putExtra("serviceStartTime",
					DateFormats.fullDateFormat.format(calendar.getTime()));

			int num = Integer.parseInt(serviceHour);
			// 根据服务时长和单位算出结束时间
			if ("1".equals(jobber.timeUnit)) {
				calendar.add(Calendar.MINUTE, num);
			} else if ("2".equals(jobber.timeUnit)) {
				calendar.add(Calendar.HOUR, num);
			} else if ("3".equals(jobber.timeUnit)) {
				calendar.add(Calendar.DAY_OF_MONTH, num - 1);
				calendar.set(Calendar.HOUR_OF_DAY, 18);
			} else if ("4".equals(jobber.timeUnit)) {
				// Two months from 10 Mar go to 10 May, then one day back to 9 May 18:00. Calendar
				// is lenient by default, so for a start on the 1st, day 0 rolls to the previous
				// month's last day.
				calendar.add(Calendar.MONTH, num);
				calendar.set(Calendar.DAY_OF_MONTH,
						calendar.get(Calendar.DAY_OF_MONTH) - 1);
				calendar.set(Calendar.HOUR_OF_DAY, 18);
			} else if ("5".equals(jobber.timeUnit)) {
				// Same day count as unit 3, but ending at 22:00.
				calendar.add(Calendar.DAY_OF_MONTH, num - 1);
				calendar.set(Calendar.HOUR_OF_DAY, 22);
			}
			data.putExtra("serviceEndTime",
					DateFormats.fullDateFormat.format(calendar.getTime()));
			data.putExtra("serviceHour", serviceHour);
			setResult(RESULT_OK, data);
			removeFromStack();
			break;
		case R.id.btn_selectsendorder_servicetime_checkworktime:
			Intent intent = new Intent(this, WorkTimeArrangeActivity.class);
			intent.putExtra("jobber", jobber);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Wheels are told apart by identity; newValue indexes the array behind that wheel's
		// adapter.
		if (wheel == dateWheel) {
			selectedDate = dateItems[newValue];
		} else if (wheel == hourWheel) {
			selectedHour = hourItems[newValue];
		} else if (wheel == minuteWheel) {
			selectedMinute = minuteItems[newValue];
		}
	}

	@Override
	public void onNumChange(View view, int number) {
		// Only values above the cap are reset: 60 for minutes, 16 for hours, 30 for days and 12
		// for months.
		if ("1".equals(jobber.timeUnit)) {// 分钟
			if (number > 60) {
				ToastUtil.getInstance().showLong("不能大于60");
				numberEditor.setNum(60);// 重新设置
			}
		} else if ("2".equals(jobber.timeUnit)) {// 小时
			if (number > 16) {
				ToastUtil.getInstance().showLong("不能大于16");
				numberEditor.setNum(16);// 重新设置
			}
		} else if ("3".equals(jobber.timeUnit) || "5".equals(jobber.timeUnit)) {// 天
			if (number > 30) {
				ToastUtil.getInstance().showLong("不能大于30");
				numberEditor.setNum(30);// 重新设置
			}
		} else if ("4".equals(jobber.timeUnit)) {// 月
			if (number > 12) {
				ToastUtil.getInstance().showLong("不能大于12");
				numberEditor.setNum(12);// 重新设置
			}
		}
	}

	/**
	 * 根据开始时间和结束时间计算服务数量并显示
	 */
	private void refreshServiceNum() {
		Date startDate = null, endDate = null;
		try {
			endDate = DateFormats.fullDateFormat.parse(jobber.serviceEndTime);
			startDate = DateFormats.fullDateFormat
					.parse(jobber.serviceStartTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		int num = 0;
		if ("1".equals(jobber.timeUnit)) {
			// Durations are truncated by integer division: 90 min 30 s gives 90 in unit 1, and 2 h
			// 59 min gives 2 in unit 2.
			num = (int) (((endDate.getTime() - startDate.getTime()) / 1000 / 60));
		} else if ("2".equals(jobber.timeUnit)) {
			num = (int) (((endDate.getTime() - startDate.getTime()) / 1000 / 60) / 60);
		} else if ("3".equals(jobber.timeUnit) || "5".equals(jobber.timeUnit)) {
			// Whole 24-hour spans plus one, matching the end the OK click builds: 10 Mar 09:00 to
			// 12 Mar 18:00 is 57 h, which gives 2 days, so 3.
			num = (int) (((endDate.getTime() - startDate.getTime()) / 1000 / 60 / 60) / 24) + 1;
		} else if ("4".equals(jobber.timeUnit)) {
			// Counts calendar months from the start to the day after the end: Mar 10 to May 9
			// gives 2.
			Calendar startCal = Calendar.getInstance();
			startCal.setTime(startDate);
			Calendar endCal = Calendar.getInstance();
			endCal.setTime(endDate);
			// Moving the end forward one day reverses the day-back step in the OK click, so months
			// produced there count back exactly.
			endCal.add(Calendar.DAY_OF_MONTH, 1);
			num = (endCal.get(Calendar.YEAR) - startCal.get(Calendar.YEAR)) * 12
					+ endCal.get(Calendar.MONTH) - startCal.get(Calendar.MONTH);
		}

		numberEditor.setNum(num);
	}
}
