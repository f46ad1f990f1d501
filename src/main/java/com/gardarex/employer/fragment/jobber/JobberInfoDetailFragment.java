/*
 * Shows the detail tab for one jobber. When the view is created, two requests start: one for the
 * jobber's profile and job list, and one for picture lists. The profile response fills the text
 * views, builds one clickable tag per job in a flow layout, highlights one tag and reports the
 * chosen job to the hosting JobberInfoActivity. The picture response builds a row of credit record
 * images and a list of documentary entries. Tapping a loaded image stores its bitmap in
 * GlobalData.image and opens ImageLocalScaleViewActivity. xUtils injects the views before any of
 * them is touched.
 */
package com.gardarex.employer.fragment.jobber;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.CreditRecordAndStoryModel;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.JobberDetailModel;
import com.gardarex.employer.content.activity.ImageLocalScaleViewActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.FlowLayout;
import com.gardarex.employer.global.GlobalData;
import com.gardarex.employer.util.DensityUtil;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.jobber.bean.PicModel;
import com.lidroid.xutils.bitmap.core.AsyncDrawable;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Must be hosted by JobberInfoActivity, because getActivity() is cast to it in onViewCreated and
 * in tag clicks, so any other host throws ClassCastException.
 */
public class JobberInfoDetailFragment extends ThemeFragment {
    private JobberInfoActivity activity;
    public Jobber jobber;
    private JobberDetailModel jobberDetail;
    @ViewInject(R.id.tv_jobberinfo_detail_age)
    private TextView ageView;
    @ViewInject(R.id.tv_jobberinfo_detail_jiguan)
    private TextView nationalityView;
    @ViewInject(R.id.tv_jobberinfo_detail_xueli)
    private TextView educationView;
    @ViewInject(R.id.tv_jobberinfo_detail_jingyan)
    private TextView careerView;
    @ViewInject(R.id.tv_jobberinfo_detail_dianping)
    private TextView companyCommentView;
    @ViewInject(R.id.flowlayout_jobberinfo_detail_alljob)
    private FlowLayout jobFlowLayout;
    /**
     * The one job tag currently drawn in the selected style. It is null until a tag is selected,
     * and selectJobTag uses it to restore the previous tag's look.
     */
    private TextView selectedJobTab;
    @ViewInject(R.id.tv_jobberinfo_detail_item_introduce)
    private TextView jobNoteView;

    private String jobName;
    @ViewInject(R.id.ll_jobberinfo_detail_credit_record)
    private LinearLayout creditRecordLayout;
    @ViewInject(R.id.ll_jobberinfo_detail_credit_record_img)
    private LinearLayout creditRecordImageLayout;
    @ViewInject(R.id.ll_jobberinfo_detail_documentary)
    private LinearLayout documentaryLayout;
    @ViewInject(R.id.ll_jobberinfo_detail_documentary_image)
    private LinearLayout documentaryImageLayout;
    /**
     * Set only by a successful picture-list response and read right away to build both picture
     * sections.
     */
    private CreditRecordAndStoryModel creditRecordAndStory;
    /**
     * Both values are copied from the detail response and stay null until that request succeeds,
     * so the getters below return null before then.
     */
    private String contactImUserName;
    private String contactPerson;
    @ViewInject(R.id.service_info)
    private TextView serviceInfoView;
    @ViewInject(R.id.myInfo_self)
    private LinearLayout selfInfoLayout;
    @ViewInject(R.id.fu_title)
    private TextView fuTitleView;
    @ViewInject(R.id.zs_title)
    private TextView zsTitleView;
    /**
     * Read from the arguments. When true, the first job is selected instead of the one matching
     * jobber.jobberJobId.
     */
    private boolean isAdJump;
    public String selectedTitle = null;
    /**
     * Replaced by the response's list before the tags are built. Each tag's click handler reads
     * this list by the index the tag was created with.
     */
    public List<Job> jobList = new ArrayList<Job>();

