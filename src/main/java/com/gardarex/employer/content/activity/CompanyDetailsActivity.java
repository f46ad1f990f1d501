/*
 * Shows a company's shop page. The logo, name and address come from the Business in the intent; a
 * banner, hot staff, notices and several content widgets are built from the details the presenter
 * loads. loadBusinessInfo compares the shop's id with the cached logged-in business id. On a match
 * the two bottom buttons switch to owner actions and CacheApplication's isReady flag is set;
 * otherwise the flag is cleared. showCompanyDetails rebuilds the dynamic part of the page on each
 * call and keeps only the first two children of linearLayout. An owner's edit screen is opened
 * with request code 100, and a RESULT_OK return reloads the details.
 */
package com.gardarex.employer.content.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.content.bean.CompanyDetailsBean;
import com.gardarex.employer.content.bean.CompanyJobberBean;
import com.gardarex.employer.content.bean.CompanyJobsBean;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.bean.ServerNoticeHistory;
import com.gardarex.employer.content.mvp.BaseCompanyActiviy;
import com.gardarex.employer.content.mvp.license.CompanyPresenter;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.NoticeView;
import com.gardarex.employer.content.widgets.companywidgets.CompanyFunctionGridWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyImageGridWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyJobberGridWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyOnlyImageWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyServerJobWidget;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.miniapputils.Util;
import com.qiniu.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class CompanyDetailsActivity extends BaseCompanyActiviy {

    @BindView(R.id.img_company_logo)
    ImageView img_company_logo;
    @BindView(R.id.tv_company_name)
    TextView tv_company_name;
    @BindView(R.id.tv_company_address)
    TextView tv_company_address;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.ll_contact)
    LinearLayout ll_contact;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Shop shown on this page, read from the "curBusiness" extra. Its id feeds getCompanyId, the
     * owner check and the intents this screen starts.
     */
    private Business business;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_contant)
    LinearLayout ll_contant;
    @BindView(R.id.tv_phone_contant)
    TextView tv_phone_contant;
    @BindView(R.id.tv_mail_contant)
    TextView tv_mail_contant;

    /**
     * Created with this activity instance at construction, before onCreate. It is used for the
     * first load and for the reload after editing.
     */
    private CompanyPresenter presenter2 = new CompanyPresenter(this);
    /**
     * Last details received. The top-staff click handler and the edit intent read from it, so both
     * use the latest data.
     */
    private CompanyDetailsBean details;
    private List<CompanyJobsBean> jobs;
    private CompanyFunctionGridWidget functionGridWidget;
    /**
     * Id of the logged-in user's business, or null. It is compared with business.id in
     * loadBusinessInfo and again when the phone button is tapped.
     */
    private String currentUserCompanyId;

    @SuppressLint("SetTextI18n")
    private void loadBusinessInfo() {
        // Requires intent extras holding a Business under "curBusiness"; without any extras
        // getExtras() returns null.
        business = (Business) getIntent().getExtras().getSerializable("curBusiness");
        currentUserCompanyId = CacheApplication.getInstance().business.id;
        // the shop belongs to the logged-in user: buttons switch to owner actions
        if (currentUserCompanyId != null && business.id.equals(currentUserCompanyId)) {
            CacheApplication.getInstance().isReady = true;
            tv_phone_contant.setText("点击装饰店铺");
            tv_mail_contant.setText("快速推广");
        } else {
            CacheApplication.getInstance().isReady = false;
        }
        tv_title.setText("网店详情");
        tv_company_name.setText(business.name);
        tv_company_address.setText(business.distanceStr + "  " +
                business.address);
        UtilsTools.load_companyRadio(this, business.companyLogoUrl, img_company_logo);
        // The second call loads the same logo again, passing 25 and glideListener, so a failed
        // load falls back to the bundled image.
        UtilsTools.load_companyRadio(this, business.companyLogoUrl, img_company_logo, 25, glideListener);

    }

    // falls back to the default rounded logo when loading fails
    RequestListener glideListener = new RequestListener() {
        // Decodes the bundled head image, turns it into bytes and loads it through Glide,
        // centre-cropped, into img_company_logo with corners rounded to 25 and anti-aliasing.
        // Returning true tells Glide the failure is handled, so Glide applies no error handling of
        // its own to the target.
        @Override
        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.img_business_head1);
            Glide.with(CompanyDetailsActivity.this)
                    .load(Util.bmpToByteArray(bitmap, true)).asBitmap().centerCrop()
                    .into(new BitmapImageViewTarget(img_company_logo) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(25);
                            circularBitmapDrawable.setAntiAlias(true);
                            ((ImageView) view).setImageDrawable(circularBitmapDrawable);
                        }
                    });
            return true;
        }

        // Returning false lets Glide set the loaded image on the target as usual.
        @Override
        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
            return false;
        }
    };

    /**
     * Builds the same staff tile layout and adds it to ll_contact. Every tile, including the
     * trailing one, opens CompanySearchJobberActivity for this shop.
     */
    private void addJobberView(CompanyJobberBean jobber, boolean islast) {
        View jobview = LayoutInflater.from(this).inflate(R.layout.item_company_hot_job_grid, null);
        CircleImageView imageView = jobview.findViewById(R.id.imageView);
        TextView name = jobview.findViewById(R.id.text_name);
        View view = jobview.findViewById(R.id.view_point);
        TextView job = jobview.findViewById(R.id.text_serverjob_name);
        job.setVisibility(View.VISIBLE);
        int dp = DensityUtils.dp2px(CompanyDetailsActivity.this, 60);
        imageView.setLayoutParams(new ConstraintLayout.LayoutParams(dp, dp));
        UtilsTools.getQiNiu_Photo(CompanyDetailsActivity.this, jobber.getHeadPic(), imageView);
        name.setText(jobber.getRealName());
        if (islast) {
            view.setVisibility(View.VISIBLE);
            job.append("更多");
        } else {
            job.setText(jobber.getJobList().size() == 0 ? "暂无服务项目" : jobber.getJobList().get(0).getJobName());
        }
        jobview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(createIntent(CompanySearchJobberActivity.class)
                .putExtra("curBusiness",business));
            }
        });
        ll_contact.addView(jobview);
    }

    @Override
    public void showCompanyDetails(CompanyDetailsBean data) {
        ll_contact.removeAllViews();
        // keep the first two children, drop the previously added widgets
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            if (i > 1) {
                linearLayout.removeView(linearLayout.getChildAt(i));
                i--;
            }
        }
        // With null data the page keeps only the first two children and shows no staff tiles.
        if (data == null) return;
        details = data;
        List<PicBean> topImgs = data.getBannerUrls();
        // The banner gets only the picture URLs, in the order of getBannerUrls.
        List<String> list = new ArrayList<>();
        for (PicBean bean : topImgs) {
            list.add(bean.getPicUrl());
        }
        new AdvertisementBanner(this, this.banner).setBannerImages_out(list);
        List<CompanyJobberBean> jobbers = data.getHotJobber();
        // A new list is made, so adding the placeholder below leaves the details' own hot-jobber
        // list unchanged. With four or more hot staff, the row shows three plus the trailing tile.
        List<CompanyJobberBean> list1 = new ArrayList<>(jobbers.size() > 3 ? jobbers.subList(0, 3) : jobbers);
        if (list1.size() > 0) {
            ll_contact.setVisibility(View.VISIBLE);
            // trailing placeholder entry shown as "more"
            CompanyJobberBean jobber = new CompanyJobberBean();
            jobber.setRealName("");
            jobber.setHeadPic("vheadpic2_16.png");
            list1.add(jobber);
            for (int i = 0; i < list1.size(); i++) {
                addJobberView(list1.get(i), i == list1.size() - 1);
            }
        }
        View view = LayoutInflater.from(this).inflate(R.layout.item_notice_view, null);
        NoticeView noticeView = view.findViewById(R.id.noticeView);
        List<String> list2 = new ArrayList<>();
        for (ServerNoticeHistory history : data.getComapnyNotice()) {
            list2.add(history.getText());
        }
        // An empty notice list gets one fallback entry, so the flipper always has text.
        if (data.getComapnyNotice().size() == 0) {
            list2.add("暂无");
        }
        noticeView.setNoticeList(list2);
        noticeView.startFlipping();
        linearLayout.addView(view);
        // The widgets are appended after the notice view in a fixed order: functions, server jobs,
        // company photos, certificates, top staff and contact pictures.
        functionGridWidget = new
                CompanyFunctionGridWidget(this, null,business.id);
        linearLayout.addView(functionGridWidget);
        jobs = data.getJobs();
        linearLayout.addView(new CompanyServerJobWidget(this, jobs, new CompanyServerJobWidget.OnServerJobItemClickListener() {
            @Override
            public void serverJobClick(int position) {
                // position indexes the jobs field, set just above from the same details. The
                // chosen job goes to the search screen as JSON under "currentJob".
                CompanyJobsBean job = jobs.get(position);
                startActivity(createIntent(CompanySearchJobberActivity.class)
                .putExtra("curBusiness",business).putExtra("currentJob",new Gson().toJson(job)));
            }
        }));
        linearLayout.addView(new CompanyImageGridWidget(this, "公司照片", true, data.getStorys()));
        linearLayout.addView(new CompanyImageGridWidget(this, "荣誉证书", true, data.getCredits()));
        linearLayout.addView(new CompanyJobberGridWidget(this, "特别推荐", data.getTopJobber(),
                new CompanyJobberGridWidget.OnServerJobItemClickListener() {
                    @Override
                    public void serverJobClick(int position) {
                        // Reads the top staff from details, the same list passed to the widget.
                        // Only entries with a positive jobberUserId open the details screen, which
                        // gets the entry as JSON plus the company id.
                        CompanyJobberBean jobber = details.getTopJobber().get(position);
                        if (jobber.getJobberUserId() > 0) {
                            startActivity(createIntent(CompanyJobberDetailsActivity.class).putExtra("jobBean", new Gson().toJson(jobber))
                                    .putExtra("companyId", business.id));
                        }
                    }
                }));
        linearLayout.addView(new CompanyOnlyImageWidget(this, "联系我们", false, null, data.getContactHomePic()));
    }


    @Override
    public String getCompanyId() {
        return business.id;
    }

    @OnClick({R.id.imgv_back, R.id.tv_phone_contant, R.id.tv_mail_contant})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgv_back:
                removeFromStack();
                break;
            case R.id.tv_phone_contant:
                // Same owner test as loadBusinessInfo: owners open the editor, and others dial the
                // shop's phone number.
                if (currentUserCompanyId != null && business.id.equals(currentUserCompanyId)) {
                    // business.id must be a decimal integer string, or Integer.valueOf throws.
                    // Request code 100 is matched in onActivityResult.
                    startActivityForResult(createIntent(CompanyEditActivity.class)
                            .putExtra("companyId", Integer.valueOf(business.id))
                            .putExtra("companyBean", new Gson().toJson(details)), 100);
                } else {
                    PhoneUtils2.call(business.phoneNumber, this);
                }
                break;
            case R.id.tv_mail_contant:
                // This button shows the same toast for owners and visitors.
                ToastUtil.getInstance().showLong("正在开发中，敬请期待");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing.
        if (resultCode != RESULT_OK) return;
        switch (requestCode) {
            case 100:
                // Details reload only for the editor's request code.
                presenter2.loadCompanyDetails();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_details);
        // Binding comes first because loadBusinessInfo writes to the bound text views. business
        // must be set before details load, since getCompanyId reads business.id.
        ButterKnife.bind(this);
        loadBusinessInfo();
        presenter2.loadCompanyDetails();
    }
}
