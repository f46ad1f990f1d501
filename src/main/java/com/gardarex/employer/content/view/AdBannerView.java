/*
 * Loads groups of advertisements for the current city, shows them as pages in a ViewPager with a
 * row of position dots, and auto-advances the pages. loadBanners requests the groups, stores them
 * in adGroups and calls buildBanners, which inflates one page per group, adds the dots and sets
 * the adapter. The adapter loads each page's picture on demand and caches it. Once page 0's
 * picture has loaded, a Timer posts a message to the handler every 3 seconds. A tap on a page
 * opens a web page, a company, a worker, or a two-item advertisement screen, depending on that
 * page's group.
 */
package com.gardarex.employer.content.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.bitmap.BitmapHelper;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Advertisement1;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.activity.AdvertisementActivity;
import com.gardarex.employer.content.activity.ClientCompanyDetailActivity1;
import com.gardarex.employer.content.activity.UriActivity;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.handler.ActivityHandler;
import com.gardarex.employer.util.DensityUtil;
import com.gardarex.employer.util.cache.SPUtil;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告栏View
 */

public class AdBannerView {

    /**
     * Drives the auto-advance. It is replaced each time page 0's picture loads, cancelled at the
     * start of every rebuild, and cancels itself once the activity is finishing.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Index of the dot that is currently highlighted, so onPageSelected can switch the old dot off
     * before it lights the new one.
     */
    private int currentDot;
    private Activity activity;
    private ViewPager viewPager;
    private LinearLayout dotContainer;
    private List<View> pageViews;
    private ArrayList<View> dotViews;
    /**
     * Receives a message with what = 0 on each timer tick; it is built around this view so it can
     * act on the banner.
     */
    private ActivityHandler handler;
    private int userLoginType;

    /**
     * The root must contain both the pager and the dot container ids; userLoginType defaults to 1
     * when nothing is stored.
     */
    public AdBannerView(Activity activity, FrameLayout advertisementRoot) {
        this.activity = activity;
        viewPager = (ViewPager) advertisementRoot.findViewById(R.id.vp_advertisenemt_container);
        dotContainer = (LinearLayout) advertisementRoot.findViewById(R.id.ll_advertisenemt_dot);
        handler=new ActivityHandler(this);
        userLoginType = (int) SPUtil.get(activity, "userLoginType", 1);

    }

    /**
     * Takes the host activity from the fragment, so the fragment must already be attached, or
     * getActivity() returns null.
     */
    public AdBannerView(Fragment activity, FrameLayout advertisementRoot) {
        this.activity = activity.getActivity();
        viewPager = (ViewPager) advertisementRoot.findViewById(R.id.vp_advertisenemt_container);
        dotContainer = (LinearLayout) advertisementRoot.findViewById(R.id.ll_advertisenemt_dot);
        handler=new ActivityHandler(this);
        userLoginType = (int) SPUtil.get(this.activity, "userLoginType", 1);
    }


    /**
     * Each inner list is one page. It is filled only by loadBanners, and the click listeners and
     * the adapter read it by page index.
     */
    private List<List<Advertisement1>> adGroups;

    /**
     * Dispatches on jumpType: 1 opens the URL in UriActivity, but only when it is non-empty; 2
     * treats jumpUrl as a company id; any other value, for example 3, treats jumpUrl as a worker
     * user id.
     */
    private void handleJump(Advertisement1 advertisement) {
        String jumpParam = advertisement.getJumpUrl();
        switch (advertisement.getJumpType()){
            case 1://url
                if (!TextUtils.isEmpty(jumpParam)) {
                    activity.startActivity(new Intent(activity, UriActivity.class)
                            .putExtra("url", advertisement.getJumpUrl())
                            .putExtra("title", "详情"));
                }
                break;
            case 2://雇主id
                openCompanyDetail(jumpParam);
                break;
            default://接单人id
                openJobber(jumpParam);
                break;
        }

    }


