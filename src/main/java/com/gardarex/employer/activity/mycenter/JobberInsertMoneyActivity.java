/*
 * Lets the user pick a top-up amount from a spinner and starts PayWayActivity3 with that amount.
 * The spinner listener records the chosen position in selectedIndex, and the OK click reads the
 * matching entry of moneyOptions. The spinner's items must therefore follow the order of
 * R.array.insertMoney_spinner.
 */
package com.gardarex.employer.activity.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.activity.PayWayActivity2;
import com.gardarex.employer.content.activity.PayWayActivity3;

public class JobberInsertMoneyActivity extends BaseConfigActivity{
    @BindView(R.id.sp_money)
    Spinner sp_money;
    /**
     * Stays 0 until the spinner reports a selection, so pressing OK without a change uses the
     * first amount in the array.
     */
    private int selectedIndex=0;
    private String[] moneyOptions;

    @OnClick({R.id.img_back,R.id.tv_back,R.id.tv_ok})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.img_back:
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.tv_ok:
                String money=moneyOptions[selectedIndex];
                // The static wherePlace field on PayWayActivity2 is set before the payment screen
                // starts, alongside the flag, state and money extras.
                PayWayActivity2.wherePlace = "3";
                startActivity(createIntent(PayWayActivity3.class).putExtra("flag","2").putExtra("state","2").putExtra("money",money));
                break;
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_e_insert_meney);
        ButterKnife.bind(this);
        sp_money.setPrompt("请输入金额");
        moneyOptions=getResources().getStringArray(R.array.insertMoney_spinner);
        sp_money.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                selectedIndex=i;
			}
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});
    }
}
