/*
 * Edits a jobber job that already exists, passed as a Map under the "jobberJob" extra. onCreate
 * reads the id, prices, units and estimated time from that map and fills the standard or range
 * inputs and the estimated-time row. It then GETs v1/jobberJob/{id} only to load the jobNote into
 * the introduction. Submit validates the inputs and POSTs every price field to the same path.
 * Delete sends a query request to that path, and set-default hands off to JobberDefaultJobHelper;
 * that button is hidden in manager or add-jobber mode. A success code of 200 finishes the screen
 * without setting a result.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.device.DeviceInfoUtil;
import com.gardarex.employer.util.validate.ValidateUtil;
import com.gardarex.jobber.activity.pricing.JobberDefaultJobHelper;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/** 修改服务定价 */
public class MyJobPriceModifyActivity extends ThemeActivity {
	
	@ViewInject(R.id.tv_mycenter_myjob_jobname_modify) 
	private TextView jobNameText;
	@ViewInject(R.id.rv_mycenter_myjob_jobname_modify) 
	private RelativeLayout jobNameLayout;
	@ViewInject(R.id.tv_mycenter_myjob_serviceprice_modify_jobIntroduction) 
	private TextView jobIntroductionText;
	@ViewInject(R.id.btn_mycenter_myjob_serviceprice_modify_setdefault)
	private Button setDefaultButton;
	
	/** 提交信息用到的id值 */
	private String jobberJobId;
	/** 单位 */
	private String priceUnit;
	/** 评估时间 */
	private String onceTime;
	/** 价格 */
	private String jobPrice;
	/** 价格方式 */
	private String priceWay;
	
	/**
	 * Raw map from the intent; onCreate calls toString on the values under id, priceUnit,
	 * onceTime, jobPrice, priceWay, rangePriceLow, rangePriceHigh, timeUnitStr and jobName, so
	 * each must be present and non-null. jobName is read again when opening the introduction
	 * editor.
	 */
	private Map<?, ?> jobberJobMap;
	
	/**
	 * When true, jobber is read from the intent, the set-default button is hidden, and
	 * jobber.jobberUserId is sent on submit and delete.
	 */
	private boolean isManager = false;
	
	private Jobber jobber;

	/**
	 * When true, jobberUserId is sent on submit and delete; it is put after the manager id, so it
	 * wins if both flags are set.
	 */
	private boolean isAddJobber = false;

	private String jobberUserId;
	
	/**
	 * Matched in onActivityResult to route the EditJobIntroduction result.
	 */
	private int editIntroductionRequestCode = 10;
	
	/** 关闭返回按钮 */
	@ViewInject(R.id.imgBtn_mycenter_myjob_serviceprice_modify_edit_back) 
	private ImageButton backButton;

	/** 页面布局 */
	@ViewInject(R.id.rv_mycenter_myjob_serviceprice_modify_standard) 
	private RelativeLayout standardLayout;
	@ViewInject(R.id.rv_mycenter_myjob_serviceprice_modify_range)
	private RelativeLayout rangeLayout;
	@ViewInject(R.id.rv_mycenter_myjob_serviceprice_modify_frequency_estimatetime)
	private RelativeLayout frequencyLayout;


