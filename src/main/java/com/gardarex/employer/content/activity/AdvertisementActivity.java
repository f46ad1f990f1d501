/*
 * Shows one advertisement image and, when it is tapped, opens what the advertisement points to.
 * onCreate decodes the "advertisement" extra as a list, shows the picture of the entry at index 1,
 * and colours the action bar orange for login type 2. A tap reads the jump type and target of the
 * entry at index 0. Type 1 opens the target URL in UriActivity, type 2 fetches a company by that
 * id and opens its detail page, and any other type fetches a jobber by that id and opens the
 * jobber page. Both fetch paths send the cached latitude and longitude with the id.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Advertisement1;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdvertisementActivity extends BaseConfigActivity {
    @BindView(R.id.include_action_bar)
    RelativeLayout actionBarRLayout;
    @BindView(R.id.imgv_back)
    ImageView backImgView;
    @BindView(R.id.tv_title)
    TextView titleTView;
    @BindView(R.id.imgv_activity_advertisement)
    ImageView advertisementImgView;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    /**
     * The entry whose picture is shown, taken from index 1 of adList.
     */
    private Advertisement1 advertisement;

    /**
     * Read from preferences with default 1; only the value 2 changes the look.
     */
    private int userLoginType;

    /**
     * The full decoded list. onClick reads its first entry and onCreate its second, so it must
     * hold at least two.
     */
    private List<Advertisement1> adList;


    /**
     * On each touch the scroll view lets its parents intercept touches again. Returning false
     * leaves the scroll view to handle the touch itself.
     */
    private void setupScrollView() {
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                scrollView.requestDisallowInterceptTouchEvent(false);
                return false;
            }
        });
    }

    private void openCompanyDetail(String companyId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", companyId);
        // Latitude and longitude come from the address cached on the application object.
        params.put("latitude", ((CacheApplication) getApplication()).address.latitude);
        params.put("longitude", ((CacheApplication) getApplication()).address.longitude);
        ApiClient.getQueryDialog("v1/company/companyInfoById",
                this, params, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo resultVo) {
                        ToastUtil toastUtil;
                        // On 200 the payload is decoded as one Business and passed on as a
                        // serializable extra. Any other code only shows the server message.
                        if (resultVo.resultCode == 200) {
                            Business curBusiness = new Gson().fromJson(resultVo.resultData, Business.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("curBusiness", curBusiness);
                            Intent intent = new Intent(AdvertisementActivity.this, ClientCompanyDetailActivity1.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            toastUtil = ToastUtil.getInstance();
                            toastUtil.show(resultVo.resultMessage);
                        }
                    }
                }, null);
    }

    private void openJobberDetail(String userid) {
        Map<String, String> params = new HashMap<>();
        params.put("jobberUserId", userid);
        params.put("latitude", CacheApplication.getInstance().address.latitude);
        params.put("longitude", CacheApplication.getInstance().address.longitude);

        // The jobber lookup returns a list. Only its first entry is used; a missing or empty list
        // shows a not-found toast.
        ApiClient.getQueryWithTicketDialog("v1/jobber",
                this, params, true, new ApiCallback() {

                    @Override
                    public void requestSuccess(BaseResultVo resultVo) {
                        ToastUtil toastUtil;
                        if (resultVo.resultCode == 200) {
                            Gson gson = new Gson();
                            List<Jobber> jobberList = new ArrayList<>();
                            jobberList = gson.fromJson(resultVo.resultData, new TypeToken<List<Jobber>>() {
                            }.getType());
                            if (jobberList != null && jobberList.size() > 0) {
                                Jobber jobber = jobberList.get(0);
                                // The employer's cached address is copied onto the jobber before
                                // it goes to JobberInfoActivity, together with isAdJump set to
                                // true.
                                jobber.employerAddress = CacheApplication.getInstance().address;
                                Intent intent = new Intent(AdvertisementActivity.this, JobberInfoActivity.class);
                                intent.putExtra("jobber", jobber);
                                intent.putExtra("isAdJump", true);
                                startActivity(intent);
                            } else {
                                toastUtil = ToastUtil.getInstance();
                                toastUtil.show("没有此伙计信息");
                            }
                        } else {
                            toastUtil = ToastUtil.getInstance();
                            toastUtil.show(resultVo.resultMessage);
                        }
                    }
                }, null);
    }


    @OnClick({R.id.imgv_back, R.id.imgv_activity_advertisement})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.imgv_activity_advertisement:
                // The jump data comes from the first entry, while the picture shown came from the
                // second.
                String jumpUrl = adList.get(0).getJumpUrl();
                switch (adList.get(0).getJumpType()) {
                    case 1:
                        // A type-1 advertisement with an empty URL does nothing when tapped.
                        if (!TextUtils.isEmpty(jumpUrl)) {
                            startActivity(new Intent(this, UriActivity.class).putExtra("url", adList.get(0).getJumpUrl()).putExtra("title", "详情"));
                        }
                        break;
                    case 2:
                        openCompanyDetail(jumpUrl);
                        break;
                    default:
                        // Any type other than 1 or 2, including 0, treats jumpUrl as a jobber user
                        // id.
                        openJobberDetail(jumpUrl);
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_advertisement);
        ButterKnife.bind(this);
        userLoginType = (int) SPUtil.get(this,
                "userLoginType", 1);

        if (userLoginType == 2) {
            actionBarRLayout.setBackgroundColor(getResources().getColor(R.color.orange));
        }
        titleTView.setText("详情");
        String advertisementJson = getIntent().getStringExtra("advertisement");
        Gson gson = new Gson();

        // The extra is parsed with a list type, so it must be a JSON array.
        adList = gson.fromJson(advertisementJson, new TypeToken<List<Advertisement1>>() {
        }.getType());
        advertisement = adList.get(1);
        UtilsTools.getQiNiu_Photo(this, advertisement.getPicUrl(), advertisementImgView);

        setupScrollView();
    }
}
