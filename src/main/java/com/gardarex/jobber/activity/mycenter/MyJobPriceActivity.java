/*
 * Lets the user set the price of a job passed in as a Job under the "job" extra, then sends that
 * price to v1/jobberJob with a PUT. onCreate injects the views and reads the company type and the
 * two mode flags. It switches the labels to product wording for company types "2" and "4", then
 * calls loadJob. loadJob shows either the standard or the range price inputs by priceWay, and
 * shows or hides the estimated-time row by priceUnit. It also hands this activity to
 * JobberJobUtil.getJob as the PairStringCallback, so onFirstString fills the introduction.
 * submitPrice validates the inputs, writes them back into the Job, sends them and, on result code
 * 200, returns the updated Job with result code 1.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.util.JobberJobUtil;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.myinterface.PairStringCallback;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.device.DeviceInfoUtil;
import com.gardarex.employer.util.validate.ValidateUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/** 我的服务定价 */
public class MyJobPriceActivity extends ThemeActivity implements PairStringCallback {
	
	@ViewInject(R.id.btn_mycenter_myjob_serviceprice_submit) 
	private Button submitButton;
	@ViewInject(R.id.tv_mycenter_myjob_jobname) 
	private TextView jobNameText;
	@ViewInject(R.id.rv_mycenter_myjob_jobname) 
	private RelativeLayout jobNameLayout;
	@ViewInject(R.id.tv_mycenter_myjob_serviceprice_jobIntroduction) 
	private TextView jobIntroductionText;
	@ViewInject(R.id.tv_mycenter_myjob_jobname_label)
	private TextView jobNameLabel;
	@ViewInject(R.id.tv_mycenter_myjob_serviceprice_range)
	private TextView priceRangeLabel;
	@ViewInject(R.id.tv_mycenter_myjob_serviceprice_jobIntroduction_label)
	private TextView jobIntroductionLabel;

	/** 公司类型 */
	private String companyType;

	/**
	 * Set from the "isManager" extra; when true, jobber is read from the intent and its
	 * jobberUserId is added to the submit parameters.
	 */
	private boolean isManager = false;

	private Jobber jobber; 

	/**
	 * Set from the "isAddJobber" extra; when true, jobberUserId is sent on submit. If both flags
	 * are true, this put runs second and replaces the manager's id under the same key.
	 */
	private boolean isAddJobber = false;

	private String jobberUserId;

	private Job job;
	
	/**
	 * Copied from the Job in loadJob and read again in submitPrice to choose which inputs to
	 * validate and which price string to build.
	 */
	String jobId;
	String priceUnit;
	String priceWay;
	/**
	 * Matched in onActivityResult so that only the EditJobIntroduction result updates the
	 * introduction text.
	 */
	private int editIntroductionRequestCode = 10;
	
	/** 关闭返回按钮 */
	@ViewInject(R.id.imgBtn_mycenter_myjob_edit_back) 
	private ImageButton backButton;

	/** 页面布局 */
	@ViewInject(R.id.rv_mycenter_myjob_serviceprice_standard) 
	private RelativeLayout standardLayout;
	@ViewInject(R.id.rv_mycenter_myjob_serviceprice_range)
	private RelativeLayout rangeLayout;
	@ViewInject(R.id.rv_mycenter_myjob_serviceprice_frequency_estimatetime)
	private RelativeLayout frequencyLayout;


