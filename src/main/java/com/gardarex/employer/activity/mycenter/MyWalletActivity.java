/*
 * Wallet screen that loads wallet info once in onCreate and shows its money and inte values.
 * Unlike the income screen, it sends the request without checking the login first. Taps go through
 * one onClick switch that picks a target class and opens it with openActivity2, while back pops
 * the screen.
 */
package com.gardarex.employer.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.WalletInfoModel;
import com.gardarex.employer.content.activity.ConstructionActivity;
import com.gardarex.employer.content.utils.ToastUtil;

/**
 * 钱包
 */
public class MyWalletActivity extends BaseConfigActivity {

    @BindView(R.id.tv_wallet_jiabi)
    TextView jiabiWalletTView;
    @BindView(R.id.tv_wallet_jine)
    TextView jineWalletTView;
    @BindView(R.id.tv_title)
    TextView titleTView;

    /**
     * Starts empty and is replaced by each successful response; nothing else reads it after the
     * text views are filled.
     */
    private WalletInfoModel walletInfo = new WalletInfoModel();

    @OnClick({R.id.imgv_back, R.id.rl_wallet_jiabi, R.id.rl_wallet_yue, R.id.tv_wallet_duihuan, R.id.tv_wallet_huiyuanbi, R.id.tv_wallet_fapiao})
    public void onClick(View view) {
        // Set by each branch that breaks, then passed to openActivity2; back and default return
        // first.
        Class clazz;
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                return;
            // Three entries fall through to share one target, ConstructionActivity.
            case R.id.rl_wallet_jiabi:
            case R.id.tv_wallet_duihuan:
            case R.id.tv_wallet_fapiao:
                clazz = ConstructionActivity.class;
                break;
            // The rl_wallet_yue entry leads on to the income screen, which shows the detailed
            // amounts and list.
            case R.id.rl_wallet_yue:
                clazz = MyIncomeActivity.class;
                break;
            case R.id.tv_wallet_huiyuanbi:
                clazz = MemberDetailsActivity.class;
                break;
            default:
                return;
        }
        openActivity2(clazz);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        ButterKnife.bind(this);
        titleTView.setText(R.string.title_activity_my_wallet);

        // Runs on every creation of the screen, with no login check before the request.
        loadWalletInfo();
    }

    /**
     * 请求钱包信息
     */
    private void loadWalletInfo() {
        ApiClient.getWithTicketDialog("v1/user/moneyInfo", this, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                // On 200 both text views are filled from the same parsed model; a failed parse
                // would stop before either is set.
                if (resultVo.resultCode == 200) {
                    Gson json = new Gson();
                    walletInfo = json.fromJson(resultVo.resultData, WalletInfoModel.class);

                    jineWalletTView.setText(walletInfo.money);
                    jiabiWalletTView.setText(walletInfo.inte);
                } else if (resultVo.resultCode != 402) {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                // Passes network failures to the base callback; neither text view changes.
                super.requestError(error);
            }
        }, null);
    }
}
