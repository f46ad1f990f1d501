/*
 * Shows a rating dialog for a finished order and sends the chosen score and text to "v1/comment"
 * through ApiClient.putWithTicket. The constructor used decides which adapter is set. That adapter
 * supplies the host Activity and the list fragment, which is reset to its first page and refreshed
 * after a 200 result. showDialog pairs with the ReceivedFinishedOrderAdapter constructor and
 * showCompanyDialog with the MonthOrderAdapter one. One of them must run before any click, because
 * it creates the Dialog and binds the views that onClick and the save methods read.
 */
package com.gardarex.employer.content.widgets;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.jobber.adapter.list.MonthOrderAdapter;
import com.gardarex.jobber.adapter.order.ReceivedFinishedOrderAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * 评价弹框
 */
public class ServerCommentDialog implements View.OnClickListener
{

	private Button btn_order_submit_comment;
	/**
	 * Created anew by each show call, and dismissed by the return tap or after a successful
	 * submit.
	 */
	private Dialog dialog;
	private EditText edtTxt_order_finished_evaluate;
	private RadioGroup rdoGroup_evaluate_employer;
	private TextView txt_return;
	private String orderId;
	/**
	 * Each constructor sets only one of these two adapters; onClick tests
	 * receivedOrderFinishedAdapter first to choose the submit path.
	 */
	private ReceivedFinishedOrderAdapter receivedOrderFinishedAdapter;
	private MonthOrderAdapter companyFinishedOrderAdapter;
	
	public ServerCommentDialog(MonthOrderAdapter monthOrderAdapter, String orderId) {
		this.companyFinishedOrderAdapter = monthOrderAdapter;
		this.orderId = orderId;
	}

	public ServerCommentDialog(ReceivedFinishedOrderAdapter finishedOrderAdapter, String orderId) {
		this.receivedOrderFinishedAdapter = finishedOrderAdapter;
		this.orderId = orderId;
	}

	private void saveComment() {
		// The default "100" stays when no radio button is checked, because getCheckedRadioButtonId
		// then returns -1 and matches no case; submitting with no choice therefore sends score
		// 100.
		String score = "100";
		switch (rdoGroup_evaluate_employer.getCheckedRadioButtonId()) {
			case R.id.rdoBtn_order_finished_bad_evaluate:// 点击了差评
				score = "0";			
				break;
			case R.id.rdoBtn_order_finished_common_evaluate:// 点击中评
				score =  "50";
				break;
			case R.id.rdoBtn_order_finished_good_evaluate:// 点击好评
				score = "100";
				break;
		}
		// Sent as typed, so an empty box submits an empty content string.
		String content = edtTxt_order_finished_evaluate.getText().toString();
		
		
		Map<String,String> map = new HashMap<>();
		map.put("score",score);//评论的分数
		map.put("content",content);
		// commRelaOrderId ties the comment to the order id given to the constructor.
		map.put("commRelaOrderId",orderId);
		
		// The same loading dialog is passed to putWithTicket as its last argument, and the success
		// callback dismisses it before it checks the result code.
		final Dialog progressDialog = LoadingDialogUtil.showLoadingDialog(receivedOrderFinishedAdapter.fragment.getActivity());

		ApiClient.putWithTicket("v1/comment",this,map,true, new ApiCallback() {

			@Override
			public void requestSuccess(BaseResultVo baseResultVo) 
			{
				progressDialog.dismiss();
				// Only resultCode 200 closes the rating dialog; any other code leaves it open,
				// shows the server message as a toast and lets the user submit again.
				if (baseResultVo.resultCode == 200)
				{
					//更新数据
					dialog.dismiss();
					// The page index is set back to 1 before autoRefresh, so the list reloads from
					// its first page and shows the newly rated order.
					receivedOrderFinishedAdapter.fragment.pageIndex = 1;
					receivedOrderFinishedAdapter.fragment.autoRefresh();
				} else {
					ToastUtil.getInstance().show(baseResultVo.resultMessage);
				}

			}
		},progressDialog );
		
		
	}
	/**
	 * Uses the same score mapping and request as saveComment, but takes the Activity and refresh
	 * target from companyFinishedOrderAdapter's fragment, whose paging field is pageNo and whose
	 * refresh call is startRefreshing.
	 */
	private void saveCompanyComment() {
		String score = "100";
		switch (rdoGroup_evaluate_employer.getCheckedRadioButtonId()) {
			case R.id.rdoBtn_order_finished_bad_evaluate:// 点击了差评
				score = "0";			
				break;
			case R.id.rdoBtn_order_finished_common_evaluate:// 点击中评
				score =  "50";
				break;
			case R.id.rdoBtn_order_finished_good_evaluate:// 点击好评
				score = "100";
				break;
		}
		String content = edtTxt_order_finished_evaluate.getText().toString();
		
		Map<String,String> map = new HashMap<>();
		map.put("score",score);//评论的分数
		map.put("content",content);
		map.put("commRelaOrderId",orderId);
		
		final Dialog progressDialog = LoadingDialogUtil.showLoadingDialog(companyFinishedOrderAdapter.fragment.getActivity());

		ApiClient.putWithTicket("v1/comment",this,map,true, new ApiCallback() {

			@Override
			public void requestSuccess(BaseResultVo baseResultVo) 
			{
				progressDialog.dismiss();
				if (baseResultVo.resultCode == 200)
				{
					//更新数据
					dialog.dismiss();
					companyFinishedOrderAdapter.fragment.pageNo = 1;
					companyFinishedOrderAdapter.fragment.startRefreshing();//刷新平台单
				} else {
					ToastUtil.getInstance().show(baseResultVo.resultMessage);
				}
			}
		},progressDialog );
		
		
	}

