/*
 * Shows the withdrawable balance and a list of withdraw orders, and starts the withdraw flow. The
 * list refreshes only by pull-down, which is triggered on start and after a completed withdraw.
 * Each refresh replaces the model and passes its resList to the adapter. Tapping withdraw asks the
 * server for the cash account: if one is returned it opens WithDrawActivity, and code 202 offers
 * to bind an account. After an account is added, the withdraw tap is repeated. Request codes 100
 * and 16 link these screens to onActivityResult.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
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
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.adapter.mycenter.WithdrawDetailAdapter;
import com.gardarex.jobber.bean.WithDrawAccountModel;
import com.gardarex.jobber.bean.WithDrawModel;

import java.util.HashMap;
import java.util.Map;

/**
 * Function:我的收入
 */
public class MyBalanceWithDrawActivity extends ThemeActivity implements
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ListView> {
    private RelativeLayout actionBarLayout;//标题栏布局
    private ImageView backImage;//返回
    private TextView titleView;//标题
    private TextView commonProblemView;//常见问题描述
    private TextView amountTotalView; //当前余额总额
    private TextView withdrawView;//提现
    private PullToRefreshListView detailListView;//详细列表

    private WithdrawDetailAdapter incomeAdapter;//列表适配器
    /**
     * Starts empty so the adapter has a list before the first response; each successful load
     * replaces this object.
     */
    private WithDrawModel withDrawModel = new WithDrawModel(); //所有需要提现的订单信息
    private WithDrawAccountModel withDrawAccount;
    public Dialog bindAccountDialog; //绑定支付宝账号的提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_balance_withdraw);
        init();
    }

    protected void init() {
        actionBarLayout = (RelativeLayout) findViewById(R.id.include_jobber_actionbar);
        backImage = (ImageView) findViewById(R.id.imgv_back);
        titleView = (TextView) findViewById(R.id.tv_title);
        commonProblemView = (TextView) findViewById(R.id.tv_my_income_common_problem);
        amountTotalView = (TextView) findViewById(R.id.tv_my_income_amount_total);
        withdrawView = (TextView) findViewById(R.id.tv_my_income_tixian);
        detailListView = (PullToRefreshListView) findViewById(R.id.lv_my_income_detail);

        titleView.setText(R.string.title_activity_jobber_my_income);

        // Below API 19 the action bar gets actionBarPadding on all four sides.
        if (Build.VERSION.SDK_INT < 19) {
            actionBarLayout.setPadding(actionBarPadding, actionBarPadding, actionBarPadding, actionBarPadding);
        }

        setOnClickListeners(backImage, commonProblemView, withdrawView);

        // The adapter starts with the empty model's resList. Later data reaches it through
        // setOrders, not through this reference.
        incomeAdapter = new WithdrawDetailAdapter(this, withDrawModel.resList);
        detailListView.getRefreshableView().setAdapter(incomeAdapter);
        detailListView.getRefreshableView().setOnItemClickListener(this);
        // Only pull-from-start is enabled, so a gesture never triggers onPullUpToRefresh, which
        // has nothing to do.
        detailListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        detailListView.setOnRefreshListener(this);
        // A color of 0 is fully transparent, so tapped rows show no highlight.
        detailListView.getRefreshableView().setSelector(new ColorDrawable(0));

        //初始时触发下拉刷新
        autoRefresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        loadWithdrawOrders();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        //不支持加载更多
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.tv_my_income_common_problem://常见问题
                startActivity(new Intent(this, CommonProblemActivity.class));
                break;
            case R.id.tv_my_income_tixian:
                //从服务器上获取支付宝账号
                requestWithdraw();
                break;
        }
    }

    /**
     * @Method: autoRefresh
     * @Description: 自动刷新
     * @return void
     */
    private void autoRefresh() {
        // The Handler is created on the main thread, so the posted refresh runs after the current
        // main-thread work, such as onCreate, has finished.
        Handler handler = new Handler();
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Forces the current mode back to pull-from-start so setRefreshing uses the top
                // header and the pull-down path, which leads to loadWithdrawOrders.
                if (!detailListView.getCurrentMode().equals(PullToRefreshBase.Mode.PULL_FROM_START)) {
                    detailListView.setCurrentMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }
                detailListView.setRefreshing(true);
            }
        });
    }

    private void requestWithdraw() {
        // The dialog is dismissed in both the error and success callbacks before anything else
        // happens.
        final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(this);
        Map<String, String> params = new HashMap<>();
        params.put("withdrawType", "1");
        ApiClient.getQueryWithTicketDialog("v1/withdrawOrder/getCashAccount", this, params, true, new ApiCallback() {

            @Override
            public void requestError(VolleyError error) {
                loadingDialog.dismiss();
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                loadingDialog.dismiss();
                // Code 200 carries the account, which is parsed and passed to WithDrawActivity
                // under request code 16. Code 202 means no account is bound and shows the bind
                // prompt. Any other code shows the server message.
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    withDrawAccount = gson.fromJson(result.resultData, new TypeToken<WithDrawAccountModel>() {
                    }.getType());
                    Intent intent = new Intent(MyBalanceWithDrawActivity.this, WithDrawActivity.class);
                    intent.putExtra("withDrawAccount", withDrawAccount);
                    startActivityForResult(intent, 16);
                } else if (result.resultCode == 202) {
                    showBindAccountDialog("您未捆绑支付宝账号");
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }
        }, null);
    }

    private void loadWithdrawOrders() {
        Map<String, String> params = new HashMap<>();
        params.put("orderType", "1");
        ApiClient.getQueryWithTicketDialog("v1/withdrawOrder/getWithdrawOrderList", this, params, true, new ApiCallback() {

            @Override
            public void requestError(VolleyError error) {
                // Ends the refresh animation before the default error handling so the list does
                // not stay in its refreshing state.
                detailListView.onRefreshComplete();
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    // The whole model is replaced, then the balance text and the adapter's orders
                    // are updated from it. On a non-200 result the old data stays and only a toast
                    // appears.
                    withDrawModel = gson.fromJson(result.resultData, new TypeToken<WithDrawModel>() {
                    }.getType());
                    amountTotalView.setText(withDrawModel.money);
                    incomeAdapter.setOrders(withDrawModel.resList);
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
                // Runs after both result branches, so the header closes after every successful
                // response.
                detailListView.onRefreshComplete();
            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 100 comes from the AddAccountActivity opened by the bind dialog. performClick
        // repeats the withdraw tap, so the account request is sent again right away.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            //添加账号后,立刻重新发送获取支付宝的请求
            withdrawView.performClick();
        }
        // Code 16 comes from WithDrawActivity, so a successful withdraw reloads the balance and
        // the list.
        if (requestCode == 16 && resultCode == RESULT_OK) {
            //提现完成后,重新刷新数据
            autoRefresh();
        }
    }

    /**
     * 显示绑定账号的对话框
     */
    public void showBindAccountDialog(String msg) {
        // Builds a new dialog on each call and stores it in bindAccountDialog; touching outside
        // the dialog does not close it.
        final View viewd = LayoutInflater.from(this).inflate(R.layout.dialog_bind_account, null);
        bindAccountDialog = new Dialog(this, R.style.dialog_bgTransparent);
        bindAccountDialog.setCanceledOnTouchOutside(false);
        bindAccountDialog.setContentView(viewd);
        TextView msgTitle = (TextView) viewd.findViewById(R.id.msgtitle);
        msgTitle.setText(msg);
        Button ok = (Button) viewd.findViewById(R.id.ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens AddAccountActivity with code 100, so an OK result from it sends the
                // withdraw request again through onActivityResult.
                startActivityForResult(new Intent(MyBalanceWithDrawActivity.this, AddAccountActivity.class), 100);
                bindAccountDialog.dismiss();
            }
        });
        if (!bindAccountDialog.isShowing()) {
            bindAccountDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