    /**
     * Rebuilds the pages and dots from adGroups, so adGroups must be set first. For 3 groups it
     * makes 3 pages, 3 dots and a 3-slot bitmap cache.
     */
    private void buildBanners() {
        // Stops the previous auto-advance, because the pages it scrolled are about to be replaced;
        // a new timer starts when the new page 0 loads.
        if (timer != null) timer.cancel();
        // Shared with the adapter so that a page recreated after destroyItem reuses its downloaded
        // picture instead of loading it again.
        final Bitmap[] bitmaps = new Bitmap[adGroups.size()];
        //填充ViewPager页面
        pageViews = new ArrayList<>();
        for (int i = 0; i < adGroups.size(); i++) {
            View view = activity.getLayoutInflater().inflate(R.layout.layout_homepage_advertisement, null);
            final ImageView pic = (ImageView) view.findViewById(R.id.iv_homepage_advertisement_pic);
            pic.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the shown page from the pager rather than the loop index, so every
                    // page's listener acts on the group actually on screen.
                    List<Advertisement1> advertisement1s = adGroups.get(viewPager.getCurrentItem());
                    if (advertisement1s.size() == 0) return;
                    // A group whose first item has isBigPic == 1 jumps straight from that item;
                    // otherwise only a group of exactly two items reacts, and it opens a screen
                    // that receives both items as JSON.
                    if (advertisement1s.get(0).getIsBigPic() == 1) {
                        Advertisement1 ad = advertisement1s.get(0);
                        handleJump(ad);
                    } else {
                        if (advertisement1s.size() == 2) {
                            Intent intent = new Intent(activity, AdvertisementActivity.class);
                            intent.putExtra("advertisement", new Gson().toJson(advertisement1s));
                            activity.startActivity(intent);
                        }

                    }

                }
            });
            pageViews.add(view);
        }


        //填充底部圆点容器
        dotViews = new ArrayList<>();
        //Remove all dots
        dotContainer.removeAllViews();
        // Dots are recreated with the first one lit, so the index must restart at 0 to match.
        currentDot = 0;
        for (int i = 0; i < adGroups.size(); i++) {
            View v = new View(activity);
            // Each dot is 5 dp square with 3 dp on its left and right.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtil.dip2px(activity, 5),
                    DensityUtil.dip2px(activity, 5));
            params.setMargins(DensityUtil.dip2px(activity, 3), 0, DensityUtil.dip2px(activity, 3), 0);
            v.setLayoutParams(params);
            //起始焦点在第一个
            v.setBackgroundResource(i == 0 ? R.drawable.postion_yes : R.drawable.postion_no);
            dotContainer.addView(v, i);
            dotViews.add(v);
        }

        BannerAdapter bannerAdapter = new BannerAdapter(pageViews, bitmaps);
        viewPager.setAdapter(bannerAdapter);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Darkens the old dot and lights the new one, then remembers the new index for the
                // next change.
                dotViews.get(currentDot).setBackgroundResource(R.drawable.postion_no);
                dotViews.get(position).setBackgroundResource(R.drawable.postion_yes);
                currentDot = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Serves the prebuilt page views by position and keeps the bitmaps cache that buildBanners
     * created.
     */
    private class BannerAdapter extends PagerAdapter {
        private List<View> pageViews;
        private Bitmap[] bitmaps;

        BannerAdapter(List<View> pageViews, Bitmap[] bitmaps) {
            this.pageViews = pageViews;
            this.bitmaps = bitmaps;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in pageViews and is added again when the page comes
            // back.
            container.removeView(pageViews.get(position));
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // A page whose group is empty is still added, but it has no picture.
            if (adGroups.get(position).isEmpty()) {
                // An empty group has no picture to show.
            } else if (bitmaps[position] == null) {

                // The picture path of the group's first item is appended to a fixed base address,
                // and the first child of the inflated page is used as the target ImageView.
                BitmapHelper.getBitmapUtils(activity).display(((ViewGroup) pageViews.get(position)).getChildAt(0), "http://cdn.example/"+adGroups.get(position).get(0).getPicUrl(), new BitmapLoadCallBack<View>() {
                    @Override
                    public void onLoadCompleted(View view, String s, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom bitmapLoadFrom) {
                        // Caches the result so later instantiations of this page set the bitmap
                        // directly.
                        bitmaps[position] = bitmap;
                        ImageView iv = (ImageView) view;
                        iv.setImageBitmap(bitmaps[position]);
                        // 首页图片加载完成后开始自动轮播
                        if (position == 0) {
                            // Only page 0 starts the auto-advance. Any earlier task is cancelled
                            // first, so reloading page 0 never leaves two tasks posting ticks.
                            if (timerTask != null) timerTask.cancel();
                            timerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    // Runs on the Timer's own thread, so it stops the timer once
                                    // the activity is finishing and otherwise hands the work to
                                    // the handler's thread.
                                    if (activity.isFinishing()) {
                                        timer.cancel();
                                        return;
                                    }
                                    Message msg = Message.obtain();
                                    msg.what = 0;
                                    handler.sendMessage(msg);
                                }
                            };
                            timer = new Timer();
                            // The first tick comes 3 s after page 0 loads, then one tick every 3
                            // s.
                            timer.schedule(timerTask, 3 * 1000, 3 * 1000);
                        }
                    }

                    @Override
                    public void onLoadFailed(View view, String s, Drawable drawable) {

                    }
                });
            } else {
                if (bitmaps[position] == null) {
                    BitmapHelper.getBitmapUtils(activity)
                            .display(((ViewGroup) pageViews.get(position)).getChildAt(0), "http://cdn.example/"+adGroups.get(position).get(0).getPicUrl());
                } else {
                    ((ImageView) ((ViewGroup) pageViews.get(position)).getChildAt(0)).setImageBitmap(bitmaps[position]);
                }
            }
            // The page view itself is returned as the key object, which is why isViewFromObject
            // compares by identity.
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }

    /**
     * Sends the company id and the stored latitude and longitude. On result code 200 it opens the
     * company detail screen with the parsed Business and an isAdJump flag; any other code shows
     * the server message.
     */
    private void openCompanyDetail(String companyId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", companyId);
        params.put("latitude", ((CacheApplication) activity.getApplication()).address.latitude);
        params.put("longitude", ((CacheApplication) activity.getApplication()).address.longitude);
        ApiClient.getQueryDialog("v1/company/companyInfoById", this, params, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {
                    Business business = new Gson().fromJson(result.resultData,Business.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("curBusiness", business);
                    bundle.putBoolean("isAdJump",true);
                    Intent intent = new Intent(activity, ClientCompanyDetailActivity1.class);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);

                } else {

                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }


        }, null);
    }

    /**
     * Requests the worker by user id and location; only the first worker in the returned list is
     * shown.
     */
    private void openJobber(String jobberUserId) {

        Map<String, String> params = new HashMap<>();
        params.put("jobberUserId", jobberUserId);
        params.put("latitude", ((CacheApplication) activity.getApplication()).address.latitude);
        params.put("longitude", ((CacheApplication) activity.getApplication()).address.longitude);
        ApiClient.getQueryWithTicketDialog("v1/jobber", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo result) {

                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    List<Jobber> jobbers = new ArrayList<>();
                    jobbers = gson.fromJson(result.resultData, new TypeToken<List<Jobber>>() {
                    }.getType());

                    // The employer's address is attached to the worker before the detail screen
                    // opens; an empty or null list shows a "no such worker" notice instead.
                    if (jobbers != null && jobbers.size() > 0) {
                        Jobber jobber = jobbers.get(0);
                        jobber.employerAddress = ((CacheApplication) activity.getApplication()).address;
                        Intent intent = new Intent(activity, JobberInfoActivity.class);
                        intent.putExtra("jobber", jobber);
                        intent.putExtra("isAdJump",true);
                        activity.startActivity(intent);
                    } else {
                        ToastUtil.getInstance().show("没有此伙计信息");
                    }
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }

        }, null);

    }

    /**
     * Does nothing until buildBanners has run. With 3 pages, page 0 goes to 1 and page 1 goes to
     * 2, both with animation; page 2 jumps back to 0 without animation.
     */
    public void scrollToNext() {
        if (pageViews == null) return;
        if (viewPager.getCurrentItem() == pageViews.size() - 1) {
            viewPager.setCurrentItem(0, false);
            //为了避免setCurrentItem的时候，动画带来的展示上不够炫.
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
        }
    }

    /**
     * Sends the current city name and the caller's explain value. Only result code 200 rebuilds
     * the banner; other codes leave the current pages in place.
     */
    public void loadBanners(String explain) {
        Map<String, String> params = new HashMap<>();
        params.put("cityName", CacheApplication.instance.address.cityName);
        params.put("explain", explain);
        ApiClient.getQueryWithTicketDialog("v1/company/getBanners", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo result) throws JSONException {
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    JSONObject jsonObject = new JSONObject(result.resultData);
                    // resultData is a JSON object whose "banner" field holds a list of lists;
                    // getString throws JSONException when that field is missing.
                    adGroups = gson.fromJson(jsonObject.getString("banner"), new TypeToken<List<List<Advertisement1>>>() {
                    }.getType());

                    buildBanners();
                }
            }
        }, null);
    }
}
