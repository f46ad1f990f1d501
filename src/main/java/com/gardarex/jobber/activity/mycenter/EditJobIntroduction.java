/*
 * Lets the user edit a job's introduction text and send it back to the calling screen. onCreate
 * reads the "jobName" and "jobIntroduction" extras to fill the title and the text box. The OK
 * button puts the edited text back under the same "jobIntroduction" key with RESULT_OK and
 * finishes. The back image leaves through onBackPressed without setting a result here, and the
 * clear button only empties the box.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

public class EditJobIntroduction extends ThemeActivity {

	@ViewInject(R.id.imgv_back)
	private ImageView backImageView;
	@ViewInject(R.id.tv_title)
	private TextView titleTextView;
	@ViewInject(R.id.edit_editintroduction_jobintroduction)
	private EditText introEditText;
	@ViewInject(R.id.btn_editintroduction_ok)
	private Button okButton;
	@ViewInject(R.id.btn_editintroduction_cleartext)
	private Button clearButton;

	@Override
	public void onViewClick(int id) {
		switch (id) {
		case R.id.imgv_back:
			onBackPressed();
			break;
		case R.id.btn_editintroduction_cleartext:
			introEditText.setText("");
			break;
		case R.id.btn_editintroduction_ok:
			// The caller reads the text under the same key it used to pass in the original
			// introduction.
			Intent intent = new Intent();
			intent.putExtra("jobIntroduction", introEditText.getText()
					.toString());
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobber_activity_editintroduction);

		if (Build.VERSION.SDK_INT < 19) {
			// 当版本小于19时，需要设置padding，来调整layout的位置，不能压盖在状态栏之下
			((RelativeLayout) findViewById(R.id.rv_activity_editintroduction_title))
					.setPadding(padding, padding, padding, padding);
		}

		// Injection runs after the padding lookup above; that lookup uses findViewById directly
		// and does not depend on the injected fields.
		ViewUtils.inject(this);
		setOnClickListeners(backImageView, okButton, clearButton);
		Intent intent = getIntent();
		String jobName = intent.getStringExtra("jobName");
		String jobIntroduction = intent.getStringExtra("jobIntroduction");

		// If the caller sent no "jobName" extra, Java string concatenation shows the word null in
		// front of 介绍.
		titleTextView.setText(jobName + "介绍");
		introEditText.setText(jobIntroduction);
	}
}
