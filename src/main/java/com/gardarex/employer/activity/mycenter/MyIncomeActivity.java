/*
 * Income screen: it shows three wallet amounts and a paged income-detail list that can be pulled
 * from either end. The pageNo field is shared state: pull-down resets it to 1, pull-up advances
 * it, and loadIncomeDetails sends it to the server. On page 1 the result replaces the list; later
 * pages append, and an empty later page or any failure moves pageNo back so the next pull retries
 * the same page. Both loads start only when SessionManager reports a login; otherwise a login
 * dialog is shown and the list stays empty.
 */
package com.gardarex.employer.activity.mycenter;

import android.content.Intent;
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
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.WalletInfoModel;
import com.gardarex.employer.content.activity.ConstructionActivity;
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.widgets.LoginDialog;
import com.gardarex.jobber.activity.mycenter.MyBalanceWithDrawActivity;
import com.gardarex.jobber.adapter.mycenter.IncomeDetailAdapter;
import com.gardarex.jobber.bean.IncomeDetailModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的收入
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

    private IncomeDetailAdapter incomeAdapter;
    /**
     * Starts as an empty model and is replaced wholesale by each successful wallet response.
     */
    private WalletInfoModel walletInfo = new WalletInfoModel();

    /**
     * 1-based number of the last requested page; loadIncomeDetails reads it when building the
     * request and again in its callbacks.
     */
    private int pageNo = 1;
    /**
     * Given to the adapter at creation, but page 1 may swap in a new list object, so setIncomes is
     * what keeps the adapter current.
     */
    private List<IncomeDetailModel> incomeList = new ArrayList<>();

    @OnClick({R.id.imgv_back, R.id.tv_my_income_common_problem, R.id.tv_my_income_chongzhi, R.id.tv_my_income_tixian, R.id.tv_my_income_yinhangka})
    public void onClick(View view) {
        // Chosen per tap and opened by the shared openActivity2 call after the switch.
        Class clazz;
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                return;

            case R.id.tv_my_income_common_problem:
                clazz = CommonProblemActivity.class;
                break;
            case R.id.tv_my_income_chongzhi:
                clazz = ConstructionActivity.class;
                break;
            // This entry starts its screen with startActivity and returns, so it skips
            // openActivity2.
            case R.id.tv_my_income_tixian:
                startActivity(new Intent(this, MyBalanceWithDrawActivity.class));
                return;
            case R.id.tv_my_income_yinhangka:
                clazz = ConstructionActivity.class;
                break;
            default:
                return;
        }
        openActivity2(clazz);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income);
        ButterKnife.bind(this);
        titleTextView.setText(R.string.title_activity_my_income);

        incomeAdapter = new IncomeDetailAdapter(this, incomeList);
        pullToRefreshListView.getRefreshableView().setAdapter(incomeAdapter);

        // BOTH enables pull-down and pull-up, which drive onPullDownToRefresh and
        // onPullUpToRefresh below.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        pullToRefreshListView.setOnRefreshListener(this);
        // A colour drawable of value 0 is fully transparent, so tapped rows show no selector
        // highlight.
        pullToRefreshListView.getRefreshableView().setSelector(new ColorDrawable(0));

        // Without a login, neither request is sent, and pageNo stays at 1 until a pull starts a
        // load.
        if (SessionManager.isLoggedIn()) {
            loadWalletInfo();
            loadIncomeDetails();
        } else {
            LoginDialog.showLoginDialog(this);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes the response replace the list instead of appending to it.
        pageNo = 1;
        loadIncomeDetails();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded, pulling up asks again for page 1, which replaces the list; with
        // page 2 loaded it asks for page 3.
        if (incomeList.size() <= 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        loadIncomeDetails();
    }

    private void loadWalletInfo() {
        ApiClient.getWithTicketDialog("v1/user/moneyInfo", this, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                // Only code 200 updates the three amounts; any other code leaves the last shown
                // values and toasts the server message.
                if (resultVo.resultCode == 200) {
                    Gson json = new Gson();
                    walletInfo = json.fromJson(resultVo.resultData, WalletInfoModel.class);

                    totalBalanceTView.setText(walletInfo.money);
                    incomeOnlineTView.setText(walletInfo.onPay);
                    incomeOfflineTView.setText(walletInfo.offPay);
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
            }
        }, null);
    }

    /**
     * 加载收入详情列表
     */
    private void loadIncomeDetails() {
        Map<String, String> param = new HashMap<>();
        // Sent as a query string, so the int is turned into text, e.g. 3 becomes "3".
        param.put("pageNo", pageNo + "");

        ApiClient.getQueryWithTicketDialog("v1/userOrder/userTradingList", this, param, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                if (resultVo.resultCode == 200) {
                    Gson gson = new Gson();
                    // A TypeToken keeps the element type so Gson builds IncomeDetailModel items
                    // rather than generic maps.
                    Type listType = new TypeToken<List<IncomeDetailModel>>() {
                    }.getType();
                    List<IncomeDetailModel> temp = gson.fromJson(resultVo.resultData, listType);

                    // Example: pageNo 3 returns nothing, so pageNo falls back to 2 and the next
                    // pull-up asks for 3 again; on page 1 an empty result clears the list.
                    if (pageNo == 1) {
                        if (temp != null && temp.size() > 0) {
                            incomeList = temp;
                        } else {
                            incomeList.clear();
                        }
                    } else {
                        if (temp != null && temp.size() > 0) {
                            incomeList.addAll(temp);
                        } else {
                            --pageNo;
                        }
                    }
                    // Needed after every success path because page 1 may have swapped incomeList
                    // for a new list object.
                    incomeAdapter.setIncomes(incomeList);
                } else {
                    // Only pages above 1 are rolled back, so pageNo never drops below 1.
                    if (pageNo > 1) {
                        --pageNo;
                    }
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
                // Called on every outcome so the pull indicator stops spinning even when the
                // server returns an error code.
                pullToRefreshListView.onRefreshComplete();
            }

            @Override
            public void requestError(VolleyError error) {
                if (pageNo > 1) {
                    --pageNo;
                }
                // Stops the refresh indicator before the base handler runs, as the success path
                // also does.
                pullToRefreshListView.onRefreshComplete();
                super.requestError(error);
            }
        }, null);
    }
}
