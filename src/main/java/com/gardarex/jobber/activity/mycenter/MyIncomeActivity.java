/*
 * Shows the user's wallet totals and a paged list of income and trading records, and links to the
 * recharge, withdraw, bank card and common-problem screens. onCreate wires the pull-to-refresh
 * list to the adapter, then loadMoneyInfo fills the three amount views and loadIncomeDetails
 * fetches the page held in pageNo. Pulling down resets pageNo to 1, pulling up advances it, and
 * the detail callbacks roll pageNo back when a later page fails or comes back empty. Returning
 * from recharge, or a new intent carrying "paySuccess", reloads both the totals and page 1.
 */
package com.gardarex.jobber.activity.mycenter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.CommonProblemActivity;
import com.gardarex.employer.activity.mycenter.JobberInsertMoneyActivity;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.WalletInfoModel;
import com.gardarex.employer.content.activity.ConstructionActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.adapter.mycenter.IncomeDetailAdapter;
import com.gardarex.jobber.bean.IncomeDetailModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的余额
 */
public class MyIncomeActivity extends BaseConfigActivity implements PullToRefreshBase.OnRefreshListener2<ListView> {
    @BindView(R.id.tv_title)
    TextView titleTextView;
    @BindView(R.id.tv_my_income_amount_total)
    TextView totalBalanceTView;
    @BindView(R.id.tv_my_income_amount_online)
    TextView incomeOnlineTView;
    @BindView(R.id.tv_my_income_amount_offline)
    TextView incomeOfflineTView;
    @BindView(R.id.lv_my_income_detail)
    PullToRefreshListView pullToRefreshListView;

    private WalletInfoModel walletInfo = new WalletInfoModel();
    private IncomeDetailAdapter adapter;

    /**
     * 1-based page counter shared by the pull handlers and the detail callbacks; it is raised
     * before a request and lowered again when that page yields nothing, so it stays on the last
     * page actually shown.
     */
    private int pageNo = 1;// 当前工单页数
    /**
     * Backing list for the adapter; a successful page 1 replaces the reference with the parsed
     * list, later pages are appended to it, and onPullUpToRefresh reads its size.
     */
    private List<IncomeDetailModel> incomeDetails = new ArrayList<>();

    @OnClick({R.id.imgv_back, R.id.tv_my_income_common_problem, R.id.tv_my_income_chongzhi,
            R.id.tv_my_income_yinhangka, R.id.tv_my_income_tixian})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back: // 返回
                onBackPressed();
                break;
            case R.id.tv_my_income_yinhangka: // 绑定的银行卡
                startActivity(new Intent(MyIncomeActivity.this, ConstructionActivity.class));
                break;
            case R.id.tv_my_income_tixian: // 提现
                startActivity(new Intent(MyIncomeActivity.this, MyBalanceWithDrawActivity.class));
                break;
            case R.id.tv_my_income_common_problem: // 常见问题
                startActivity(new Intent(MyIncomeActivity.this, CommonProblemActivity.class));
                break;
            case R.id.tv_my_income_chongzhi: // 充值
                // 1001 is the request code onActivityResult checks; any result code from the
                // recharge screen triggers a reload.
                startActivityForResult(createIntent(JobberInsertMoneyActivity.class), 1001);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_my_income);
        ButterKnife.bind(this);
        titleTextView.setText(R.string.title_activity_my_income);

        adapter = new IncomeDetailAdapter(this, incomeDetails);
        pullToRefreshListView.getRefreshableView().setAdapter(adapter);
        // BOTH enables pull-down and pull-up, which reach onPullDownToRefresh and
        // onPullUpToRefresh through the listener set on the next line.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        // A transparent selector hides the pressed-row highlight.
        pullToRefreshListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        // The two requests are sent independently and neither waits for the other.
        loadMoneyInfo();
        loadIncomeDetails();
    }

    private void loadMoneyInfo() {
        ApiClient.getWithTicketDialog("v1/user/moneyInfo", this, true,
                new ApiCallback() {

                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo resultVo) {
                        if (resultVo.resultCode == 200) {
                            Gson gson = new Gson();
                            // The three string fields of the parsed model go straight into the
                            // amount views.
                            walletInfo = gson.fromJson(resultVo.resultData, WalletInfoModel.class);
                            totalBalanceTView.setText(walletInfo.money);
                            incomeOnlineTView.setText(walletInfo.onIncome);
                            incomeOfflineTView.setText(walletInfo.offIncome);
                        } else {
                            ToastUtil.getInstance().show(resultVo.resultMessage);
                        }
                    }
                }, null);
    }

    private void loadIncomeDetails() {
        Map<String, String> params = new HashMap<>();
        // The page number is sent as a string query parameter.
        params.put("pageNo", pageNo + "");
        ApiClient.getQueryWithTicketDialog("v1/userOrder/userTradingList", this, params, true,
                new ApiCallback() {

                    @Override
                    public void requestError(VolleyError error) {
                        // Undo the pull-up increment so a retry asks for the same page: a failed
                        // request for page 3 leaves pageNo at 2, and the next pull-up asks for 3
                        // again; page 1 is never lowered.
                        if (pageNo > 1) {
                            pageNo--;
                        }
                        // Ends the refresh animation even on failure; otherwise the header or
                        // footer would stay spinning.
                        pullToRefreshListView.onRefreshComplete();
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo resultVo) {
                        if (resultVo.resultCode == 200) {
                            Type incomeDetailType = new TypeToken<List<IncomeDetailModel>>() {
                            }.getType();
                            Gson gson = new Gson();
                            List<IncomeDetailModel> newIncomes = gson.fromJson(resultVo.resultData, incomeDetailType);
                            // Page 1 replaces the whole list, and an empty first page clears it so
                            // old rows disappear.
                            if (pageNo == 1) {
                                if (newIncomes != null && newIncomes.size() > 0) {
                                    // After this assignment incomeDetails is a different list from
                                    // the one given to the adapter in onCreate, which is why
                                    // setIncomes passes it again below.
                                    incomeDetails = newIncomes;
                                } else {// 没有数据
                                    incomeDetails.clear();
                                }
                            } else {
                                if (newIncomes != null && newIncomes.size() > 0) {
                                    incomeDetails.addAll(newIncomes);
                                } else {// 没有数据
                                    // An empty later page means no more records; stepping back
                                    // keeps pageNo at the last non-empty page, e.g. an empty page
                                    // 4 leaves pageNo at 3.
                                    pageNo--;
                                }
                            }

                            adapter.setIncomes(incomeDetails);
                        } else {
                            if (pageNo > 1) {
                                pageNo--;
                            }
                            ToastUtil.getInstance().show(resultVo.resultMessage);
                        }
                        // Runs for both success and server-error codes so the pull indicator
                        // always stops.
                        pullToRefreshListView.onRefreshComplete();
                    }
                }, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("paySuccess")) {
            // Resetting to 1 makes the detail reload replace the list instead of appending to it.
            pageNo = 1;
            loadMoneyInfo();
            loadIncomeDetails();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001) {
            pageNo = 1;
            loadMoneyInfo();
            loadIncomeDetails();
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        loadIncomeDetails();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded yet, a pull-up asks for page 1 rather than page 2.
        if (incomeDetails.size() <= 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        loadIncomeDetails();
    }
}
