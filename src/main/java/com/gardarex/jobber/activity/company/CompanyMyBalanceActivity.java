/*
 * Shows a jobber's wallet balance and paged trading history, and lets the current user transfer
 * money to that jobber. onCreate binds the views, reads the Jobber from the "jobber" extra,
 * attaches the adapter to the shared incomeDetails list and starts both loads. loadBalance fills
 * the total, online and offline amounts. loadTradingList fetches the page held in pageNo and
 * either replaces or extends incomeDetails. The pull-to-refresh callbacks set pageNo before each
 * list load, and a successful transfer reloads both the balance and page 1.
 */
package com.gardarex.jobber.activity.company;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.CommonProblemActivity;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.WalletInfoModel;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.jobber.adapter.mycenter.IncomeDetailAdapter;
import com.gardarex.jobber.bean.IncomeDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的余额
 */
public class CompanyMyBalanceActivity extends ThemeActivity implements OnItemClickListener, OnRefreshListener2<ListView> {

    private RelativeLayout actionBar;
    private ImageView backImage;
    private TextView titleView;

    private TextView commonProblemView;
    private TextView totalAmountView;
    private TextView onlineAmountView;
    private TextView offlineAmountView;
    private TextView withdrawView;
    private PullToRefreshListView detailListView;

    /**
     * Comes from the launching intent. Its jobberUserId is sent with every request here, and its
     * realName appears in the title and in the transfer prompt.
     */
    private Jobber jobber;
    private IncomeDetailAdapter adapter;

    /**
     * Reassigned each time the transfer dialog is built, so it points at the amount field of the
     * newest dialog.
     */
    private EditText amountEdit;

    /**
     * Replaced wholesale by each successful balance response.
     */
    private WalletInfoModel walletInfo = new WalletInfoModel();

    /**
     * The one-based page that loadTradingList requests. Pull-down resets it to 1, pull-up advances
     * it, and the transfer success path resets it to 1.
     */
    private int pageNo = 1;

    /**
     * Shared with the adapter. On page 1 it may be replaced by the parsed list, and
     * adapter.setIncomes then hands the new reference to the adapter.
     */
    private List<IncomeDetailModel> incomeDetails = new ArrayList<IncomeDetailModel>();

