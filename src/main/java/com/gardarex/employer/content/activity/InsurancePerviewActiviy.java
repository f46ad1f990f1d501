/*
 * Shows an insurance preview screen: summary fields for rate, duration, region, amount and period,
 * a group of five applicant edit rows and one employee row, and a table of coverage rows. onCreate
 * first builds the edit rows, which store their EditTexts into edits1 and edits2 by position, and
 * only then fills them, because both fill methods write into those array slots. Data comes from
 * one of two paths. A "bean" extra (with "typelist" and "size") is shown at once through
 * fillParams and addLayout(). A "policy_id" extra starts a server query whose successful result
 * goes through fillPolicyParams and addLayout(list). The buy button returns RESULT_OK to the
 * caller, while close and back go through onBackPressed.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.InsuranceAuditModel;
import com.gardarex.employer.bean.InsurancePerviewModel;
import com.gardarex.employer.bean.InsuranceTypeDeailsModel;
import com.gardarex.employer.content.utils.DateUtils2;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.TextViewFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InsurancePerviewActiviy extends BaseConfigActivity {

    @BindView(R.id.tv_title)
    TextView titleTView;
    @BindView(R.id.fee)
    TextView fee;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.data)
    TextView data;
    @BindView(R.id.layout_content)
    LinearLayout layout_content;
    @BindView(R.id.ll_edit_layout1)
    LinearLayout ll_edit_layout1;
    @BindView(R.id.ll_edit_layout2)
    LinearLayout ll_edit_layout2;
    /**
     * Parsed from the "bean" extra and read only by fillParams.
     */
    private InsuranceAuditModel auditModel;
    /**
     * Parsed from the "typelist" extra; addLayout() turns each entry into one coverage row.
     */
    private List<InsuranceTypeDeailsModel.ListBean> typeList;
    /**
     * From the "size" extra, default 0; entries with getMany() == 1 show their fee and deducy
     * multiplied by size + 1.
     */
    private int size;
    /**
     * Filled by createEditLayout in label order, so index 0 is the first label of labels1 and
     * index 4 the last; fillParams and fillPolicyParams rely on that order when they write by
     * index.
     */
    private EditText[] edits1;
    private EditText[] edits2;
    /**
     * labels1 and laehints1 are parallel: entry i of each becomes the label and hint of edit row
     * i.
     */
    private String[] labels1 = {"公司全称", "信用代码号", "联系人", "联系电话", "邮箱"};
    private String[] laehints1 = {"必须和营业执照名称一致", "营业执照上的统一社会信用代码", "填写法人姓名", "填写法人联系电话", "公司邮箱"};
    /**
     * The single label and hint pair used for the row stored in edits2[0].
     */
    private String[] labels2 = {"员工姓名"};
    private String[] laehints2 = {"填写法人姓名"};
    /**
     * Inflates one label/edit/hint row, makes the EditText single-line and registers it in edits1
     * when isInTop, otherwise in edits2, at pos; pos must lie within the array that onCreate sized
     * from the matching labels array.
     */
    private View createEditLayout(final boolean isInTop, final int pos, String tag, String hint1) {
        View view = LayoutInflater.from(this).inflate(R.layout.include_insurance_auto_edittext, null);
        final TextView textView = (TextView) view.findViewById(R.id.tv_left_name);
        final EditText editText = (EditText) view.findViewById(R.id.edittext_content);
        TextView hintView = (TextView) view.findViewById(R.id.tv_tip);
        editText.setSingleLine(true);
        textView.setText(tag);
        // A null or empty hint hides the hint view with GONE, so it takes no space in the row.
        if (hint1 == null || hint1.isEmpty()) {
            hintView.setVisibility(View.GONE);
        } else {
            hintView.setText(hint1);
        }
        if (isInTop) {
            edits1[pos] = editText;
        } else {
            edits2[pos] = editText;
        }
        return view;
    }

    private void initTitle() {
        titleTView.setText("保险预览");
        titleTView.setTextSize(20);
    }

    /**
     * Adds one horizontal row per coverage relation, with name, fee and deducy in cells weighted
     * 1.5, 1 and 1. The values are shown as received, with no scaling as in addLayout(). Rows are
     * appended to layout_content and never removed, so every call adds more rows.
     */
    private void addLayout(List<InsurancePerviewModel.InsuranceTypeEnsureRelationsBean> is) {

        for (int i = 0; i < is.size(); i++) {
            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setLayoutParams(params);
            ll.addView(TextViewFactory.createTextView(this, 1.5f, is.get(i).getEnsurename()));
            ll.addView(TextViewFactory.createTextView(this, 1, is.get(i).getFee()));
            ll.addView(TextViewFactory.createTextView(this, 1, is.get(i).getDeducy()));
            layout_content.addView(ll);
        }
    }

    /**
     * Close and back share the same path; buy sets RESULT_OK before finishing, so a caller that
     * used startActivityForResult sees success.
     */
    @OnClick({R.id.close, R.id.imgv_back, R.id.buy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.imgv_back:
                onBackPressed();

                break;
            case R.id.buy:
                setResult(RESULT_OK);
                this.finish();
                break;
        }
    }

    /**
     * Set only after a successful policy response; fillPolicyParams reads it, so it must not run
     * before parsing.
     */
    private InsurancePerviewModel policyModel;

    /**
     * Sends the order number, the jobber id and the logged-in user's id from CacheApplication, and
     * shows a loading dialog that both the error and the success callbacks dismiss.
     */
    private void getplay(String insuranceOrderNumber, String jobberUserId) {
        Map<String, String> params = new HashMap<>();
        params.put("insuranceOrderNumber", insuranceOrderNumber);
        params.put("jobberUserId", jobberUserId);
        params.put("companyBusinessAdminId", CacheApplication.instance.user.userId);
        Dialog dialog1 = LoadingDialogUtil.showLoadingDialog(this);
        ApiClient.getQueryDialog("v1/insurance/getPolicyAllDetil", this, params, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                dialog1.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                Log.d("获取当前保单的预览数据成功", result.resultData);
                dialog1.dismiss();
                // Only resultCode 200 is parsed and shown; any other code just logs and closes the
                // dialog.
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    policyModel = gson.fromJson(result.resultData, new TypeToken<InsurancePerviewModel>() {
                    }.getType());
                    fillPolicyParams();
                    // Runs after fillPolicyParams, adding one table row per coverage relation from
                    // the same response.
                    addLayout(policyModel.getInsuranceTypeEnsureRelations());
                }


            }
        }, dialog1);
    }

    /**
     * Copies the fetched order and beneficiary into the views.
     */
    private void fillPolicyParams() {
        // Both nested beans come from policyModel, so this must run after getplay has parsed the
        // response.
        InsurancePerviewModel.InsuranceOrderBean insuranceOrderBean = policyModel.getInsuranceOrder();
        InsurancePerviewModel.InsuranceOrderBeneficiaryBean beneficiaryBean = policyModel.getInsuranceOrderBeneficiary();
        fee.setText(insuranceOrderBean.getPremiumRate());
        // The duration is shown as a number followed by a months suffix.
        duration.setText(insuranceOrderBean.getInsuranceduration() + "个月");
        address.setText(insuranceOrderBean.getInsuranceRegion());
        money.setText(String.valueOf(insuranceOrderBean.getInsuranceFee()));
        // Period shown as "start-end", with both ends formatted by DateUtils2.formatMillisDate.
        data.setText(DateUtils2.formatMillisDate(insuranceOrderBean.getStarttime()) + "-" + DateUtils2.formatMillisDate(insuranceOrderBean.getEndtime()));
        // Indices 0 to 4 follow labels1: company name, credit code, contact person, phone and
        // email.
        edits1[0].setText(insuranceOrderBean.getInsuranceApplicantName());
        edits1[1].setText(insuranceOrderBean.getBossCode());
        edits1[2].setText(insuranceOrderBean.getInsuranceApplicantcontact());
        edits1[3].setText(insuranceOrderBean.getInsuranceApplicantTel());
        edits1[4].setText(insuranceOrderBean.getInsuranceApplicantEmail());
        // The single employee row shows the beneficiary contact.
        edits2[0].setText(beneficiaryBean.getBeneficiarycontact());
    }

    /**
     * Both come from extras and are passed straight to getplay.
     */
    private String policyId;
    private String jobberUserId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_perview);
        ButterKnife.bind(this);
        initTitle();
        Intent intent = getIntent();
        // The arrays are sized before any createEditLayout call, which writes into them by
        // position.
        edits1 = new EditText[labels1.length];
        edits2 = new EditText[labels2.length];

        // Each edit row is followed by a 1dp divider, including the last row of each group.
        ll_edit_layout1.addView(createEditLayout(true, 0, labels1[0], laehints1[0]));
        ll_edit_layout1.addView(createviewline());

        ll_edit_layout1.addView(createEditLayout(true, 1, labels1[1], laehints1[1]));
        ll_edit_layout1.addView(createviewline());

        ll_edit_layout1.addView(createEditLayout(true, 2, labels1[2], laehints1[2]));
        ll_edit_layout1.addView(createviewline());

        ll_edit_layout1.addView(createEditLayout(true, 3, labels1[3], laehints1[3]));
        ll_edit_layout1.addView(createviewline());

        ll_edit_layout1.addView(createEditLayout(true, 4, labels1[4], laehints1[4]));
        ll_edit_layout1.addView(createviewline());

        ll_edit_layout2.addView(createEditLayout(false, 0, labels2[0], laehints2[0]));
        ll_edit_layout2.addView(createviewline());

        // Local path: all data is in the extras, so the views fill synchronously.
        if (intent.hasExtra("bean")) {
            Gson gson = new Gson();
            auditModel = gson.fromJson(intent.getStringExtra("bean"), new TypeToken<InsuranceAuditModel>() {
                                       }.getType()
            );
            typeList = gson.fromJson(intent.getStringExtra("typelist"), new TypeToken<List<InsuranceTypeDeailsModel.ListBean>>() {
            }.getType());
            // With no "size" extra the multiplier in addLayout() is 1 and scaled values equal the
            // raw ones.
            size = intent.getIntExtra("size", 0);
            fillParams();
            addLayout();
        }
        // This check is independent of the "bean" one; if both extras are present, the server data
        // arrives later and overwrites the same views and adds more table rows.
        if (intent.hasExtra("policy_id")) {
            policyId = intent.getStringExtra("policy_id");
            jobberUserId = intent.getStringExtra("jobberUserId");
            getplay(policyId, jobberUserId);
        }
    }

    /**
     * Fills the summary views from the insurance type and the edit rows from the boss and jobber
     * info; the fee view gets the rate and the money view gets the type's fee, each turned into
     * text by concatenating with "".
     */
    private void fillParams() {
        money.setText(auditModel.getInsuranceType().getFee() + "");
        duration.setText(auditModel.getInsuranceType().getDuration() + "个月");
        address.setText(auditModel.getInsuranceType().getRegion());
        fee.setText(auditModel.getInsuranceType().getRate() + "");
        // The end date comes from DateUtils2.formatMillisOffset applied to the start date and the
        // type's duration.
        data.setText(DateUtils2.formatMillisDate(auditModel.getData()) + "-" + DateUtils2.formatMillisOffset(auditModel.getData(), 2, auditModel.getInsuranceType().getDuration()));
        edits1[0].setText(auditModel.getBossInfo().getBossName());
        edits1[1].setText(auditModel.getBossInfo().getBossCode());
        edits1[2].setText(auditModel.getBossInfo().getBossContactPerson());
        edits1[3].setText(auditModel.getBossInfo().getBossPhoneNumber());
        edits1[4].setText(auditModel.getBossInfo().getBossEmail());
        edits2[0].setText(auditModel.getJobberInfo().getJobberEmergencyName());
    }

    /**
     * Builds the coverage table from typeList. When getMany() == 1, fee and deducy are scaled by
     * size + 1; otherwise the strings are shown as given.
     */
    private void addLayout() {

        for (int i = 0; i < typeList.size(); i++) {
            LinearLayout ll = new LinearLayout(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ll.setOrientation(LinearLayout.HORIZONTAL);
            ll.setLayoutParams(params);
            ll.addView(TextViewFactory.createTextView(this, 1.5f, typeList.get(i).getEnsurename()));

            // Example: fee "10", deducy "5", size 2 gives 10 + 10 * 2 = 30 and 5 + 5 * 2 = 15.
            if (typeList.get(i).getMany() == 1) {
                // Integer.valueOf throws NumberFormatException when fee or deducy is not an
                // integer string.
                ll.addView(TextViewFactory.createTextView(this, 1, String.valueOf(Integer.valueOf(typeList.get(i).getFee()) + Integer.valueOf(typeList.get(i).getFee()) * size)));
                ll.addView(TextViewFactory.createTextView(this, 1, String.valueOf(Integer.valueOf(typeList.get(i).getDeducy()) + Integer.valueOf(typeList.get(i).getDeducy()) * size)));
            } else {
                ll.addView(TextViewFactory.createTextView(this, 1, typeList.get(i).getFee()));
                ll.addView(TextViewFactory.createTextView(this, 1, typeList.get(i).getDeducy()));
            }
            layout_content.addView(ll);

        }
    }

    /**
     * Creates a full-width divider 1dp high, converted to pixels by DensityUtils, in the grey
     * background colour.
     */
    private View createviewline() {
        View view = new View(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(this, 1));
        view.setBackgroundColor(getResources().getColor(R.color.main_background_grey));
        view.setLayoutParams(params);
        return view;
    }
}
