/*
 * Collects feedback text and PUTs it to v1/userOpinion. Pressing save trims the input and passes
 * it to the static submitOpinion. That method checks the length, shows a loading dialog, sends the
 * text, toasts the server's message and finishes the activity only when the result code is 200.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 意见反馈 页面
 * 
 */
public class OpinionActivity extends ThemeActivity {
	
	/** 关闭返回按钮 */
	@ViewInject(R.id.imgBtn_mycenter_opinion_back) 
	private ImageButton backButton;
	
	/** 保存按钮 */
	@ViewInject(R.id.txt_mycenter_opinion_save) 
	private TextView saveButton;
	
	/** 意见输入 */
	@ViewInject(R.id.edtTxt_mycenter_opinion)
	private EditText opinionEdit;

	

	/** 提交问题反馈信息 */
	public static void submitOpinion(final OpinionActivity activity, String content) {
		
		// Rejects null input or text shorter than 5 characters after trimming; "abcd" is rejected
		// and "abcde" passes.
		if(content == null || content.trim().length() < 5) {
			ToastUtil.getInstance().show("反馈内容太短，小于5个字符");
			return;
		}
		
		// Rejects text longer than 240 characters; at exactly 240 it still passes.
		if(content.length() > 240) {
			ToastUtil.getInstance().show("反馈内容太长，大于200个字符");
			return;
		}
		
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog(activity);
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("content", content);
		
		ApiClient.putWithTicket("v1/userOpinion", activity, params, true, new ApiCallback() {

			@Override
			public void requestSuccess(BaseResultVo vo) {
				dialog.dismiss();
				
				// The server message is shown in both branches, but the screen closes only on 200.
				if (vo.resultCode == 200) {
					ToastUtil.getInstance().show(vo.resultMessage);
					activity.finish();
				}
				
				if (vo.resultCode != 200) {
					ToastUtil.getInstance().show(vo.resultMessage);
				}
				
			}
			
		}, dialog);
	}
	
	@Override
	public void onViewClick(int viewId) {
		
		switch(viewId) {
		case R.id.imgBtn_mycenter_opinion_back: //返回
			// Back goes through ThemeActivity's removeFromStack rather than finish.
			removeFromStack();
			break;
		case R.id.txt_mycenter_opinion_save: //提交反馈
			{
				String content = this.opinionEdit.getText().toString().trim(); //反馈内容
				submitOpinion(this, content);
			}
			
			break;
		};
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.jobber_activity_mycenter_opinion);
		
		ViewUtils.inject(this);
		
		this.setOnClickListeners(backButton, saveButton);
		
	}

}
