/*
 * Lets the user pick a recharge amount from a spinner and pay it through RechargePayer. The
 * spinner listener keeps selectedIndex, and the OK button reads the amount string at that index
 * from the member_spinner array. A successful payment callback sets isSubmit. Leaving by either
 * back button or the back key returns RESULT_OK only if a payment succeeded.
 */
package com.gardarex.employer.activity.mycenter;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.utils.pay.RechargePayer;

/**
 * 会员币充值
 */
public class MemberPutMoneyActivity extends BaseConfigActivity {
    @BindView(R.id.sp_money)
    Spinner sp_money;
    /**
     * Loaded in onCreate; selectedIndex starts at 0 and follows the spinner's selection.
     */
    private String[] moneys;
    private int selectedIndex = 0;
    /**
     * true表示充值成功
     */
    private boolean isSubmit;

    @OnClick({R.id.tv_back, R.id.tv_ok, R.id.img_back})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
            case R.id.img_back:
                if (isSubmit) {
                    // RESULT_OK is set only after a successful payment.
                    setResult(RESULT_OK);
                }
                onBackPressed();
                break;
            case R.id.tv_ok:
                // The amount is the array entry at the selected index, e.g. index 2 gives the
                // third entry; the second deposit argument is fixed to "1".
                final String money = moneys[selectedIndex];
                new RechargePayer(this, new RechargePayer.RechargePayCallback() {
                    @Override
                    public void onPayResult(boolean isSuccess) {
                        if (isSuccess) {
                            // A failed payment leaves isSubmit as it was, so an earlier success
                            // still produces RESULT_OK on exit.
                            isSubmit = true;
                        }
                    }
                }).deposit(money,"1");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_insert_meney);
        ButterKnife.bind(this);
        sp_money.setPrompt("请输入金额");
        // The amounts must be loaded here, before any OK click reads them.
        moneys = getResources().getStringArray(R.array.member_spinner);
        sp_money.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedIndex = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed here by returning true, so the default back handling does not
        // run; removeFromStack is used instead, after the result is set.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isSubmit) {
                setResult(RESULT_OK);
            }
            removeFromStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
