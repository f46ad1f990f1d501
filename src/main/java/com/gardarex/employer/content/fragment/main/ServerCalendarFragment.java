package com.gardarex.employer.content.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.address.MonthOrderLoader;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.UserOrderTime;
import com.gardarex.employer.content.adapter.CalendarAdapter;
import com.gardarex.employer.content.main.ServerMainActivity;
import com.gardarex.employer.content.utils.DateUtils2;
import com.gardarex.employer.myinterface.MapListCallback;
import com.gardarex.employer.myinterface.Watcher.NotifyType;
import com.gardarex.employer.myinterface.Watcher.Watcher;
import com.gardarex.employer.util.DensityUtil;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.jobber.activity.mycenter.MessageActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 日历界面
 */
public class ServerCalendarFragment extends ThemeFragment implements Watcher, MapListCallback {

	/**
	 * The grid holds 8 columns: column 0 carries the row label and columns 1–7 the seven days of
	 * the shown week.
	 */
	@BindView(R.id.gv_calendar_map_time)
	GridView gv_calendar_map_time;

	@BindView(R.id.imgv_head)
	ImageView headImgView;

	@BindView(R.id.tv_jobber_message_number)
	TextView msgNumTextView;
	@BindView(R.id.tv_jobber_title)
	TextView titleTView;
	@BindView(R.id.tv_jobberInfoCalendar_currentWeek)
	TextView tv_jobberInfoCalendar_currentWeek;
	@BindView(R.id.tv_jobberInfoCalendar_lastWeek)
	TextView tv_jobberInfoCalendar_lastWeek;
	@BindView(R.id.tv_jobberInfoCalendar_nextWeek)
	TextView tv_jobberInfoCalendar_nextWeek;

	/**
	 * gridItems is built in place and shared with the adapter, so it is refilled with clear() and
	 * add() rather than replaced.
	 */
	private CalendarAdapter adapter;
	private List<String> gridItems = new ArrayList<String>();
	/**
	 * Shown week offset, kept within 1..4. Week 1 starts today, not on a fixed weekday.
	 */
	private int weekIndex = 1;
	public static SimpleDateFormat dateFormat = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	private List<Map<String, Object>> dataMaps = new ArrayList<Map<String, Object>>();
	/**
	 * Maps day of month to grid column 1..7. It is rebuilt by buildWeekHeader for the shown week,
	 * which holds no repeated day numbers.
	 */
	private Map<Integer, Integer> dayIndexMap = new HashMap<Integer, Integer>();
	private List<UserOrderTime> week1Orders = new ArrayList<UserOrderTime>();
	private List<UserOrderTime> week2Orders = new ArrayList<UserOrderTime>();
	private List<UserOrderTime> week3Orders = new ArrayList<UserOrderTime>();
	private List<UserOrderTime> week4Orders = new ArrayList<UserOrderTime>();