    /**
     * 刷新金额
     */
    private void loadBalance() {
        Map<String, String> params = new HashMap<String, String>();
        // The balance requested is the jobber's, identified by jobberUserId, not the logged-in
        // user's.
        params.put("id", jobber.jobberUserId);
        ApiClient.getQueryWithTicketDialog("v1/user/moneyInfo", this, params, true, new ApiCallback() {

            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    // The three amounts are shown as parsed, with no formatting applied here.
                    walletInfo = gson.fromJson(result.resultData, WalletInfoModel.class);
                    totalAmountView.setText(walletInfo.money);
                    onlineAmountView.setText(walletInfo.onIncome);
                    offlineAmountView.setText(walletInfo.offIncome);
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }
        }, null);
    }

    /**
     * 获取交易记录
     */
    private void loadTradingList() {
        Map<String, String> params = new HashMap<String, String>();
        // pageNo is sent as its decimal string, for example "2".
        params.put("pageNo", "" + pageNo);
        params.put("id", jobber.jobberUserId);
        ApiClient.getQueryWithTicketDialog("v1/userOrder/userTradingList", this, params, true, new ApiCallback() {

            @Override
            public void requestError(VolleyError error) {
                detailListView.onRefreshComplete();
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    List<IncomeDetailModel> incomes = gson.fromJson(result.resultData, new TypeToken<List<IncomeDetailModel>>() {
                    }.getType());
                    // Page 1 means a fresh list. A non-empty result becomes the whole list and an
                    // empty one clears it, so no earlier rows survive a pull-down.
                    if (pageNo == 1) {
                        if (incomes != null && incomes.size() > 0) {
                            incomeDetails = incomes;
                        } else {
                            incomeDetails.clear();
                        }
                    } else {
                        if (incomes != null && incomes.size() > 0) {
                            incomeDetails.addAll(incomes);
                        } else {
                            // An empty later page undoes the pull-up's increment, so the next
                            // pull-up asks for the same page again. Example: pages 1 and 2 are
                            // shown, a pull-up sets pageNo to 3, the server returns nothing,
                            // pageNo goes back to 2, and the next pull-up requests page 3 again.
                            pageNo--;
                        }
                    }
                    // Runs on every 200 response, including an empty one, so the adapter always
                    // sees the current list.
                    adapter.setIncomes(incomeDetails);
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
                // Ends the refresh animation whether or not the code was 200. The error path does
                // the same.
                detailListView.onRefreshComplete();
            }
        }, null);
    }

    /**
     * Holds the most recently built transfer dialog so that the cancel handler and transfer() can
     * close it.
     */
    public Dialog transferDialog;

    /**
     * 弹出转账框
     *
     * @param msgtitle
     */
    public void showTransferDialog(String msgtitle) {
        // Each call inflates a fresh layout and creates a new Dialog, which replaces both
        // transferDialog and amountEdit.
        View tranferlayout = LayoutInflater.from(this).inflate(R.layout.dialog_transfer, null);
        transferDialog = new Dialog(this, R.style.dialog_bgTransparent);
        transferDialog.setContentView(tranferlayout);
        TextView msgtitletextView = (TextView) tranferlayout.findViewById(R.id.msgtitle);
        msgtitletextView.setText(msgtitle);
        amountEdit = (EditText) tranferlayout.findViewById(R.id.et_dialog_transfer_jine);
        Button okButton = (Button) tranferlayout.findViewById(R.id.ok);
        okButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The amount is trimmed and sent as text. No numeric check happens here.
                transfer(amountEdit.getText().toString().trim());
            }
        });
        Button cancelButton = (Button) tranferlayout.findViewById(R.id.cancel);
        // View.findViewById returns the view itself when its own ID matches, so the listener is
        // set on cancelButton.
        cancelButton.findViewById(R.id.cancel).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                transferDialog.cancel();
            }
        });
        // A dialog created just above is not yet showing, so this call shows it.
        if (!transferDialog.isShowing()) {
            transferDialog.show();
        }
    }

    /**
     * 转账
     */
    private void transfer(String amount) {
        // The sender is the user stored locally through UserDAO. The recipient is the jobber shown
        // on this screen.
        User user = new UserDAO().getUser();
        Map<String, String> params = new HashMap<String, String>();
        // "money" carries the amount, "zid" carries the jobber's user ID and "sid" carries the
        // current user's ID.
        params.put("money", amount);
        params.put("zid", jobber.jobberUserId);
        params.put("sid", user.userId);
        final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(this);
        ApiClient.getQueryWithTicketDialog("v1/userOrder/userTransfer", this, params, true, new ApiCallback() {

            @Override
            public void requestError(VolleyError error) {
                loadingDialog.dismiss();
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                // The loading dialog is dismissed before the code is checked, so it closes on any
                // successful response.
                loadingDialog.dismiss();
                if (result.resultCode == 200) {
                    ToastUtil.getInstance().show(result.resultMessage);
                    // Only a 200 closes the transfer dialog. Otherwise the dialog stays open with
                    // the entered amount so the user can retry.
                    transferDialog.cancel();
                    // After a successful transfer, both the balance and the trading list are
                    // reloaded. The list reload starts again from page 1.
                    loadBalance();
                    pageNo = 1;
                    loadTradingList();
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }
        }, loadingDialog);
    }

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
                // The prompt names the jobber by realName and is shown as the title line of the
                // transfer dialog.
                showTransferDialog("确定要转给" + jobber.realName + "：");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_my_balance);

        actionBar = (RelativeLayout) findViewById(R.id.include_jobber_actionbar);
        backImage = (ImageView) findViewById(R.id.imgv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        commonProblemView = (TextView) findViewById(R.id.tv_my_income_common_problem);
        totalAmountView = (TextView) findViewById(R.id.tv_my_income_amount_total);
        onlineAmountView = (TextView) findViewById(R.id.tv_my_income_amount_online);
        offlineAmountView = (TextView) findViewById(R.id.tv_my_income_amount_offline);
        withdrawView = (TextView) findViewById(R.id.tv_my_income_tixian);
        detailListView = (PullToRefreshListView) findViewById(R.id.lv_my_income_detail);

        // Below KITKAT the action bar is padded on all four sides with the inherited titlePadding.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            actionBar.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
        }

        jobber = (Jobber) getIntent().getSerializableExtra("jobber");

        titleView.setText(jobber.realName + " 的余额");

        setOnClickListeners(backImage, commonProblemView, withdrawView);

        adapter = new IncomeDetailAdapter(this, incomeDetails);

        detailListView.getRefreshableView().setAdapter(adapter);
        detailListView.getRefreshableView().setOnItemClickListener(this);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
        detailListView.setMode(PullToRefreshBase.Mode.BOTH);
        detailListView.setOnRefreshListener(this);
        // A ColorDrawable of 0 is fully transparent, so tapped rows show no highlight.
        detailListView.getRefreshableView().setSelector(new ColorDrawable(0));

        // Both loads start at once. pageNo is still 1 here, so the list request fetches the first
        // page.
        loadBalance();
        loadTradingList();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull-down always restarts from page 1, and that page replaces the list when it
        // arrives.
        pageNo = 1;
        loadTradingList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With nothing loaded yet there is no page to follow, so a pull-up acts like a first load.
        // Otherwise it asks for the next page, for example 1 becomes 2.
        if (incomeDetails.size() <= 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        loadTradingList();
    }
}
