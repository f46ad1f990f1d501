/*
 * Shows an edit screen for one jobber and hands each part of the editing to a widget. The jobber
 * data arrives as a JSON "bean" extra and is decoded into jobberInfo. Three widgets are stacked
 * into ll_content: a banner editor, a personal-info editor and a photo-wall grid. Photo-wall edits
 * return through onActivityResult under request 100 and change jobberInfo's photo list directly.
 * Results under 200 and 300 are passed on to the info and banner widgets. When the screen is left,
 * photoChanged and the two widgets' change flags decide whether RESULT_OK is reported to the
 * caller.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.bean.JobberInfoBean;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.widgets.companywidgets.CompanyEditBannerWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyEditImageGridWidget;
import com.gardarex.employer.content.widgets.companywidgets.CompanyJobberInfoWidget;
import com.gardarex.employer.content.widgets.mylistener.OnImageEditListener;
import com.gardarex.employer.util.UtilsTools;

public class CompanyEditJobberActivity extends BaseConfigActivity implements OnImageEditListener {
    private CompanyEditBannerWidget bannerWidget;
    private CompanyJobberInfoWidget jobberInfoWidget;
    private CompanyEditImageGridWidget imageGridWidget;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.tv_btn)
    TextView tv_btn;
    /**
     * Set the first time a request-100 result comes back with RESULT_OK, even if the edit leaves
     * the list as it was. It is never reset while the screen is open.
     */
    private boolean photoChanged;
    /**
     * Shared with the photo grid: onActivityResult changes getEmPhWall() in place and then hands
     * that same list back to the adapter.
     */
    JobberInfoBean jobberInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_edit_jobber);
        ButterKnife.bind(this);
        tv_title.setText("员工编辑");
        // initWidgets reads jobberInfo, so this decode must come before it.
        jobberInfo = new Gson().fromJson(getIntent().getStringExtra("bean"), JobberInfoBean.class);
        initWidgets();
    }

    @OnClick({R.id.imgv_back,R.id.tv_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_btn:
                // Saving leaves the screen open. Leaving later still checks personalInfoChange to
                // choose the result code.
                jobberInfoWidget.saveJobberData();
                break;
            case R.id.imgv_back:
                // If anything changed, the screen finishes with RESULT_OK so the caller can
                // reload. Otherwise it takes the normal back path, which reports no result.
                if (photoChanged || bannerWidget.bannerIsChange||jobberInfoWidget.personalInfoChange) {
                    setResult(RESULT_OK);
                    removeFromStack();
                } else {
                    onBackPressed();

                }
                break;
        }
    }

    private void initWidgets() {
        // The jobberId extra falls back to -1 when it is absent. The info widget gets the same id.
        bannerWidget = new CompanyEditBannerWidget(getSupportFragmentManager(), this, "编辑轮播图", jobberInfo.getBanners(), "015",getIntent().getIntExtra("jobberId",-1));
        ll_content.addView(bannerWidget);

        jobberInfoWidget = new CompanyJobberInfoWidget(this,jobberInfo.getEmpInfo(),getIntent().getIntExtra("jobberId",-1));
        ll_content.addView(jobberInfoWidget);

        // The activity passes itself as the OnImageEditListener. A tap on a photo then records
        // which ImageView and which list index a later request-100 result applies to.
        imageGridWidget = new CompanyEditImageGridWidget(this, 0, "员工照片编辑", jobberInfo.getEmPhWall(), this);
        ll_content.addView(imageGridWidget);

    }



    /**
     * 返回图片结果
     * editType  :  2 删除编辑图片   1修改的编辑图片,3新上传的图片
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For edit (1) and delete (2), onImageEditListener must already have set editPosition and
        // pendingImageView. For a new photo (3), only the returned picBean is used.
        if (requestCode == 100) {
            if (resultCode != RESULT_OK) {
                return;
            }
            photoChanged = true;
            int editType = data.getIntExtra("editType", 0);
            PicBean picBean = (PicBean) data.getSerializableExtra("picBean");
            if(editType == 3){
                // A new photo is appended to the bean's list, and the whole list is handed back to
                // the adapter so the grid gains a cell.
                jobberInfo.getEmPhWall().add(picBean);
                imageGridWidget.adapter.setData(jobberInfo.getEmPhWall());
            }
            if (editType == 1) {
                // An edit copies the returned fields into the existing PicBean. Only the tapped
                // ImageView is reloaded; the adapter is not reset.
                PicBean picBean1 = jobberInfo.getEmPhWall().get(editPosition);
                picBean1.setPicUrl(picBean.getPicUrl());
                picBean1.setPicTitle(picBean.getPicTitle());
                picBean1.setPicTittle(picBean.getPicTittle());
                picBean1.setPicContent(picBean.getPicContent());
                UtilsTools.getQiNiu_Photo(CompanyEditJobberActivity.this, picBean.getPicUrl(), pendingImageView);

            }
            if (editType == 2) {
                // This is remove(int), so it removes by index. For example, editPosition 2 drops
                // the third photo, and the grid is then refreshed from the shortened list.
                jobberInfo.getEmPhWall().remove(editPosition);
                imageGridWidget.adapter.setData(jobberInfo.getEmPhWall());
            }
        }
        if (requestCode == 200) {
            jobberInfoWidget.onActivityResult(requestCode , resultCode , data);
        }
        if(requestCode == 300){
            bannerWidget.onActivityResult(requestCode, resultCode, data);

        }
    }

    /**
     * 图片点击编辑
     */
    private ImageView pendingImageView;
    private int editPosition;

    @Override
    public void onImageEditListener(ImageView imageView, int position) {
        this.pendingImageView = imageView;
        this.editPosition = position;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            // The hardware back key always finishes through removeFromStack and returns true, so
            // the default back handling never runs. Only the result code depends on the change
            // flags.
            if (photoChanged || bannerWidget.bannerIsChange||jobberInfoWidget.personalInfoChange) {
                setResult(RESULT_OK);
            }
            removeFromStack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