    /**
     * Builds an unselected job tag that wraps its content, with 5 dp padding on every side and a
     * 50 dp minimum width. The index i is kept for the click handler, which looks up
     * jobList.get(i) at click time, so the tags and the list must stay in step. A tap selects the
     * tag, passes the job to the activity's updateJobInfo and shows the job note.
     */
    private TextView createJobTag(String jobName, final int i) {
        TextView textView = new TextView(getActivity());
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setPadding(DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(), 5), DensityUtil.dip2px(getActivity(), 5));
        textView.setMinWidth(DensityUtil.dip2px(getActivity(), 50));
        textView.setGravity(Gravity.CENTER);
        textView.setText(jobName);
        textView.setTextSize(14);
        textView.setBackgroundResource(R.drawable.jobber_info_textview_noselecter);
        textView.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectJobTag((TextView) view);
                Job job = jobList.get(i);
                JobberInfoActivity activity = (JobberInfoActivity) getActivity();
                activity.updateJobInfo(job);
                // jobNote must be non-null here. An empty note hides the introduce view rather
                // than showing a blank line.
                if (job.jobNote.length() > 0) {
                    jobNoteView.setText(job.jobNote);
                    jobNoteView.setVisibility(View.VISIBLE);
                } else {
                    jobNoteView.setVisibility(View.GONE);
                }
            }
        });
        return textView;
    }

    /**
     * Keeps at most one highlighted tag. The previous tag goes back to the unselected background
     * and primary text color before the new one turns white on the selected background. Passing
     * the tag that is already selected just reapplies the selected style.
     */
    private void selectJobTag(TextView textView) {
        if (selectedJobTab != null) {
            selectedJobTab.setBackgroundResource(R.drawable.jobber_info_textview_noselecter);
            selectedJobTab.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorPrimary));
        }
        textView.setBackgroundResource(R.drawable.jobber_info_textview_selecter);
        textView.setTextColor(Color.parseColor("#ffffff"));
        selectedJobTab = textView;
    }

    public String getContactImUserName() {
        return contactImUserName;
    }

    public String getContactPerson() {
        return contactPerson;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_jobberinfo_viewpager_detail, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        activity = ((JobberInfoActivity) getActivity());
        // Injection must come first, because every @ViewInject field is null until this call and
        // all of them are used below.
        com.lidroid.xutils.ViewUtils.inject(JobberInfoDetailFragment.this, getView());
        // The arguments must carry a Jobber under "jobber" with a non-null property, or the check
        // below throws.
        jobber = (Jobber) getArguments().get("jobber");
        jobName = getArguments().getString("jobName");
        isAdJump = getArguments().getBoolean("isAdJump", false);
        // For property "3", the three section titles get different labels and the self-info block
        // is hidden. Any other value keeps the layout's defaults.
        if (jobber.getProperty().equals("3")) {
            fuTitleView.setText("产品种类");
            serviceInfoView.setText("产品介绍");
            zsTitleView.setText("产品风采");
            selfInfoLayout.setVisibility(View.GONE);
        }
        // The dialog is dismissed on both success and error, and it is also handed to the request
        // call as its last argument.
        final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(getActivity());
        Map<String, String> map = new HashMap<>();
        map.put("containJob", "1");
        // Requests the jobber by user id with containJob=1. The success path reads jobList from
        // this same response, so the tags are built only from this call.
        ApiClient.getQueryWithTicketDialog("v1/jobber/" + jobber.jobberUserId, JobberInfoDetailFragment.this, map, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                loadingDialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo vo) {
                loadingDialog.dismiss();
                // Only resultCode 200 is treated as data. Any other code just shows the server's
                // message in a toast and leaves the views unfilled.
                if (vo.resultCode == 200) {
                    Gson gson = new Gson();
                    jobberDetail = gson.fromJson(vo.resultData, JobberDetailModel.class);

                    ((JobberInfoActivity) getActivity()).showJobberDetail(jobberDetail);
                    String fontIntroContent = jobberDetail.serviceTime;

                    TextView jobTag;
                    // Assigned before the loop so that the click handlers, which index into the
                    // field, see this list. The list must be non-null, and an empty list builds no
                    // tags and selects nothing.
                    jobList = jobberDetail.jobList;
                    for (int i = 0; i < jobList.size(); i++) {

                        final Job job = jobList.get(i);
                        jobTag = createJobTag(job.jobName, i);
                        jobFlowLayout.addView(jobTag);

                        // An ad jump selects the first job and also pushes it to the activity as
                        // currentJob and through updateJobInfo. Otherwise the tag whose job id
                        // equals jobber.jobberJobId is highlighted and its note shown, without
                        // calling the activity. For example, with ids [a, b, c] and jobberJobId b,
                        // the second tag is selected. With no match nothing is highlighted, and
                        // with several matches the last one wins because each selection resets the
                        // previous tag.
                        if (isAdJump) {

                            if (i == 0) {
                                selectJobTag(jobTag);
                                selectedJobTab = jobTag;
                                if (job.jobNote.length() > 0) {
                                    jobNoteView.setText(job.jobNote);
                                    jobNoteView.setVisibility(View.VISIBLE);
                                } else {
                                    jobNoteView.setVisibility(View.GONE);
                                }
                                activity.currentJob = job;
                                JobberInfoActivity activity = (JobberInfoActivity) getActivity();
                                activity.updateJobInfo(job);
                            }

                        } else {
                            // jobberJobId must be non-null, since equals is called on it for every
                            // job.
                            if (jobber.jobberJobId.equals(job.id)) {
                                selectJobTag(jobTag);
                                selectedJobTab = jobTag;
                                if (job.jobNote.length() > 0) {
                                    jobNoteView.setText(job.jobNote);
                                    jobNoteView.setVisibility(View.VISIBLE);
                                } else {
                                    jobNoteView.setVisibility(View.GONE);
                                }
                            }
                        }

                    }

                    // Stored for the getters only after a successful response.
                    contactImUserName = jobberDetail.contactImUserName;
                    contactPerson = jobberDetail.contactPerson;
                    //获取职工信息
                    ageView.setText(jobberDetail.age);
                    nationalityView.setText(jobberDetail.nationality);
                    educationView.setText(jobberDetail.education);
                    careerView.setText(jobberDetail.career);
                    // companyBusinessComment must be non-null, and an empty one hides the comment
                    // view.
                    if (jobberDetail.companyBusinessComment.length() > 0) {
                        companyCommentView.setText(jobberDetail.companyBusinessComment);
                        companyCommentView.setVisibility(View.VISIBLE);
                    } else {
                        companyCommentView.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtil.getInstance().show(vo.resultMessage);
                }
            }
        }, loadingDialog);

        //信用档案和纪实
        Map<String, String> map1 = new HashMap<>();
        // Picture lists are fetched for the same jobber with userType 2. This request runs
        // alongside the detail request with no loading dialog. Only a 200 response changes the
        // views, and errors are left to the base ApiCallback.
        map1.put("uploadUserId", jobber.jobberUserId);
        map1.put("userType", "2");
        ApiClient.getQueryWithTicketDialog("v1/pic/getPicList", JobberInfoDetailFragment.this, map1, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo vo) {
                if (vo.resultCode == 200) {

                    Gson gson = new Gson();
                    creditRecordAndStory = gson.fromJson(vo.resultData, CreditRecordAndStoryModel.class);
                    //信用档案
                    if (creditRecordAndStory.pic1.size() > 0) {
                        for (int i = 0; i < creditRecordAndStory.pic1.size(); i++) {
                            final PicModel pic = creditRecordAndStory.pic1.get(i);
                            LinearLayout image = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_business_summary_credit_record_image, null);
                            // Each cell is a third of the screen width less 20 dp, and the image
                            // is a square 10 dp narrower than its cell. For example, on a 1080 px
                            // wide screen where dip2px gives 60 for 20 and 30 for 10, the cell is
                            // (1080 - 60) / 3 = 340 px and the image is 310 by 310 px.
                            int realWidth = getActivity().getResources().getDisplayMetrics().widthPixels - DensityUtil.dip2px(getActivity(), 20);
                            int width = (realWidth) / 3;
                            image.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
                            final ImageView imgv = (ImageView) image.findViewById(R.id.imgv_fragment_credit_record);
                            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imgv.getLayoutParams();
                            layoutParams.width = layoutParams.height = width - DensityUtil.dip2px(getActivity(), 10);
                            imgv.setLayoutParams(layoutParams);
                            final TextView titleTextView = (TextView) image.findViewById(R.id.tv_fragment_business_credit_record_title);
                            UtilsTools.getQiNiu_Photo(getActivity(), pic.picUrl, imgv);
                            // A null or empty title is set as blank text rather than hidden,
                            // unlike the documentary titles below.
                            titleTextView.setText(TextUtils.isEmpty(pic.picTitle) ? "" : pic.picTitle);
                            imgv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Clicks do nothing while the view holds a drawable of type AsyncDrawable
                                    // or a nine-patch. Any other drawable is cast to
                                    // BitmapDrawable before its bitmap goes to the viewer.
                                    Drawable drawable = imgv.getDrawable();
                                    if (drawable instanceof AsyncDrawable) {
                                        return;
                                    }
                                    if (drawable instanceof NinePatchDrawable) {
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(), ImageLocalScaleViewActivity.class);
                                    // The bitmap reaches the viewer through the static
                                    // GlobalData.image, which each tap overwrites. The drawable
                                    // checks above decide whether this cast is reached.
                                    GlobalData.image = ((BitmapDrawable) imgv.getDrawable()).getBitmap();
                                    getActivity().startActivity(intent);
                                }
                            });
                            creditRecordImageLayout.addView(image);
                        }
                    } else {
                        creditRecordLayout.setVisibility(View.GONE);
                    }
                    //纪实
                    if (creditRecordAndStory.pic2.size() > 0) {
                        // pic2 fills the documentary list, and its entries keep the layout's own
                        // width. The title and the content are each hidden on their own when null
                        // or empty, and an empty list hides the whole documentary section.
                        for (final PicModel pic : creditRecordAndStory.pic2) {
                            LinearLayout image = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.fragment_business_summary_documentary_image, null);
                            final ImageView imgv = (ImageView) image.findViewById(R.id.imgv_fragment_documentary);
                            TextView titleTextView = (TextView) image.findViewById(R.id.tv_fragment_business_documentary_title);
                            TextView contentTextView = (TextView) image.findViewById(R.id.tv_fragment_business_documentary_content);
                            UtilsTools.getQiNiu_Photo(getActivity(), pic.picUrl, imgv);
                            if (TextUtils.isEmpty(pic.picTitle)) {
                                titleTextView.setVisibility(View.GONE);
                            } else {
                                titleTextView.setText(pic.picTitle);
                            }
                            if (TextUtils.isEmpty(pic.picContent)) {
                                contentTextView.setVisibility(View.GONE);
                            } else {
                                contentTextView.setText(pic.picContent);
                            }
                            // Uses the same tap rule as the credit record images: pending or
                            // nine-patch drawables are ignored, and any other drawable's bitmap
                            // opens in the viewer.
                            imgv.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Drawable drawable = imgv.getDrawable();
                                    if (drawable instanceof AsyncDrawable) {
                                        return;
                                    }
                                    if (drawable instanceof NinePatchDrawable) {
                                        return;
                                    }
                                    Intent intent = new Intent(getActivity(), ImageLocalScaleViewActivity.class);
                                    GlobalData.image = ((BitmapDrawable) imgv.getDrawable()).getBitmap();
                                    getActivity().startActivity(intent);
                                }
                            });
                            documentaryImageLayout.addView(image);
                        }
                    } else {
                        documentaryLayout.setVisibility(View.GONE);
                    }
                }
            }
        }, null);
    }
}
