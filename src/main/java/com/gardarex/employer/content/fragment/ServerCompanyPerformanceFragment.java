/*
 * Shows company statistics as a grid of five rows (orders, volume, follows, visits, workers)
 * across five periods (today, yesterday, this week, this month, total), plus the current month.
 * onViewCreated binds the views, sets the month label and sends one request keyed by the cached
 * business id. On a 200 reply the JSON is parsed into statistics. The order, follow and worker
 * cells then get the matching counts, while every volume and visit cell gets a dash. Any other
 * reply leaves the cells as the layout set them.
 */
package com.gardarex.employer.content.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.jobber.bean.CompanyStatisticsSetModel;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：企业端服务统计
 */

public class ServerCompanyPerformanceFragment extends ThemeFragment {

    /**
     * Each view field below is package-private so the binding class can assign it by id during
     * ButterKnife.bind; each name pairs a row with a period.
     */
    @BindView(R.id.tv_fragment_company_exhibition_month)
    TextView monthTView;

    @BindView(R.id.tv_company_statistics_order_today)
    TextView orderTodayTView;

    @BindView(R.id.tv_company_statistics_order_yestoday)
    TextView orderYestodayTView;

    @BindView(R.id.tv_company_statistics_order_this_week)
    TextView orderWeekTView;

    @BindView(R.id.tv_company_statistics_order_month)
    TextView orderMonthTView;

    @BindView(R.id.tv_company_statistics_order_all)
    TextView orderAllTView;

    @BindView(R.id.tv_company_statistics_volume_today)
    TextView volumeTodayTView;

    @BindView(R.id.tv_company_statistics_volume_yestoday)
    TextView volumeYestodayTView;

    @BindView(R.id.tv_company_statistics_volume_this_week)
    TextView volumeWeekTView;

    @BindView(R.id.tv_company_statistics_volume_month)
    TextView volumeMonthTView;

    @BindView(R.id.tv_company_statistics_volume_all)
    TextView volumeAllTView;

    @BindView(R.id.tv_company_statistics_follow_today)
    TextView followTodayTView;

    @BindView(R.id.tv_company_statistics_follow_yestoday)
    TextView followYestodayTView;

    @BindView(R.id.tv_company_statistics_follow_this_week)
    TextView followWeekTView;

    @BindView(R.id.tv_company_statistics_follow_month)
    TextView followMonthTView;

    @BindView(R.id.tv_company_statistics_follow_all)
    TextView followAllTView;

    @BindView(R.id.tv_company_statistics_visit_today)
    TextView visitTodayTView;

    @BindView(R.id.tv_company_statistics_visit_yestoday)
    TextView visitYestodayTView;

    @BindView(R.id.tv_company_statistics_visit_this_week)
    TextView visitWeekTView;

    @BindView(R.id.tv_company_statistics_visit_month)
    TextView visitMonthTView;

    @BindView(R.id.tv_company_statistics_visit_all)
    TextView visitAllTView;

    @BindView(R.id.tv_company_statistics_employee_today)
    TextView employeeTodayTView;

    @BindView(R.id.tv_company_statistics_employee_yestoday)
    TextView employeeYestodayTView;

    @BindView(R.id.tv_company_statistics_employee_this_week)
    TextView employeeWeekTView;

    @BindView(R.id.tv_company_statistics_employee_month)
    TextView employeeMonthTView;

    @BindView(R.id.tv_company_statistics_employee_all)
    TextView employeeAllTView;

    /**
     * Last parsed reply; replaced on each successful load.
     */
    private CompanyStatisticsSetModel statistics;

    //系统日期
    private GregorianCalendar calendar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Only inflates; binding waits for onViewCreated, when the view exists.
        return inflater.inflate(R.layout.jobber_fragment_company_exhibition, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must happen before any view field is touched below. The returned Unbinder goes
        // into the inherited unbinder field.
        unbinder = ButterKnife.bind(this, view);

        // Calendar.MONTH is zero-based, and the sum is computed before it is joined to the string.
        // For July, 6 + 1 gives 7 and the label reads 7月.
        calendar = new GregorianCalendar();
        //初始化当前月份
        monthTView.setText(calendar.get(Calendar.MONTH) + 1 + "月");
        // Statistics load once per view creation; this class has no refresh path.
        loadStatistics();
    }

    //获取不同的统计数据
    private void loadStatistics() {
        Map<String, String> params = new HashMap<>();
        // The only parameter is the id of the business cached in CacheApplication, which must be
        // set before this view opens.
        params.put("businessCompanyId", CacheApplication.getInstance().business.id);
        ApiCallback callback = new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo result) {
                // Only requestSuccess is overridden, and any code other than 200 is ignored here,
                // so the cells keep their layout text.
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    // Parsed into the period objects today, yesterdayData, thisWeek, thisMonth and
                    // total, each supplying one column of the grid.
                    statistics = gson.fromJson(result.resultData, CompanyStatisticsSetModel.class);
                    // When the reply data parses to nothing this is null and no cell is touched.
                    if (statistics != null) {
                        //订单
                        orderTodayTView.setText(statistics.today.orderCount);
                        orderYestodayTView.setText(statistics.yesterdayData.orderCount);
                        orderWeekTView.setText(statistics.thisWeek.orderCount);
                        orderMonthTView.setText(statistics.thisMonth.orderCount);
                        orderAllTView.setText(statistics.total.orderCount);
                        //业务量
                        volumeTodayTView.setText("-");
                        // Like the line above, the rest of the volume row and the whole visit row
                        // below get a fixed dash and read nothing from statistics.
                        volumeYestodayTView.setText("-");
                        volumeWeekTView.setText("-");
                        volumeMonthTView.setText("-");
                        volumeAllTView.setText("-");
                        //关注
                        followTodayTView.setText(statistics.today.followCount);
                        followYestodayTView.setText(statistics.yesterdayData.followCount);
                        followWeekTView.setText(statistics.thisWeek.followCount);
                        followMonthTView.setText(statistics.thisMonth.followCount);
                        followAllTView.setText(statistics.total.followCount);
                        //上门
                        visitTodayTView.setText("-");
                        visitYestodayTView.setText("-");
                        visitWeekTView.setText("-");
                        visitMonthTView.setText("-");
                        visitAllTView.setText("-");
                        //政员
                        employeeTodayTView.setText(statistics.today.jobberCount);
                        employeeYestodayTView.setText(statistics.yesterdayData.jobberCount);
                        employeeWeekTView.setText(statistics.thisWeek.jobberCount);
                        employeeMonthTView.setText(statistics.thisMonth.jobberCount);
                        employeeAllTView.setText(statistics.total.jobberCount);
                    }
                }
            }
        };
        // Sends the query with this fragment and the callback; the reply is handled only in the
        // callback above.
        ApiClient.getQueryWithTicketDialog("v1/company/getStatisticsData", this, params, true, callback, null);
    }
}