	// 服务定价控件
	/** 标准服务价格 */ 
	@ViewInject(R.id.edtTxt_mycenter_myjob_serviceprice_modify_standard) 
	private EditText standardPriceEdit;
	/** 区间价格 */
	@ViewInject(R.id.edtTxt_mycenter_myjob_serviceprice_modify_rangePriceLow)
	private EditText rangePriceLowEdit;
	@ViewInject(R.id.edtTxt_mycenter_myjob_serviceprice_modify_rangePriceHigh)
	private EditText rangePriceHighEdit;
	/** 区间服务价格 单位*/
	@ViewInject(R.id.tv_mycenter_myjob_serviceprice_modify_range_unit)
	private TextView rangeUnitText;
	@ViewInject(R.id.tv_mycenter_myjob_serviceprice_modify_standard_unit)
	private TextView standardUnitText;
	/** 预估时间 单位*/
	@ViewInject(R.id.tv_mycenter_myjob_serviceprice_modify_frequency_estimatetime_unit)
	private TextView frequencyUnitText;
	/** 分隔线  */
	@ViewInject(R.id.view_mycenter_myjob_serviceprice_modify_estimatetime_line)
	private View estimateTimeLine;
	@ViewInject(R.id.view_mycenter_myjob_serviceprice_modify_range_line)
	private View rangeLine;
	@ViewInject(R.id.view_mycenter_myjob_serviceprice_modify_standard_line)
	private View standardLine;
	/** 评估时间 */
	@ViewInject(R.id.edtTxt_mycenter_myjob_serviceprice_modify_frequency_estimatetime)
	private EditText estimateTimeEdit;
	
	/** 提交 */
	@ViewInject(R.id.btn_mycenter_myjob_serviceprice_modify_submit)
	private Button submitButton;
	@ViewInject(R.id.btn_mycenter_myjob_serviceprice_modify_delete)
	private Button deleteButton;

	/** 提交价格信息 */
	private void submitModify() {

		// The network check runs before validation, so with no connection nothing is validated or
		// sent.
		if (!DeviceInfoUtil.isNetworkConnected(this)) {	return;	}
		
		//保存之前先对数据进行验证
		
		// 标准价格
		String _price = TextUtils.isEmpty(standardPriceEdit.getText().toString())?"0":standardPriceEdit.getText().toString();
		// 区间价格
		String _rangeLow = TextUtils.isEmpty(rangePriceLowEdit.getText().toString())?"0":rangePriceLowEdit.getText().toString();
		// Empty inputs become "0" so that parseInt and the parameters get a number. In standard
		// mode the range fields are never filled, so both become "0" and the low/high check
		// passes.
		String _rangeHigh = TextUtils.isEmpty(rangePriceHighEdit.getText().toString())?"0":rangePriceHighEdit.getText().toString();
		// 评估时间
		String _onceTime = estimateTimeEdit.getText().toString();
		// 服务介绍
		String jobNote = this.jobIntroductionText.getText().toString().trim();
		
		// 验证
		if("1".equals(this.priceWay) && "".equals(standardPriceEdit.getText().toString())) {
			ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("价格"));
			return;
		}
		
