/*
 * Loads advertising slides for the current city and turns them into a clickable carousel, or shows
 * a display-only one. getBanner fills listBean and imgStr in the same order, so a clicked banner
 * position indexes the matching slide group. A click on a big-picture slide goes through
 * startActivity, which picks a web page, a company lookup or a jobber lookup by jump type. A
 * two-item group opens AdvertisementActivity with the group as JSON.
 */
package com.gardarex.employer.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Advertisement1;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.activity.AdvertisementActivity;
import com.gardarex.employer.content.activity.ClientCompanyDetailActivity1;
import com.gardarex.employer.content.activity.UriActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.qiniu.banner.Banner;
import com.qiniu.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdvertisementBanner {
    private Activity activity;
    private Banner banner;
    /**
     * One inner list per slide, indexed by banner position; the click listener reads it, and it is
     * replaced on each successful getBanner.
     */
    private List<List<Advertisement1>> listBean;
    /**
     * Cleared and refilled on each successful response, holding each slide group's first picture
     * URL.
     */
    private List<String> imgStr = new ArrayList<>();

    public AdvertisementBanner(Activity activity, Banner banner) {
        this.activity = activity;
        this.banner = banner;
    }

    /**
     * Sends the ad's jump value as the company id, along with the cached location. A 200 result
     * opens company details with isAdJump set; any other code shows the server message.
     */
    private void goCompanyPage(final String url) {
        Map<String, String> map = new HashMap<>();
        map.put("id", url);
        map.put("latitude", CacheApplication.getInstance().address.latitude);
        map.put("longitude", CacheApplication.getInstance().address.longitude);
        ApiClient.get("v1/company/companyInfoById", this, map, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                if (resultVo.resultCode == 200) {
                    Gson gson = new Gson();
                    Business curBusiness = gson.fromJson(resultVo.resultData, Business.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("curBusiness", curBusiness);
                    bundle.putBoolean("isAdJump", true);
                    Intent intent = new Intent(activity, ClientCompanyDetailActivity1.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }

            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
            }
        }, null);
    }

    /**
     * Sends the jump value as jobberUserId and opens the first returned jobber. An empty or null
     * list shows the "no such jobber" toast.
     */
    private void goUserPage(String nickname) {
        Map<String, String> map = new HashMap<>();
        map.put("jobberUserId", nickname);
        map.put("latitude", CacheApplication.getInstance().address.latitude);
        map.put("longitude", CacheApplication.getInstance().address.longitude);
        ApiClient.getQueryWithTicketDialog("v1/jobber", this, map, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                if (resultVo.resultCode == 200) {

                    Gson gson = new Gson();
                    List<Jobber> jobbers = new ArrayList<>();
                    jobbers = gson.fromJson(resultVo.resultData,
                            new TypeToken<List<Jobber>>() {
                            }.getType());
                    if (jobbers != null && jobbers.size() > 0) {
                        Jobber jobber = jobbers.get(0);
                        // 缓存雇主地址
                        jobber.employerAddress = CacheApplication.getInstance().address;

                        Intent intent = new Intent(activity, JobberInfoActivity.class);
                        intent.putExtra("jobber", jobber);
                        intent.putExtra("isAdJump", true);
                        activity.startActivity(intent);
                    } else {
                        ToastUtil.getInstance().show("没有此伙计信息");
                    }

                } else {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                }
            }
        }, null);
    }

    private void startActivity(Advertisement1 advertisement) {
        String url = advertisement.getJumpUrl();
        // Type 1 is a web link, type 2 a company, and every other value, 0 included, is treated as
        // a jobber id.
        switch (advertisement.getJumpType()) {
            case 1:
                //活动链接
                if (!TextUtils.isEmpty(url)) {
                    Intent uriIntent = new Intent(activity, UriActivity.class);
                    uriIntent.putExtra("url", advertisement.getJumpUrl())
                    .putExtra("title","详情");
                    activity.startActivity(uriIntent);
                }
                break;
            case 2:
                //公司
                goCompanyPage(url);
                break;
            default: {
                //个人
                goUserPage(url);
            }
            break;
        }

    }

    /**
     * The city comes from the cached address, and explain is passed through as a query value.
     */
    public void getBanner(String explain) {
        Map<String, String> map = new HashMap<>();
        map.put("cityName", CacheApplication.instance.address.cityName);
        map.put("explain", explain);
        ApiClient.getQueryWithTicketDialog("v1/company/getBanners", this, map, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) throws JSONException {
                if (resultVo.resultCode == 200) {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(resultVo.resultData);
                    // getString throws JSONException when the "banner" field is missing;
                    // requestSuccess declares that exception.
                    String banner = jsonObject.getString("banner");
                    listBean = gson.fromJson(banner,
                            new TypeToken<List<List<Advertisement1>>>() {
                            }.getType());
                    imgStr.clear();
                    for (int i = 0; i < listBean.size(); i++) {
                        // Each group needs at least one item; its first item's picture stands for
                        // the whole slide.
                        imgStr.add(listBean.get(i).get(0).getPicUrl());
                    }

                    // With no groups the banner is left as it was.
                    if (imgStr.size() != 0) {
                        setBannerImages_in(imgStr);
                    }
                }
            }
        }, null);
    }

    /**
     * 设置可点击跳转的轮播图
     *
     * @param imgStrs
     */
    protected void setBannerImages_in(List<String> imgStrs) {
        // Slides advance every 5000 ms; indicator gravity 7 and Glide-based loading are shared
        // with setBannerImages_out.
        banner.setImages(imgStrs)
                .setImageLoader(new BannerGlideImageLoader())
                .setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Ignores clicks before any data has loaded or on an empty group.
                        if (listBean == null) return;
                        List<Advertisement1> item = listBean.get(position);
                        if (item.size() == 0) return;
                        // A group whose first item is not a big picture and whose size is not
                        // exactly two does nothing on click.
                        if (item.get(0).getIsBigPic() == 1) {
                            startActivity(item.get(0));
                        } else if (item.size() == 2) {
                            Intent intent = new Intent(activity, AdvertisementActivity.class);
                            intent.putExtra("advertisement", new Gson().toJson(item));
                            activity.startActivity(intent);
                        }

                    }
                })
                .setIndicatorGravity(7)
                .setDelayTime(5000)
                .start();
    }

    /**
     * 设置仅展示的轮播图
     *
     * @param imgStrs
     */
    public void setBannerImages_out(List<String> imgStrs) {
        // Has no click listener and changes slides every 3000 ms.
        banner.setImages(imgStrs)
                .setImageLoader(new BannerGlideImageLoader())
                .setIndicatorGravity(7)
                .setDelayTime(3000)
                .start();
    }

}