	// 计算订单时间在日历网格中占用的格子下标
	private List<Integer> getBookedSlots(Map<Integer, Integer> dayIndexMap, Date startDate, Date endDate,
			String timeUnit) {
		List<Integer> slot = new ArrayList<Integer>();
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTime(startDate);
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTime(endDate);
		int startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
		int startMinute = startCalendar.get(Calendar.MINUTE);
		int startDay = startCalendar.get(Calendar.DATE);
		int endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
		int endMinute = endCalendar.get(Calendar.MINUTE);
		Integer index = 0;
		// Unit "1" marks only the single half-hour cell where the order starts.
		if ("1".equals(timeUnit)) {
			if (startMinute == 30) {
				index = 16 + (startHour - 6) * 2 * 8 + 8;
				index += dayIndexMap.get(startDay) != null ? dayIndexMap.get(startDay) : 7;
			} else {
				index = 16 + (startHour - 6) * 2 * 8;
				index += dayIndexMap.get(startDay) != null ? dayIndexMap.get(startDay) : 7;
			}
			slot.add(index);
		} else if ("2".equals(timeUnit)) {
			if (startMinute == 30) {
				index = 16 + (startHour - 6) * 2 * 8 + 8;
				index += dayIndexMap.get(startDay) != null ? dayIndexMap.get(startDay) : 7;
				slot.add(index);
				startHour++;
			}
			for (; startHour < endHour; startHour++) {
				index = 16 + (startHour - 6) * 2 * 8;
				index += dayIndexMap.get(startDay) != null ? dayIndexMap.get(startDay) : 7;
				slot.add(index);
				index = 16 + (startHour - 6) * 2 * 8 + 8;
				index += dayIndexMap.get(startDay) != null ? dayIndexMap.get(startDay) : 7;
				slot.add(index);
			}
			if (endMinute == 30) {
				index = 16 + (startHour - 6) * 2 * 8;
				index += dayIndexMap.get(startDay) != null ? dayIndexMap.get(startDay) : 7;
				slot.add(index);
			}
		} else if ("3".equals(timeUnit) || "4".equals(timeUnit)) {
			// Units "3" and "4" mark 8:00 through 17:30 (20 cells) on each day. The first check
			// compares the raw instants. After that, both calendars have been moved to 8:00 and
			// 17:00, so the end day itself is never covered.
			while (startCalendar.getTime().getTime() < endCalendar.getTime().getTime()) {
				startCalendar.set(Calendar.HOUR_OF_DAY, 8);
				endCalendar.set(Calendar.HOUR_OF_DAY, 17);
				startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
				endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
				for (int i = startHour; i <= endHour; i++) {
					index = 16 + (i - 6) * 2 * 8;
					index += dayIndexMap.get(startCalendar.get(Calendar.DATE)) != null ? dayIndexMap.get
							(startCalendar.get(Calendar.DATE)) : 7;
					slot.add(index);
					index = 16 + (i - 6) * 2 * 8 + 8;
					index += dayIndexMap.get(startCalendar.get(Calendar.DATE)) != null ? dayIndexMap.get
							(startCalendar.get(Calendar.DATE)) : 7;
					slot.add(index);
				}
				startCalendar.add(Calendar.DAY_OF_YEAR, 1);
			}
		} else if ("5".equals(timeUnit)) {
			// Unit "5" marks the whole 6:00–22:30 range (34 cells) on each day. The bound is
			// inclusive, so the end day is covered as well.
			while (startCalendar.getTime().getTime() <= endCalendar.getTime().getTime()) {
				startCalendar.set(Calendar.HOUR_OF_DAY, 6);
				endCalendar.set(Calendar.HOUR_OF_DAY, 22);
				startHour = startCalendar.get(Calendar.HOUR_OF_DAY);
				endHour = endCalendar.get(Calendar.HOUR_OF_DAY);
				for (int i = startHour; i <= endHour; i++) {
					index = 16 + (i - 6) * 2 * 8;
					index += dayIndexMap.get(startCalendar.get(Calendar.DATE)) != null ? dayIndexMap.get
							(startCalendar.get(Calendar.DATE)) : 7;
					slot.add(index);
					index = 16 + (i - 6) * 2 * 8 + 8;
					index += dayIndexMap.get(startCalendar.get(Calendar.DATE)) != null ? dayIndexMap.get
							(startCalendar.get(Calendar.DATE)) : 7;
					slot.add(index);
				}
				startCalendar.add(Calendar.DAY_OF_YEAR, 1);
			}
		}
		return slot;
	}

	/**
	 * Returns the "days" row and the "weeks" row, each with a leading label cell and 7 entries. It
	 * also rebuilds dayIndexMap as a side effect.
	 */
	private Map<String, List<String>> buildWeekHeader(int week) {
		List<String> dateOfWeek = new ArrayList<String>();
		List<String> weekdaysOfWeek = new ArrayList<String>();
		dateOfWeek.add("日期");
		weekdaysOfWeek.add("时间");
		Calendar calendar = Calendar.getInstance();
		// Time is zeroed so that adding whole days lands on midnight.
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		switch (week) {
		case 2:
			calendar.add(Calendar.DAY_OF_WEEK, 7);
			break;
		case 3:
			calendar.add(Calendar.DAY_OF_WEEK, 14);
			break;
		case 4:
			calendar.add(Calendar.DAY_OF_WEEK, 21);
			break;
		default:
			break;
		}
		dayIndexMap.clear();
		for (int i = 1; i < 8; i++) {
			String weekdayName = DateUtils2.weekdayName(calendar.get(Calendar.DAY_OF_WEEK));
			dateOfWeek.add(calendar.get(Calendar.DATE) + "");
			weekdaysOfWeek.add(weekdayName);
			dayIndexMap.put(calendar.get(Calendar.DATE), i);
			calendar.add(Calendar.DATE, 1);
		}
		Map<String, List<String>> map = new HashMap<String, List<String>>();
		map.put("days", dateOfWeek);
		map.put("weeks", weekdaysOfWeek);
		return map;
	}

	private View rootView;

	/**
	 * Runs once per rootView. Watcher registration here is undone in onDestroy.
	 */
	private void initView() {
		unbinder = ButterKnife.bind(this, rootView);
		CacheApplication.getInstance().watcher.addWatcher(this);
		titleTView.setText("日历");
		UtilsTools.loadImage_Avatar(getActivity(), CacheApplication.getInstance().personalInfo.headPicLongUrl,
				headImgView);
		fillGridItems();
		adapter = new CalendarAdapter(this, gridItems, weekIndex);
		gv_calendar_map_time.setAdapter(adapter);
		MonthOrderLoader.loadMonthOrders(CacheApplication.getInstance().user.userId, getActivity(), this);
	}