		if("2".equals(this.priceWay) && ("".equals(rangePriceLowEdit.getText().toString()) || "".equals(rangePriceHighEdit.getText().toString()))) {
			ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("价格"));
			return;
		}
		
		if("2".equals(this.priceUnit) && "".equals(_onceTime.trim())) {
			ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("预估时间"));
			return;
		}
		// An empty introduction blocks submission here.
		if(TextUtils.isEmpty(jobNote)) {
			ToastUtil.getInstance().show(ValidateUtil.emptyPrompt("服务介绍"));
			return;
		}
		// This check runs whatever the priceWay is; a low of "100" and a high of "60" stops with
		// the toast.
		if(Integer.parseInt(_rangeLow)>Integer.parseInt(_rangeHigh)){
			ToastUtil.getInstance().show("起始价不能高于最高价");
			return;
		}
		
		
		Map<String, String> params = new HashMap<String, String>();
		
			// 将修改的价格值提交
		
		
			params.put("jobPrice", _price);
			params.put("onceTime", _onceTime);
			params.put("rangePriceLow", _rangeLow);
			params.put("rangePriceHigh", _rangeHigh);
			params.put("jobNote" , jobNote);
			if(isManager){
				params.put("jobberUserId", jobber.jobberUserId);
			}
			if(isAddJobber){
				params.put("jobberUserId", jobberUserId);
			}
			
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
		// There is no requestError override here, so failures are left to ApiCallback's own
		// handling.
		ApiClient.postWithTicketDialog("v1/jobberJob/"+jobberJobId, MyJobPriceModifyActivity.this, params, true, new ApiCallback() {
	
			@Override
			public void requestSuccess(BaseResultVo vo) {
				dialog.dismiss();
				
				int resultCode = vo.resultCode;
				if(resultCode == 200) { //成功
					// Finishes without setResult, so the caller receives no data back.
					MyJobPriceModifyActivity.this.finish();
				}
				else {
					ToastUtil.getInstance().show(vo.resultMessage);
				}
			}
			
		}, dialog);
	}
	
	@Override
	public void onViewClick(int viewId) {
		
		switch (viewId) {
		
		case R.id.imgBtn_mycenter_myjob_serviceprice_modify_edit_back:  //返回
			
			this.onBackPressed();			
			
			break;
			
		case R.id.btn_mycenter_myjob_serviceprice_modify_submit:  // 提交价格
			
			submitModify();
			
			break;
			
			// 设置默认价格
		case R.id.btn_mycenter_myjob_serviceprice_modify_setdefault: 
			// The button is hidden when either mode flag is set, so when it can be pressed
			// isManager is false and jobber is null.
			JobberDefaultJobHelper.setDefaultJob(this, jobberJobId, isManager , jobber);
			break;
			
			
		case R.id.tv_mycenter_myjob_serviceprice_modify_jobIntroduction: //修改服务介绍
			Intent i = new Intent(MyJobPriceModifyActivity.this, EditJobIntroduction.class);
			i.putExtra("jobIntroduction", this.jobIntroductionText.getText().toString());
			// Uses the jobName from the intent map, not the name shown on screen.
			i.putExtra("jobName", jobberJobMap.get("jobName").toString());
			startActivityForResult(i, editIntroductionRequestCode);
			break;
		case R.id.btn_mycenter_myjob_serviceprice_modify_delete: //删除任务
			{
				// Without a network this returns straight out of onViewClick, before the dialog is
				// shown.
				if (!DeviceInfoUtil.isNetworkConnected(this)) {	return;	}
				
				final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
				Map<String, String> param = new HashMap<String, String>();
				if(isManager){
					param.put("jobberUserId", jobber.jobberUserId);
				}
				if(isAddJobber){
					param.put("jobberUserId", jobberUserId);
				}
				
				// Sends only the optional jobberUserId to the job's path. The dialog is not passed
				// to ApiClient here, and requestSuccess dismisses it.
				ApiClient.getQueryWithTicket("v1/jobberJob/"+jobberJobId, this, param, true, new ApiCallback() {

					@Override
					public void requestSuccess(BaseResultVo vo) {
						dialog.dismiss();

						int resultCode = vo.resultCode;
						if (resultCode == 200) {
							MyJobPriceModifyActivity.this.finish();
						} else {
							ToastUtil.getInstance().show(vo.resultMessage);
						}
					}

				});
				
				
			}
			break;
			
		default:
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// On RESULT_OK the returned intent is read without a null check.
		if (requestCode == editIntroductionRequestCode && resultCode == Activity.RESULT_OK) {
			this.jobIntroductionText.setText(data.getStringExtra("jobIntroduction"));
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jobber_activity_mycenter_myjob_price_modify);

		ViewUtils.inject(this);
		
		// The listeners are wired before the mode flags are read; the set-default button is then
		// hidden for either mode.
		this.setOnClickListeners(backButton, submitButton, deleteButton, setDefaultButton, jobIntroductionText);
		
		if (Build.VERSION.SDK_INT < 19 ) {
			//对小于4.4的处理(因为颜色栏是4.4出来的) 
			RelativeLayout r = (RelativeLayout) this.findViewById(R.id.rv_mycenter_myjob_price_modify_title);
			r.setPadding(titlePadding,titlePadding,titlePadding,titlePadding);
		}
		
		//管家模式
		isManager = this.getIntent().getBooleanExtra("isManager", false);
		if (isManager) {
			jobber = (Jobber) this.getIntent().getSerializableExtra("jobber");
			setDefaultButton.setVisibility(View.GONE);
		}
		
		isAddJobber = getIntent().getBooleanExtra("isAddJobber", false);
		if(isAddJobber){
			jobberUserId = getIntent().getStringExtra("jobberUserId");
			setDefaultButton.setVisibility(View.GONE);
		}
		
		// The extra must be a Map; a missing extra leaves this null and the id read below throws.
		jobberJobMap = (Map<?, ?>) this.getIntent().getSerializableExtra("jobberJob");

		jobberJobId = jobberJobMap.get("id").toString();
		priceUnit = jobberJobMap.get("priceUnit").toString(); // 1-按次；2-按时
		onceTime = jobberJobMap.get("onceTime").toString();   // 评估时间
		jobPrice = jobberJobMap.get("jobPrice").toString();
		priceWay = jobberJobMap.get("priceWay").toString();   // 1-标准定价；2-区间定价
		
		String priceRangeLow = jobberJobMap.get("rangePriceLow").toString(); // 定价最低价
		String priceRangeHigh = jobberJobMap.get("rangePriceHigh").toString(); // 定价最高价
		String _timeUnit = jobberJobMap.get("timeUnitStr").toString(); // 价格 时间单位

		this.jobNameText.setText(jobberJobMap.get("jobName").toString());

		// 判断 价格 的显示方式
		if ("1".equals(priceWay)) {
			rangeLayout.setVisibility(View.GONE); 
			rangeLine.setVisibility(View.GONE);
			standardLayout.setVisibility(View.VISIBLE);
			// Pre-fills the standard price; the range inputs stay empty and so become "0" on
			// submit.
			standardPriceEdit.setText(jobPrice);
			standardUnitText.setText("元/" +  _timeUnit);
		}
		else {
			rangeLayout.setVisibility(View.VISIBLE);
			standardLayout.setVisibility(View.GONE);
			standardLine.setVisibility(View.GONE);
			// Pre-fills both bounds in range mode; the standard input stays empty and is sent as
			// "0".
			rangePriceLowEdit.setText(priceRangeLow);
			rangePriceHighEdit.setText(priceRangeHigh);
			rangeUnitText.setText("元/" +  _timeUnit);
		}
		
		// 判断 评估时间 的显示情况
		if ("1".equals(priceUnit)) {
			frequencyLayout.setVisibility(View.GONE);
			estimateTimeLine.setVisibility(View.GONE);
		}
		else {
			// Runs after the priceWay branch and overwrites its price units with "元/次", just as
			// MyJobPriceActivity does.
			frequencyLayout.setVisibility(View.VISIBLE);
			frequencyUnitText.setText(_timeUnit+"/次");
			estimateTimeEdit.setText(onceTime);
			rangeUnitText.setText("元/次");
			standardUnitText.setText("元/次");
		}
		
		// 数据的初始化
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
		// The only field this GET uses is jobNote. The local jobberJobMap inside the callback
		// shadows the field, so the intent map is left unchanged.
		ApiClient.get("v1/jobberJob/"+jobberJobId, this, new ApiCallback() {

			@Override
			public void requestSuccess(BaseResultVo vo) {
				dialog.dismiss();
				
				
				int resultCode = vo.resultCode;
				if(resultCode == 200) { //成功
					Gson gson = new Gson();
					Map<String, Object> jobberJobMap = new HashMap<String, Object>();
					jobberJobMap = gson.fromJson(vo.resultData, new TypeToken<Map<String, Object>>(){}.getType());
					
					// Throws if the response has no jobNote value, since toString is called on it
					// directly.
					MyJobPriceModifyActivity.this.jobIntroductionText.setText(jobberJobMap.get("jobNote").toString());
				}
				else {
					ToastUtil.getInstance().show(vo.resultMessage);
				}
			}

		}, dialog);

	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Moves focus to the name row on resume, so no price input holds focus.
		jobNameLayout.requestFocus();
	}

}