	// 服务定价控件
	/** 标准服务价格 */ 
	@ViewInject(R.id.edtTxt_mycenter_myjob_serviceprice_standard) 
	private EditText standardPriceEdit;
	/** 区间价格 */
	@ViewInject(R.id.edtTxt_mycenter_myjob_serviceprice_rangePriceLow)
	private EditText rangePriceLowEdit;
	@ViewInject(R.id.edtTxt_mycenter_myjob_serviceprice_rangePriceHigh)
	private EditText rangePriceHighEdit;
	/** 区间服务价格 单位*/
	@ViewInject(R.id.tv_mycenter_myjob_serviceprice_range_unit)
	private TextView rangeUnitText;
	@ViewInject(R.id.tv_mycenter_myjob_serviceprice_standard_unit)
	private TextView standardUnitText;
	/** 预估时间 单位*/
	@ViewInject(R.id.tv_mycenter_myjob_serviceprice_frequency_estimatetime_unit)
	private TextView frequencyUnitText;
	/** 分隔线  */
	@ViewInject(R.id.view_mycenter_myjob_serviceprice_standard_line)
	private View standardLine;
	@ViewInject(R.id.view_mycenter_myjob_serviceprice_range_line)
	private View rangeLine;
	@ViewInject(R.id.view_mycenter_myjob_serviceprice_frequency_estimatetime_line)
	private View frequencyLine;
	/** 评估时间 */
	@ViewInject(R.id.edtTxt_mycenter_myjob_serviceprice_frequency_estimatetime)
	private EditText frequencyEdit;

	
	/** 读取 任务 信息  */
	private void loadJob() {
	
		// Registers the three views whose ids onViewClick switches on.
		setOnClickListeners(this.backButton, this.submitButton, this.jobIntroductionText);
		
		// The caller must supply a Job under "job"; without it job is null and the job.id read
		// below throws.
		this.job = (Job) this.getIntent().getSerializableExtra("job");

		jobId = job.id;
		priceUnit = job.priceUnit; // 1-按次；2-按时
		priceWay = job.priceWay; // 1-标准定价；2-区间定价
		String _timeUnit = job.timeUnitStr; // 价格 时间单位

		this.jobNameText.setText(job.jobName);

		// 判断 价格 的显示方式
		if ("1".equals(priceWay)) {
			rangeLayout.setVisibility(View.GONE); 
			rangeLine.setVisibility(View.GONE);
			standardLayout.setVisibility(View.VISIBLE);
			// The label is "元/" followed by the job's time unit; for a time unit "U" it reads
			// "元/U".
			standardUnitText.setText("元/" +  _timeUnit);
		}
		else {
			rangeLayout.setVisibility(View.VISIBLE);
			standardLayout.setVisibility(View.GONE);
			standardLine.setVisibility(View.GONE);
			rangeUnitText.setText("元/" +  _timeUnit);
		}
		
		// 判断 评估时间 的显示情况
		if ("1".equals(priceUnit)) {
			frequencyLayout.setVisibility(View.GONE);
			frequencyLine.setVisibility(View.GONE);
		}
		else {
			// This branch runs after the priceWay branch and overwrites both price unit labels
			// with "元/次", so its order matters. For priceUnit "2" and time unit "U", the
			// estimated-time unit reads "U/次" and the price reads "元/次".
			frequencyLayout.setVisibility(View.VISIBLE);
			frequencyUnitText.setText(_timeUnit+"/次");
			rangeUnitText.setText("元/次");
			standardUnitText.setText("元/次");
		}
		
		//读取
		JobberJobUtil.getJob(MyJobPriceActivity.this, jobId, this);

	}

	/** 提交 服务定价 */
	private void submitPrice() {

		// These stay "" for the pricing way that is not in use, so the server receives empty
		// strings for those keys.
		String standardPrice = "";
		String priceRangeLow = "";
		String priceRangeHigh = "";
		
		// Read in every case, but required only when priceUnit is "2".
		String onceTime = frequencyEdit.getText().toString();
		String jobNote = this.jobIntroductionText.getText().toString().trim();

		//提交检查
		//价格
		if("1".equals(this.priceWay)) {
			standardPrice = standardPriceEdit.getText().toString();
			if("".equals(standardPrice)) {
				ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("服务价格"));
				return;
			}
			
		}
		
