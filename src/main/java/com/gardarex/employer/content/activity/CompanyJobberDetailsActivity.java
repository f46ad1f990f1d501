/*
 * Shows one jobber's details: a banner, a profile summary, a photo wall, the service items and the
 * shop's comment. The list entry comes in as a JSON "jobBean" extra, and the companyId comes from
 * the intent. The full profile is loaded through the inherited presenter and arrives in
 * showJobberInfo. That method rebuilds the lower widgets each time, so a reload after editing does
 * not add them twice. The contact button either opens CompanyEditJobberActivity or dials the
 * jobber, depending on CacheApplication's isReady. The order button goes through showJobber to the
 * order screen, or to a login dialog.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.order.SendOrderShopActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.address.SessionManager;
import com.gardarex.employer.content.bean.CompanyJobberBean;
import com.gardarex.employer.content.bean.CompanyJobsBean;
import com.gardarex.employer.content.bean.JobberInfoBean;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.mvp.BaseCompanyActiviy;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.view.HorizontalListView;
import com.gardarex.employer.content.widgets.LoginDialog;
import com.gardarex.employer.content.widgets.companywidgets.CompanyImageGridWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyServerJobWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyTextViewWidget;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;
import com.qiniu.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class CompanyJobberDetailsActivity extends BaseCompanyActiviy implements CompanyServerJobWidget.OnServerJobItemClickListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.include_banner)
    Banner banner;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    @BindView(R.id.img_jobber_logo)
    CircleImageView img_jobber_logo;
    @BindView(R.id.tv_jobber_name)
    TextView tv_jobber_name;
    @BindView(R.id.tv_jobber_info)
    TextView tv_jobber_info;
    @BindView(R.id.tv_company_distance)
    TextView tv_company_distance;
    @BindView(R.id.tv_order)
    TextView tv_order;
    @BindView(R.id.tv_contant)
    TextView tv_contant;
    @BindView(R.id.listview)
    HorizontalListView listView;

    private CompanyServerJobWidget serverJobWidget;
    private CompanyJobberBean jobberBean;
    private JobberInfoBean jobberInfo;
    private String companyId;
    private List<CompanyJobsBean> jobList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_jobber_details);
        ButterKnife.bind(this);
        tv_title.setText("员工详情");
        // The same isReady check decides in onClick whether this button opens the editor or places
        // a call.
        if (CacheApplication.getInstance().isReady)
            tv_contant.setText("包装该员工");
        // jobberBean supplies the name, the user id and the service job list. The loaded
        // JobberInfoBean supplies everything else shown.
        jobberBean = new Gson().fromJson(getIntent().getStringExtra("jobBean"), CompanyJobberBean.class);
        companyId = getIntent().getStringExtra("companyId");
        listView.setVisibility(View.GONE);
        presenter.loadJobberInfo();
    }

    @OnClick({R.id.tv_order, R.id.tv_contant})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_contant:
                if (CacheApplication.getInstance().isReady) {
                    tv_contant.setText("包装该员工");
                    // The current profile is sent back out as JSON under "bean", which
                    // CompanyEditJobberActivity decodes. Request code 100 matches the reload in
                    // onActivityResult.
                    startActivityForResult(createIntent(CompanyEditJobberActivity.class).putExtra("bean", new Gson().toJson(jobberInfo)).putExtra("jobberId", jobberBean.getJobberUserId()), 100);
                    return;
                }
                // jobberInfo stays null until showJobberInfo has run, so a tap here before then
                // does nothing.
                if (jobberInfo == null) {
                    return;
                }
                PhoneUtils2.call(jobberInfo.getEmpInfo().getCONTACT_TELEPHONE(), this);
                break;
            case R.id.tv_order:
                presenter.loadJobber();
                break;
        }
    }

    @Override
    public void showJobberInfo(JobberInfoBean jobberInfo) {
        //移出历史页面
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (i > 0) {
                linearLayout.removeView(linearLayout.getChildAt(i));
                i--;
            }
        }
        this.jobberInfo = jobberInfo;
        List<String> bannerImage = new ArrayList<>();
        if (bannerImage != null) {
            for (PicBean bean : jobberInfo.getBanners()) {
                bannerImage.add(bean.getPicUrl());
            }
        }
        new AdvertisementBanner(this, banner).setBannerImages_out(bannerImage);

        tv_jobber_name.setText(jobberBean.getRealName());
        // Builds "sex|age岁|education|career年经验|". Sex and education are skipped when empty. For
        // example, empty sex and education with age 30 and career 5 gives "30岁|5年经验|".
        StringBuilder stringBuilder = new StringBuilder();
        if (!jobberInfo.getEmpInfo().getSEX1().isEmpty()) {
            stringBuilder.append(jobberInfo.getEmpInfo().getSEX1());
            stringBuilder.append("|");
        }
        stringBuilder.append(jobberInfo.getEmpInfo().getJOBBER_AGE());
        stringBuilder.append("岁|");
        if (!jobberInfo.getEmpInfo().getEducation().isEmpty()) {
            stringBuilder.append(jobberInfo.getEmpInfo().getEducation());
            stringBuilder.append("|");
        }
        UtilsTools.loadImage_Avatar(this, jobberInfo.getEmpInfo().getPicUrl(), img_jobber_logo);
        stringBuilder.append(jobberInfo.getEmpInfo().getCAREER());
        stringBuilder.append("年经验|");
        tv_jobber_info.setText(stringBuilder.toString());
        tv_company_distance.setText(jobberInfo.getEmpInfo().getDistantStr());

        //添加照片墙
        linearLayout.addView(new CompanyImageGridWidget(this, "员工照片", false, jobberInfo.getEmPhWall()));

        //添加服务项目
        jobList = jobberBean.getJobList();
        serverJobWidget = new CompanyServerJobWidget(this, jobList, this);
        // The red part of the title is a prompt at first. serverJobClick later replaces it with
        // the price of the tapped item.
        serverJobWidget.tv_title.setText(Html.fromHtml("服务价格" + "&nbsp;&nbsp;&nbsp;&nbsp;" + "<font color = '#FF0000'" + ">" + "点击下方服务项目查看价格" + "</font>"));
        serverJobWidget.img_avatar.setVisibility(View.VISIBLE);
        UtilsTools.loadImageAvatar_Radio(this, jobberInfo.getCompanyLogo(), serverJobWidget.img_avatar, 10);
        // The widget is kept in a field so that serverJobClick can change its title.
        linearLayout.addView(serverJobWidget);

        //服务评语
        linearLayout.addView(new CompanyTextViewWidget(this, "店家点评", false, "", jobberInfo.getEmpInfo().getCOMPANY_BUSINESS_COMMENT()));

    }

    @Override
    public String getCompanyId() {
        return companyId;
    }

    /**
     * Both overrides hand values to the base class contract: the intent's companyId, and the
     * jobber's numeric user id as a string.
     */
    @Override
    public String getUserIdString() {
        return String.valueOf(jobberBean.getJobberUserId());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor reports RESULT_OK only when something changed, so an unchanged edit skips the
        // reload. Other results, such as the order screen's request 3, reach no branch here.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 100) {
            presenter.loadJobberInfo();
        }
    }

    @Override
    public void serverJobClick(int position) {
        // position indexes jobList, the same list the widget was built from. For example, tapping
        // item 0 puts jobList.get(0).getPrice() in red after the spacing.
        serverJobWidget.tv_title.setText(Html.fromHtml("服务价格" + "&nbsp;&nbsp;&nbsp;&nbsp;" + "<font color = '#FF0000'" + ">" + jobList.get(position).getPrice() + "</font>"));

    }

    @Override
    public void showJobber(Jobber jobber) {
        if (jobber == null)
            return;
        // Before opening the order screen, the jobber is given the cached employer address.
        // Without a login, only the login dialog is shown.
        if (SessionManager.isLoggedIn()) {
            //传递店家信息
            jobber.employerAddress = CacheApplication.getInstance().address;
            Intent intent = new Intent();
            intent.setClass(this, SendOrderShopActivity.class);
            intent.putExtra("jobber", jobber);
            intent.putExtra("userId", jobber.imUserName);
            intent.putExtra("nick", jobber.contactPerson);
            startActivityForResult(intent, 3);
        } else {
            LoginDialog.showLoginDialog(this);
        }
    }


}