	@Override
	public void onClick(View v) {
		// Handles both listeners set by the show methods; submit goes to whichever adapter is set
		// and does nothing if neither is.
		switch (v.getId()) 
		{
			case R.id.txt_return://退出评论Dialog
				dialog.dismiss();
				break;
			case R.id.btn_order_submit_comment://点击提交按钮
				if(receivedOrderFinishedAdapter != null)//说明是从受单界面进来的，
				{
					saveComment();//保存评论
				}
				else if(companyFinishedOrderAdapter != null)//说明是从平台单评论进来的
				{
					saveCompanyComment();
				}
				
				break;

		}
	}

	public void showCompanyDialog(){
		dialog = new Dialog(companyFinishedOrderAdapter.fragment.getActivity(), R.style.dialog_bgTransparent);
		// A touch outside also closes the dialog without submitting.
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		// The content view is set on the window after show(), and the findViewById calls below
		// depend on this layout being in place.
		window.setContentView(R.layout.jobber_activity_order_evaluate);
		
		txt_return = (TextView) dialog.findViewById(R.id.txt_return);
		btn_order_submit_comment = (Button) dialog.findViewById(R.id.btn_order_submit_comment);
		edtTxt_order_finished_evaluate = (EditText) dialog.findViewById(R.id.edtTxt_order_finished_evaluate);
		rdoGroup_evaluate_employer = (RadioGroup) dialog.findViewById(R.id.rdoGroup_evaluate_employer);

		txt_return.setOnClickListener(this);
		btn_order_submit_comment.setOnClickListener(this);
	}
	
	/**
	 * Same setup as showCompanyDialog, but the Activity comes from receivedOrderFinishedAdapter's
	 * fragment, so this needs the ReceivedFinishedOrderAdapter constructor.
	 */
	public void showDialog(){
		dialog = new Dialog(receivedOrderFinishedAdapter.fragment.getActivity(), R.style.dialog_bgTransparent);
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.jobber_activity_order_evaluate);
		
		txt_return = (TextView) dialog.findViewById(R.id.txt_return);
		btn_order_submit_comment = (Button) dialog.findViewById(R.id.btn_order_submit_comment);
		edtTxt_order_finished_evaluate = (EditText) dialog.findViewById(R.id.edtTxt_order_finished_evaluate);
		rdoGroup_evaluate_employer = (RadioGroup) dialog.findViewById(R.id.rdoGroup_evaluate_employer);

		txt_return.setOnClickListener(this);
		btn_order_submit_comment.setOnClickListener(this);
	}
}