	/**
	 * 把本月订单按周归类（第n周从今天起第7(n-1)天0点到第7n-1天22点，跨周的订单按周截开），再标记当前周
	 */
	@Override
	public void onMapList(List<Map<String, String>> orders) {
		Calendar weekStart = Calendar.getInstance();
		weekStart.set(Calendar.HOUR_OF_DAY, 0);
		weekStart.set(Calendar.MINUTE, 0);
		weekStart.set(Calendar.SECOND, 0);
		weekStart.set(Calendar.MILLISECOND, 0);
		for (List<UserOrderTime> weekOrders : Arrays.asList(week1Orders, week2Orders, week3Orders, week4Orders)) {
			weekOrders.clear();
			Calendar weekEnd = (Calendar) weekStart.clone();
			weekEnd.add(Calendar.DATE, 6);
			weekEnd.set(Calendar.HOUR_OF_DAY, 22);
			for (Map<String, String> order : orders) {
				try {
					Date startDate = dateFormat.parse(order.get("serviceStartTime"));
					Date endDate = dateFormat.parse(order.get("serviceEndTime"));
					if (startDate.before(weekEnd.getTime()) && endDate.after(weekStart.getTime())) {
						UserOrderTime userOrderTime = new UserOrderTime();
						userOrderTime.timeUnit = order.get("timeUnit");
						userOrderTime.startDate = startDate.before(weekStart.getTime()) ? weekStart.getTime() : startDate;
						if (!startDate.after(weekStart.getTime())
								&& ("1".equals(userOrderTime.timeUnit) || "2".equals(userOrderTime.timeUnit))) {
							// Hourly pieces are drawn from 6:00; nothing is drawn if the order ended by then.
							Calendar hourlyStart = (Calendar) weekStart.clone();
							hourlyStart.set(Calendar.HOUR_OF_DAY, 6);
							if ("1".equals(userOrderTime.timeUnit) || !endDate.after(hourlyStart.getTime())) {
								continue;
							}
							userOrderTime.startDate = hourlyStart.getTime();
						}
						userOrderTime.endDate = endDate.after(weekEnd.getTime()) ? weekEnd.getTime() : endDate;
						weekOrders.add(userOrderTime);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
			weekStart.add(Calendar.DATE, 7);
		}
		fillGridItems();
		markBookedSlots();
		adapter.update(gridItems, weekIndex);
	}

	@OnClick({R.id.imgv_head, R.id.tv_jobberInfoCalendar_lastWeek, R.id.tv_jobberInfoCalendar_nextWeek,
			R.id.ll_jobber_msg_alert})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.imgv_head:
			((ServerMainActivity) getActivity()).openSelectClientOrServer();
			break;
		case R.id.ll_jobber_msg_alert:
			startActivity(new Intent(getActivity(), MessageActivity.class));
			break;
		case R.id.tv_jobberInfoCalendar_lastWeek:
			// weekIndex is clamped to 1..4, so a tap at either end changes nothing.
			if (weekIndex <= 1) {
				break;
			}
			weekIndex--;
			// fillGridItems must run before markBookedSlots. It resets every cell to "0" and
			// rebuilds dayIndexMap, and the slot indices are computed from that map.
			fillGridItems();
			markBookedSlots();
			adapter.update(gridItems, weekIndex);
			break;
		case R.id.tv_jobberInfoCalendar_nextWeek:
			if (weekIndex >= 4) {
				break;
			}
			weekIndex++;
			fillGridItems();
			markBookedSlots();
			adapter.update(gridItems, weekIndex);
			break;
		default:
			break;
		}
		// Runs after every click, including the head and message taps, to restyle the week buttons
		// for the current weekIndex.
		if (weekIndex == 1) {
			setWeekButtonState(tv_jobberInfoCalendar_lastWeek, 0);
		} else if (weekIndex == 4) {
			setWeekButtonState(tv_jobberInfoCalendar_nextWeek, 0);
		} else {
			setWeekButtonState(tv_jobberInfoCalendar_lastWeek, 1);
			setWeekButtonState(tv_jobberInfoCalendar_nextWeek, 1);
		}
	}

	private void setWeekButtonState(TextView tView, int type) {
		if (type == 0) {
			tView.setBackgroundDrawable(getResources().getDrawable(R.drawable.img_common_btn_bg_disabled));
		} else {
			tView.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_shape));
		}
		// Padding is set again after the background because replacing the background can reset it.
		tView.setPadding(DensityUtil.dip2px(getActivity(), 5.0F), DensityUtil.dip2px(getActivity(), 5.0F),
				DensityUtil.dip2px(getActivity(), 5.0F), DensityUtil.dip2px(getActivity(), 5.0F));
	}

	private void fillGridItems() {
		gridItems.clear();
		Map<String, List<String>> weekHeaderMap = buildWeekHeader(weekIndex);
		List<String> dateList = weekHeaderMap.get("days");
		List<String> weekList = weekHeaderMap.get("weeks");
		for (int i = 0; i < dateList.size(); i++) {
			gridItems.add(dateList.get(i));
		}
		for (int i = 0; i < weekList.size(); i++) {
			gridItems.add(weekList.get(i));
		}
		int count = 6;
		// Each hour takes 16 cells, split into a :00 row and a :30 row. Indices 16..287 give 17
		// hours, covering 6:00 to 22:30. Label cells hold "H:00" or "", and day cells start as
		// "0".
		for (int i = 16; i <= 287; i++) {
			if (i % 16 == 0) {
				gridItems.add(count + ":00");
			} else if (i % 8 == 0) {
				gridItems.add("");
				count++;
			} else {
				gridItems.add("0");
			}
		}
	}

	/**
	 * Sets booked cells to "1" for the current week's orders and updates the week title.
	 */
	private void markBookedSlots() {
		List<Integer> bookedSlot;
		switch (weekIndex) {
		case 1:
			tv_jobberInfoCalendar_currentWeek.setText("第一周");
			for (int i = 0; i < week1Orders.size(); i++) {
				UserOrderTime userOrderTime = week1Orders.get(i);
				bookedSlot = getBookedSlots(dayIndexMap, userOrderTime.startDate,
						userOrderTime.endDate, userOrderTime.timeUnit);
				for (int j = 0; j < bookedSlot.size(); j++) {
					int index = bookedSlot.get(j);
					gridItems.set(index, "1");
				}
			}
			break;
		case 2:
			tv_jobberInfoCalendar_currentWeek.setText("第二周");
			for (int i = 0; i < week2Orders.size(); i++) {
				UserOrderTime userOrderTime = week2Orders.get(i);
				bookedSlot = getBookedSlots(dayIndexMap, userOrderTime.startDate,
						userOrderTime.endDate, userOrderTime.timeUnit);
				for (int j = 0; j < bookedSlot.size(); j++) {
					int index = bookedSlot.get(j);
					gridItems.set(index, "1");
				}
			}
			break;
		case 3:
			tv_jobberInfoCalendar_currentWeek.setText("第三周");
			for (int i = 0; i < week3Orders.size(); i++) {
				UserOrderTime userOrderTime = week3Orders.get(i);
				bookedSlot = getBookedSlots(dayIndexMap, userOrderTime.startDate,
						userOrderTime.endDate, userOrderTime.timeUnit);
				for (int j = 0; j < bookedSlot.size(); j++) {
					int index = bookedSlot.get(j);
					gridItems.set(index, "1");
				}
			}
			break;
		case 4:
			tv_jobberInfoCalendar_currentWeek.setText("第四周");
			for (int i = 0; i < week4Orders.size(); i++) {
				UserOrderTime userOrderTime = week4Orders.get(i);
				bookedSlot = getBookedSlots(dayIndexMap, userOrderTime.startDate,
						userOrderTime.endDate, userOrderTime.timeUnit);
				for (int j = 0; j < bookedSlot.size(); j++) {
					int index = bookedSlot.get(j);
					gridItems.set(index, "1");
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is kept and reused. It is detached from any earlier parent because a
		// View can have only one parent.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.jobber_fragment_calendar_map, container, false);
			initView();
		}
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		CacheApplication.getInstance().watcher.removeWatcher(this);
	}

	@Override
	public void onNotify(NotifyType type, Object data) {
		// Only "message" notifications are handled, and their data must be an Integer count.
		if (!type.getName().equals("message")) {
			return;
		}
		int count = (Integer) data;
		((ServerMainActivity) getActivity()).setUnreadCount(0, count);
		// A count of zero hides the badge.
		if (count != 0) {
			CacheApplication.getInstance().loginCount = count;
			msgNumTextView.setText(String.valueOf(count));
			msgNumTextView.setVisibility(View.VISIBLE);
		} else {
			CacheApplication.getInstance().loginCount = 0;
			msgNumTextView.setText("0");
			msgNumTextView.setVisibility(View.GONE);
		}
	}

}
