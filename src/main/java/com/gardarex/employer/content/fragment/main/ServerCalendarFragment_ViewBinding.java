package com.gardarex.employer.content.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gardarex.employer.R;

/**
 * Binds views and clicks for ServerCalendarFragment. Every listener forwards to the same onClick,
 * which switches on the view id.
 */
public class ServerCalendarFragment_ViewBinding implements Unbinder {
	private ServerCalendarFragment target;

	private View headView;
	private View lastWeekView;
	private View nextWeekView;
	private View msgAlertView;

	@UiThread
	public ServerCalendarFragment_ViewBinding(final ServerCalendarFragment target, View source) {
		this.target = target;

		// findRequired* throws if the layout lacks the id, so each of these ids must exist in the
		// inflated layout.
		target.titleTView = Utils.findRequiredViewAsType(source, R.id.tv_jobber_title, "field 'titleTView'",
				TextView.class);
		headView = Utils.findRequiredView(source, R.id.imgv_head, "field 'headImgView' and method 'onClick'");
		target.headImgView = Utils.castView(headView, R.id.imgv_head, "field 'headImgView'", ImageView.class);
		// DebouncingOnClickListener drops further clicks until the current one has been handled,
		// which stops repeated taps from stepping the week twice.
		headView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.msgNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_jobber_message_number,
				"field 'msgNumTextView'", TextView.class);
		target.gv_calendar_map_time = Utils.findRequiredViewAsType(source, R.id.gv_calendar_map_time,
				"field 'gv_calendar_map_time'", GridView.class);
		lastWeekView = Utils.findRequiredView(source, R.id.tv_jobberInfoCalendar_lastWeek,
				"field 'tv_jobberInfoCalendar_lastWeek' and method 'onClick'");
		target.tv_jobberInfoCalendar_lastWeek = Utils.castView(lastWeekView, R.id.tv_jobberInfoCalendar_lastWeek,
				"field 'tv_jobberInfoCalendar_lastWeek'", TextView.class);
		lastWeekView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		nextWeekView = Utils.findRequiredView(source, R.id.tv_jobberInfoCalendar_nextWeek,
				"field 'tv_jobberInfoCalendar_nextWeek' and method 'onClick'");
		target.tv_jobberInfoCalendar_nextWeek = Utils.castView(nextWeekView, R.id.tv_jobberInfoCalendar_nextWeek,
				"field 'tv_jobberInfoCalendar_nextWeek'", TextView.class);
		nextWeekView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.tv_jobberInfoCalendar_currentWeek = Utils.findRequiredViewAsType(source,
				R.id.tv_jobberInfoCalendar_currentWeek, "field 'tv_jobberInfoCalendar_currentWeek'", TextView.class);
		// This view is only clickable and is not stored on the target.
		msgAlertView = Utils.findRequiredView(source, R.id.ll_jobber_msg_alert, "method 'onClick'");
		msgAlertView.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ServerCalendarFragment target = this.target;
		// unbind may run only once. A second call throws.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleTView = null;
		target.headImgView = null;
		target.msgNumTextView = null;
		target.gv_calendar_map_time = null;
		target.tv_jobberInfoCalendar_lastWeek = null;
		target.tv_jobberInfoCalendar_nextWeek = null;
		target.tv_jobberInfoCalendar_currentWeek = null;

		// Listeners are cleared so the held views no longer call into the fragment.
		headView.setOnClickListener(null);
		headView = null;
		lastWeekView.setOnClickListener(null);
		lastWeekView = null;
		nextWeekView.setOnClickListener(null);
		nextWeekView = null;
		msgAlertView.setOnClickListener(null);
		msgAlertView = null;
	}
}
