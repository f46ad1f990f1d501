/*
 * Shows the "contacted" history for the info market in one of two fragments, placed in
 * R.id.frameLayout. A title-bar switch toggles between a client-side list and a stall-side list.
 * isStallMode records which fragment is showing, and loadContactPosts also reads it to choose
 * authorType for the shared paged request, whose results go back through a ListCallback. getDatas
 * runs once from onCreate and either adopts a fragment that the FragmentManager restored or adds
 * the client fragment. Each later toggle replaces the container's fragment and relabels the
 * switch.
 */
package com.gardarex.employer.content.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.ECommunityModel;
import com.gardarex.employer.content.fragment.ClientMyCantactClientHistoryFragment;
import com.gardarex.employer.content.fragment.ClientMyCantactStallHistoryFragment;
import com.gardarex.employer.myinterface.ListCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 信息集市--我联系过
 */

public class ClientCommunityCantactHistoryActivity extends BaseConfigActivity {
    @BindView(R.id.imgv_back)
    ImageView imgv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.include_titlebar)
    RelativeLayout include_titlebar;
    @BindView(R.id.switch_source)
    TextView switch_source;//切换数据源
    private ClientMyCantactClientHistoryFragment clientHistoryFragment;//我的摊位-我联系过的人
    /**
     * Created lazily on the first switch into stall mode and kept afterwards, so toggling back
     * reuses the same instance rather than building a new one each time.
     */
    private ClientMyCantactStallHistoryFragment stallHistoryFragment;//我的摊位-摊位联系过的人
    /**
     * Reassigned on every switch click because a committed FragmentTransaction cannot be committed
     * again.
     */
    private FragmentTransaction transaction;
    /**
     * True only while the stall fragment is displayed; it picks the branch taken in backClick and
     * the authorType value sent by loadContactPosts.
     */
    private boolean isStallMode=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain R.id.frameLayout, the container that both getDatas and the
        // switch handler use.
        setContentView(R.layout.activity_framelayout);
        // Binding has to come before initViews, which uses the bound title views.
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        include_titlebar.setBackgroundColor(ContextCompat.getColor(this, R.color.pink));
        tv_title.setText("我联系过的");
        // A fresh screen opens in non-stall mode; a recreated one keeps the restored fragment's mode.
        getDatas();
    }

    /**
     * 网络请求摊位我的联系过的人
     */
    public void loadContactPosts(String pageNo, final ListCallback<ECommunityModel> callback) {
        Map<String, String> query = new HashMap<String, String>();
        // Location comes from the application-wide cache, and its latitude, longitude and cityName
        // are sent as strings.
        Address address = CacheApplication.getInstance().address;
        query.put("latitude", address.latitude);
        query.put("longitude", address.longitude);
        query.put("cityName", address.cityName);
        // pageNo is passed through unchanged, so the caller controls paging.
        query.put("pageNo",pageNo);
        query.put("related", "1");
        // Read when the request is built, so a page loaded after a toggle uses the new mode: "2"
        // in stall mode, "1" otherwise.
        query.put("authorType", isStallMode?"2":"1");
        ApiClient.getQueryWithTicketDialog("v1/infomarket/nearbyPosts", ClientCommunityCantactHistoryActivity.this, query, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                // A network error is reported as onEmpty, the same outcome as a non-200 result
                // code.
                super.requestError(error);
                callback.onEmpty();
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {
                    // A TypeToken is needed so Gson can build a List of ECommunityModel despite
                    // generic type erasure.
                    List<ECommunityModel> model = new Gson().fromJson(result.resultData, new TypeToken<List<ECommunityModel>>() {
                    }.getType());
                    // A successful reply with no rows still goes to onList, but with null, so the
                    // callback can tell "no data" apart from the onEmpty failure paths.
                    if (model != null && model.size() > 0) {
                        callback.onList(model);
                    }else {
                        callback.onList(null);
                    }
                } else {
                    callback.onEmpty();
                }
            }
        }, null);
    }

    /**
     * Attaches the fragment to show at creation. A fragment found in the container means the
     * activity was recreated and the FragmentManager already restored it, so it is adopted instead
     * of adding a second one on top.
     */
    private void getDatas() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment restored = fm.findFragmentById(R.id.frameLayout);
        if (restored instanceof ClientMyCantactStallHistoryFragment) {
            stallHistoryFragment = (ClientMyCantactStallHistoryFragment) restored;
            isStallMode = true;
            // Gives the switch the same label it gets after a user switches into stall mode.
            switch_source.setText(getResources().getString(R.string.send_client));
            return;
        }
        if (restored instanceof ClientMyCantactClientHistoryFragment) {
            clientHistoryFragment = (ClientMyCantactClientHistoryFragment) restored;
            return;
        }
        // First launch with an empty container: the client fragment is added rather than replaced.
        clientHistoryFragment = new ClientMyCantactClientHistoryFragment();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.add(R.id.frameLayout, clientHistoryFragment);
        transaction.commit();
    }

    @OnClick({R.id.imgv_back, R.id.switch_source})
    public void backClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.switch_source://切换数据源
                transaction = getSupportFragmentManager().beginTransaction();
                if (isStallMode) {//如果当前是摊位模式，需要切换为我的模式
                    isStallMode = false;
                    if (clientHistoryFragment == null) {
                        clientHistoryFragment = new ClientMyCantactClientHistoryFragment();
                    }
                    transaction.replace(R.id.frameLayout, clientHistoryFragment);
                    switch_source.setText(getResources().getString(R.string.send_service));
                } else {//反之切换为摊位模式
                    if (stallHistoryFragment == null) {
                        stallHistoryFragment = new ClientMyCantactStallHistoryFragment();
                    }
                    isStallMode = true;
                    transaction.replace(R.id.frameLayout, stallHistoryFragment);
                    switch_source.setText(getResources().getString(R.string.send_client));
                }
                transaction.commit();
                break;
        }
    }
}
