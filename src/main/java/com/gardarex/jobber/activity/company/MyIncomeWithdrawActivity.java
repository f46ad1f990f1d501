/*
 * Shows the wallet balance and a paged, pull-to-refresh list of trading records. onCreate finds
 * the views, makes a single "v1/user/moneyInfo" request for the balance and then loads page 1 of
 * "v1/userOrder/userTradingList". The page field links the pull handlers and the list callback: a
 * pull down resets it to 1 and replaces the list, and a pull up advances it and appends, stepping
 * back when that page comes back empty. The withdraw, recharge and bank card buttons all open
 * ConstructionActivity.
 */
package com.gardarex.jobber.activity.company;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.WalletInfoModel;
import com.gardarex.employer.content.activity.ConstructionActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.adapter.mycenter.IncomeDetailAdapter;
import com.gardarex.jobber.bean.IncomeDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyIncomeWithdrawActivity extends ThemeActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {

    private RelativeLayout actionBarLayout;

    private ImageView backImageView;

    private TextView titleView;

    private TextView commonProblemView;

    private TextView amountTotalView;

    private TextView withdrawView;

    private PullToRefreshListView detailListView;

    private IncomeDetailAdapter adapter;

    /**
     * Starts as an empty model and is replaced by the parsed response; only its money value is
     * displayed.
     */
    private WalletInfoModel walletInfo = new WalletInfoModel();


    /**
     * One-based page number sent as "pageNo". Pull up raises it before the request, and an empty
     * result lowers it again.
     */
    private int page = 1;

    /**
     * The list handed to the adapter. Page 1 may replace this reference, which is why
     * loadIncomeDetails passes the current list to adapter.setIncomes after each load.
     */
    private List<IncomeDetailModel> incomeDetails = new ArrayList<>();

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.tv_my_income_common_problem:
                startActivity(new Intent(this, CommonProblemActivity.class));
                break;
            case R.id.tv_my_income_tixian:
            // Withdraw, recharge and bank card all open the same screen.
            case R.id.tv_my_income_chongzhi:
            case R.id.tv_my_income_yinhangka:
                startActivity(new Intent(this, ConstructionActivity.class));
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_income_withdraw);

        actionBarLayout = (RelativeLayout) findViewById(R.id.include_jobber_actionbar);
        backImageView = (ImageView) findViewById(R.id.imgv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        commonProblemView = (TextView) findViewById(R.id.tv_my_income_common_problem);
        amountTotalView = (TextView) findViewById(R.id.tv_my_income_amount_total);
        withdrawView = (TextView) findViewById(R.id.tv_my_income_tixian);
        detailListView = (PullToRefreshListView) findViewById(R.id.lv_my_income_detail);

        titleView.setText(R.string.title_activity_jobber_my_income);

        if (Build.VERSION.SDK_INT < 19) {
            actionBarLayout.setPadding(0, 0, 0, 0);
        }
        setOnClickListeners(backImageView, commonProblemView, withdrawView, findViewById(R.id.tv_my_income_chongzhi), findViewById(R.id.tv_my_income_yinhangka));

        adapter = new IncomeDetailAdapter(this, incomeDetails);
        detailListView.getRefreshableView().setAdapter(adapter);
        detailListView.getRefreshableView().setOnItemClickListener(this);
        // BOTH turns on pull down and pull up, which reach onPullDownToRefresh and
        // onPullUpToRefresh.
        detailListView.setMode(PullToRefreshBase.Mode.BOTH);
        detailListView.setOnRefreshListener(this);
        detailListView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        // The balance text is shown exactly as the server sends it in "money"; a code other than
        // 200 shows only the server's message.
        ApiClient.getWithTicketDialog("v1/user/moneyInfo", this, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    walletInfo = gson.fromJson(result.resultData,
                            WalletInfoModel.class);
                    amountTotalView.setText(walletInfo.money);
                } else {
                    ToastUtil.getInstance().show(
                            result.resultMessage);
                }
            }

        }, null);
        loadIncomeDetails();
    }

    /**
     * Requests the record page held in page and merges it into incomeDetails. For example, a
     * non-empty page 1 replaces the list, a non-empty page 3 is appended, and an empty page 3 sets
     * page back to 2, so the next pull up asks for page 3 again. An empty page 1 clears the list.
     */
    private void loadIncomeDetails() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", "" + page);
        ApiClient.getQueryWithTicketDialog("v1/userOrder/userTradingList", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                detailListView.onRefreshComplete();
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {
                    List<IncomeDetailModel> details = new Gson().fromJson(result.resultData, new TypeToken<List<IncomeDetailModel>>() {
                    }.getType());
                    if (page == 1) {
                        if (details != null && details.size() > 0) {
                            // The parsed list takes the place of the old one rather than filling
                            // it.
                            incomeDetails = details;
                        } else {
                            incomeDetails.clear();
                        }
                    } else {
                        if (details != null && details.size() > 0) {
                            incomeDetails.addAll(details);
                        } else {
                            page--;
                        }
                    }
                    adapter.setIncomes(incomeDetails);

                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
                // The refresh indicator is stopped on success, on a server error code and in
                // requestError alike, so a failed pull never leaves it spinning.
                detailListView.onRefreshComplete();
            }
        }, null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        page = 1;
        loadIncomeDetails();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded yet, a pull up starts again from page 1 instead of asking for page
        // 2.
        if (incomeDetails.size() <= 0) {
            page = 1;
        } else {
            page++;
        }
        loadIncomeDetails();
    }
}
