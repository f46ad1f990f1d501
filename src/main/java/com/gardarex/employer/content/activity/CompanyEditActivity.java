/*
 * Shows an editable company page built from widgets stacked in one vertical layout, and keeps a
 * local copy of the company details in step with edits made on child screens. onCreate reads the
 * company id and asks the presenter to load edit info. The showCompanyImages callback then parses
 * the company JSON from the intent and adds the banner, basic-info, service-job, notice and two
 * image-grid widgets. A tap on a grid image records the view and index through
 * onImageEditListener, and an edit result with request code 100 is applied to the matching list at
 * that recorded index. Leaving the screen reports RESULT_OK to the caller only when something
 * changed.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.CompanyDetailsBean;
import com.gardarex.employer.content.bean.CompanyEditImageBean;
import com.gardarex.employer.content.bean.CompanyJobsBean;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.mvp.BaseCompanyActiviy;
import com.gardarex.employer.content.widgets.adapter.CompanyEditJobberImageAdapter;
import com.gardarex.employer.content.widgets.companywidgets.CompanyEditBannerWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyEditImageGridWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyEditsFunctionWitgets;
import com.gardarex.employer.content.widgets.companywidgets.CompanyNoticeListWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyServerJobWidget;
import com.gardarex.employer.content.widgets.mylistener.OnImageEditListener;
import com.gardarex.employer.content.widgets.mylistener.OnWidgetRightTitleListener;
import com.gardarex.employer.util.UtilsTools;

import java.util.List;

public class CompanyEditActivity extends BaseCompanyActiviy implements OnImageEditListener {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.linearLayout)
    LinearLayout linearLayout;
    /**
     * Read from the intent in onCreate; it is 0 when the extra is absent.
     */
    private int companyId;
    private CompanyEditBannerWidget bannerWidget;
    private CompanyEditsFunctionWitgets functionsWidget;
    /**
     * Parsed from the intent's companyBean extra in showCompanyImages. onActivityResult mutates
     * its credit and story lists in place and hands them to the grid adapters.
     */
    private CompanyDetailsBean companyDetails;
    /**
     * Index of the last image tapped in either grid, set by onImageEditListener. Replace and
     * delete results carry no index of their own, so they use this one.
     */
    private int position;
    private ImageView editImageView;
    /**
     * Set when an image edit comes back with RESULT_OK. Together with the banner widget's own
     * flag, it decides whether the caller receives RESULT_OK.
     */
    private boolean changed;
    private CompanyEditImageGridWidget creditsGrid;
    private CompanyEditImageGridWidget storysGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_edit);
        ButterKnife.bind(this);
        tv_title.setText("店铺详情");
        companyId = getIntent().getIntExtra("companyId", 0);
        // The widgets are built later, in showCompanyImages, once the presenter delivers the edit
        // image data.
        presenter.loadCompanyEditInfo();
    }

    @Override
    public void showCompanyImages(CompanyEditImageBean bean) {
        // companyDetails is first assigned here, so onActivityResult and the job click listener
        // depend on this callback having run.
        companyDetails = new Gson().fromJson(getIntent().getStringExtra("companyBean"), CompanyDetailsBean.class);
        // 轮播图实例化
        bannerWidget = new CompanyEditBannerWidget(getSupportFragmentManager(), this,
                "编辑轮播图", companyDetails.getBannerUrls(), "001", companyId);
        linearLayout.addView(bannerWidget);
        // 编辑基本信息
        functionsWidget = new CompanyEditsFunctionWitgets(this, companyId + "", "编辑基本信息", bean);
        linearLayout.addView(functionsWidget);

        // 服务项目内容
        CompanyServerJobWidget jobWidget = new CompanyServerJobWidget(this, companyDetails.getJobs(), new CompanyServerJobWidget.OnServerJobItemClickListener() {
            @Override
            public void serverJobClick(int position) {
                CompanyJobsBean companyJobsBean = companyDetails.getJobs().get(position);
                startActivity(new Intent(CompanyEditActivity.this, CompanyAddMoreImagesActivity.class)
                        .putExtra("title", "编辑" + companyJobsBean.getJobName() + "服务项目介绍")
                        .putExtra("comId", companyId + "")
                        .putExtra("jobId", companyJobsBean.getJobId())
                        .putExtra("picType", "011")
                );
            }
        });
        linearLayout.addView(jobWidget);
        linearLayout.addView(new CompanyNoticeListWidget(this, "最新公告编辑", companyDetails.getComapnyNotice(), new OnWidgetRightTitleListener() {
            @Override
            public void onWidgetRightTitleListener(String s, String s1) {
                startActivity(new Intent(CompanyEditActivity.this, ServerSendNoticeActivity.class));
            }
        }));
        // Both grids pass this activity as their OnImageEditListener, so a tap in either one
        // overwrites the same editImageView and position fields.
        creditsGrid = new CompanyEditImageGridWidget(this, companyId, "荣誉证书编辑", companyDetails.getCredits(), this);
        creditsGrid.setCurrentID(companyId);
        linearLayout.addView(creditsGrid);
        storysGrid = new CompanyEditImageGridWidget(this, companyId, "公司照片编辑", companyDetails.getStorys(), this);
        storysGrid.setCurrentID(companyId);
        linearLayout.addView(storysGrid);
    }

    @Override
    public String getCompanyId() {
        return String.valueOf(companyId);
    }

    @OnClick({R.id.imgv_back})
    public void goBack() {
        // The banner flag is checked separately because banner edits return through request code
        // 300 and never set changed.
        if (changed || (bannerWidget != null && bannerWidget.bannerIsChange)) {
            setResult(RESULT_OK);
            // When something changed, the screen closes with RESULT_OK through removeFromStack
            // instead of onBackPressed.
            removeFromStack();
            return;
        }
        onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            // A cancelled edit leaves every list unchanged.
            if (resultCode != RESULT_OK) return;
            changed = true;
            // editType selects the action: 3 appends, 1 replaces in place and 2 removes. Any other
            // value leaves the lists alone, although changed has already been set.
            int editType = data.getIntExtra("editType", 0);
            PicBean picBean = (PicBean) data.getSerializableExtra("picBean");
            // The target list comes from the second underscore-separated part of the returned file
            // name. For a name like a_006_b that part is 006, which selects the credits list, and
            // 007 selects the stories list. A name without an underscore yields an empty type that
            // matches no case.
            String[] nameParts = picBean.getPicUrl().split("_");
            String fileType = nameParts.length > 1 ? nameParts[1] : "";
            CompanyEditJobberImageAdapter adapter;
            // 新增
            if (editType == 3) {
                List<PicBean> data1;
                // Appending updates both the model list and the adapter, so the grid shows the new
                // image without a reload.
                switch (fileType) {
                    case "006":
                        companyDetails.getCredits().add(picBean);
                        adapter = creditsGrid.adapter;
                        data1 = companyDetails.getCredits();
                        adapter.setData(data1);
                        break;
                    case "007":
                        companyDetails.getStorys().add(picBean);
                        adapter = storysGrid.adapter;
                        data1 = companyDetails.getStorys();
                        adapter.setData(data1);
                        break;
                }
            }
            // 更改上传
            if (editType == 1) {
                List<PicBean> data1 = null;
                // The type is first mapped to 0 or 1 and then to a list; -1 leaves data1 null, so
                // no entry is updated.
                int i = -1;
                switch (fileType) {
                    case "006":
                        i = 0;
                        break;
                    case "007":
                        i = 1;
                        break;
                }
                switch (i) {
                    case 0:
                        data1 = companyDetails.getCredits();
                        break;
                    case 1:
                        data1 = companyDetails.getStorys();
                        break;
                }
                if (data1 != null) {
                    // Fields are copied onto the existing bean rather than replacing it, so the
                    // list keeps the same object at that index.
                    PicBean picBean1 = data1.get(position);
                    picBean1.setPicUrl(picBean.getPicUrl());
                    picBean1.setPicTitle(picBean.getPicTitle());
                    picBean1.setPicTittle(picBean.getPicTittle());
                    picBean1.setPicContent(picBean.getPicContent());
                }
                // Only the tapped ImageView is refreshed; the adapter is not given new data on
                // this path.
                UtilsTools.getQiNiu_Photo(this, picBean.getPicUrl(), editImageView);
            }
            // 删除
            if (editType == 2) {
                int i = -1;
                switch (fileType) {
                    case "006":
                        i = 0;
                        break;
                    case "007":
                        i = 1;
                        break;
                }
                switch (i) {
                    case 0:
                        // Removal uses the index recorded at tap time. The list is then passed to
                        // the adapter again so the grid redraws without that item.
                        companyDetails.getCredits().remove(position);
                        adapter = creditsGrid.adapter;
                        List<PicBean> data1 = companyDetails.getCredits();
                        adapter.setData(data1);
                        break;
                    case 1:
                        companyDetails.getStorys().remove(position);
                        adapter = storysGrid.adapter;
                        List<PicBean> data11 = companyDetails.getStorys();
                        adapter.setData(data11);
                        break;
                }
            }
        }
        // Results for request codes 300 and 400 are forwarded unchanged to the banner and
        // basic-info widgets, which handle them.
        if (requestCode == 300) {
            bannerWidget.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 400) {
            functionsWidget.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onImageEditListener(ImageView imageView, int position) {
        editImageView = imageView;
        this.position = position;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key closes through removeFromStack like the back button does. It
        // returns true so the default back handling does not also run.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (changed || (bannerWidget != null && bannerWidget.bannerIsChange)) setResult(RESULT_OK);
            removeFromStack();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}
