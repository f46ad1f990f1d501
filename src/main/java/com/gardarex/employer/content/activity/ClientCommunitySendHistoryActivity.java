/*
 * Shows the user's own posts in a single fragment container, starting with
 * ClientMyClientFabuFragment. loadMyPosts is a public fetch of one page from
 * "v1/infomarket/myposts" that reports through a ListCallback. onActivityResult first passes every
 * result to the UMShareAPI share SDK, then refreshes the client fragment after a successful
 * request 15. The source switch is hidden in onCreate.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.ECommunityModel;
import com.gardarex.employer.content.fragment.ClientMyClientFabuFragment;
import com.gardarex.employer.content.fragment.ClientMyStallFabuFragment;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.ListCallback;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientCommunitySendHistoryActivity extends BaseConfigActivity {
    @BindView(R.id.include_titlebar)
    RelativeLayout include_titlebar;
    @BindView(R.id.switch_source)
    TextView switch_source; // 切换展示 【客户信息  or 员工信息】
    @BindView(R.id.tv_title)
    TextView title;
    private FragmentTransaction transaction;

    private ClientMyClientFabuFragment clientFragment; // 客户信息
    private ClientMyStallFabuFragment stallFragment;   // 员工信息

    /**
     * False while the client fragment is shown.
     */
    private boolean showingStall; // 是否显示摆摊信息

    /**
     * 网络请求方法
     */
    public void loadMyPosts(String pageNo, final ListCallback<ECommunityModel> callback){
        Map<String, String> map = new HashMap<>();
        Address address = CacheApplication.getInstance().address;
        // The coordinates come from the app-wide cached Address.
        map.put("pageNo", ""+pageNo);
        map.put("latitude",address.latitude);
        map.put("longitude",address.longitude);
        ApiClient.getQueryWithTicketDialog("v1/infomarket/myposts", ClientCommunitySendHistoryActivity.this, map, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                if (resultVo.resultCode == 200) {
                    // resultData is parsed as a JSON array of ECommunityModel.
                    List<ECommunityModel> mlist = new Gson().fromJson(resultVo.resultData, new TypeToken<ArrayList<ECommunityModel>>() {
                    }.getType());
                    // A null or empty page is sent as onList(null); onEmpty is kept for a non-200
                    // result or a network error.
                    if (mlist != null && mlist.size() > 0) {
                        callback.onList(mlist);
                    } else {
                        callback.onList(null);
                    }
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                    callback.onEmpty();
                }
            }

            @Override
            public void requestError(VolleyError error) {
                // After the default error handling, the callback still learns the request ended.
                super.requestError(error);
                callback.onEmpty();
            }
        }, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_framelayout);
        ButterKnife.bind(this);

        include_titlebar.setBackgroundColor(ContextCompat.getColor(this, R.color.pink));
        title.setText("我发布的信息");
        switch_source.setVisibility(View.GONE);

        FragmentManager manager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of adding a second copy on top.
        if (savedInstanceState != null && manager.findFragmentById(R.id.frameLayout) instanceof ClientMyClientFabuFragment) {
            clientFragment = (ClientMyClientFabuFragment) manager.findFragmentById(R.id.frameLayout);
        } else {
            clientFragment = new ClientMyClientFabuFragment();
            transaction = manager.beginTransaction();
            transaction.add(R.id.frameLayout, clientFragment );
            transaction.commit();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Share results are forwarded before the RESULT_OK check, so the share SDK also sees
        // cancelled results.
        UMShareAPI.get(ClientCommunitySendHistoryActivity.this).onActivityResult(requestCode, resultCode, data);

        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case 15 : // 客户
                // A successful request 15 refreshes the client list.
                clientFragment.startDelayedRefresh();
                break;
        }
    }

    @OnClick(R.id.imgv_back)
    public void viewClick(View v){
        switch (v.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.switch_source :// 切换信息页面
                transaction = getSupportFragmentManager().beginTransaction();
                if (showingStall) {
                    showingStall = false;
                    switch_source.setText(getString(R.string.send_service));
                    if (clientFragment == null) {
                        clientFragment = new ClientMyClientFabuFragment();
                    }
                    transaction.replace(R.id.frameLayout, clientFragment);
                } else {
                    if (stallFragment == null) {
                        stallFragment = new ClientMyStallFabuFragment();
                    }
                    showingStall = true;
                    switch_source.setText(getString(R.string.send_client));
                    transaction.replace(R.id.frameLayout, stallFragment);
                }
                transaction.commit();

                break;
        }
    }
}
