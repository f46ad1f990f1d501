/*
 * Shows a four-week availability grid for one jobber, starting from today, and marks the half-hour
 * cells that the jobber's orders occupy. onViewCreated builds the grid for week 1 and starts
 * loading orders through MonthOrderLoader. onMapList then splits each order into pieces with
 * splitOrdersByWeek and marks the week on screen. The grid lives in the shared cells list.
 * buildCalendarCells rebuilds it and refills dayIndexMap for currentWeek, and only after that can
 * getOccupiedSlots turn a piece's dates into cell indexes, which markWeekSlots sets to 1. The last
 * and next buttons move currentWeek between 1 and 4 and repeat that rebuild-then-mark order.
 */
package com.gardarex.employer.fragment.jobber;

import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.adapter.jobber.ServiceTimeAdapter;
import com.gardarex.employer.address.MonthOrderLoader;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.UserOrderTime;
import com.gardarex.employer.content.utils.DateFormats;
import com.gardarex.employer.myinterface.MapListCallback;
import com.gardarex.employer.util.DensityUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseValueOf")
public class ChoiseProjectFragment extends ThemeFragment implements View.OnClickListener , MapListCallback {
	@ViewInject(R.id.tv_jobberInfoCalendar_currentWeek)
	private TextView currentWeekView;
	@ViewInject(R.id.tv_jobberInfoCalendar_lastWeek)
	private TextView lastWeekView;
	@ViewInject(R.id.tv_jobberInfoCalendar_nextWeek)
	private TextView nextWeekView;
	@ViewInject(R.id.gv_choiseproject_time)
	private GridView timeGridView;
	/**
	 * Built once in onViewCreated and refreshed through updateItems with cells and currentWeek.
	 * cells holds 288 entries, 36 rows of 8 columns, where column 0 is the time label and columns
	 * 1 to 7 are the days. Headers, labels and free cells ("0") are Strings, and occupied cells
	 * are the Integer 1.
	 */
	private ServiceTimeAdapter calendarAdapter;
	//当前的周，一共是4个星期
	private int currentWeek = 1;
	//日历格子列表
	@SuppressWarnings("rawtypes")
	private List cells = new ArrayList();
	//所有这个保姆的行程表
	@SuppressWarnings("unchecked")
	private List<Map<String,String>> orders = new ArrayList();
	//当前周每天的日号对应的列序号
	@SuppressLint("UseSparseArrays")
	@SuppressWarnings("rawtypes")
	private Map<Integer,Integer> dayIndexMap = new HashMap<Integer, Integer>();
	//这4周的，需要标志保姆行程时间
	private List<UserOrderTime> firstWeekTimes = new ArrayList<UserOrderTime>(),
								secondWeekTimes = new ArrayList<UserOrderTime>(),
								thirdWeekTimes = new ArrayList<UserOrderTime>(),
								fourthWeekTimes = new ArrayList<UserOrderTime>();
	//保姆对象
	private Jobber jobber;
	/**
	 * 计算行程占用的格子序号
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private List<Integer> getOccupiedSlots(Map dayIndex,Date start,Date end,String timeUnit){
		// Maps one order piece to indexes in the grid built by buildCalendarCells: hour h on the
		// day in column c is (h - 6) * 16 + 16 + c, and its half-past cell is 8 further. Example:
		// 9:30 in column 3 gives 3 * 16 + 16 + 8 + 3 = 75, the second row of the 9:00 hour. Every
		// day touched must be a key of dayIndex, so the dates must lie in the week last built by
		// buildWeekDays.
		List<Integer> slots = new ArrayList<Integer>();
		Calendar startCalendar = Calendar.getInstance();
		startCalendar.setTime(start);
		Calendar endCalendar = Calendar.getInstance();
		endCalendar.setTime(end);
		int startHour = startCalendar.get(Calendar.HOUR_OF_DAY),
			startMinutes = startCalendar.get(Calendar.MINUTE),
			startDay = startCalendar.get(Calendar.DAY_OF_MONTH);
		int endHour = endCalendar.get(Calendar.HOUR_OF_DAY),
			endMinutes = endCalendar.get(Calendar.MINUTE);
		Integer slotIndex = 0;
		// Unit 1 marks only the single half-hour cell where the piece starts.
		if("1".equals(timeUnit)){
			//只占一个格子
			if(startMinutes == 30){
				slotIndex= (startHour - 6) * 2 * 8 + 16 + 8;
			}else{
				slotIndex = (startHour - 6) * 2 * 8 + 16;
			}
			slotIndex += (Integer)dayIndex.get(startDay);
			slots.add(slotIndex);
		}else if("2".equals(timeUnit)){
			if(startMinutes == 30){
				slotIndex= (startHour - 6) * 2 * 8 + 16 + 8;
				slotIndex += (Integer)dayIndex.get(startDay);
				slots.add(slotIndex);
				// The half-past cell is already added, so the whole-hour loop begins at the next
				// hour.
				startHour = startHour + 1;
			}
			while (startHour < endHour) {
				slotIndex= (startHour - 6) * 2 * 8 + 16;
				slotIndex += (Integer)dayIndex.get(startDay);
				slots.add(slotIndex);
				slotIndex= (startHour - 6) * 2 * 8 + 16 + 8;
				slotIndex += (Integer)dayIndex.get(startDay);
				slots.add(slotIndex);
				startHour ++ ;
			}
			//露出的30分钟
			if(endMinutes == 30){
				// After the loop startHour equals endHour, so this is the first half of the end
				// hour.
				slotIndex= (startHour - 6) * 2 * 8 + 16;
				slotIndex += (Integer)dayIndex.get(startDay);
				slots.add(slotIndex);
			}
		}else if("3".equals(timeUnit) || "4".equals(timeUnit)){
			// Units 3 and 4 mark 8:00 through 17:30 on each day, 20 cells per day. Setting
			// endCalendar to 17:00 also moves the loop's end point, so the end day is included
			// whenever its 8:00 start is still before its 17:00 end.
			while (startCalendar.getTime().getTime() < endCalendar.getTime().getTime()) {
				//从8点
				startCalendar.set(Calendar.HOUR_OF_DAY, 8);
				//到17点
				endCalendar.set(Calendar.HOUR_OF_DAY, 17);
				int hourInt = startCalendar.get(Calendar.HOUR_OF_DAY);
				int endHourInt = endCalendar.get(Calendar.HOUR_OF_DAY);
				while(hourInt <= endHourInt){
					slotIndex= (hourInt - 6) * 2 * 8 + 16;
					slotIndex += (Integer)dayIndex.get(startCalendar.get(Calendar.DAY_OF_MONTH));
					slots.add(slotIndex);
					slotIndex= (hourInt - 6) * 2 * 8 + 16 + 8;
					slotIndex += (Integer)dayIndex.get(startCalendar.get(Calendar.DAY_OF_MONTH));
					slots.add(slotIndex);
					hourInt ++ ;
				}
				//加一天
				startCalendar.add(Calendar.DAY_OF_MONTH, 1);
			}
		}else if("5".equals(timeUnit)){
			//开始计算行程所的格子 ，全天 6-22：00
			while (startCalendar.getTime().getTime() <= endCalendar.getTime().getTime()) {
				// Unit 5 fills whole days from 6:00 to 22:30, 34 cells per day. Unlike units 3 and
				// 4 the loop uses <=. Hour 22 gives 272 + c and 280 + c, the last row of the grid
				// being 280 to 287.
				startCalendar.set(Calendar.HOUR_OF_DAY, 6);
				endCalendar.set(Calendar.HOUR_OF_DAY, 22);
				int hourInt = startCalendar.get(Calendar.HOUR_OF_DAY);
				int endHourInt = endCalendar.get(Calendar.HOUR_OF_DAY);
				while(hourInt <= endHourInt){
					//每个小时都有2个格子
					slotIndex= (hourInt - 6) * 2 * 8 + 16;
					slotIndex += (Integer)dayIndex.get(startCalendar.get(Calendar.DAY_OF_MONTH));
					slots.add(slotIndex);
					slotIndex= (hourInt - 6) * 2 * 8 + 16 + 8;
					slotIndex += (Integer)dayIndex.get(startCalendar.get(Calendar.DAY_OF_MONTH));
					slots.add(slotIndex);
					hourInt ++ ;
				}
				//加一天
				startCalendar.add(Calendar.DAY_OF_MONTH, 1);
			}
		}
		return slots;
	}
	/**
	 * 求当前周的多少号，是星期几，return map = new HashMap<String,List<>>
	 * map.put("days",dayList)
	 * map.put("weeks",weekList)
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private Map buildWeekDays(int curWeek) {
		// Both lists begin with one label for column 0, so each ends with 8 entries, matching the
		// 8 grid columns.
		Map map = new HashMap();
		List dayList = new ArrayList();
		List weekList = new ArrayList();
		dayList.add("日期");
		weekList.add("时间");
		
		// Week 1 starts at today's midnight, not on a fixed weekday. Weeks 2 to 4 shift it by 7,
		// 14 and 21 days, and any other value leaves week 1.
		Calendar dateCalendar = Calendar.getInstance();
		dateCalendar.set(Calendar.HOUR_OF_DAY, 0);
		dateCalendar.set(Calendar.MINUTE, 0);
		dateCalendar.set(Calendar.SECOND, 0);
		dateCalendar.set(Calendar.MILLISECOND, 0);
		switch(curWeek){
			case 2:
				//加7天，到第二周
				dateCalendar.add(Calendar.DAY_OF_WEEK, 7);
				break;
			case 3:
				dateCalendar.add(Calendar.DAY_OF_WEEK, 14);
				break;
			case 4:
				dateCalendar.add(Calendar.DAY_OF_WEEK, 21);
				break;
		}
		//保存日号对应的列序号
		dayIndexMap.clear();
		// Also clears and refills dayIndexMap, mapping day of month to column 1 to 7. Seven
		// consecutive days never repeat a day of month, so no key is overwritten. Example: a week
		// starting on the 29th of a 30-day month maps 29→1, 30→2, then 1→3 through 5→7.
		for (int i = 1; i < 8; i++) {
			String dateStr;
			dateStr = DateFormats.getWeekdayName(dateCalendar.get(Calendar.DAY_OF_WEEK));
			dayList.add(new Integer(dateCalendar.get(Calendar.DAY_OF_MONTH)).toString());
			weekList.add(dateStr);
			dayIndexMap.put(new Integer(dateCalendar.get(Calendar.DAY_OF_MONTH)), i);
			dateCalendar.add(Calendar.DAY_OF_MONTH, 1);
		}
		
		map.put("days", dayList);
		map.put("weeks", weekList);
		return map;
	}
	
	/**
	 * Rebuilds cells for currentWeek: 8 day-number cells, 8 weekday cells, then 272 grid cells for
	 * 6:00 to 22:30, giving indexes 0 to 287. Because buildWeekDays runs inside, this also
	 * refreshes dayIndexMap, which every later getOccupiedSlots call relies on.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void buildCalendarCells() {
		cells.clear();
		Map weekMap = buildWeekDays(currentWeek);
		List days = (List) weekMap.get("days");
		List weeks = (List) weekMap.get("weeks");
		//填充星期格
		for (int i = 0; i < days.size(); i++) {
			cells.add(days.get(i));
		}
		for (int i = 0; i < weeks.size(); i++) {
			cells.add(weeks.get(i));
		}
		int rowIndex = 16;
		//从6点到22点，每小时两行，每行8格
		int time = 6;
		// The grid spans indexes 16 to 287, which is 17 hours of 16 cells each. Example: 16 is
		// "6:00"; 24 is the blank label of the 6:30 row and advances time to 7; 32 is "7:00".
		while (rowIndex <= 287) {
			if (rowIndex % 16 == 0) {
				//整点标签
				cells.add(time + ":00");
			} else if (rowIndex % 8 == 0) {
				cells.add("");
				time++;
			} else {
				// Free cells are the String "0"; marking later replaces occupied ones with the
				// Integer 1.
				cells.add("0");
			}
			rowIndex++;
		}
	}
	
	/**
	 * Status 0 shows the disabled background and any other value the normal button shape. The 5dp
	 * padding is set after the background because a background drawable can replace the view's
	 * padding.
	 */
	private void setWeekButtonStyle(TextView tv, int status) {
		Drawable dr = status == 0 ? getResources().getDrawable(R.drawable.img_common_btn_bg_disabled) 
				: getResources().getDrawable(R.drawable.btn_shape);
		tv.setBackgroundDrawable(dr);
		tv.setPadding(DensityUtil.dip2px(getActivity(), 5.0F)
				, DensityUtil.dip2px(getActivity(), 5.0F)
				, DensityUtil.dip2px(getActivity(), 5.0F)
				, DensityUtil.dip2px(getActivity(), 5.0F));
	}
	/**
	 * 把时间清零到当天0点
	 */
	private void resetToDayStart(Calendar c){
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}
	/**
	 * Splits every loaded order into pieces that each lie inside one of four weeks from today, and
	 * appends them to the four week lists, which are not cleared here. Counting today as day 0,
	 * week n runs from midnight of day 7(n-1) to 22:00 of day 7n - 1, so week 2 runs from day 7 at
	 * 0:00 to day 13 at 22:00.
	 */
	private void splitOrdersByWeek(){
		
		Calendar firstStart = Calendar.getInstance();
		resetToDayStart(firstStart);
		Calendar firstEnd = Calendar.getInstance();
		resetToDayStart(firstEnd);
		firstEnd.add(Calendar.DAY_OF_WEEK, 6);
		//第一周最后一天的22点
		firstEnd.set(Calendar.HOUR_OF_DAY, 22);
		
		Calendar secondStart = Calendar.getInstance();
		// Here the day is shifted before resetToDayStart, while the end calendars reset first;
		// either order lands on midnight of the target day.
		secondStart.add(Calendar.DAY_OF_WEEK, 7);
		resetToDayStart(secondStart);
		Calendar secondEnd = Calendar.getInstance();
		resetToDayStart(secondEnd);
		//就是第二个星期最后一天的时候
		secondEnd.add(Calendar.DAY_OF_WEEK, 13);
		secondEnd.set(Calendar.HOUR_OF_DAY, 22);
		
		Calendar thirdStart = Calendar.getInstance();
		thirdStart.add(Calendar.DAY_OF_WEEK, 14);
		resetToDayStart(thirdStart);
		Calendar thirdEnd = Calendar.getInstance();
		resetToDayStart(thirdEnd);
		//就是第三个星期最后一天的时候
		thirdEnd.add(Calendar.DAY_OF_WEEK, 20);
		thirdEnd.set(Calendar.HOUR_OF_DAY, 22);
		
		Calendar fourthStart = Calendar.getInstance();
		fourthStart.add(Calendar.DAY_OF_WEEK, 21);
		resetToDayStart(fourthStart);
		Calendar fourthEnd = Calendar.getInstance();
		resetToDayStart(fourthEnd);
		fourthEnd.add(Calendar.DAY_OF_WEEK, 27);
		fourthEnd.set(Calendar.HOUR_OF_DAY, 22);
		
		for (int i = 0; i < orders.size(); i++) {
			Map<String, String> orderInfo = orders.get(i);
			String endTimeStr = orderInfo.get("serviceEndTime");
			String startTimeStr = orderInfo.get("serviceStartTime");
			String timeUnit = orderInfo.get("timeUnit");
			Date startTime = null,endTime = null;
			// A string that fails to parse leaves that date null.
			try {
				endTime = DateFormats.fullDateFormat.parse(endTimeStr);
				startTime = DateFormats.fullDateFormat.parse(startTimeStr);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			UserOrderTime userOrderTime = new UserOrderTime();
			userOrderTime.timeUnit = timeUnit;
			
			//订单开始于第一周第一天0点或之前
			if(startTime.getTime() <= firstStart.getTime().getTime()){
				userOrderTime.startDate = firstStart.getTime();
				// Hourly pieces must begin at 6:00, the top of the grid. Unit 1 marks only its
				// start cell, which lies before today, so it is dropped. A unit 2 order is dropped
				// if it ended by 6:00 today; otherwise it is drawn from 6:00.
				if("1".equals(timeUnit) || "2".equals(timeUnit)){
					// Hourly pieces are drawn from 6:00; nothing is drawn if the order ended by then.
					Calendar hourlyStart = (Calendar) firstStart.clone();
					hourlyStart.set(Calendar.HOUR_OF_DAY, 6);
					if("1".equals(timeUnit) || endTime.getTime() <= hourlyStart.getTime().getTime()){
						continue;
					}
					userOrderTime.startDate = hourlyStart.getTime();
				}
				// Each later week gets its own piece starting at that week's midnight and ending
				// at the order's end or that week's last 22:00, up to week 4. Time after week 4 is
				// cut.
				if(endTime.getTime() > firstEnd.getTime().getTime()){//如果跨度到第二周
					userOrderTime.endDate = firstEnd.getTime();
					firstWeekTimes.add(userOrderTime);
					
					UserOrderTime nextStart = new UserOrderTime();
					nextStart.timeUnit = timeUnit;
					nextStart.startDate = secondStart.getTime();
					if(endTime.getTime() <= secondEnd.getTime().getTime() ){
						nextStart.endDate = endTime;
						secondWeekTimes.add(nextStart);
					}else{//如果跨到第三周
						nextStart.endDate = secondEnd.getTime();
						secondWeekTimes.add(nextStart);
						
						nextStart = new UserOrderTime();
						nextStart.timeUnit = timeUnit;
						nextStart.startDate = thirdStart.getTime();

						if(endTime.getTime() <= thirdEnd.getTime().getTime() ){
							nextStart.endDate = endTime;
							thirdWeekTimes.add(nextStart);
						}else{//如果跨到第四周
							nextStart.endDate = thirdEnd.getTime();
							thirdWeekTimes.add(nextStart);
							
							nextStart = new UserOrderTime();
							nextStart.timeUnit = timeUnit;
							nextStart.startDate = fourthStart.getTime();
							
							if(endTime.getTime() <= fourthEnd.getTime().getTime() ){
								nextStart.endDate = endTime;
								fourthWeekTimes.add(nextStart);
							}else{
								nextStart.endDate = fourthEnd.getTime();
								fourthWeekTimes.add(nextStart);
							}
						}
					}
				}else{
					userOrderTime.endDate = endTime;
					firstWeekTimes.add(userOrderTime);
				}
				//订单开始于第一周其它时间
			}else if(startTime.getTime() <= secondStart.getTime().getTime()){
				// Covers starts after today's midnight up to and including week 2's midnight, so a
				// start exactly at secondStart is filed under week 1.
				userOrderTime.startDate = startTime;
				// Example with days counted from today: an order from day 3 10:00 to day 9 18:00
				// gives day 3 10:00 to day 6 22:00 in week 1, and day 7 0:00 to day 9 18:00 in
				// week 2.
				if(endTime.getTime() > firstEnd.getTime().getTime()){//如果跨度到第二周
					userOrderTime.endDate = firstEnd.getTime();
					firstWeekTimes.add(userOrderTime);
					
					UserOrderTime nextStart = new UserOrderTime();
					nextStart.timeUnit = timeUnit;
					nextStart.startDate = secondStart.getTime();
					if(endTime.getTime() <= secondEnd.getTime().getTime() ){
						nextStart.endDate = endTime;
						secondWeekTimes.add(nextStart);
					}else{//如果跨到第三周
						nextStart.endDate = secondEnd.getTime();
						secondWeekTimes.add(nextStart);
						
						nextStart = new UserOrderTime();
						nextStart.timeUnit = timeUnit;
						nextStart.startDate = thirdStart.getTime();

						if(endTime.getTime() <= thirdEnd.getTime().getTime() ){
							nextStart.endDate = endTime;
							thirdWeekTimes.add(nextStart);
						}else{//如果跨到第四周
							nextStart.endDate = thirdEnd.getTime();
							thirdWeekTimes.add(nextStart);
							
							nextStart = new UserOrderTime();
							nextStart.timeUnit = timeUnit;
							nextStart.startDate = fourthStart.getTime();
							
							if(endTime.getTime() <= fourthEnd.getTime().getTime() ){
								nextStart.endDate = endTime;
								fourthWeekTimes.add(nextStart);
							}else{
								nextStart.endDate = fourthEnd.getTime();
								fourthWeekTimes.add(nextStart);
							}
						}
					}
				}else{
					userOrderTime.endDate = endTime;
					firstWeekTimes.add(userOrderTime);
				}
				//订单开始于第二周
			}else if(startTime.getTime() > secondStart.getTime().getTime() 
						&& startTime.getTime() <= thirdStart.getTime().getTime()){
				// Covers starts after week 2's midnight up to week 3's midnight; only weeks 2 to 4
				// can receive pieces from here.
				userOrderTime.startDate = startTime;
				if(endTime.getTime() > secondEnd.getTime().getTime()){//如果跨度到第三周
					userOrderTime.endDate = secondEnd.getTime();
					secondWeekTimes.add(userOrderTime);
					
					UserOrderTime nextStart = new UserOrderTime();
					nextStart.timeUnit = timeUnit;
					nextStart.startDate = thirdStart.getTime();
					if(endTime.getTime() <= thirdEnd.getTime().getTime() ){
						nextStart.endDate = endTime;
						thirdWeekTimes.add(nextStart);
					}else{//如果跨到第4周
						nextStart.endDate = thirdEnd.getTime();
						thirdWeekTimes.add(nextStart);
						
						nextStart = new UserOrderTime();
						nextStart.timeUnit = timeUnit;
						nextStart.startDate = fourthStart.getTime();
						
						if(endTime.getTime() <= fourthEnd.getTime().getTime() ){
							nextStart.endDate = endTime;
							fourthWeekTimes.add(nextStart);
						}else{
							nextStart.endDate = fourthEnd.getTime();
							fourthWeekTimes.add(nextStart);
						}
					}
				}else{
					userOrderTime.endDate = endTime;
					secondWeekTimes.add(userOrderTime);
				}
				
				//订单开始于第三周
			}else if(startTime.getTime() > thirdStart.getTime().getTime() 
					&& startTime.getTime() <= fourthStart.getTime().getTime()){
				// Same pattern for week 3, spilling at most into week 4.
				userOrderTime.startDate = startTime;
				if(endTime.getTime() > thirdEnd.getTime().getTime()){//如果跨度到第四周
					userOrderTime.endDate = thirdEnd.getTime();
					thirdWeekTimes.add(userOrderTime);
					
					UserOrderTime nextStart = new UserOrderTime();
					nextStart.timeUnit = timeUnit;
					nextStart.startDate = fourthStart.getTime();
					
					if(endTime.getTime() <= fourthEnd.getTime().getTime() ){
						nextStart.endDate = endTime;
						fourthWeekTimes.add(nextStart);
					}else{
						nextStart.endDate = fourthEnd.getTime();
						fourthWeekTimes.add(nextStart);
					}
				}else{
					userOrderTime.endDate = endTime;
					thirdWeekTimes.add(userOrderTime);
				}
			}else{//其它默认第四周
				// Starts after week 4's midnight and before day 28's midnight go to week 4, with
				// the end cut at day 27 22:00. Later starts are skipped.
				Calendar afterFourth = (Calendar) fourthStart.clone();
				afterFourth.add(Calendar.DAY_OF_MONTH, 7);
				if(startTime.getTime() >= afterFourth.getTime().getTime()){
					//四周以后的行程不显示
					continue;
				}
				userOrderTime.startDate = startTime;
				if(endTime.getTime() <= fourthEnd.getTime().getTime()){
					userOrderTime.endDate = endTime;
				}else{
					userOrderTime.endDate = fourthEnd.getTime();
				}
				fourthWeekTimes.add(userOrderTime);
			}
		}
	}
	
	/**
	 * 把当前周的行程时间标记到格子里，内容（0，没有约，1约了）
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void markWeekSlots(){
		// Needs cells and dayIndexMap already built for currentWeek, since slot indexes depend on
		// its columns. Sets the week label and overwrites each occupied cell with the Integer 1. A
		// currentWeek outside 1 to 4 changes nothing.
		switch (currentWeek) {
		case 1:
			currentWeekView.setText("第一周");
			for (int i = 0; i < firstWeekTimes.size(); i++) {
				UserOrderTime userOrderTime = firstWeekTimes.get(i);
				List<Integer> slotsList = 
						getOccupiedSlots(dayIndexMap, userOrderTime.startDate, userOrderTime.endDate,userOrderTime.timeUnit);
				for (int j = 0; j < slotsList.size(); j++) {
					int index = slotsList.get(j);
					cells.set(index, 1);
				}
			}
			break;
		case 2://第二周
			currentWeekView.setText("第二周");
			for (int i = 0; i < secondWeekTimes.size(); i++) {
				UserOrderTime userOrderTime = secondWeekTimes.get(i);
				List<Integer> slotsList = 
						getOccupiedSlots(dayIndexMap, userOrderTime.startDate, userOrderTime.endDate,userOrderTime.timeUnit);
				for (int j = 0; j < slotsList.size(); j++) {
					int index = slotsList.get(j);
					cells.set(index, 1);
				}
			}
			break;
		case 3://第三周
			currentWeekView.setText("第三周");
			for (int i = 0; i < thirdWeekTimes.size(); i++) {
				UserOrderTime userOrderTime = thirdWeekTimes.get(i);
				List<Integer> slotsList = 
						getOccupiedSlots(dayIndexMap, userOrderTime.startDate, userOrderTime.endDate,userOrderTime.timeUnit);
				for (int j = 0; j < slotsList.size(); j++) {
					int index = slotsList.get(j);
					cells.set(index, 1);
				}
			}
			break;
		case 4://第四周
			currentWeekView.setText("第四周");
			for (int i = 0; i < fourthWeekTimes.size(); i++) {
				UserOrderTime userOrderTime = fourthWeekTimes.get(i);
				List<Integer> slotsList = 
						getOccupiedSlots(dayIndexMap, userOrderTime.startDate, userOrderTime.endDate,userOrderTime.timeUnit);
				for (int j = 0; j < slotsList.size(); j++) {
					int index = slotsList.get(j);
					//将格子设为被占用
					cells.set(index, 1);				
				}
			}
			break;
		}
	}
	/**
	 * The arguments must hold a Jobber under "jobber". The adapter starts with the empty week 1
	 * grid, and occupied cells appear only once onMapList receives the orders.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		lastWeekView.setOnClickListener(this);
		nextWeekView.setOnClickListener(this);
		
		jobber = (Jobber)getArguments().get("jobber");
		
		buildCalendarCells();
		calendarAdapter = new ServiceTimeAdapter(getActivity(),cells,currentWeek);
		timeGridView.setAdapter(calendarAdapter);
		
		//加载这个保姆的行程表
		MonthOrderLoader.loadMonthOrders(jobber.jobberUserId, getActivity(), this);
	}
	/**
	 * Replaces orders with the loaded list, splits them by week, marks the week on screen and
	 * pushes cells to the adapter. If the user has moved off week 1, markWeekSlots marks that week
	 * on the cells onClick already built. The week 1 loop marks the same way but leaves the label
	 * as it is.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void onMapList(List<Map<String, String>> orders) {
		this.orders = orders;
		//把返回按照时间段归类,按照保姆的行程时间纠正位置
		splitOrdersByWeek();
		//展示第一周的保姆行程时间
		for (int i = 0; currentWeek == 1 && i < firstWeekTimes.size(); i++) {
			UserOrderTime userOrderTime = firstWeekTimes.get(i);
			List<Integer> slotsList = 
					getOccupiedSlots(dayIndexMap, userOrderTime.startDate, userOrderTime.endDate,userOrderTime.timeUnit);
			for (int j = 0; j < slotsList.size(); j++) {
				int index = slotsList.get(j);
				cells.set(index, 1);
			}
		}
		if(currentWeek != 1){
			markWeekSlots();
		}
		calendarAdapter.updateItems(cells,currentWeek);
	}
	/**
	 * Moves currentWeek within 1 to 4. A click at either end changes no week but still restyles
	 * the buttons. After a move the grid is rebuilt before marking, because marking needs the new
	 * week's dayIndexMap.
	 */
	@Override
	public void onClick(View v) {
		boolean updated = false;
		switch (v.getId()) {
		case R.id.tv_jobberInfoCalendar_lastWeek:
			if (currentWeek > 1) {
				currentWeek--;
				updated = true;
			}
			break;
		case R.id.tv_jobberInfoCalendar_nextWeek:
			if (currentWeek < 4) {
				currentWeek++;
				updated = true;
			}
			break;
		}
		
		if(updated){
			buildCalendarCells();
			markWeekSlots();
			calendarAdapter.updateItems(cells,currentWeek);
		}
		
		// Only the button at the reached end is disabled, and the other keeps its previous style.
		// So moving from week 2 to week 1 leaves next enabled from the earlier click.
		if (currentWeek == 1) {
			setWeekButtonStyle(lastWeekView, 0);
		}else if (currentWeek == 4) {
			setWeekButtonStyle(nextWeekView, 0);
		} else {
			setWeekButtonStyle(lastWeekView, 1);
			setWeekButtonStyle(nextWeekView, 1);
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_jobberinfo_viewpager_calendar, container, false);
	}
}
