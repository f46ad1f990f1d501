/*
 * Composes a paid post (free text, a price and a job type) and sends it to "v1/infomarket/post".
 * The switch picks the author side: "1" for client, "2" for staff. Its listener swaps both the job
 * shown and the job object that submit later reads. Job picks come back through onActivityResult
 * and are stored with ACache, so the next visit restores them, and a price picker writes into the
 * money field. A tip popup, shown unless a stored SPUtil flag is false, offers to insert a
 * numbered template, and viewClick must pass its checks before submit runs.
 */
package com.gardarex.employer.content.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.common.SelectJobActivity;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Job;
import com.gardarex.employer.bean.ServiceJob;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.DensityUtils;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.DensityUtil;
import com.gardarex.employer.util.cache.ACache;
import com.gardarex.employer.util.cache.CacheLocationKey;
import com.gardarex.employer.util.cache.SPUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 描述：发布信息 界面
 */

public class ClientCommunitySendActivity extends BaseConfigActivity {
    @BindView(R.id.include_titlebar)
    RelativeLayout rl_title_bat;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.edit_conent)
    EditText edit_conent;
    @BindView(R.id.tv_send_type)
    TextView tv_send_type;
    @BindView(R.id.switch_type)
    SwitchCompat switch_type;    // 我发布的是客户信息 or 员工信息

    @BindView(R.id.rl_money)
    RelativeLayout rl_money;
    @BindView(R.id.ed_money)
    EditText ed_money;

    @BindView(R.id.tv_service_job)
    TextView tv_service_job;

    /**
     * Sent as authorType and used by submit to choose between clientJob and staffJob; "1" matches
     * the switch's unchecked state set up in initViews.
     */
    private String sendType = "1";    // 1：客户发布  2：员工发布

    /**
     * Set by initViews from the cache or a fixed fallback, so it is non-null once onCreate has
     * run.
     */
    private Job clientJob;            // 客户类型解析 - 发布客户
    /**
     * Stays null until the switch is first turned on or a staff job comes back from the picker.
     */
    private ServiceJob staffJob;      // 员工类型解析 - 发布员工

    /**
     * Maximum number of digits the money watcher keeps after the decimal point.
     */
    private int decimalPlaces = 2;          // 可以输入小数点位数
    /**
     * Number put in front of the next template; it starts at 1, grows on every insert and is never
     * reset.
     */
    private int itemNumber = 1;             // 模板 -- 条目

    /**
     * Stored preference key; a missing value counts as true, so the tip shows on first launch.
     */
    private String showPopKey = "isShowPop";     // 是否显示气泡(true -- 显示  false -- 不显示)

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_send);
        ButterKnife.bind(this);

        initViews();

        // The watcher is attached after initViews has set the price to "0", so that default text
        // never goes through the input rules.
        initMoneyWatcher();
    }

    /**
     * 设置输入金额 的 控制规则
     */
    private void initMoneyWatcher(){
        ed_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Cuts the fraction down to decimalPlaces digits, e.g. "12.345": 6 - 1 - 2 = 3 >
                // 2, so it keeps subSequence(0, 5) = "12.34"; setText re-enters this watcher, and
                // that nested pass finds nothing left to change.
                if (s.toString().contains(".")) {   // 是否包含 . 符号
                    if (s.length() - 1 - s.toString().indexOf(".") > decimalPlaces) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + decimalPlaces + 1);
                        ed_money.setText(s);
                        ed_money.setSelection(s.length());
                    }
                }

                // 设置 第一位输入的是 . 的情况下，自动变为 0.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    ed_money.setText(s);
                    ed_money.setSelection(2);
                }

                // A leading zero may only be followed by a dot: "05" collapses to "0", while "0.5"
                // is left alone.
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    // 如果首位是 -- 0
                    if (!s.toString().substring(1, 2).equals(".")) {
                        ed_money.setText(s.subSequence(0, 1));
                        ed_money.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * 显示 使用教程
     */
    @SuppressLint("RtlHardcoded")
    private void showTemplateTip(final View anchor){

        // The tip is measured with no constraints so its width is known before it is shown, which
        // is needed to right-align it.
        View popView = View.inflate(this, R.layout.pop_community_template_tip, null);
        popView.measure(View.MeasureSpec.UNSPECIFIED,View.MeasureSpec.UNSPECIFIED);
        final PopupWindow popupWindow= new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,true);

        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A non-null background lets outside touches dismiss the window on older Android versions.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The left edge is placed so the right edge sits 10dp from the screen edge; e.g. a 1080px
        // screen, a 400px tip and 10dp = 30px give x = 650; y is 47dp plus the status bar height.
        int xoffset = popView.getMeasuredWidth();
        int xoffset2 = getResources().getDisplayMetrics().widthPixels - xoffset - DensityUtil.dip2px(this, 10);
        int yoffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 47, getResources()
                        .getDisplayMetrics())
                + DensityUtils.getStatusBarHeight(this);

        popupWindow.showAtLocation(anchor,
                Gravity.LEFT | Gravity.TOP,
                xoffset2,
                yoffset);

        final CheckBox checkBox = (CheckBox) popView.findViewById(R.id.checkBox);

        // Confirming inserts the template, exactly as tapping the title-bar button does.
        popView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                appendTemplate();
                popupWindow.dismiss();
            }
        });

        popView.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Tapping the row flips the checkbox and stores the opposite value: checked means "do not
        // show again" (false). The checkbox's starting state comes from the layout, not from the
        // preference.
        popView.findViewById(R.id.ll_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    SPUtil.put(ClientCommunitySendActivity.this, showPopKey, true);
                } else {
                    checkBox.setChecked(true);
                    SPUtil.put(ClientCommunitySendActivity.this, showPopKey, false);
                }
            }
        });
    }

    private void initViews() {
        tv_title.setText("发布信息");
        tv_ok.setText("模板");

        // The cast needs the stored value to be a Boolean.
        boolean showPop = (boolean) SPUtil.get(this, showPopKey, true);
        if (showPop) {
            // The popup is deferred because showing it needs the activity window attached, which
            // has not happened yet inside onCreate.
            tv_ok.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showTemplateTip(tv_ok);
                }
            }, 500);
        }


        rl_title_bat.setBackgroundColor(ContextCompat.getColor(this, R.color.pink));

        // The default price of "0" passes the non-empty check in viewClick.
        ed_money.setText("0");

        switch_type.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked means staff mode: the cached staff job is reloaded each time the switch
                // is turned on, and an empty ServiceJob is used when none is cached; viewClick
                // rejects a job id of 0.
                if (isChecked) {
                    switch_type.setThumbResource(R.drawable.switch_right_thumb_checked);
                    switch_type.setTrackResource(R.drawable.switch_right_track);
                    sendType = "2";
                    tv_send_type.setText("发布员工信息");

                    // 取出缓存
                    staffJob = (ServiceJob) ACache.get(ClientCommunitySendActivity.this).
                            getAsObject(CacheLocationKey.E_SEND_CURRENT_STAFF_JOB);
                    if (staffJob == null) {
                        staffJob = new ServiceJob();
                    }

                    tv_service_job.setText(staffJob.getJobName());

                } else {
                    switch_type.setThumbResource(R.drawable.switch_left_thumb_checked);
                    switch_type.setTrackResource(R.drawable.switch_left_track);
                    sendType = "1";
                    tv_send_type.setText("发布客户信息");

                    // 取出缓存
                    clientJob = (Job) ACache.get(ClientCommunitySendActivity.this).
                            getAsObject(CacheLocationKey.E_SEND_CURRENT_CLEEIENT_JOB);
                    if (clientJob == null) {
                        clientJob = new Job();
                        clientJob.jobName = "小时工";
                        clientJob.id = "517";
                    }

                    tv_service_job.setText(clientJob.jobName);
                }
            }
        });
        // The listener does not fire for the initial unchecked state, so the unchecked drawables
        // are set here directly.
        switch_type.setThumbResource(R.drawable.switch_left_thumb_checked);
        switch_type.setTrackResource(R.drawable.switch_left_track);

        // 取出缓存
        clientJob = (Job) ACache.get(ClientCommunitySendActivity.this).
                getAsObject(CacheLocationKey.E_SEND_CURRENT_CLEEIENT_JOB);
        if (clientJob == null) {
            clientJob = new Job();
            clientJob.jobName = "小时工";
            clientJob.id = "517";
        }
        tv_service_job.setText(clientJob.jobName);
    }

    /**
     * 添加模板(第一次点击，请直接填充；之后追加到末尾)
     * 1. 判断EditText中是否有文字
     * 2. 无文字：内容，设置为：1.----输入信息
     * 3.有文字：在最后加换行，追加模板
     */
    private void appendTemplate() {
        // The existing text is trimmed, so trailing blank lines collapse and exactly one newline
        // separates items; e.g. with itemNumber 2 the text gains "\n2.--------------------"
        // followed by the template string.
        String content = edit_conent.getText().toString().trim();
        String template = String.valueOf(itemNumber) + ".--------------------" + getResources().getString(R.string.sendCommunity_template);
        if (content.isEmpty()) {
            edit_conent.setText(template);
        } else {
            content += "\n";
            content += template;
            edit_conent.setText(content);
        }

        edit_conent.requestFocus();
        edit_conent.setFocusable(true);
        edit_conent.setSelection(edit_conent.getText().length());

        // The counter goes up even if the user later deletes the inserted text, so numbering keeps
        // going, e.g. to 3.
        itemNumber ++;
    }

    /**
     * 提交发布内容
     */
    private void submit() {
        // The loading dialog is passed to the request call along with the form.
        Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
        Map<String, String> map = new HashMap<>();
        // City, coordinates and general address come from the app-wide cached Address.
        Address address = CacheApplication.getInstance().address;
        map.put("content", edit_conent.getText().toString());
        map.put("city", address.cityName);
        map.put("latitude",address.latitude);
        map.put("longitude",address.longitude);
        map.put("authorType", sendType);

        // 点击发送的时候，筛掉结尾的点(不影响小数输入状态)
        String edMoney = ed_money.getText().toString();
        // A trailing dot the watcher allowed while typing is removed before sending: "12." becomes
        // "12", while "12.5" is sent unchanged.
        if (edMoney.contains(".")) {
            int location = edMoney.indexOf(".");  // .的位置

            if (location == edMoney.length() - 1) {
                CharSequence subSequence = edMoney.subSequence(0, edMoney.length()-1);
                edMoney = (String) subSequence;
            }
        }
        map.put("price", edMoney);

        map.put("generalAddr", address.generalAddr);
        // 客户 or 员工
        map.put("leafJobId", sendType.equals("1") ? clientJob.id : ("" + staffJob.getJobId()));
        ApiClient.postWithTicketDialog("v1/infomarket/post",  this, map, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                // The server message is shown whatever the result code; only code 200 returns
                // RESULT_OK and leaves the screen.
                ToastUtil.getInstance().show(resultVo.resultMessage);
                if (resultVo.resultCode == 200) {
                    setResult(RESULT_OK);
                    removeFromStack();
                }
            }
        }, dialog);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled picker leaves the current selection untouched.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            // The client job picker returns "currentJob"; caching it lets initViews and the switch
            // listener restore it later.
            case 20 :// 发布 - 选择 客户信息
                clientJob = (Job) data.getSerializableExtra("currentJob");

                // 保存当前选中的客户职业
                ACache.get(ClientCommunitySendActivity.this)
                        .put(CacheLocationKey.E_SEND_CURRENT_CLEEIENT_JOB, clientJob);
                tv_service_job.setText(clientJob.jobName);

                break;
            // The staff picker returns its choice under "bean".
            case 21 :// 发布 - 选择 员工信息
                staffJob = (ServiceJob) data.getSerializableExtra("bean");

                // 保存当前选中的员工职业
                ACache.get(ClientCommunitySendActivity.this)
                        .put(CacheLocationKey.E_SEND_CURRENT_STAFF_JOB, staffJob);
                tv_service_job.setText(staffJob.getJobName());

                break;
            // The picked price goes through the money watcher like typed input.
            case 1002 :
                String money = data.getStringExtra("money");
                ed_money.setText(money);
                break;
        }
    }

    @OnClick({R.id.imgv_back, R.id.tv_back, R.id.rl_service_job, R.id.tv_ok, R.id.tv_send, R.id.rl_money})
    public void viewClick(View v) {
        Intent intent;
        // The request codes set here must match the cases in onActivityResult.
        int requestCode = -1;
        switch (v.getId()) {
            case R.id.imgv_back:
            case R.id.tv_back:
                onBackPressed();
                break;
            case R.id.rl_money :
                intent = new Intent(ClientCommunitySendActivity.this, ClientCommunitySendSelectMoneyActivity.class);
                requestCode = 1002;
                startActivityForResult(intent, requestCode);
                break;
            case R.id.rl_service_job:// 服务类型
                // Client mode opens SelectJobActivity with the current job wrapped in a Bundle
                // under "job"; staff mode opens its picker with no extras.
                if (!switch_type.isChecked()) {
                    intent = new Intent(ClientCommunitySendActivity.this, SelectJobActivity.class);
                    requestCode = 20;
                    Bundle bundle = new Bundle();
                    intent.putExtra("isAllClick", true);
                    bundle.putSerializable("currentJob", clientJob);
                    intent.putExtra("job", bundle);
                    startActivityForResult(intent, requestCode);
                } else {
                    intent = new Intent(ClientCommunitySendActivity.this, ClientCommunitySendSelectJobActivity.class);
                    requestCode = 21;

                    startActivityForResult(intent, requestCode);
                }

                break;
            case R.id.tv_ok :// 模板(内容默认提醒)
                appendTemplate();
                break;
            case R.id.tv_send :// 发布
                // 校验
                if (edit_conent.getText().toString().trim().length() == 0) {
                    ToastUtil.getInstance().show("请输入要发布的内容");
                    return;
                }

                if (ed_money.getText().toString().trim().length() == 0) {
                    ToastUtil.getInstance().show("请给您的信息定价");
                    return;
                }

                if (!switch_type.isChecked() && clientJob.id == null) {
                    ToastUtil.getInstance().show("服务类型不能为空");
                    return;
                }
                if (switch_type.isChecked() && (staffJob.getJobId() == 0)) {
                    ToastUtil.getInstance().show("服务类型不能为空");
                    return;
                }

                submit();

                break;
        }
    }
}