		if("2".equals(this.priceWay)) {
			priceRangeLow = rangePriceLowEdit.getText().toString();
			priceRangeHigh = rangePriceHighEdit.getText().toString();
			if("".equals(priceRangeLow) || "".equals(priceRangeHigh)) {
				ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("服务价格"));
				return;
			}
			// The bounds are compared as integers: a low of "50" and a high of "30" shows the
			// toast and stops; equal bounds pass.
			if(Integer.parseInt(priceRangeLow)>Integer.parseInt(priceRangeHigh)){
				ToastUtil.getInstance().show("起始价不能高于最高价");
				return;
			}
		}
		
		//频率
		if("2".equals(this.priceUnit)) {
			if("".equals(onceTime.trim())){
				ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("预估时间"));
				return;
			}
		}

		//回写模型
		job.jobPrice = standardPrice;
		job.rangePriceLow = priceRangeLow;	
		job.rangePriceHigh = priceRangeHigh;	
		job.onceTime = onceTime;
		
		// price字段
		if("1".equals(this.priceWay)) {
			// With a jobPrice of "80" and time unit "U" this builds "80元/U"; a range of "50" to
			// "90" builds "50-90元/U".
			job.jobPriceStr = job.jobPrice +"元/"+job.timeUnitStr;
		}
		
		if("2".equals(this.priceWay)) {
			job.jobPriceStr = job.rangePriceLow+"-"+job.rangePriceHigh +"元/"+job.timeUnitStr;
		}
		
		
		//提交服务
		Map<String, String> param = new HashMap<String, String>();
		param.put("jobId", jobId);
		param.put("jobPrice", standardPrice);
		param.put("onceTime", onceTime);
		param.put("rangePriceLow", priceRangeLow);
		param.put("rangePriceHigh", priceRangeHigh);
		
		param.put("jobNote", jobNote);
		if(isManager){
			param.put("jobberUserId", jobber.jobberUserId);
		}
		
		if(isAddJobber){
			param.put("jobberUserId", jobberUserId);
		}

		// Without a network the method returns here and nothing is sent, though the fields of job
		// have already been overwritten.
		if (!DeviceInfoUtil.isNetworkConnected(this)) {	return;	}
		// The same dialog is passed to ApiClient and dismissed in both callbacks.
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
		ApiClient.putWithTicket("v1/jobberJob", this, param, true, new ApiCallback() {

			@Override
			public void requestSuccess(BaseResultVo vo) {
				dialog.dismiss();

				int resultCode = vo.resultCode;
				if(resultCode == 200) { //成功
					
					
					Intent data = new Intent();
					data.putExtra("currentJob", job);
					
					// Uses result code 1, not Activity.RESULT_OK, so the caller's onActivityResult
					// must check for 1 to read "currentJob".
					MyJobPriceActivity.this.setResult(1, data);
					
					MyJobPriceActivity.this.finish();
				}
				else {
					ToastUtil.getInstance().show(vo.resultMessage);
				}
			}

			@Override
			public void requestError(VolleyError error) {
				dialog.dismiss();
				// After the dialog is dismissed, the error goes on to ApiCallback's own handling.
				super.requestError(error);
			}

		}, dialog);
	}


	@Override
	public void onViewClick(int viewId) {
		
		switch (viewId) {		
		case R.id.imgBtn_mycenter_myjob_edit_back:  //返回
			this.finish();
			break;

		case R.id.btn_mycenter_myjob_serviceprice_submit: //提交
			submitPrice();
			break;
			
		// Passes the current text and job name to the editor, which returns the new text under
		// "jobIntroduction".
		case R.id.tv_mycenter_myjob_serviceprice_jobIntroduction: { //修改服务介绍
			Intent i = new Intent(this, EditJobIntroduction.class);
			i.putExtra("jobIntroduction", this.jobIntroductionText.getText().toString());
			i.putExtra("jobName", job.jobName);
			startActivityForResult(i, editIntroductionRequestCode);
		}
			
			break;

		default:
			break;
		}

	}

	@Override
	public void onFirstString(String txt) {
		this.jobIntroductionText.setText(txt);
	}

	/**
	 * The second string from JobberJobUtil.getJob is ignored.
	 */
	@Override
	public void onSecondString(String txt) {
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// On RESULT_OK the returned intent is read without a null check, so the editor must return
		// data.
		if (requestCode == editIntroductionRequestCode && resultCode == Activity.RESULT_OK) {
			this.jobIntroductionText.setText(data.getStringExtra("jobIntroduction"));
		}
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jobber_activity_mycenter_myjob_price);

		ViewUtils.inject(this);
		
		// Defaults to "1" when nothing is stored; only "2" and "4" switch the labels below to
		// product wording.
		companyType = SPUtil.get(this, "currentCompanyType", "1").toString();

		// Below API 19 the title bar is padded on all sides by titlePadding, which ThemeActivity
		// provides.
		if (Build.VERSION.SDK_INT < 19 ) {
			//对小于4.4的处理(因为颜色栏是4.4出来的) 
			RelativeLayout r = (RelativeLayout) this.findViewById(R.id.rv_mycenter_myjob_price_title);
			r.setPadding(titlePadding,titlePadding,titlePadding,titlePadding);
		}

		isManager = this.getIntent().getBooleanExtra("isManager", false);
		if (isManager) {
			jobber = (Jobber) this.getIntent().getSerializableExtra("jobber");
		}

		isAddJobber = getIntent().getBooleanExtra("isAddJobber", false);
		if(isAddJobber){
			jobberUserId = getIntent().getStringExtra("jobberUserId");
		}
		
		if( companyType.equals("2") || companyType.equals("4")){
			jobNameLabel.setText("产品名称");
			priceRangeLabel.setText("产品价格");
			jobIntroductionLabel.setText("产品介绍");
			jobIntroductionText.setHint("产品介绍");
		}
		// Runs last because loadJob writes to the injected views.
		this.loadJob();
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Moves focus onto the name row each time the screen resumes, so none of the EditTexts
		// holds focus.
		jobNameLayout.requestFocus();
	}

}
