/*
 * Lets the user edit a business's digest text and save it to the server. onCreate reads the
 * Business passed in the "business" extra, fills the title and edit box from it, and registers the
 * back, OK and clear buttons whose IDs onViewClick handles. Pressing OK posts the edited text to
 * the company update endpoint. On a 200 reply the updated Business goes back to the caller with
 * RESULT_OK and the screen is closed; any other reply shows the server's message and leaves the
 * screen open.
 */
package com.gardarex.jobber.activity.company;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 编辑服务说明的界面
 */
public class CompanyDigestEditActivity extends ThemeActivity {

    @ViewInject(R.id.include_jobber_actionbar)
    private RelativeLayout actionBar;

    @ViewInject(R.id.imgv_back)
    private ImageView backImage;

    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.edit_editintroduction_jobintroduction)
    private EditText digestEdit;

    @ViewInject(R.id.btn_editintroduction_ok)
    private Button okButton;

    @ViewInject(R.id.btn_editintroduction_cleartext)
    private Button clearButton;

    /**
     * Filled from the launching intent in onCreate, which reads its name and digest straight away,
     * so the "business" extra must be present.
     */
    private Business business;

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.imgv_back:
                onBackPressed();
                break;

            case R.id.btn_editintroduction_ok:
                Map<String, String> params = new HashMap<>();
                // The text is sent exactly as typed, without trimming, so an empty box sends an
                // empty digest.
                params.put("digest", digestEdit.getText().toString());
                // The local copy is updated before the request is sent, so the Intent built on
                // success already carries the new digest.
                business.digest = digestEdit.getText().toString();
                final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(this);
                ApiClient.postWithTicketDialog("v1/company/updateCompanyInfo", this, params, true, new ApiCallback() {
                    @Override
                    public void requestError(VolleyError error) {
                        loadingDialog.dismiss();
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        // Only code 200 closes the screen. Any other code shows the server's
                        // message and keeps the editor open so the user can try again.
                        if (result.resultCode == 200) {
                            loadingDialog.dismiss();
                            // The caller receives the whole Business object under the "business"
                            // key, not just the edited text.
                            setResult(RESULT_OK, new Intent().putExtra("business", business));
                            removeFromStack();
                        } else {
                            ToastUtil.getInstance().show(result.resultMessage);
                        }
                    }
                }, loadingDialog);
                break;

            case R.id.btn_editintroduction_cleartext:
                // Clearing only empties the box. Nothing is sent until OK is pressed.
                digestEdit.setText("");
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jobber_activity_company_digest_edit);

        // Injection fills the @ViewInject fields from the layout set just above, so it has to run
        // after setContentView and before any of those fields is used.
        ViewUtils.inject(this);

        // Below API 19 (KITKAT), the action bar is padded on all four sides by the inherited
        // titlePadding value.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            actionBar.setPadding(titlePadding, titlePadding, titlePadding, titlePadding);
        }

        setOnClickListeners(backImage, okButton, clearButton);

        business = (Business) getIntent().getSerializableExtra("business");

        titleView.setText(business.name);
        digestEdit.setText(business.digest);
    }
}
