/*
 * Shows one business passed in as the "curBusiness" extra: its header figures, a row of stars from
 * its score, a follow toggle, dialing, sharing, and a three-page pager of detail, notices and
 * job-list fragments. onCreate must bind the views, then read the business, then build the pager
 * before presenter.loadJobs, because showJobs pushes the loaded jobs into detailFragment. jobList
 * and selectedJob are shared by the presenter callbacks, the search screen reached through
 * rl_search, and the result handled in onActivityResult. On back, the business, possibly with a
 * changed follow state, is returned under "business".
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.fragment.ClientCompanyDetailFragment;
import com.gardarex.employer.content.fragment.ClientCompanyJobListFragment;
import com.gardarex.employer.content.fragment.ClientCompanyNoticesFragment1;
import com.gardarex.employer.content.mvp.BaseCompanyActiviy;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.view.tablayout.SlidingTabLayout;
import com.gardarex.employer.global.SharedBitmap;
import com.gardarex.employer.util.ScreenCaptureImage;
import com.gardarex.employer.util.SwitchThemeColorUtils;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.miniapputils.ShareWXMiniAppUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClientCompanyDetailActivity1 extends BaseCompanyActiviy {
    @BindView(R.id.tv_title)
    TextView titleTView;
    @BindView(R.id.tv_item_nearby_business_follow_num)
    TextView followNumTView;
    @BindView(R.id.tv_item_nearby_business_visit)
    TextView visitCountTView;
    @BindView(R.id.tv_item_nearby_business_detail_deal)
    TextView dealNumTView;
    @BindView(R.id.tv_item_nearby_business_detail_employees)
    TextView employeeNumTView;
    @BindView(R.id.imgv_item_nearby_business_detail_head)
    ImageView headPortraitImgv;
    @BindView(R.id.tv_nearby_business_detail_is_follow)
    TextView followTextView;
    @BindView(R.id.ll_layout)
    LinearLayout ll_layout;
    @BindView(R.id.tv_nearby_business_detail_address)
    TextView addressTView;
    @BindView(R.id.tv_nearby_business_detail_distance)
    TextView distanceTView;
    @BindView(R.id.ll_nearby_business_dial)
    ImageView dialImgV;

    @BindView(R.id.vp_nearby_business_detail)
    ViewPager unslidingViewPager;
    @BindView(R.id.tab_layout)
    SlidingTabLayout tabLayout;
    @BindView(R.id.tv_nearby_business_detail_follow)
    ImageView followTView;

    /**
     * Holds the pager's pages in tab order. Its size must match the length of tabTitles, because
     * getPageTitle indexes that array by position.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private String[] tabTitles = new String[]{"网店详情", "网店公告", "成员"};

    private Business business;

    private ClientCompanyDetailFragment detailFragment;

    private ClientCompanyJobListFragment jobListFragment;

    /**
     * Index 0 is the "all" entry added by the constructor, and loaded jobs are appended after it.
     * A position returned by the search screen therefore maps straight into this list.
     */
    private List<Job> jobList = new ArrayList<>();

    public Job selectedJob = new Job();

    /**
     * Seeds selectedJob as the "all" choice, with id "all", and puts it first in jobList before
     * any view or intent is available.
     */
    public ClientCompanyDetailActivity1() {
        selectedJob.id = "all";
        selectedJob.jobName = "全部";
        jobList.add(selectedJob);
    }

    /**
     * Each star is a 20 dp square with 10 dp of right padding, added to ll_layout after any
     * children it already has.
     */
    private void addStars(int count) {
        for (int i = 0; i < count; i++) {
            ImageView imgView = new ImageView(this);
            imgView.setLayoutParams(new ViewGroup.LayoutParams(
                    DensityUtils.dipToPx(this, 20.0F),
                    DensityUtils.dipToPx(this, 20.0F)));
            imgView.setPadding(0, 0, DensityUtils.dipToPx(this, 10.0F), 0);
            imgView.setImageResource(R.drawable.details_star);
            ll_layout.addView(imgView);
        }
    }

    private void initBusinessInfo() {
        assert getIntent().getExtras() != null;
        // The business comes from the starting intent. onRequestStart and onRequestEnd are called
        // here only to draw the follow state, and they write the same hasFollow value back.
        business = (Business) getIntent().getExtras().getSerializable("curBusiness");
        if (business.hasFollow) {
            onRequestStart();
        } else {
            onRequestEnd();
        }
        UtilsTools.loadImage_Radio(this, business.companyLogoUrl, headPortraitImgv);
        titleTView.setText(business.name);
        followNumTView.setText(business.followNum);
        visitCountTView.setText(business.visitCount);
        dealNumTView.setText(business.orderSum);
        employeeNumTView.setText(business.jobberNum);
        addressTView.setText(business.address);
        distanceTView.setText(business.distanceStr);
        // 按评分显示星级，评分大于4或不大于0时显示5颗星
        if (Float.compare(Float.parseFloat(business.commentScore), Float.valueOf("4.0")) <= 0) {
            // For a score of "2.5": it is at most 4.0 and at most 3.0 but above 2.0, so three
            // stars are added. A value that Float.parseFloat cannot read throws before any star is
            // drawn.
            if (Float.compare(Float.parseFloat(business.commentScore), Float.valueOf("3.0")) <= 0) {
                if (Float.compare(Float.parseFloat(business.commentScore), Float.valueOf("2.0")) <= 0) {
                    if (Float.compare(Float.parseFloat(business.commentScore), Float.valueOf("1.0")) <= 0) {
                        if (Float.compare(Float.parseFloat(business.commentScore), Float.valueOf("0.0")) <= 0) {
                            addStars(5);
                        } else {
                            addStars(1);
                        }
                    } else {
                        addStars(2);
                    }
                } else {
                    addStars(3);
                }
            } else {
                addStars(4);
            }
        } else {
            addStars(5);
        }
    }

    private void setupViewPager() {
        Bundle args = new Bundle();
        args.putSerializable("curBusiness", business);
        // The notices and job-list fragments get the business through a Bundle. The detail
        // fragment is built by newInstance and kept in a field for showJobs.
        detailFragment = ClientCompanyDetailFragment.newInstance(business);
        ClientCompanyNoticesFragment1 noticesFragment = new ClientCompanyNoticesFragment1();
        noticesFragment.setArguments(args);
        jobListFragment = new ClientCompanyJobListFragment();
        jobListFragment.setArguments(args);
        fragments.add(detailFragment);
        fragments.add(noticesFragment);
        fragments.add(jobListFragment);
        ClientCompanyDetailPagerAdapter pagerAdapter = new ClientCompanyDetailPagerAdapter(getSupportFragmentManager());
        unslidingViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all three pages alive, so detailFragment still
        // exists when jobs arrive later.
        unslidingViewPager.setOffscreenPageLimit(fragments.size());
        tabLayout.setViewPager(unslidingViewPager);
    }

    /**
     * Joins every job name, including the leading "all" entry, with "、". For names 全部, A and B the
     * text is "全部、A、B". A screenshot of the window is taken before the share call.
     */
    private void shareBusiness() {
        String url = "http://share.example/page/share/views/shareCompany.html?businessCompanyId=" + business.id;
        String title = "推荐" + business.name + "：";
        StringBuilder sBuilder = new StringBuilder("");
        for (int i = 0; i < jobList.size(); i++) {
            sBuilder.append(jobList.get(i).jobName);
            if (i != jobList.size() - 1)
                sBuilder.append("、");
        }

        ScreenCaptureImage.takeScreenShot(this, getWindow().getDecorView());
        ShareWXMiniAppUtils.shareWebPage(this, title, sBuilder.toString(), "pages/welcome/welcome?isApp=1");

    }

    /**
     * Serves pages straight from fragments, which is filled before this adapter is set on the
     * pager.
     */
    private class ClientCompanyDetailPagerAdapter extends FragmentPagerAdapter {
        ClientCompanyDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }

    /**
     * Shows the followed state and sets hasFollow to true; the follow buttons read this flag to
     * choose unfollow on the next tap.
     */
    @Override
    public void onRequestStart() {
        followTView.setBackgroundResource(R.drawable.icon_recommend_follow);
        followTextView.setText("已收藏");
        business.hasFollow = true;
    }

    @Override
    public void showJobs(List<Job> jobs) {
        // Appends the jobs to jobList after the "all" entry and passes the same jobs to the detail
        // page so it can show them as tags.
        jobList.addAll(jobs);
        detailFragment.addJobTags(jobs);
    }

    @Override
    public void onRequestEnd() {
        followTView.setBackgroundResource(R.drawable.icon_unfollow);
        followTextView.setText("收藏");
        business.hasFollow = false;
    }

    @Override
    public String getCompanyId() {
        return business.id;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled search, leaves the current filter
        // unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1001:
                if (data.hasExtra("position")) {
                    int position = data.getIntExtra("position", 0);
                    // A position picks a job from jobList, where 0 is "all"; without one, the
                    // search text becomes the list fragment's keyword. In both cases the job list
                    // then refreshes.
                    selectedJob = jobList.get(position);
                } else {
                    String keyword = data.getStringExtra("search_key");
                    jobListFragment.keyword = keyword;
                }
                jobListFragment.autoRefresh();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        detailFragment = null;
        Intent intent = new Intent();
        intent.putExtra("business", business);
        setResult(RESULT_OK, intent);
        removeFromStack();
    }

    @OnClick({R.id.tv_nearby_business_detail_follow, R.id.ll_business_detail_share, R.id.tv_nearby_business_detail_is_follow, R.id.ll_nearby_business_dial, R.id.imgv_back, R.id.rl_search, R.id.imgv_item_nearby_business_detail_head})

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_business_detail_share:
                shareBusiness();
                break;
            case R.id.tv_nearby_business_detail_follow:
            case R.id.tv_nearby_business_detail_is_follow:
                // hasFollow decides the direction: a followed business is unfollowed, and any
                // other is followed.
                if (business.hasFollow) {
                    presenter.unfollow();
                } else {
                    presenter.follow();
                }
                break;
            case R.id.ll_nearby_business_dial:
                PhoneUtils2.dial(business.phoneNumber, this);
                break;
            case R.id.imgv_back:
                onBackPressed();
                break;
            case R.id.rl_search:
                Bundle bundle = new Bundle();
                // jobList is an ArrayList, so the cast to Serializable holds. The current keyword
                // is passed along under "search_key".
                bundle.putSerializable("jobList", (Serializable) jobList);
                startActivityForResult(
                        createIntent(ClientCompanyDetailServerItemActivity.class)
                                .putExtras(bundle).putExtra("search_key", jobListFragment.keyword),
                        1001);
                break;
            case R.id.imgv_item_nearby_business_detail_head:
                Drawable drawable = headPortraitImgv.getDrawable();
                // Only a RoundedBitmapDrawable gives a bitmap here. It is handed to
                // ImageLocalViewActivity through the static SharedBitmap.image.
                if (drawable != null && drawable instanceof RoundedBitmapDrawable) {
                    SharedBitmap.image = ((RoundedBitmapDrawable) headPortraitImgv.getDrawable()).getBitmap();
                    openActivity2(ImageLocalViewActivity.class);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nearby_business_detail1);
        ButterKnife.bind(this);
        initBusinessInfo();
        setupViewPager();
        //登录类型为2时  设置tab选中文字颜色
        if ((int) SPUtil.get(this, "userLoginType", 1) == 2) {
            tabLayout.setTextSelectColor(SwitchThemeColorUtils.findCurrentNameColor(R.color.colorPrimary));
        }
        SwitchThemeColorUtils.tintDrawable(followTView, R.color.orange);
        SwitchThemeColorUtils.tintDrawable(dialImgV, R.color.orange);
        // Jobs are requested only after setupViewPager has created detailFragment, which showJobs
        // uses.
        presenter.loadJobs();
      boolean isNoJump=getIntent().getBooleanExtra("isAdJump",false);//如果是广告跳转过来的
        if (getIntent().hasExtra("job")) {
            Job job = (Job) getIntent().getSerializableExtra("job");
            // A job passed in replaces the "all" default unless its id is also "all".
            if (job != null && !job.id.equals(selectedJob.id))
                selectedJob = job;
        }
        // Scan, order and ad entries open the detail page at index 0; any other entry opens index
        // 2, the jobListFragment page.
        if (getIntent().hasExtra("isScan")||getIntent().hasExtra("isOrderJump")||isNoJump) {
            unslidingViewPager.setCurrentItem(0);
        } else {
            unslidingViewPager.setCurrentItem(2);
        }
    }

}
