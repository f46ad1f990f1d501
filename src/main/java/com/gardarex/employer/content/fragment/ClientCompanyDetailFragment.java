/*
 * Shows a client company's profile: its digest text, job tag chips, a row of credit-record
 * thumbnails and a list of story pictures with titles and text. newInstance keeps the Business
 * both in a field and as JSON in the arguments. onViewCreated injects the views, may relabel the
 * service heading from a stored company type, restores the Business from the arguments when the
 * field is empty, fills or hides the about section and then calls loadPics. loadPics fetches both
 * picture lists and inflates one row per picture, hiding a section whose list is empty. Tapping a
 * loaded picture hands its bitmap through SharedBitmap.image to ImageLocalScaleViewActivity.
 */
package com.gardarex.employer.content.fragment;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.CreditRecordAndStoryModel;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.activity.ImageLocalScaleViewActivity;
import com.gardarex.employer.content.view.FlowLayout;
import com.gardarex.employer.global.SharedBitmap;
import com.gardarex.employer.util.DensityUtil;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.bean.PicModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.bitmap.core.AsyncDrawable;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientCompanyDetailFragment extends ThemeFragment {

    /**
     * Target of addJobTags; like every injected field it stays null until ViewUtils.inject runs in
     * onViewCreated.
     */
    @ViewInject(R.id.tv_jobberinfo_detail_service_item)
    private FlowLayout flowServiceItems;
    /**
     * Whole credit-record section, hidden when pic1 comes back empty; the thumbnails go into
     * creditRecordImgLayout below.
     */
    @ViewInject(R.id.ll_jobberinfo_detail_credit_record)
    private LinearLayout creditRecordLayout;
    @ViewInject(R.id.ll_jobberinfo_detail_credit_record_img)
    private LinearLayout creditRecordImgLayout;
    @ViewInject(R.id.ll_nearby_business_about)
    private LinearLayout aboutLayout;
    @ViewInject(R.id.tv_nearby_business_about)
    private TextView aboutText;
    /**
     * Whole story section, hidden when pic2 comes back empty; the story rows go into
     * documentaryLayout.
     */
    @ViewInject(R.id.ll_nearby_business_summary_company_documentary)
    private LinearLayout summaryDocumentaryLayout;
    @ViewInject(R.id.ll_nearby_business_company_documentary)
    private LinearLayout documentaryLayout;
    @ViewInject(R.id.service_text)
    private TextView serviceText;

    /**
     * Set by loadPics from the response: pic1 feeds the credit-record row and pic2 feeds the story
     * list.
     */
    private CreditRecordAndStoryModel creditRecordModel;
    /**
     * Comes from newInstance, or is rebuilt from the "business" JSON argument in onViewCreated
     * when the field is null.
     */
    private Business business;
    /**
     * Read from SPUtil under "currentCompanyType" with "1" as the default; only the values "2" and
     * "4" change the service label.
     */
    private String companyType;

    /**
     * Builds one chip for the service flow layout: equal padding on all four sides from dip2px(5),
     * a minimum width from dip2px(50), centred 14sp text in colorPrimary on the unselected tag
     * background.
     */
    private TextView createTagView(String name) {
        TextView tv = new TextView(getActivity());
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tv.setLayoutParams(layoutParams);
        tv.setPadding(DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(),
                5), DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(), 5));
        tv.setMinWidth(DensityUtil.dip2px(getActivity(), 50));
        tv.setGravity(Gravity.CENTER);
        tv.setText(name);
        tv.setTextSize(14);
        tv.setBackgroundResource(R.drawable.jobber_info_textview_noselecter);
        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        return tv;
    }


    /**
     * business is set here and kept in the arguments, so it is restored when the fragment is
     * recreated. onViewCreated and loadPics read it without a null check, so instances must come
     * from here.
     */
    public static ClientCompanyDetailFragment newInstance(Business business) {
        ClientCompanyDetailFragment clientCompanyDetailFragment = new ClientCompanyDetailFragment();
        clientCompanyDetailFragment.business = business;
        Bundle args = new Bundle();
        args.putString("business", new Gson().toJson(business));
        clientCompanyDetailFragment.setArguments(args);
        return clientCompanyDetailFragment;
    }

    @SuppressWarnings("unchecked")
    private void loadPics() {
        // The request carries the fixed userType "1" and the id of the Business, so business must
        // already be set when this runs.
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("userType", "1");
        requestParams.put("businessCompanyId", business.id);
        ApiClient.getQueryWithTicketDialog("v1/pic/getPicList", this, requestParams, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo result) {
                // Only resultCode 200 changes the screen; any other code leaves both sections as
                // the layout shows them.
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    // pic1 and pic2 are read without null checks, so the response data must
                    // contain both lists.
                    creditRecordModel = gson.fromJson(result.resultData, CreditRecordAndStoryModel.class);

                    // 处理信用记录
                    if (creditRecordModel.pic1.size() > 0) {
                        int size = creditRecordModel.pic1.size();
                        for (int i = 0; i < size; i++) {
                            PicModel pic = creditRecordModel.pic1.get(i);
                            // The row is inflated with a null parent, so the size in its XML root
                            // is not applied; that is why explicit layout params are set on it
                            // further down.
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            LinearLayout view = (LinearLayout) inflater.inflate(R.layout.view_business_summary_credit_record_image, null);

                            int screenW = getActivity().getResources().getDisplayMetrics().widthPixels;
                            // Splits the screen width, less dip2px(20), into four equal columns.
                            // For example, on a 1080 px screen where dip2px(20) gives 60, imgW is
                            // (1080 - 60) / 4 = 255.
                            int imgW = (screenW - DensityUtil.dip2px(getActivity(), 20)) / 4;

                            view.setLayoutParams(new LinearLayout.LayoutParams(imgW, ViewGroup.LayoutParams
                                    .WRAP_CONTENT));
                            final ImageView imageView = (ImageView) view.findViewById(R.id.imgv_fragment_credit_record);
                            LinearLayout.LayoutParams imgvParams = (LinearLayout.LayoutParams) imageView
                                    .getLayoutParams();
                            // Makes the image square and narrower than its column by dip2px(10);
                            // with the numbers above and dip2px(10) = 30, each side is 225 px.
                            imgvParams.width = imgvParams.height = imgW - DensityUtil.dip2px(getActivity(), 10);
                            imageView.setLayoutParams(imgvParams);

                            TextView tvCreditRecordTitles = (TextView) view
                                    .findViewById(R.id.tv_fragment_business_credit_record_title);
                            UtilsTools.getQiNiu_Photo(getActivity(), pic.picUrl, imageView);
                            // A missing title leaves the TextView visible but blank, unlike the
                            // story rows, which hide it.
                            String sTitle = "";
                            if (!TextUtils.isEmpty(pic.picTitle)) {
                                sTitle = pic.picTitle;
                            }
                            tvCreditRecordTitles.setText(sTitle);

                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The tap does nothing while the drawable is an xUtils
                                    // AsyncDrawable or a NinePatchDrawable. Any other drawable is
                                    // cast to BitmapDrawable, and its bitmap is passed through the
                                    // static SharedBitmap.image because the Intent carries no
                                    // extras.
                                    if (imageView.getDrawable() instanceof AsyncDrawable) {

                                    } else if (imageView.getDrawable() instanceof NinePatchDrawable) {

                                    } else {
                                        Intent intent = new Intent(getActivity(), ImageLocalScaleViewActivity.class);
                                        SharedBitmap.image = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                        getActivity().startActivity(intent);

                                    }
                                }
                            });

                            // The container is not cleared here, so each successful response
                            // appends its rows after any already present.
                            creditRecordImgLayout.addView(view);
                        }


                    } else {
                        // Hides the title together with the empty image row.
                        creditRecordLayout.setVisibility(View.GONE);
                    }

                    // 处理集团故事
                    if (creditRecordModel.pic2.size() > 0) {
                        // Story rows keep their inflated layout sizes; only credit thumbnails are
                        // resized to screen columns.
                        for (int i = 0; i < creditRecordModel.pic2.size(); i++) {
                            PicModel pic = creditRecordModel.pic2.get(i);
                            LayoutInflater inflater = LayoutInflater.from(getActivity());
                            LinearLayout view = (LinearLayout) inflater.inflate(
                                    R.layout.fragment_business_summary_documentary_image, null);
                            final ImageView imageView = (ImageView) view.findViewById(R.id.imgv_fragment_documentary);
                            TextView tvTitle = (TextView) view.findViewById(R.id.tv_fragment_business_documentary_title);
                            TextView tvText = (TextView) view.findViewById(R.id.tv_fragment_business_documentary_content);

                            UtilsTools.getQiNiu_Photo(getActivity(), pic.picUrl, imageView);
                            // Title and content are hidden separately, so a picture with neither
                            // shows as an image alone.
                            if (TextUtils.isEmpty(pic.picTitle)) {
                                tvTitle.setVisibility(View.GONE);
                            } else {
                                tvTitle.setText(pic.picTitle);
                            }
                            if (TextUtils.isEmpty(pic.picContent)) {
                                tvText.setVisibility(View.GONE);
                            } else {
                                tvText.setText(pic.picContent);
                            }
                            imageView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (imageView.getDrawable() instanceof AsyncDrawable) {

                                    } else if (imageView.getDrawable() instanceof NinePatchDrawable) {

                                    } else {
                                        Intent intent = new Intent(getActivity(), ImageLocalScaleViewActivity.class);
                                        SharedBitmap.image = ((BitmapDrawable) imageView.getDrawable()).getBitmap();
                                        getActivity().startActivity(intent);

                                    }
                                }
                            });


                            documentaryLayout.addView(view);
                        }
                    } else {
                        summaryDocumentaryLayout.setVisibility(View.GONE);
                    }

                }
            }

        }, null);
    }

    /**
     * Adds one chip per Job, using its jobName, to the end of the flow layout; an empty list adds
     * nothing. Call it only after onViewCreated, because flowServiceItems is injected there.
     */
    public void addJobTags(List<Job> tags) {
        for (Job job : tags) {
            TextView tv = createTagView(job.jobName);
            flowServiceItems.addView(tv);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_nearby_business_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.inject(this, view);

        // SPUtil.get returns an Object, hence the toString; with no stored value the default "1"
        // keeps the layout's label.
        companyType = SPUtil.get(getActivity(), "currentCompanyType", "1").toString();
        if (companyType.equals("2") || companyType.equals("4")) {
            serviceText.setText("产品种类");
        }
        // After the system recreates the fragment only the arguments survive, so the field is null
        // and the JSON written by newInstance rebuilds it.
        if (business == null && getArguments() != null) {
            business = new Gson().fromJson(getArguments().getString("business"), Business.class);
        }
        // An empty or null digest hides the whole about section instead of showing a blank text.
        if (TextUtils.isEmpty(business.digest)) {
            aboutLayout.setVisibility(View.GONE);
        } else {
            aboutText.setText(business.digest);
        }

        // Runs last, because loadPics needs business.id, which may only have been restored a few
        // lines above.
        loadPics();
    }

}
