/*
 * Shows one company's common-sense content for a chosen job: a row of job buttons, up to three
 * staff tiles with a trailing "more" tile, and the job's pictures and sharing links. onCreate
 * reads the starting job from the intent and asks the presenter for jobs. showJobs builds one
 * button per job; the button matching the intent job becomes selected and calls
 * presenter.loadJobbers(). showCompanyJobbers then redraws the staff row and calls loadHomePics,
 * which fetches content for the company and selectedJob. selectedJob, selectedView and
 * selectedIndex are shared by the click handlers and getJobId, so a job must be selected before
 * staff or pictures load.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.content.bean.CompanyJobSenseBean;
import com.gardarex.employer.content.bean.CompanyJobberBean;
import com.gardarex.employer.content.bean.PicBean;
import com.gardarex.employer.content.mvp.BaseCompanyActiviy;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.UtilsTools;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CompanyCommonSenseActivity extends BaseCompanyActiviy {

    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.listView)
    LinearLayout listView;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.ll_content1)
    LinearLayout ll_content1;
    /**
     * Job passed in the intent under "job". Only its id is used, to pick which button starts
     * selected.
     */
    private Job job;
    /**
     * Position of the highlighted button, in the order showJobs received the jobs. A click on the
     * button at this position does nothing.
     */
    private int selectedIndex = 0;


    /**
     * Currently highlighted button. It is reset to black on white when another button is clicked.
     */
    private TextView selectedView;
    /**
     * Job whose id getJobId returns and loadHomePics sends. It stays null until a button has been
     * selected.
     */
    private Job selectedJob;

    /**
     * Appends one job button to listView. index is the job's position in the list given to
     * showJobs, and the click handler compares it with selectedIndex.
     */
    private void addJobButton(final Job job2, final int index) {
        final TextView bt = new TextView(this);
        // With 5 dp as the base, the button gets 10 dp of padding left and right and 5 dp top and
        // bottom.
        int padding = DensityUtils.dp2px(this, 5);
        bt.setPadding(padding * 2, padding, padding * 2, padding);
        bt.setTextSize(16);
        bt.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // the job passed in the intent starts out selected
        if (job2.id.equals(job.id)) {
            bt.setTextColor(Color.WHITE);
            bt.setBackgroundColor(ContextCompat.getColor(this, R.color.colorPrimary));
            selectedIndex = index;
            selectedView = bt;
            selectedJob = job2;
            // The initial selection loads staff at once, with no click needed.
            presenter.loadJobbers();
        } else {
            bt.setTextColor(Color.BLACK);
            bt.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        }

        bt.setText(job2.jobName);
        bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a different job changes state. The old button is unhighlighted before the
                // new one takes its colours, and the selection fields are updated before
                // loadJobbers runs, so getJobId already reports the new job at that point.
                if (selectedIndex != index) {
                    selectedView.setTextColor(Color.BLACK);
                    selectedView.setBackgroundColor(ContextCompat.getColor(CompanyCommonSenseActivity.this, R.color.white));

                    bt.setTextColor(Color.WHITE);
                    bt.setBackgroundColor(ContextCompat.getColor(CompanyCommonSenseActivity.this, R.color.colorPrimary));
                    selectedView = bt;

                    selectedIndex = index;
                    selectedJob = job2;
                    presenter.loadJobbers();
                }
            }
        });

        listView.addView(bt);
    }

    /**
     * Builds the buttons in list order, so index i in addJobButton is the job's position in data.
     */
    @Override
    public void showJobs(List<Job> data) {
        for (int i = 0; i < data.size(); i++) {
            addJobButton(data.get(i), i);
        }
    }

    /**
     * Inflates one staff tile into ll_content1 with a 60 dp square avatar. The last tile shows the
     * dot view and has "更多" appended to its job label. Other tiles show the staff member's first
     * job name, or a fallback text when the job list is empty.
     */
    private void addJobberView(CompanyJobberBean jobber, boolean islast) {
        View jobview = LayoutInflater.from(this).inflate(R.layout.item_company_hot_job_grid, null);
        CircleImageView imageView = jobview.findViewById(R.id.imageView);
        TextView name = jobview.findViewById(R.id.text_name);
        View view = jobview.findViewById(R.id.view_point);
        TextView job = jobview.findViewById(R.id.text_serverjob_name);
        job.setVisibility(View.VISIBLE);
        int dp = DensityUtils.dp2px(this, 60);
        imageView.setLayoutParams(new ConstraintLayout.LayoutParams(dp, dp));
        UtilsTools.getQiNiu_Photo(this, jobber.getHeadPic(), imageView);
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
            }
        });
        ll_content1.addView(jobview);
    }

    @Override
    public void showCompanyJobbers(List<CompanyJobberBean> data) {
        // Hides the progress shown while staff load; the pictures request that follows shows its
        // own loading dialog.
        hideProgress();
        // At most three real entries are shown. With five results, the first three are kept and
        // the placeholder makes four tiles. Old tiles are removed first, so a job without staff
        // shows none.
        List<CompanyJobberBean> list = data.size() > 3 ? data.subList(0, 3) : data;
        ll_content1.removeAllViews();
        if (list.size() > 0) {
            ll_content1.setVisibility(View.VISIBLE);
            // trailing placeholder entry shown as "more"
            CompanyJobberBean jobber = new CompanyJobberBean();
            jobber.setRealName("");
            jobber.setHeadPic("vheadpic2_16.png");
            list.add(jobber);
            for (int i = 0; i < list.size(); i++) {
                addJobberView(list.get(i), i == list.size() - 1);
            }
        }
        // Pictures reload after every staff result, including an empty one, and use the same
        // selectedJob.
        loadHomePics();
    }

    /**
     * Full-width picture with a 10 dp gap below, appended to ll_content in call order.
     */
    private void addPicView(PicBean pic) {
        ImageView view = new ImageView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.bottomMargin = DensityUtils.dp2px(this, 10);
        view.setLayoutParams(layoutParams);
        UtilsTools.getQiNiu_Photo(this, pic.getPicUrl(), view);
        ll_content.addView(view);
    }

    /**
     * Centered light-blue text for one sharing link, with a fallback label when the title is null.
     * A tap opens PhotoViewActivity with the link's picUrl.
     */
    private void addSharingLink(final PicBean link) {
        TextView view = new TextView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
                (ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        layoutParams.bottomMargin = DensityUtils.dp2px(this, 10);
        view.setLayoutParams(layoutParams);
        view.setTextColor(ContextCompat.getColor(this, R.color.light_blue));
        view.setText(link.getPicTitle() == null ? "暂无标题" : link.getPicTitle());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(createIntent(PhotoViewActivity.class).putExtra("picUrl", link.getPicUrl()));
            }
        });
        ll_content.addView(view);
    }

    @Override
    public String getCompanyId() {
        // Read from the "comId" intent extra on every call; loadHomePics sends the same value as
        // businessCompanyId.
        return getIntent().getStringExtra("comId");
    }

    /**
     * Loads pictures for the current company and the selected job while a loading dialog is shown.
     * The dialog is dismissed on any success callback, whatever the result code. On 200, the
     * previous job's views are removed and ll_content gets, in a fixed order: contact pictures, then
     * common-sense pictures, then sharing links.
     */
    private void loadHomePics() {
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        Map<String, String> map = new HashMap<>();
        map.put("businessCompanyId", getIntent().getStringExtra("comId"));
        map.put("jobId", selectedJob.id);
        ApiClient.getQueryWithTicketDialog("v2/getHomePics", this, map, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo result) {
                dialog.dismiss();
                if (result.resultCode == 200) {
                    // resultData is parsed only on code 200; other codes leave the current views
                    // in place.
                    CompanyJobSenseBean bean = new Gson().fromJson(result.resultData, CompanyJobSenseBean.class);
                    // Clearing happens after parsing, so the previously selected job's pictures
                    // are replaced rather than added to.
                    ll_content.removeAllViews();
                    for (PicBean pic : bean.getContactHomePic()) {
                        addPicView(pic);
                    }
                    for (PicBean pic : bean.getCommonSense()) {
                        addPicView(pic);
                    }
                    for (PicBean link : bean.getSharingUrl()) {
                        addSharingLink(link);
                    }
                }
            }
        }, null);
    }

    @Override
    public String getJobId() {
        return selectedJob.id;
    }

    @Override
    public String getPageNo() {
        // Always the first page; this screen requests no further pages.
        return "1";
    }

    @OnClick(R.id.imgv_back)
    public void onClick() {
        onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_company_look_image);
        // Views must be bound before presenter callbacks touch listView, ll_content1 or
        // ll_content.
        ButterKnife.bind(this);
        tv_title.setText("服务常识");
        // job must be read before loadJobs, because each button built by showJobs compares its id
        // with job.id.
        job = (Job) getIntent().getSerializableExtra("job");
        presenter.loadJobs();
    }
}
