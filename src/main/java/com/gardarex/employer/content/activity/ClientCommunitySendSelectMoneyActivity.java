/*
 * Lets the user pick an amount, either from quick-pick tags read from the community_send_money
 * string array or by typing into edit_money, and returns it as a String extra "money" with
 * RESULT_OK. It reuses the job-selection layout and makes the rl_edit row visible. A TextWatcher
 * reshapes the typed text on every change. The OK button and the keyboard's Done action run the
 * same checks: they reject blank input and drop a trailing decimal point before the result is set
 * and removeFromStack is called.
 */
package com.gardarex.employer.content.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.Flow2Layout;

public class ClientCommunitySendSelectMoneyActivity extends
		BaseConfigActivity {

	@BindView(R.id.include_titlebar)
	RelativeLayout rl_title_bat;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.flowLayout)
	Flow2Layout flow2Layout;
	@BindView(R.id.rl_edit)
	RelativeLayout rl_edit;
	@BindView(R.id.edit_money)
	EditText edit_money;

	/**
	 * The largest number of digits kept after the decimal point.
	 */
	private int decimalPlaces = 2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_send_select_job);
		ButterKnife.bind(this);
		tv_title.setText("选择金额");
		rl_title_bat.setBackgroundColor(ContextCompat.getColor(this,R.color.pink));
		rl_edit.setVisibility(View.VISIBLE);

		addQuickAmounts();
		setupInputListeners();
	}

	@OnClick({ R.id.imgv_back, R.id.tv_ok})
	public void viewClick(View v) {
		switch (v.getId()) {
			case R.id.imgv_back://返回按钮
				onBackPressed();
				break;
			case R.id.tv_ok:
				if (edit_money.getText().toString().trim().isEmpty()){
					ToastUtil.getInstance().show("输入内容不能为空");
					break;
				}
				String money_str = edit_money.getText().toString();
				// Only a trailing point is removed, so "12." is returned as "12"; a point anywhere
				// else is left in place.
				if (money_str.contains(".") && money_str.indexOf(".") == money_str.length() - 1){
					String tempStr = (String) money_str.subSequence(0,money_str.length() - 1);
					money_str = tempStr;
				}
				Intent intent1 = new Intent();
				intent1.putExtra("money",money_str);
				setResult(RESULT_OK,intent1);
				removeFromStack();
				break;
		}
	}

	private void setupInputListeners(){
		edit_money.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			// 限制小数位数，补全开头的小数点，去掉多余的前导0
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.toString().contains(".")) {
					// Digits past decimalPlaces are cut off. For "12.345" the point is at index 2
					// and 6 - 1 - 2 = 3 > 2, so the text becomes its first 2 + 2 + 1 = 5
					// characters, "12.34". Calling setText from here fires this watcher again, and
					// that stops once the text passes every check.
					if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
						s = s.toString()
								.subSequence(0,
										s.toString().indexOf(".") + decimalPlaces + 1);
						edit_money.setText(s);
						edit_money.setSelection(s.length());
					}
				}
				// A lone point becomes "0.", with the cursor placed after the point.
				if (s.toString().trim().equals(".")) {
					s = "0" + s;
					edit_money.setText(s);
					edit_money.setSelection(2);
				}

				if (s.toString().startsWith("0")
						&& s.toString().trim().length() > 1) {
					// A leading zero may only be followed by a point. For "05" the text is reset
					// to the single character "0".
					if (!s.toString().substring(1, 2).equals(".")) {
						edit_money.setText(s.subSequence(0, 1));
						edit_money.setSelection(1);
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		edit_money.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// This runs the same checks as the OK button. false is returned on every path, so
				// the keyboard's own handling of the action still runs.
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					if (edit_money.getText().toString().trim().isEmpty()) {
						ToastUtil.getInstance().show("输入内容不能为空");
						return false;
					}
					String money_str = edit_money.getText().toString();
					if (money_str.contains(".") && money_str.indexOf(".") == money_str.length() - 1) {
						String tempStr = (String) money_str.subSequence(0, money_str.length() - 1);
						money_str = tempStr;
					}
					Intent intent1 = new Intent();
					intent1.putExtra("money", money_str);
					setResult(RESULT_OK, intent1);
					removeFromStack();
				}
				return false;
			}
		});
	}
	private void addQuickAmounts() {
		String[] StringArray_Money = getResources().getStringArray(R.array.community_send_money);
		LayoutInflater inflater = LayoutInflater.from(this);
		for (String str : StringArray_Money) {
			TextView tv_label = (TextView) inflater.inflate(R.layout.tv_stroke1_radio6, flow2Layout, false);
			ViewGroup.MarginLayoutParams mParams = new ViewGroup.MarginLayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			int distance = DensityUtils.dipToPx(this, 5.0F);
			mParams.rightMargin= distance;
			mParams.leftMargin = distance;
			mParams.topMargin = distance;
			mParams.bottomMargin = distance;
			tv_label.setText(str);
			tv_label.setTextColor(ContextCompat.getColor(this,R.color.pink));
			tv_label.setLayoutParams(mParams);
			tv_label.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					// 去掉标签文字的最后一个字符后作为金额返回
					String money = ((TextView) v).getText().toString();
					// The label's last character is dropped, so a label of n characters returns
					// its first n - 1 as the amount.
					intent.putExtra("money",money.substring(0,money.length() - 1));
					setResult(RESULT_OK,intent);
					removeFromStack();
				}
			});
			flow2Layout.addView(tv_label);
		}
	}

}
