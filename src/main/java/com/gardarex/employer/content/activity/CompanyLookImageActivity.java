/*
 * Shows a scrolling column of pictures, each with an optional title and description, for one
 * company and picture type given in the intent. loadPics sends the intent's comId and picType to
 * the v2/getHomePicByType query behind a loading dialog. When the result code is 200, it parses
 * the result into PicBean entries and adds views for each one to ll_content. An empty or missing
 * list shows a placeholder line built from the page title instead.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.util.UtilsTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 说明：查看图片
 */

public class CompanyLookImageActivity extends BaseConfigActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.listview1)
    ScrollView listview1;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_look_image);
        ButterKnife.bind(this);
        // The scroll view from the layout is hidden. All content goes into ll_content.
        listview1.setVisibility(View.GONE);
        tv_title.setText(getIntent().getStringExtra("title"));
        loadPics();
    }

    private void loadPics() {
        // This dialog is dismissed only inside requestSuccess.
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        final Map<String, String> params = new HashMap<>();
        // Both values come straight from the intent. The title shown comes from a separate "title"
        // extra.
        params.put("businessCompanyId", getIntent().getStringExtra("comId"));
        params.put("picType", getIntent().getStringExtra("picType"));
        ApiClient.getQueryWithTicketDialog(
                "v2/getHomePicByType",
                this,
                params,
                true,
                new ApiCallback() {
                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        dialog.dismiss();
                        // The dialog is already closed before this check. If the code is not 200,
                        // nothing is added.
                        if (result.resultCode == 200) {
                            List<PicBean> picBeans = new Gson().fromJson(result.resultData, new TypeToken<List<PicBean>>() {
                            }.getType());
                            if (picBeans != null) {
                                for (PicBean picBean : picBeans) {
                                    //图片
                                    ImageView imageView = new ImageView(CompanyLookImageActivity.this);
                                    imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                                    UtilsTools.getQiNiu_Photo(CompanyLookImageActivity.this, picBean.getPicUrl(), imageView);
                                    ll_content.addView(imageView);

                                    //标题
                                    if (picBean.getPicTitle() != null && !picBean.getPicTitle().isEmpty()) {
                                        //添加标题
                                        TextView tv_title = new TextView(CompanyLookImageActivity.this);
                                        // This local tv_title hides the field only inside this
                                        // block. The placeholder text below still reads the page
                                        // title field.
                                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams.leftMargin = DensityUtils.dp2px(CompanyLookImageActivity.this, 10);
                                        tv_title.setLayoutParams(layoutParams);
                                        tv_title.setText(picBean.getPicTitle());
                                        tv_title.setGravity(Gravity.CENTER);
                                        tv_title.setTextColor(ContextCompat.getColor(CompanyLookImageActivity.this, R.color.colorPrimary));
                                        ll_content.addView(tv_title);
                                    }

                                    //添加内容
                                    if (picBean.getPicContent() != null && !picBean.getPicContent().isEmpty()) {
                                        TextView tv_content = new TextView(CompanyLookImageActivity.this);
                                        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                        layoutParams1.leftMargin = DensityUtils.dp2px(CompanyLookImageActivity.this, 20);
                                        tv_content.setLayoutParams(layoutParams1);
                                        tv_content.setText(picBean.getPicContent());
                                        tv_content.setGravity(Gravity.CENTER);
                                        ll_content.addView(tv_content);
                                    }
                                }
                            }
                            // Null and empty lists both end here. For example, if the title extra
                            // is "X", the placeholder reads "暂无X".
                            if (picBeans == null || picBeans.size() == 0) {
                                TextView textView = new TextView(CompanyLookImageActivity.this);
                                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                param.topMargin = DensityUtils.dp2px(CompanyLookImageActivity.this, 10);
                                textView.setLayoutParams(param);
                                textView.setTextSize(14);
                                // Outside the block above, tv_title means the bound page title,
                                // not a picture's title view.
                                textView.setText("暂无" + tv_title.getText());
                                textView.setGravity(Gravity.CENTER);
                                ll_content.addView(textView);
                            }
                        }
                    }
                }, null
        );
    }

    /**
     * The back arrow does the same as the system back action.
     */
    @OnClick({R.id.imgv_back})
    public void onClick() {
        onBackPressed();
    }
}
