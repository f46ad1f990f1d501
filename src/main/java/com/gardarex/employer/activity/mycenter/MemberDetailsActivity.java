/*
 * Shows two balance figures and a two-page pager of record lists, with tab labels that follow the
 * selected page. onCreate builds the pager and calls loadBalance. The fragments on the pager load
 * their pages through requestRecords, which turns each server response into a ListCallback call.
 * The top-up button starts MemberPutMoneyActivity with request code 1001, and a RESULT_OK return
 * for that code reloads the balance and both record lists.
 */
package com.gardarex.employer.activity.mycenter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.adapter.MyFragmentPagerAdapter;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.ListCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberDetailsActivity extends BaseConfigActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.imgv_back)
    ImageView imgv_back;
    @BindView(R.id.tv_out_circle_left)
    TextView tv_out_circle_left;
    @BindView(R.id.tv_out_circle_right)
    TextView tv_out_circle_right;
    @BindView(R.id.tv_insert_money)
    TextView tv_insert_money;

    @BindView(R.id.tv_insert_history)
    TextView tv_insert_history;
    @BindView(R.id.tv_deal_history)
    TextView tv_deal_history;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    private MemberDealHistoryFragment dealHistoryFragment;

    private MemberInsertHistoryFragment insertHistoryFragment;
    /**
     * Page order is fixed: index 0 is the MemberInsertHistoryFragment and index 1 the
     * MemberDealHistoryFragment. The tab clicks and updateTabs rely on these positions.
     */
    private List<Fragment> fragments=new ArrayList<>();


    private void setupViewPager(){
        insertHistoryFragment=new MemberInsertHistoryFragment();
        dealHistoryFragment=new MemberDealHistoryFragment();
        fragments.add(insertHistoryFragment);
        fragments.add(dealHistoryFragment);
        MyFragmentPagerAdapter adapter=new MyFragmentPagerAdapter(getSupportFragmentManager(),fragments);
        viewpager.setAdapter(adapter);
        // Keeps both pages loaded while off screen, so swiping does not destroy either fragment's
        // view.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(0);
        // The listener is added after setCurrentItem(0), so updateTabs is not called for the
        // initial page. It runs on later page changes, whether swiped or set by the tab clicks.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                updateTabs(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
    public void loadBalance() {
        // Sent with no parameters. A 200 result holds a JSON object whose userHyMoney and
        // consumptionAmount strings go to the left and right circles.
        ApiClient.getQueryWithTicketDialog("v1/memberCurrency/findHyMoneyByTicket", this, null, true, new ApiCallback() {
            @SuppressLint("SetTextI18n")
            @Override
            public void requestSuccess(BaseResultVo vo) throws JSONException {
                if (vo.resultCode == 200) {
                    // getString throws JSONException when a key is missing; requestSuccess
                    // declares it rather than catching it.
                    JSONObject object = new JSONObject(vo.resultData);
                    tv_out_circle_left.setText(object.getString("userHyMoney"));
                    tv_out_circle_right.setText(object.getString("consumptionAmount"));
                } else {
                    ToastUtil.getInstance().show(vo.resultMessage);
                    // On a non-200 result, both figures fall back to 0.00 after the server message
                    // is shown.
                    tv_out_circle_left.setText("0.00");
                    tv_out_circle_right.setText("0.00");
                }
            }
        }, null);

    }
    @OnClick({R.id.tv_insert_money,R.id.imgv_back,R.id.tv_insert_history,R.id.tv_deal_history})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.tv_insert_money:
                // Request code 1001 is matched in onActivityResult to refresh the screen after a
                // top-up.
                startActivityForResult(createIntent(MemberPutMoneyActivity.class),1001);
                break;
            case R.id.tv_insert_history:
                // Moving to another page fires onPageSelected, which restyles the tabs through
                // updateTabs.
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_deal_history:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_details);
        ButterKnife.bind(this);
        tv_title.setText("会员币");
        setupViewPager();
        loadBalance();
    }

    /**
     * Swaps text colour and background between the two tab labels: position 0 highlights
     * tv_insert_history and position 1 highlights tv_deal_history. Any other position changes
     * nothing.
     */
    public void updateTabs(int position){
        switch (position){
            case 0:
                tv_insert_history.setTextColor(ContextCompat.getColor(this,R.color.white));
                tv_deal_history.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
                tv_insert_history.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.member_tab_left_select_text));
                tv_deal_history.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.member_tab_right_no_select_text));
                break;
            case 1:
                tv_insert_history.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.member_tab_left_no_select_text));
                tv_deal_history.setBackgroundDrawable(ContextCompat.getDrawable(this,R.drawable.member_tab_right_select_text));
                tv_insert_history.setTextColor(ContextCompat.getColor(this,R.color.colorPrimary));
                tv_deal_history.setTextColor(ContextCompat.getColor(this,R.color.white));
                break;
        }
    }

    /**
     * Loads one page of records for a fragment. isFlag and pageNo are sent as given, and the data
     * is parsed as a list of string maps. A 200 result with rows calls onList with them, and one
     * without rows calls onList(null). A network error calls onEmpty, so callers can tell an empty
     * page from a failure.
     */
    public void requestRecords(String isFlag, String pageNo, final ListCallback<Map<String,String>> callback) {
        Map<String, String> params=new HashMap<>();
        params.put("isFlag",isFlag);
        params.put("pageNo",pageNo);
        ApiClient.getQueryWithTicketDialog("v1/memberCurrency/findHyRecordByTicket", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError volleyError) {
                // super runs first, so the base error handling happens before the caller rolls
                // back its page.
                super.requestError(volleyError);
                callback.onEmpty();
            }

            @Override
            public void requestSuccess(BaseResultVo vo) {
                if (vo.resultCode == 200) {
                    Gson gson=new Gson();
                    List<Map<String,String>> records= gson.fromJson(vo.resultData,new TypeToken<List<Map<String,String>>>(){}.getType());
                    if (records!=null&&records.size()>0){
                        callback.onList(records);
                    }else {
                        callback.onList(null);
                    }
                } else {
                    // end the pull-to-refresh on a failed result as well
                    callback.onEmpty();
                }
            }
        }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for every request code.
        if (resultCode!=RESULT_OK) return;
        switch (requestCode){
            case 1001:
                loadBalance();
                // The balance and both fragments reload. The insert history is refreshed through
                // its autoRefresh, and the deal history through startRefresh, which reloads from
                // page 1 after its 500 ms delay.
                insertHistoryFragment.autoRefresh();
                dealHistoryFragment.startRefresh();
                break;
        }
    }
}
