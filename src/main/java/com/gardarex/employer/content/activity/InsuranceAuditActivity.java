/*
 * Shows an insurance purchase form for one worker. It builds the applicant and insured input rows
 * in code, loads the policy type, fills the form from the reply, and allows buying only once an
 * agreement checkbox is ticked. initData fixes the order: the rows are created before the query,
 * so that fillData, reached from the query's success path, can write into applicantEditTexts and
 * jobberEditTexts. The parsed insuranceAuditModel is the state every later step reads, and until
 * it arrives buy, preview, the date picker and the count listener do nothing or revert. Buy checks
 * both groups, builds parameters with orderParams and posts the order; preview copies the same
 * parameters into the model and, on an OK result, replays the buy click.
 */
package com.gardarex.employer.content.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import co.mobiwise.materialintro.MaterialIntroConfiguration;
import co.mobiwise.materialintro.prefs.PreferencesManager;
import co.mobiwise.materialintro.shape.Focus;
import co.mobiwise.materialintro.shape.FocusGravity;
import co.mobiwise.materialintro.view.MaterialIntroView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.HtmlActivity2;
import com.gardarex.employer.base.activity.BasePresenterActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.InsuranceAuditModel;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.utils.DateUtils2;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.SwitchThemeColorUtils;
import com.telrorio.datetimepacker.DateTimePickerHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class InsuranceAuditActivity extends BasePresenterActivity {

    @BindView(R.id.tv_title)
    TextView titleTView;
    @BindView(R.id.tv_policy_title)
    TextView tv_policy_title;
    @BindView(R.id.tv_applicant_title)
    TextView tv_applicant_title;
    @BindView(R.id.perview)
    TextView perview;
    @BindView(R.id.buy)
    TextView buy;
    @BindView(R.id.duration)
    TextView duration;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.data1)
    TextView data1;
    @BindView(R.id.data2)
    TextView data2;
    @BindView(R.id.addView)
    InsuranceAddSubtractView insuranceAddSubtractView;
    @BindView(R.id.cb_is_agree)
    CheckBox cb_is_agree;
    @BindView(R.id.ll_edit_layout1)
    LinearLayout ll_edit_layout1;
    @BindView(R.id.ll_edit_layout2)
    LinearLayout ll_edit_layout2;
    @BindView(R.id.ll_checkbox)
    LinearLayout ll_checkbox;
    /**
     * Built by initIntro, which must run before the intro builder in initData reads it.
     */
    private MaterialIntroConfiguration introConfig;

    /**
     * Kept from initData so that fillData can read the buySize extra after the network reply.
     */
    private Intent intent;
    /**
     * Must be present: its jobberUserId goes into the type query, the order and the pay screen,
     * and requestInsuranceType reads it with no check.
     */
    private Jobber jobber;
    private String insuranceTypeId;
    /**
     * Null until a 200 reply is parsed; each handler that needs the policy, boss or jobber data
     * tests it first.
     */
    private InsuranceAuditModel insuranceAuditModel;
    private SimpleDateFormat dateFormat;

    private InputMethodManager inputMethodManager;

    /**
     * Filled by createEditRow at the index of the matching label. fillData, orderParams and the
     * checks reach fields by fixed position, so reordering the label arrays changes what each
     * position holds.
     */
    private EditText[] applicantEditTexts;
    private EditText[] jobberEditTexts;

    // 投保人/雇主——主体信息
    private String[] applicantLabels = {
            "公司全称",
            "注册地址",
            "信用代码号",
            "联系人",
            "联系电话",
            "邮箱"
    };
    /**
     * Read at the same index as applicantLabels, so both arrays must have the same length.
     */
    private String[] applicantHints = {
            "必须和营业执照名称一致",
            "必须和营业执照地址一致",
            "营业执照上的统一社会信用代码",
            "填写法人姓名",
            "填写法人联系电话",
            "公司邮箱"
    };

    // 被保险人——个人信息
    private String[] jobberLabels = {
            "员工姓名",
            "员工身份证",
            "员工电话"
    };
    /**
     * The empty entries hide the tip line under the ID card and phone rows, because createEditRow
     * treats an empty hint as no hint.
     */
    private String[] jobberHints = {
            "必须和身份证姓名一致",
            "",
            ""
    };

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_insurance_audit;
    }

    @Override
    protected boolean isPresenterRequired() {
        return false;
    }

    @Override
    protected void initData() {
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // This is set before bindListeners attaches the change listener, so it does not fire it;
        // disableButtons below gives the matching grey look.
        cb_is_agree.setChecked(false);
        intent = getIntent();
        jobber = (Jobber) intent.getSerializableExtra("jobber");
        insuranceTypeId = intent.getStringExtra("insuranceTypeId");
            // The name extra must be present, since contains is called on it directly. A plus sign
            // in it retitles the first section as applicant and insured together, and the second
            // as the employee section.
            if(getIntent().getStringExtra("name").contains("+")){
                tv_policy_title.setText("投保人（被保险人）信息");
                tv_applicant_title.setText("雇员信息");
            }
        titleTView.setText(getIntent().getStringExtra("titleName"));
        titleTView.setTextSize(20);
        disableButtons();// 默认不同意不可以购买

        // 动态添加输入框
        addFormRows();

        // The checkbox and counter listeners are in place before the reply can fill the form.
        bindListeners();

        // 请求保险类型信息
        requestInsuranceType();

        // initIntro must come first because the builder below reads introConfig; the guide points
        // at cb_is_agree.
        initIntro();
        new MaterialIntroView.Builder(this)
                .setConfiguration(introConfig)
                .enableIcon(false)
                .performClick(true)
                .enableDotAnimation(true)
                .setInfoText("请点击这里，同意保险经纪委托协议")
                .setTargetPadding(20)
                .setTarget(cb_is_agree)
                .show();
    }

    /**
     * 创建单行输入框
     *
     * @param bossFlag true 时放入投保人输入框数组，否则放入被保险人输入框数组
     * @param i        在对应数组中的下标
     * @param text     布局左边的名字描述
     * @param hint     输入框下方的提示，为空时隐藏
     * @return 创建的行布局
     */
    private View createEditRow(boolean bossFlag, int i, String text, String hint) {
        // Inflated without a parent; the row gets its parent only when addFormRows adds it.
        View layout = LayoutInflater.from(this).inflate(R.layout.include_insurance_auto_edittext, null);
        TextView textView = (TextView) layout.findViewById(R.id.tv_left_name);
        EditText editText = (EditText) layout.findViewById(R.id.edittext_content);
        TextView tv_tip = (TextView) layout.findViewById(R.id.tv_tip);
        editText.setSingleLine(true);
        textView.setText(text);
        // 获得焦点时光标移到末尾
        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    editText.setSelection(editText.getText().length());
                }
            }
        });
        // A null or empty hint removes the tip view entirely instead of leaving a blank line.
        if (hint == null || hint.isEmpty()) {
            tv_tip.setVisibility(View.GONE);
        } else {
            tv_tip.setText(hint);
        }

        // Stores the field at position i so later code can find it by index; addFormRows must size
        // the arrays before this runs.
        if (bossFlag) {
            applicantEditTexts[i] = editText;
        } else {
            jobberEditTexts[i] = editText;
        }
        return layout;
    }

    /**
     * 弹出键盘，并截取输入焦点
     *
     * @param editText
     */
    private void focusEditText(EditText editText) {
        // Making the field focusable in both modes before requestFocus lets the request succeed,
        // and showSoftInput then raises the keyboard for it.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        inputMethodManager.showSoftInput(editText, 0);
    }

    private void initIntro() {
        // Clears the intro library's stored preferences so the agreement guide is not skipped as
        // already seen.
        new PreferencesManager(InsuranceAuditActivity.this).resetAll();

        introConfig = new MaterialIntroConfiguration();
        // With zero delay, no fade and dismiss on touch, the guide appears at once and goes away
        // on the first tap.
        introConfig.setDelayMillis(0L);
        introConfig.setFadeAnimationEnabled(false);
        introConfig.setFocusType(Focus.MINIMUM);
        introConfig.setFocusGravity(FocusGravity.CENTER);
        introConfig.setDismissOnTouch(true);
    }

    private void bindListeners() {
        insuranceAddSubtractView.setOnClickListener(new InsuranceAddSubtractView.OnValueChangedListener() {
            @Override
            public void onValueChanged(String current) {
                // Each added worker adds 30 to the type fee: a fee of 100 with current "2" gives
                // 100 + 2 × 30 = 160, written as a bare number. Before the model loads, the value
                // is parsed but the text is left unchanged.
                int addJobbers = Integer.valueOf(current);
                if (insuranceAuditModel == null) return;
                money.setText(String.valueOf(insuranceAuditModel.getInsuranceType().getFee() + addJobbers * 30));
            }
        });
        //点击同意。可以购买
        cb_is_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // When checked, both buttons become clickable and take the current theme's
                // drawables: a filled background with white text for buy, and an outlined one with
                // the primary colour for preview.
                if (isChecked){
                    buy.setClickable(true);
                    perview.setClickable(true);
                    Drawable buyDrawable = SwitchThemeColorUtils.findCurrentNameDrawable(R.drawable.stroke0_radius6_solid_primary);

                    buy.setTextColor(ContextCompat.getColor(InsuranceAuditActivity.this,R.color.white));
                    buy.setBackgroundDrawable(buyDrawable);
                    buy.setTextColor(ContextCompat.getColor(InsuranceAuditActivity.this,R.color.white));

                    Drawable previewDrawable = SwitchThemeColorUtils.findCurrentNameDrawable(R.drawable.stroke1_radius6_solid_white);
                    int previewColor = SwitchThemeColorUtils.findCurrentNameColor(R.color.colorPrimary);
                    perview.setTextColor(previewColor);
                    perview.setBackgroundDrawable(previewDrawable);
                }else {
                    // When unchecked, the buttons go back to the same grey state set at start.
                    disableButtons();
                }
            }
        });
    }

    /**
     * 动态添加表单行
     */
    private void addFormRows() {
        // The arrays are sized from the label arrays before any row is created, because
        // createEditRow writes into them.
        applicantEditTexts = new EditText[applicantLabels.length];
        jobberEditTexts = new EditText[jobberLabels.length];
        for (int i = 0; i < applicantLabels.length; i++) {
            // Each row is followed by a divider, so each group also ends with one.
            ll_edit_layout1.addView(createEditRow(true, i, applicantLabels[i], applicantHints[i]));
            ll_edit_layout1.addView(createDivider());// 添加分隔线
        }
        for (int i = 0; i < jobberLabels.length; i++) {
            ll_edit_layout2.addView(createEditRow(false, i, jobberLabels[i], jobberHints[i]));
            ll_edit_layout2.addView(createDivider());// 添加分隔线
        }
    }

    /**
     * 添加分隔线
     *
     * @return
     */
    private View createDivider() {
        View divider = new View(this);
        // Full width, and 1 dp of height converted to pixels for the screen density.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dpToPx(this, 1));
        divider.setBackgroundColor(getResources().getColor(R.color.main_background_grey));
        divider.setLayoutParams(params);
        return divider;
    }

    private void requestInsuranceType() {
        // The loading dialog is dismissed on both the error path and the success path.
        ProgressDialogManager.getInstance().showLoading(this);
        Map<String, String> params = new HashMap<>();
        // Queries by worker, logged-in employer and chosen type; the cached user must already
        // exist.
        params.put("jobberUserId", jobber.jobberUserId);
        params.put("bossUserId", CacheApplication.getInstance().user.userId);
        params.put("insuranceTypeId", insuranceTypeId);
        ApiClient.getQueryDialog("v1/insurance/findInsuranceTypeByUserId", this, params, new ApiCallback() {
            @Override
            public void requestError(VolleyError mError) {
                super.requestError(mError);
                ProgressDialogManager.getInstance().dismissDialog();
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                Log.e("人员详情", result.resultData);
                ProgressDialogManager.getInstance().dismissDialog();
                // Only code 200 parses and fills the form. Any other code leaves
                // insuranceAuditModel null and shows nothing, so the form stays empty and buy and
                // preview do nothing.
                if (result.resultCode == 200) {
                    Gson gson = new Gson();
                    insuranceAuditModel = gson.fromJson(result.resultData, new TypeToken<InsuranceAuditModel>() {
                    }.getType());
                    fillData();
                }
            }
        }, null);
    }

    /**
     * 用接口返回的数据填充表单
     */
    @SuppressLint("SetTextI18n")
    private void fillData() {
        // 初始化数量
        int numState = intent.getIntExtra("buySize", 0);
        // The starting count comes from the buySize extra, or 0 when it is absent.
        insuranceAddSubtractView.setCurrent(numState);
        // Duration is shown as a number with a months suffix, and the fee with a per-year suffix.
        duration.setText(insuranceAuditModel.getInsuranceType().getDuration() + "");
        duration.append("个月");
        money.setText(insuranceAuditModel.getInsuranceType().getFee() + "元/年");
        // orderParams later parses data1 with the pattern "yyyy年MM月dd日", so this formatted start
        // must match it.
        data1.setText(DateUtils2.formatMillisDate(insuranceAuditModel.getData()));
        data2.setText("-");
        // data2 becomes "-" followed by an end day. The start is shifted by the policy duration
        // through DateUtils2 and parsed back, then shifted by -1 with a different field code. The
        // date picker repeats the same two steps for a newly picked start.
        Date d_before = DateUtils2.parseDate(DateUtils2.formatMillisOffset(insuranceAuditModel.getData(), 2, insuranceAuditModel.getInsuranceType().getDuration()));
        data2.append(DateUtils2.formatDateOffset(d_before, 5, -1));

        // 申请人信息
        if (!TextUtils.isEmpty(insuranceAuditModel.getBossInfo().getBossName()))
            applicantEditTexts[0].setText(insuranceAuditModel.getBossInfo().getBossName());
        // Only non-empty server values are copied. A field with no value keeps what it held,
        // usually nothing, and checkBossFields or checkJobberFields then reports it.
        if (!TextUtils.isEmpty(insuranceAuditModel.getBossInfo().getBossAddress()))
            applicantEditTexts[1].setText(insuranceAuditModel.getBossInfo().getBossAddress());
        if (!TextUtils.isEmpty(insuranceAuditModel.getBossInfo().getBossCode()))
            applicantEditTexts[2].setText(insuranceAuditModel.getBossInfo().getBossCode());
        if (!TextUtils.isEmpty(insuranceAuditModel.getBossInfo().getBossContactPerson()))
            applicantEditTexts[3].setText(insuranceAuditModel.getBossInfo().getBossContactPerson());
        if (!TextUtils.isEmpty(insuranceAuditModel.getBossInfo().getBossPhoneNumber()))
            applicantEditTexts[4].setText(insuranceAuditModel.getBossInfo().getBossPhoneNumber());
        if (!TextUtils.isEmpty(insuranceAuditModel.getBossInfo().getBossEmail()))
            applicantEditTexts[5].setText(insuranceAuditModel.getBossInfo().getBossEmail());

        // 被保险人信息
        if (!TextUtils.isEmpty(insuranceAuditModel.getJobberInfo().getJobberName()))
            jobberEditTexts[0].setText(insuranceAuditModel.getJobberInfo().getJobberName());
        if (!TextUtils.isEmpty(insuranceAuditModel.getJobberInfo().getJobberIdCard()))
            jobberEditTexts[1].setText(insuranceAuditModel.getJobberInfo().getJobberIdCard());
        if (!TextUtils.isEmpty(insuranceAuditModel.getJobberInfo().getJobberPhoneNumber()))
            jobberEditTexts[2].setText(insuranceAuditModel.getJobberInfo().getJobberPhoneNumber());
    }

    /**
     * 检查投保人信息，有空项时提示并返回 true
     *
     * @return
     */
    private boolean checkBossFields() {
        // 检查非空
        for (int i = 0; i < applicantEditTexts.length; i++) {
            // Fields are checked in label order, and the first empty one stops the scan: its label
            // is shown in a toast with a must-not-be-empty suffix, and focus and the keyboard move
            // to it. A field holding only spaces counts as filled.
            if (applicantEditTexts[i].getText().toString().isEmpty()) {
                ToastUtil.getInstance().showLong(applicantLabels[i] + "不能为空");
                focusEditText(applicantEditTexts[i]);
                return true;
            }
        }
        return false;
    }

    /**
     * 检查被保险人信息，有空项时提示并返回 true
     *
     * @return
     */
    private boolean checkJobberFields() {
        // 检查非空
        for (int i = 0; i < jobberEditTexts.length; i++) {
            // Same rule as checkBossFields, applied to the three insured fields.
            if (jobberEditTexts[i].getText().toString().isEmpty()) {
                ToastUtil.getInstance().showLong(jobberLabels[i] + "不能为空");
                focusEditText(jobberEditTexts[i]);
                return true;
            }
        }
        return false;
    }

    /**
     * 读取表单，组成立即购买提交的参数
     */
    private Map orderParams() {
        Map params = new HashMap<>();
        // region comes from the loaded type, so the model must be non-null here; both callers
        // check it.
        params.put("region", insuranceAuditModel.getInsuranceType().getRegion());
        // The business id comes from the cached business of the logged-in account, not from the
        // form.
        params.put("companyBussinessId", CacheApplication.getInstance().business.id);
        // Form position decides the key: positions 0 to 2 are company name, address and code, 3
        // goes out as bossName, and 4 and 5 as phone and email. The preview branch of onClick
        // reads these same keys back.
        params.put("companyBussinessName", applicantEditTexts[0].getText().toString());
        params.put("companyBusinessAddress", applicantEditTexts[1].getText().toString());
        params.put("companyBussinessCode", applicantEditTexts[2].getText().toString());
        // Appending an empty string turns the boss user id into text, whatever its type.
        params.put("bossUserId", insuranceAuditModel.getBossInfo().getBossUserId() + "");
        params.put("bossName", applicantEditTexts[3].getText().toString());
        params.put("bossPhoneNumber", applicantEditTexts[4].getText().toString());
        params.put("bossEmail", applicantEditTexts[5].getText().toString());
        params.put("jobberUserId", jobber.jobberUserId);
        params.put("jobberName", jobberEditTexts[0].getText().toString());
        params.put("jobberIdCard", jobberEditTexts[1].getText().toString());
        params.put("jobberPhone", jobberEditTexts[2].getText().toString());
        // data1 holds the day in the display pattern; it is parsed with that pattern and sent
        // again as year-month-day joined by hyphens.
        params.put("serviceStartdate", new SimpleDateFormat("yyyy-MM-dd")
                .format(DateUtils2.parseDateWithPattern(data1.getText().toString(), "yyyy年MM月dd日")));
        return params;
    }

    private void submitOrder() {
        ProgressDialogManager.getInstance().showLoading(this);
        Map params = orderParams();
        ApiClient.postWithTicketDialog("v1/insurance/savaOrder", this, params, true, new ApiCallback() {
            @Override
            public void requestError(final VolleyError mError) {
                super.requestError(mError);
                ProgressDialogManager.getInstance().dismissDialog();
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                ProgressDialogManager.getInstance().dismissDialog();
                // On 200, resultData is the payment page address, passed to the pay screen with a
                // title and the worker. Any other code shows the server message and keeps this
                // form open.
                if (result.resultCode == 200) {
                    startActivity(new Intent(InsuranceAuditActivity.this, InsutancePayHtmlActivity.class).putExtra("url", result.resultData).putExtra("title", "支付").putExtra("jobber", jobber));
                } else {
                    ToastUtil.getInstance().showLong(result.resultMessage);
                }
            }
        }, null);
    }


    //不同意的时候切换到置灰状态
    public void disableButtons(){
        // Called from initData and from the unchecked branch. Both buttons share one grey stroke
        // drawable and one text colour.
        buy.setClickable(false);
        perview.setClickable(false);

        Drawable tv_buy_Drawable = ContextCompat.getDrawable(this,R.drawable.personal_insurance_btn_no_click_stork);
        int textColor = ContextCompat.getColor(this,R.color.main_dark_green2);

        buy.setTextColor(textColor);
        buy.setBackgroundDrawable(tv_buy_Drawable);

        perview.setTextColor(textColor);
        perview.setBackgroundDrawable(tv_buy_Drawable);

    }

    @SuppressLint("SimpleDateFormat")
    @OnClick({R.id.back_btn, R.id.imgv_back, R.id.buy, R.id.data_layout,R.id.tv_is_agree,R.id.perview})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.data_layout:
                if (dateFormat == null)
                    dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                // The previous text is kept so that data1 can be restored when the pick is
                // rejected.
                final String old = data1.getText().toString();
                new DateTimePickerHelper(this).showPicker(data1, "yyyy年MM月dd日",
                        new DateTimePickerHelper.OnResultListener() {
                            @Override
                            public void onResult(String result) {
                                // Before the type loads there is no base time, so any pick is
                                // undone.
                                if (insuranceAuditModel == null) {
                                    data1.setText(old);
                                    return;
                                }
                                Date dateTime = DateUtils2.parseDate(result);
                                Date submitDate = new Date(insuranceAuditModel.getData());
                                // The gap is turned into whole days by integer division, which
                                // truncates toward zero. A pick 12 hours before the base gives
                                // -43,200,000 / 86,400,000 = 0 and is accepted. A pick a full day
                                // or more earlier is negative, so it is undone and a toast shows
                                // the earliest allowed day.
                                if ((dateTime.getTime() - submitDate.getTime()) / (1000 * 3600 * 24) < 0) {
                                    data1.setText(old);
                                    ToastUtil.getInstance().show("开始时间不能早于" + DateUtils2.formatMillisDate(insuranceAuditModel.getData()));
                                } else {
                                    // An accepted pick recomputes the end day in data2 with the
                                    // same two offsets that fillData uses.
                                    data2.setText("-");
                                    Date d_before = DateUtils2.parseDate(DateUtils2.formatDateOffset(dateTime,
                                            2, insuranceAuditModel.getInsuranceType().getDuration()));
                                    data2.append(DateUtils2.formatDateOffset(d_before, 5, -1));
                                }
                            }
                        });
                break;
            case R.id.imgv_back:
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.buy://立即购买
                // Buy needs the loaded model and no empty field. Because of &&, the applicant
                // check runs first, and the insured check runs only if it passes.
                if (insuranceAuditModel != null && !checkBossFields() && !checkJobberFields()) {
                    submitOrder();
                }
                break;
            case R.id.tv_is_agree://查看保险经纪委托协议
                // A tap on the label opens the agreement text in a web page screen; this is
                // separate from ticking the checkbox.
                startActivity(createIntent(HtmlActivity2.class).putExtra("url","http://app.insurance-portal.example/mycenter/insurance/jingjiweituo.html").putExtra("title","保险经纪委托"));
                break;
            case R.id.perview://预览，预览页点击购买后按立即购买处理
                // 预览表单中填写的内容，即立即购买时提交的内容
                if (insuranceAuditModel == null) break;
                Map params = orderParams();
                InsuranceAuditModel.BossInfoBean boss = insuranceAuditModel.getBossInfo();
                boss.setBossName((String) params.get("companyBussinessName"));
                boss.setBossAddress((String) params.get("companyBusinessAddress"));
                boss.setBossCode((String) params.get("companyBussinessCode"));
                boss.setBossContactPerson((String) params.get("bossName"));
                boss.setBossPhoneNumber((String) params.get("bossPhoneNumber"));
                boss.setBossEmail((String) params.get("bossEmail"));
                InsuranceAuditModel.JobberInfoBean insured = insuranceAuditModel.getJobberInfo();
                insured.setJobberName((String) params.get("jobberName"));
                // The emergency contact name is set to the worker's own name.
                insured.setJobberEmergencyName(insured.getJobberName());
                insured.setJobberIdCard((String) params.get("jobberIdCard"));
                insured.setJobberPhoneNumber((String) params.get("jobberPhone"));
                // Sends the model as JSON, passes the typeList extra through, and adds the current
                // count. Request code 1 is the one onActivityResult waits for.
                startActivityForResult(createIntent(InsurancePerviewActiviy.class)
                        .putExtra("bean", new Gson().toJson(insuranceAuditModel))
                        .putExtra("typelist", getIntent().getStringExtra("typeList"))
                        .putExtra("size", insuranceAddSubtractView.getSize()), 1);
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result from the preview screen replays the buy click, so the same model check,
        // field checks and order submission run as for a direct tap.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            onClick(buy);
        }
    }
}
