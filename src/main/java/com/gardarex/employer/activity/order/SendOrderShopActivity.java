/*
 * Builds and submits a service order for one provider, whose details arrive as a serialized Jobber
 * in the launching intent. onCreate binds the views and defers setup to the first pre-draw pass.
 * There, initOrderViews fills the profile, address and price views, and initServiceTime picks a
 * default service window and asks for the provider's existing bookings, which come back through
 * onMapList and feed checkTimeConflicts. Times chosen in the picker return through
 * onActivityResult, which updates jobber.serviceStartTime, jobber.serviceEndTime and
 * serviceDuration, saves them per time unit and refreshes the times and totals. Submitting runs
 * submitOrder, then a member-balance check, then the order request, and finally the payment branch
 * chosen by the server's reply.
 */
package com.gardarex.employer.activity.order;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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
import com.gardarex.employer.activity.jobber.JobberInfoActivity;
import com.gardarex.employer.activity.mycenter.MemberMoneyTipDiaolgActivity;
import com.gardarex.employer.activity.mycenter.MemberMoneyTipDiaolgActivity1;
import com.gardarex.employer.activity.util.AddressUtil;
import com.gardarex.employer.activity.util.JobberJobUtil;
import com.gardarex.employer.address.MonthOrderLoader;
import com.gardarex.employer.adapter.order.AddressAdapter;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.Address;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.UserOrder;
import com.gardarex.employer.bean.ZiXunNearby;
import com.gardarex.employer.content.activity.ClientCompanyDetailActivity1;
import com.gardarex.employer.content.activity.ImageLocalViewActivity;
import com.gardarex.employer.content.activity.PayWayActivity;
import com.gardarex.employer.content.main.ClientMainActivity;
import com.gardarex.employer.content.utils.DateFormats;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.PhoneUtils2;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.pay.AlipayOrderPay;
import com.gardarex.employer.content.utils.pay.RechargePayer;
import com.gardarex.employer.global.EnumGLobal;
import com.gardarex.employer.global.SharedBitmap;
import com.gardarex.employer.myinterface.AddressListCallback;
import com.gardarex.employer.myinterface.MapListCallback;
import com.gardarex.employer.myinterface.PairStringCallback;
import com.gardarex.employer.util.CircleImageView;
import com.gardarex.employer.util.DensityUtil;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.employer.util.DistComputer;
import com.gardarex.employer.util.UtilsTools;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.employer.util.regex.RegexUtil;
import com.lidroid.xutils.bitmap.core.AsyncDrawable;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Three callback interfaces feed this screen: AddressListCallback delivers saved addresses to
 * onAddressList, PairStringCallback delivers the job note text to onFirstString, and
 * MapListCallback delivers booked time records to onMapList.
 */
public class SendOrderShopActivity extends BaseConfigActivity implements AddressListCallback, PairStringCallback, MapListCallback {

    @BindView(R.id.touView)
    RelativeLayout touView;

    @BindView(R.id.iv_server_info_head)
    CircleImageView iv_server_info_head;

    private ListView addressListView;
    @BindView(R.id.rv_sendorder_serviceAddr)
    RelativeLayout rv_sendorder_serviceAddr;
    @BindView(R.id.rv_sendorder_serviceAddr_line)
    View rv_sendorder_serviceAddr_line;
    @BindView(R.id.tv_sendorder_commonDistance)
    TextView tv_sendorder_commonDistance;
    @BindView(R.id.tv_sendorder_distance)
    TextView tv_sendorder_distance;
    @BindView(R.id.tv_sendorder_serviceAddr)
    TextView tv_sendorder_serviceAddr;
    @BindView(R.id.tv_sendorder_showshoporhome)
    TextView tv_sendorder_showshoporhome;

    @BindView(R.id.rv_sendorder_home_serviceAddr)
    RelativeLayout rv_sendorder_home_serviceAddr;
    @BindView(R.id.tv_sendorder_home_serviceAddr)
    TextView tv_sendorder_home_serviceAddr;
    @BindView(R.id.tv_sendorder_home_serviceAddr_line)
    View tv_sendorder_home_serviceAddr_line;


    @BindView(R.id.tv_sendorder_realName)
    TextView tv_sendorder_realName;
    @BindView(R.id.tv_sendorder_sexage)
    TextView tv_sendorder_sexage;
    @BindView(R.id.tv_sendorder_jobName)
    TextView tv_sendorder_jobName;

    @BindView(R.id.edtTxt_sendorder_orderNote)
    EditText edtTxt_sendorder_orderNote;

    @BindView(R.id.tv_sendorder_serviceTime)
    TextView tv_sendorder_serviceTime;

    @BindView(R.id.tv_sendorder_servicetime_hint)
    TextView tv_sendorder_servicetime_hint;


    @BindView(R.id.tv_sendorder_range_totalPrice_label)
    TextView tv_sendorder_range_totalPrice_label;
    @BindView(R.id.tv_sendorder_unitprice)
    TextView tv_sendorder_unitprice;
    @BindView(R.id.edtTxt_sendorder_range_realPrice)
    TextView edtTxt_sendorder_range_realPrice;
    @BindView(R.id.tv_sendorder_total)
    TextView tv_sendorder_total;

    @BindView(R.id.ll_sendorder_xieshangjia)
    LinearLayout ll_sendorder_xieshangjia;

    @BindView(R.id.xiadan_layout)
    LinearLayout xiadan_layout;
    /**
     * Created by initAddressPopup only on the home-service path of initOrderViews; its list view
     * is kept in addressListView.
     */
    private PopupWindow addressPopup; // 地址列表
    /**
     * Starts empty and is replaced, not merged, by the filtered list in onAddressList; the item
     * click handler indexes it by position.
     */
    public List<Address> addressList; // 地址
    public AddressAdapter addressAdapter; // 地址
    /**
     * Starts as jobber.employerAddress and is replaced when the user taps the address list. Its id
     * must be non-empty to submit, its fields are sent with the order, and they are saved to
     * SPUtil after a successful submit.
     */
    public Address selectedAddress; // 选择的地址
    private Jobber jobber;
    @BindView(R.id.tv_sendorder_businesscompanyname)
    TextView tv_sendorder_businesscompanyname;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String userId;
    private String nickname;
    private ZiXunNearby consultNearby;
    /**
     * Read from the intent extra lianmeng_pay. When true, the note field is locked to the order
     * id, and a successful submit returns consultNearby to the caller instead of going on to
     * payment.
     */
    private boolean payFromMember = false; // 是否来自联盟商家，马上付款

    /**
     * Count of time units booked. The default of 2 is replaced in initOrderViews and by the time
     * picker result. It multiplies the unit price and sets the end of the service window; for
     * per-session pricing it is the session length taken from onceTime.
     */
    private int serviceDuration = 2; // 服务时长

    /**
     * Existing bookings of the provider, each map holding the strings serviceStartTime,
     * serviceEndTime and timeUnit; set by onMapList and scanned by checkTimeConflicts.
     */
    private List<Map<String, String>> timeRecords = new ArrayList<Map<String, String>>();
    /**
     * Set once the screen opened with request code 1001 returns RESULT_OK, so the second pass
     * through checkMembershipAndSubmit skips that screen and submits.
     */
    private boolean memberPayDone = false;


    /**
     * Builds the visible service-time text. The prefix is 今天 when start has the same month-day
     * text as now, else the start month-day; only month and day are compared, not the year. Minute
     * and hour units ("1", "2") add the weekday and both clock times, other units add only the end
     * month-day, and the duration with its unit label closes the string. For example, today 14:00
     * to 16:00 with duration 2 gives 今天, the weekday, 14:00--16:00, then (2 and the unit label).
     */
    private String formatServiceTime(Date start, Date end, Date currentDate) {
        StringBuilder timeBuilder = new StringBuilder();
        String tmp1 = DateFormats.mmddDateFormat.format(start);
        String tmp2 = DateFormats.mmddDateFormat.format(currentDate);
        timeBuilder.append(tmp1.equals(tmp2) ? "今天" : tmp1);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(start);
        if ("1".equals(jobber.timeUnit) || "2".equals(jobber.timeUnit)) {
            timeBuilder.append("(" + DateFormats.weekName(calendar.get(Calendar.DAY_OF_WEEK)) + ")");
            timeBuilder.append(DateFormats.hhmmDateFormat.format(start));
            timeBuilder.append("--");
            timeBuilder.append(DateFormats.hhmmDateFormat.format(end));
        } else {
            timeBuilder.append("--" + DateFormats.mmddDateFormat.format(end));
        }

        String s2 = "(" + serviceDuration + jobber.timeUnitStr + ")";
        timeBuilder.append(s2);
        return timeBuilder.toString();
    }


    /**
     * Routes a just-created order to payment, and acts only when orderStatus is 30.
     * avaliablePayWays is first mapped to a case number: "2" opens the cash dialog, "1" fetches an
     * Alipay payment, "1,2" opens the PayWayActivity chooser, and "3" opens the member-coin
     * confirm dialog. Any other string leaves the number at -1 and nothing happens. The match is
     * exact text, so "2,1" does not select the "1,2" case.
     */
    private void handleOrderPayState(final UserOrder userOrder) {
        if (userOrder.orderStatus == 30) {
            String payWay = userOrder.avaliablePayWays;
            int which = -1;
            switch (payWay) {
                case "2":
                    which = 0;
                    break;
                case "1":
                    which = 1;
                    break;
                case "1,2":
                    which = 2;
                    break;
                case "3":
                    which = 3;
                    break;
            }

            switch (which) {
                case 2: // 在线支付
                    startActivity(createIntent(PayWayActivity.class).putExtra("userOrder", userOrder));
                    break;
                case 3: // 会员币支付
                    showPayConfirmDialog(userOrder.id, userOrder.avaliablePayWays, "会员币支付", "确定支付" + userOrder.totalPrice + "会员币么?", "确定", "返回");
                    break;
                case 0: // 现金支付
                    showCashPaymentDialog(userOrder);
                    break;
                case 1:
                    // When the Alipay flow reports back, the main screen opens whether success is
                    // true or false.
                    AlipayOrderPay alipayOrderPay = new AlipayOrderPay(this, userOrder.id, new AlipayOrderPay.Callback() {
                        @Override
                        public void onResult(boolean success) {
                            openActivity2(ClientMainActivity.class);
                        }
                    });
                    alipayOrderPay.fetchPayInfo();
                    break;
            }

        }
    }


    /**
     * Queries the user validation endpoint with the given phone sent as the userName parameter.
     */
    private void checkPhoneRegistered(final String phone) {
        String url = "v1/user/vilidationPhone?userName=" + phone;
        ApiClient.getWithTicketDialog(url, this, false, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo result) {
                int resultCode = result.resultCode;
            }
        }, null);
    }

    /**
     * 会员币支付
     */
    private void showPayConfirmDialog(final String orderId, final String payWayIds, String title, String msg, String positiveBtnStr, String negativeBtnStr) {
        // The confirm listener pays with member coins through RechargePayer. Both listeners close
        // the dialog taken from the clicked view's tag; the confirm one does so only after the pay
        // result arrives, so the dialog stays open during the request.
        DialogUtil.simpleMsgCancelConfirmDialog(this, title, msg, positiveBtnStr, negativeBtnStr, new View.OnClickListener() {
            public void onClick(final View view) {
                RechargePayer pay = new RechargePayer(SendOrderShopActivity.this, new RechargePayer.RechargePayCallback() {
                    @Override
                    public void onPayResult(boolean success) {
                        // A failed payment closes the dialog without a message.
                        if (success) {
                            ToastUtil.getInstance().show("支付成功");
                        }
                        ((Dialog) view.getTag()).cancel();
                    }
                });
                pay.payOrder(orderId, payWayIds);

            }
        }, new View.OnClickListener() {
            public void onClick(View view) {
                ((Dialog) view.getTag()).cancel();
            }
        });

    }


    /**
     * Gate between submitOrder and submitIntentionOrder: it asks the server for the member balance
     * tied to this job. Only a 200 result can lead to submission, and any other code ends
     * silently. jobHyStatus, hyMoney and hyStatus are read with getString, so a missing field
     * raises JSONException out of requestSuccess.
     */
    private void checkMembershipAndSubmit(final Map<String, String> order) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("jobId", jobber.jobId);
        String url = "v1/userOrder/findHymoneyByTicket";
        ApiClient.getQueryWithTicketDialog(url, this, params, true, new ApiCallback() {
            public void requestSuccess(BaseResultVo result) throws JSONException {
                int resultCode = result.resultCode;
                if (resultCode == 200) {
                    JSONObject jobj = new JSONObject(result.resultData);
                    String jobHyStatus = jobj.getString("jobHyStatus");
                    String hyMoney = jobj.getString("hyMoney");
                    String hyStatus = jobj.getString("hyStatus");
                    if (jobHyStatus.equals("1")) {
                        // The cost in member money is jobPrice times serviceDuration, e.g. 50 × 2
                        // = 100, so a balance of 80 fails the next test. Both hyMoney and jobPrice
                        // must parse as numbers.
                        Double spend = Double.valueOf(jobber.jobPrice) * serviceDuration;
                        if (!(Double.valueOf(hyMoney) >= spend)) {
                            // With too little balance, hyStatus "1" opens the top-up tip screen
                            // and any other status shows a not-a-member toast. Neither path
                            // submits.
                            if (hyStatus.equals("1")) {
                                openActivity2(MemberMoneyTipDiaolgActivity.class);
                                return;
                            }
                            ToastUtil.getInstance().show("不是会员");
                            return;
                        }
                    } else {
                        // When jobHyStatus is not "1", the first pass opens the tip screen with
                        // request code 1001. onActivityResult then sets memberPayDone and calls
                        // submitOrder again, which reruns this check and now falls through to
                        // submit.
                        if (!memberPayDone) {
                            startMemberMoneyTip();
                            return;
                        }
                    }
                    submitIntentionOrder(order);
                }
            }
        }, null);
    }


    // 将时间转换到接下来的半小时
    private int[] nextHalfHourSlot(int hour, int minute){
        // Moves the time 40 minutes ahead, then rounds the minute down to a half hour, so the
        // start lands at least 10 minutes out. For example, 10:25 becomes 11:05 then 11:00, 10:55
        // becomes 11:35 then 11:30, and 10:10 becomes 10:50 then 10:30. The hour is not wrapped;
        // the caller passes it to Calendar.set, which accepts overflow because a default Calendar
        // is lenient.
        minute = minute + 40;//开始时间往后安排
        if (minute >= 60) {
            minute = minute - 60;
            hour++;
        }

        if (minute < 30) {
            minute = 0;
        } else {
            minute = 30;
        }
        return new int[]{hour, minute};
    }


    // 现金支付对话框
    private void showCashPaymentDialog(final UserOrder userOrder) {
        // Asks the user to confirm a cash payment to the provider, showing the provider name and
        // total. OK reports the order as paid offline through AlipayOrderPay.operatePayOrder,
        // whose callback opens the main screen; Cancel only closes the dialog.
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_timer_cancel, null);
        final Dialog dialog = new Dialog(this, R.style.dialog_bgTransparent);
        dialog.setContentView(dialogView);
        dialog.show();
        dialogView.findViewById(R.id.msgtitle).setVisibility(View.GONE);
        TextView msgTv = (TextView) dialogView.findViewById(R.id.msg);
        msgTv.setText("您确定已经现金支付给" + userOrder.jobberJobName + " " + userOrder.totalPrice+"？");
        // 确定
        Button okBtn = (Button) dialogView.findViewById(R.id.ok);
        okBtn.setText("确定");
        okBtn.setTag(dialog);
        okBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                AlipayOrderPay alipayOrderPay = new AlipayOrderPay(SendOrderShopActivity.this, userOrder.id, new AlipayOrderPay.Callback() {
                    @Override
                    public void onResult(boolean success) {
                        openActivity2(ClientMainActivity.class);
                    }
                });
                // The dialog closes right after the request starts, not after its callback.
                alipayOrderPay.operatePayOrder(EnumGLobal.PayWay.OFFLINE);
                dialog.cancel();
            }
        });

        // 取消
        Button cancelBtn = (Button) dialogView.findViewById(R.id.cancel);
        cancelBtn.setText("取消");
        cancelBtn.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.cancel();
            }
        });
    }


    /**
     * Sends the order map by PUT to the intention-order endpoint under a loading dialog, which is
     * dismissed on both error and success. The server message is toasted for every success reply,
     * including non-200 codes.
     */
    private void submitIntentionOrder(final Map<String, String> order) {
        final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);

        ApiClient.putWithTicket("v1/userIntentionOrder", this, order, true, new ApiCallback() {

            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                dialog.dismiss();
            }

            @Override
            public void requestSuccess(BaseResultVo result) {
                dialog.dismiss();
                ToastUtil.getInstance().show(result.resultMessage);
                if (result.resultCode == 200) {
                    // Stores the chosen address in SPUtil under fixed keys such as addressId and
                    // cityID, so the last used address persists beyond this screen.
                    SPUtil.put(SendOrderShopActivity.this, "addressId", selectedAddress.id);
                    SPUtil.put(SendOrderShopActivity.this, "cityID", selectedAddress.cityId);
                    SPUtil.put(SendOrderShopActivity.this, "cityName", selectedAddress.cityName);
                    SPUtil.put(SendOrderShopActivity.this, "generalAddr", selectedAddress.generalAddr);
                    SPUtil.put(SendOrderShopActivity.this, "detailAddr", selectedAddress.detailAddr);
                    SPUtil.put(SendOrderShopActivity.this, "latitude", selectedAddress.latitude);
                    SPUtil.put(SendOrderShopActivity.this, "longitude", selectedAddress.longitude);
                    SPUtil.put(SendOrderShopActivity.this, "addrTag", selectedAddress.addrTag);
                    // Member-shop payments end here: the caller gets consultNearby with RESULT_OK
                    // and this screen leaves the stack, skipping the payment step below.
                    if (payFromMember) {
                        Intent intent = new Intent();
                        intent.putExtra("ziXunNearby", consultNearby);
                        setResult(RESULT_OK, intent);
                        removeFromStack();
                        return;
                    }
                    // These two preference values are written only for ordinary orders, after the
                    // member-shop return above.
                    SPUtil.put(SendOrderShopActivity.this, "alreadySentOrder", true);
                    SPUtil.put(SendOrderShopActivity.this, "employerOrderRemindType", "0");

                    try {
                        JSONObject jsonObject = new JSONObject(result.resultData);
                        // A cardJobber object in the reply is decoded with Gson into a UserOrder
                        // and handed to handleOrderPayState; without it the main screen opens. A
                        // JSONException here is only printed, so the screen stays open.
                        if (jsonObject.has("cardJobber") && jsonObject.getString("cardJobber")!=null) {
                            UserOrder userOrder = (new Gson()).fromJson(jsonObject.getJSONObject("cardJobber").toString(), new TypeToken<UserOrder>() {
                            }.getType());
                            handleOrderPayState(userOrder);
                            return;
                        }
                        openActivity2(ClientMainActivity.class);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

        }, dialog);
    }


    /**
     * Defers all setup to the first pre-draw pass of the header view, after layout has measured
     * touView.
     */
    private void initTouchLayout() {
        ViewTreeObserver observer = touView.getViewTreeObserver();
        observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Removed at once so the block runs one time; a later draw would otherwise re-read
                // the extras and reset the chosen times.
                touView.getViewTreeObserver().removeOnPreDrawListener(this);
                int height = touView.getMeasuredHeight();
                // Fixes the header at its measured height, so setting the background drawable next
                // cannot resize it.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
                touView.setLayoutParams(layoutParams);
                Drawable drawable = ContextCompat.getDrawable(SendOrderShopActivity.this, R.drawable.jobinfo_background);
                touView.setBackgroundDrawable(drawable);
                // Order matters: initOrderViews reads the intent into jobber and sets
                // serviceDuration, and initServiceTime needs both.
                initOrderViews();
                initServiceTime();
                // Returning true lets this frame go ahead and draw.
                return true;
            }
        });
    }

    /**
     * Chooses the default service window. The saved start for the job's time unit is read from
     * SPUtil; its default lies in the year 2000, so it is always in the past. Any start earlier
     * than now is replaced by a fresh one, and the end is then derived from serviceDuration. The
     * results go into jobber.serviceStartTime, jobber.serviceEndTime and the time text, and the
     * provider's booked times are requested.
     */
    private void initServiceTime() {
        String startTimeStr = "";
        // 起始时间
        if ("1".equals(jobber.timeUnit)) {
            startTimeStr = (String) SPUtil.get(this, "serviceStartTimeTimeUnitMinute", "2000-01-01 00:00:00");
        } else if ("2".equals(jobber.timeUnit)) {
            startTimeStr = (String) SPUtil.get(this, "serviceStartTimeTimeUnitHour", "2000-01-01 00:00:00");
        } else if ("3".equals(jobber.timeUnit) || "5".equals(jobber.timeUnit)) {
            startTimeStr = (String) SPUtil.get(this, "serviceStartTimeTimeUnitDay", "2000-01-01 00:00:00");
        } else if ("4".equals(jobber.timeUnit)) {
            startTimeStr = (String) SPUtil.get(this, "serviceStartTimeTimeUnitMonth", "2000-01-01 00:00:00");
        }

        // If the unit matches no branch, startTimeStr stays empty, parsing fails and startTime
        // keeps the current time. No branch then moves calendarEnd, so the end is also the current
        // time.
        Date startTime = new Date();
        try {
            startTime = DateFormats.fullDateFormat.parse(startTimeStr);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Date endTime = null;
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();
        if ("1".equals(jobber.timeUnit)) { // 分钟
            // Minute and hour units both replace a past start with the next slot from now,
            // computed by nextHalfHourSlot.
            if (startTime.getTime() < calendarStart.getTime().getTime()) {
                int hour = calendarStart.get(Calendar.HOUR);
                int minute = calendarStart.get(Calendar.MINUTE);
                int slot[] = nextHalfHourSlot(hour,minute);
                hour = slot[0];
                minute = slot[1];
                calendarStart.set(Calendar.HOUR, hour);
                calendarStart.set(Calendar.MINUTE, minute);
                startTime = calendarStart.getTime();
            }
            // End is the start plus serviceDuration minutes, e.g. 11:00 with 15 gives 11:15.
            calendarEnd.setTime(startTime);
            calendarEnd.add(Calendar.MINUTE, serviceDuration);
        } else if ("2".equals(jobber.timeUnit)) { // 小时
            if (startTime.getTime() < calendarStart.getTime().getTime()) {
                int hour = calendarStart.get(Calendar.HOUR);
                int minute = calendarStart.get(Calendar.MINUTE);
                int slot[] = nextHalfHourSlot(hour,minute);
                hour = slot[0];
                minute = slot[1];
                calendarStart.set(Calendar.HOUR, hour);
                calendarStart.set(Calendar.MINUTE, minute);
                startTime = calendarStart.getTime();
            }
            // End is the start plus serviceDuration hours, e.g. 11:00 with 2 gives 13:00.
            calendarEnd.setTime(startTime);
            calendarEnd.add(Calendar.HOUR_OF_DAY, serviceDuration);
        } else if ("3".equals(jobber.timeUnit) || "5".equals(jobber.timeUnit)) { // 天
            if (startTime.getTime() < calendarStart.getTime().getTime()) {
                // For day units, a past start moves to 6:00 tomorrow, the start the time picker
                // gives a day, so that it lies before the day's 18:00 end.
                calendarStart.add(Calendar.DAY_OF_MONTH, 1);
                calendarStart.set(Calendar.HOUR_OF_DAY, 6);
                calendarStart.set(Calendar.MINUTE, 0);
                startTime = calendarStart.getTime();
            }
            // A day range covers serviceDuration calendar days, counting the first, and ends at
            // hour 18. For example, a 6:00 start with duration 2 ends at 18:00 the next day.
            calendarEnd.setTime(startTime);
            calendarEnd.add(Calendar.DAY_OF_MONTH, serviceDuration - 1);
            calendarEnd.set(Calendar.HOUR_OF_DAY, 18);
        } else if ("4".equals(jobber.timeUnit)) { // 月
            // A past monthly start moves to the same clock time tomorrow.
            if (startTime.getTime() < calendarStart.getTime().getTime()) {
                calendarStart.add(Calendar.DAY_OF_MONTH, 1);
                startTime = calendarStart.getTime();
            }
            // A month range ends the day before the same date serviceDuration months later, at
            // hour 18; a start on the 10th with duration 1 ends on the 9th of the next month. A
            // start on day 1 gives day 0, which the lenient Calendar turns into the last day of
            // the month before.
            calendarEnd.setTime(startTime);
            calendarEnd.add(Calendar.MONTH, serviceDuration);
            calendarEnd.set(Calendar.DAY_OF_MONTH, calendarEnd.get(Calendar.DAY_OF_MONTH) - 1);
            calendarEnd.set(Calendar.HOUR_OF_DAY, 18);
        }
        endTime = calendarEnd.getTime();
        // 加载服务者已有订单的时间
        MonthOrderLoader.loadMonthOrders(jobber.jobberUserId, this, this);
        // onMapList checks the returned bookings against the two fields written here.
        jobber.serviceStartTime = DateFormats.fullDateFormat.format(startTime);
        jobber.serviceEndTime = DateFormats.fullDateFormat.format(endTime);
        Date currentDate = new Date();
        String timeValue = formatServiceTime(startTime, endTime, currentDate);
        tv_sendorder_serviceTime.setText(timeValue);
    }


    /**
     * Reads the intent extras and fills the fixed parts of the form: provider profile, duration,
     * service address and distance, and price texts. The extras must include jobber, and also
     * ziXunNearby when lianmeng_pay is true, since both are dereferenced here.
     */
    private void initOrderViews() {
        tv_title.setText("订单详情");
        Bundle bundle = getIntent().getExtras();
        jobber = (Jobber) bundle.getSerializable("jobber");
        userId = bundle.getString("userId");
        nickname = bundle.getString("nick");
        consultNearby = (ZiXunNearby) bundle.getSerializable("ziXunNearby");
        payFromMember = bundle.getBoolean("lianmeng_pay");
        UtilsTools.loadImage_Avatar(this, jobber.headPicLongUrl, iv_server_info_head);


        // 如果是联盟商家，有产品
        if (payFromMember) {
            // For member-shop orders the note is fixed to the order id and cannot be edited; it is
            // sent as orderNote.
            edtTxt_sendorder_orderNote.setEnabled(false);
            edtTxt_sendorder_orderNote.setText("客单号：" + consultNearby.orderId);
        } else {
            edtTxt_sendorder_orderNote.setEnabled(true);
        }

        selectedAddress = jobber.employerAddress;
        tv_sendorder_realName.setText(jobber.realName);
        tv_sendorder_sexage.setText(jobber.sex + "\t" + jobber.age);
        tv_sendorder_jobName.setText(jobber.jobName);
        tv_sendorder_businesscompanyname.setText(jobber.businessCompanyName);

        ///////////////// 时长
        if ("2".equals(jobber.priceUnit)) { // 计次
            // Per-session pricing takes the duration from onceTime, which must be an integer
            // string. Other pricing reuses the last duration picked for this time unit, defaulting
            // to 15 minutes, 2 hours, 1 day or 1 month; an unlisted unit keeps 2.
            serviceDuration = Integer.parseInt(jobber.onceTime);
        } else {
            if("1".equals(jobber.timeUnit)){
                serviceDuration = (Integer) SPUtil.get(this, "serviceDurationTimeUnitMinute", 15);// 分钟
            }else if("2".equals(jobber.timeUnit)){
                serviceDuration = (Integer) SPUtil.get(this, "serviceDurationTimeUnitHour", 2);// 小时
            }else if("3".equals(jobber.timeUnit) || "5".equals(jobber.timeUnit)){
                serviceDuration = (Integer) SPUtil.get(this, "serviceDurationTimeUnitDay", 1);// 天
            }else if("4".equals(jobber.timeUnit)){
                serviceDuration = (Integer) SPUtil.get(this, "serviceDurationTimeUnitMonth", 1);// 月
            }
        }
        ///////////////// 服务地址；
        if ("2".equals(jobber.serviceWay)) { // 店铺服务
            // Shop service shows the provider's address and the server-given distance and hides
            // the home-address row, so the address popup is never built in this mode.
            tv_sendorder_serviceAddr.setText("服务地址：" + jobber.jobberGeneralAddr + jobber.jobberDetailAddr);
            tv_sendorder_showshoporhome.setText("(到店)");
            tv_sendorder_distance.setText(jobber.distance);
            rv_sendorder_home_serviceAddr.setVisibility(View.GONE);
            tv_sendorder_home_serviceAddr_line.setVisibility(View.GONE);
        } else { // 上门服务
            rv_sendorder_home_serviceAddr.setVisibility(View.VISIBLE);
            tv_sendorder_home_serviceAddr_line.setVisibility(View.VISIBLE);
            tv_sendorder_showshoporhome.setText("(到家)");
            rv_sendorder_serviceAddr.setVisibility(View.GONE);
            rv_sendorder_serviceAddr_line.setVisibility(View.GONE);
            // Home service shows the employer address, using its tag when one is set. The distance
            // is computed here from both coordinate pairs, which must parse as doubles.
            if (TextUtils.isEmpty(jobber.employerAddress.addrTag)) {
                tv_sendorder_home_serviceAddr.setText("服务地址：" + jobber.employerAddress.generalAddr + jobber.employerAddress.detailAddr);
            } else {
                tv_sendorder_home_serviceAddr.setText("服务地址：" + jobber.employerAddress.addrTag);
            }
            double distValue = DistComputer.dist(Double.parseDouble(jobber.jobberAddrLongitude), Double.parseDouble(jobber.jobberAddrLatitude), Double.parseDouble(selectedAddress.longitude), Double.parseDouble(selectedAddress.latitude));
            tv_sendorder_commonDistance.setText(DistComputer.double2string(distValue));
            // The popup must exist before the adapter is attached, because initAddressPopup
            // creates addressListView.
            initAddressPopup();
            addressList = new ArrayList<Address>();
            addressAdapter = new AddressAdapter(this, addressList);
            addressListView.setAdapter(addressAdapter);
            addressListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Picking an address replaces selectedAddress, closes the popup and recomputes
                    // the distance the same way as above; the row label changes to 我的地址.
                    selectedAddress = addressList.get(position);
                    dismissAddressPopup();

                    if (TextUtils.isEmpty(selectedAddress.addrTag)) {
                        tv_sendorder_home_serviceAddr.setText("我的地址：" + selectedAddress.generalAddr + selectedAddress.detailAddr);
                    } else {
                        tv_sendorder_home_serviceAddr.setText("我的地址：" + selectedAddress.addrTag);
                    }

                    double distValue = DistComputer.dist(Double.parseDouble(jobber.jobberAddrLongitude), Double.parseDouble(jobber.jobberAddrLatitude), Double.parseDouble(selectedAddress.longitude), Double.parseDouble(selectedAddress.latitude));
                    tv_sendorder_commonDistance.setText(DistComputer.double2string(distValue));
                }
            });

            // Requests the saved addresses; they arrive in onAddressList, which filters them by
            // city.
            AddressUtil.getAddressList(this, this);
        }
        // When the server sent no price text, it is built from the range: a fixed price or equal
        // bounds give the low value, e.g. 30, and otherwise the text is "30-50".
        if (TextUtils.isEmpty(jobber.priceStr)) {
            if ("1".equals(jobber.priceWay) || TextUtils.equals(jobber.rangePriceLow, jobber.rangePriceHigh)) { // 一口价
                jobber.priceStr = jobber.rangePriceLow;
            } else {
                jobber.priceStr = jobber.rangePriceLow + "-" + jobber.rangePriceHigh;
            }
        }

        // =========================价格
        String unitPrice = "";
        String totalPrice = "";
        // Timed pricing scales by serviceDuration. Fixed price: total = jobPrice × duration, e.g.
        // 30 × 2 = ¥60, and the negotiation row is hidden. Range price: both bounds are scaled,
        // e.g. 20–40 with 2 gives ¥40-80, and the real-price field starts at the integer midpoint
        // 60. Every price must be an integer string for Integer.parseInt.
        if ("1".equals(jobber.priceUnit)) { // 计时
            unitPrice = "¥" + jobber.priceStr + "/" + jobber.timeUnitStr;
            if ("1".equals(jobber.priceWay)) { // 一口价：计时
                edtTxt_sendorder_range_realPrice.setText(jobber.jobPrice);
                totalPrice = "¥" + Integer.parseInt(jobber.jobPrice) * serviceDuration;
                ll_sendorder_xieshangjia.setVisibility(View.INVISIBLE);
            } else { // 区间价：计时
                int low = Integer.parseInt(jobber.rangePriceLow) * serviceDuration;
                int high = Integer.parseInt(jobber.rangePriceHigh) * serviceDuration;
                int totalValue = (low + high) / 2;
                edtTxt_sendorder_range_realPrice.setText("" + totalValue);
                if (low == high) {
                    totalPrice = "¥" + low + "左右";
                } else {
                    totalPrice = "¥" + low + "-" + high;
                }
            }

        } else { // 计次
            // Per-session pricing shows one session's price with its length. The real-price field
            // starts at the midpoint of the unscaled range, e.g. (20 + 40) / 2 = 30.
            unitPrice = "¥" + jobber.priceStr + "/次" + "(" + serviceDuration + jobber.timeUnitStr + ")";
            totalPrice = "¥" + jobber.priceStr;
            edtTxt_sendorder_range_realPrice.setText("" + (Integer.parseInt(jobber.rangePriceLow) + Integer.parseInt(jobber.rangePriceHigh)) / 2);
            if ("1".equals(jobber.priceWay)) { // 一口价
                ll_sendorder_xieshangjia.setVisibility(View.INVISIBLE);
            }
        }

        // 产品
        if (jobber.getProperty().equals("3")) {
            // Property "3" overrides both price texts with the price of the first jobberJobs
            // entry, so that list must be non-empty and getProperty() must not return null.
            tv_sendorder_range_totalPrice_label.setText("产品总价");
            unitPrice = "¥" + jobber.jobberJobs.get(0).getJobPrice();
            totalPrice = "¥" + jobber.jobberJobs.get(0).getJobPrice();

        }
        tv_sendorder_unitprice.setText(unitPrice);
        tv_sendorder_total.setText(totalPrice);
    }


    // 提交订单
    private void submitOrder() {
        // Collects the order fields into a string map and validates them. The service window must
        // be set, and a range-priced order needs a real price in the text field; either failure
        // stops here with a toast or dialog. The map then goes to checkMembershipAndSubmit, which
        // decides whether to send it.
        Map<String, String> order = new HashMap<String, String>();
        order.put("jobberUserId", jobber.jobberUserId);
        order.put("jobberAddressId", jobber.addressId);
        order.put("employerAddressId", selectedAddress.id);
        order.put("employerAddressGeneralAddr", selectedAddress.generalAddr);
        order.put("employerAddressLatitude", selectedAddress.latitude);
        order.put("employerAddressLongitude", selectedAddress.longitude);
        order.put("employerAddressSex", selectedAddress.sex);
        order.put("employerAddressAge", selectedAddress.age);
        order.put("employerContactPerson", selectedAddress.contactPerson);
        order.put("employerPhoneNumber", selectedAddress.phoneNumber);
        order.put("employerAddressDetailAddr", selectedAddress.detailAddr);
        order.put("employerCityName", selectedAddress.cityName);

        order.put("serviceWay", jobber.serviceWay); // 商家提供的服务方式
        order.put("jobberJobId", jobber.jobberJobId); // 服务ID
        order.put("serviceStartTime", jobber.serviceStartTime);
        order.put("serviceEndTime", jobber.serviceEndTime);
        if(TextUtils.isEmpty(jobber.serviceStartTime) || TextUtils.isEmpty(jobber.serviceEndTime)){
            ToastUtil.getInstance().show("服务时间为空");
            return;
        }
        order.put("orderNote", edtTxt_sendorder_orderNote.getText().toString());
        String realPrice = "";
        // A fixed price ignores the text field and recomputes: per-session orders send jobPrice
        // once, and timed orders send jobPrice × serviceDuration, e.g. 30 × 3 = 90.
        if ("1".equals(jobber.priceWay)) { // 一口价
            // 总价
            realPrice = "" + (Integer.parseInt(jobber.jobPrice) * ("2".equals(jobber.priceUnit) ? 1 : serviceDuration));
        } else { // 区间价
            // A range price sends whatever the field holds; only an empty field is refused, with a
            // prompt dialog.
            if ("".equals(edtTxt_sendorder_range_realPrice.getText().toString())) { // 用户没有填写价格
                showRealPriceDialog();
                return;
            }
            realPrice = edtTxt_sendorder_range_realPrice.getText().toString();
        }
        order.put("realPrice", realPrice);

        checkMembershipAndSubmit(order);
    }

    /**
     * Centered prompt telling the user to enter a price; its button only closes it.
     */
    private void showRealPriceDialog() {
        final Dialog dialog = new Dialog(this, R.style.dialog_bgTransparent);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.CENTER;
        params.y = DensityUtil.dip2px(this, 20);//设置dialog距离顶端位置
        // 设置好params后，一定要调用此方法，否则不会生效
        dialog.getWindow().setAttributes(params);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_sentorder_realprice);
        Button ok = (Button) dialog.findViewById(R.id.btn_dialog_sentorder_realprice_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    // 会员币提示，返回后继续提交订单
    private void startMemberMoneyTip() {
        // Request code 1001 is the value onActivityResult matches to set memberPayDone and
        // resubmit.
        startActivityForResult(createIntent(MemberMoneyTipDiaolgActivity1.class), 1001);
    }


    // 切换地址列表窗口显示状态
    private void toggleAddressPopup(){
    	// Creates the popup on first use and otherwise dismisses it. The click handler shows it
    	// right after, so the list ends up visible either way.
    	if(addressPopup==null){
    		initAddressPopup();
    	}else{
    		addressPopup.dismiss();
    	}
    }
    
    // 初始化地址列表窗口
    private void initAddressPopup(){
    	// Builds a popup as wide as the screen from its layout, and keeps its list view in
    	// addressListView for the adapter and click handler set in initOrderViews.
    	View contentView =  LayoutInflater.from(this).inflate(R.layout.popup_window_address_list, null);
    	addressListView = (ListView)(contentView.findViewById(R.id.lVi_popup_window));
    	int angleWidth = getResources().getDisplayMetrics().widthPixels;
    	addressPopup = new PopupWindow(contentView, angleWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
    	addressPopup.setFocusable(true);
    	// A background drawable, together with focusable and outside-touchable, lets a tap outside
    	// or the back key close the popup.
    	addressPopup.setBackgroundDrawable(new PaintDrawable());
    	addressPopup.setOutsideTouchable(true);
    	addressPopup.update();
    }


    /**
     * Compares the chosen window with every booked record, then updates the availability hint and
     * whether the submit layout is clickable. For one-to-one dispatch (mappingRelation and
     * receivingLevel both "1"), the first overlap sets a warning and returns. For one-to-many or
     * many-to-many, overlaps are counted, and any count above zero gives the busy hint. With no
     * overlap the idle hint is shown.
     */
    public void checkTimeConflicts(String startTime, String endTime) {

        int highCount = 0;


        for (int i = 0; i < timeRecords.size(); i++) {
            Map<String, String> m = timeRecords.get(i);
            // 已经预定的时间
            String curStartTime = m.get("serviceStartTime");
            String curEndTime = m.get("serviceEndTime");

            String strTimeUnit = m.get("timeUnit");

            Date start = null; // 选择的开始时间
            Date end = null; // 选择的结束时间
            Date bookedStart = null;
            Date bookedEnd = null;
            // Each booked record is parsed again together with the chosen times; a ParseException
            // is only printed.
            try {
                start = DateFormats.fullDateFormat.parse(startTime);
                end = DateFormats.fullDateFormat.parse(endTime);

                bookedStart = DateFormats.fullDateFormat.parse(curStartTime);
                bookedEnd = DateFormats.fullDateFormat.parse(curEndTime);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }


            // Date-level check, used when this job is day or month based or when the booked
            // record's unit is 2, 3 or 5. A choice that only touches a booking at an end is not
            // a conflict. For example, a choice ending exactly
            // when a booking starts passes.
            if ("3".equals(jobber.timeUnit) || "5".equals(jobber.timeUnit) || "4".equals(jobber.timeUnit) || "5".equals(strTimeUnit) || "3".equals(strTimeUnit) || "2".equals(strTimeUnit)) { // 按日期比较
                boolean conflict = false;
                if (start.getTime() < bookedEnd.getTime() && start.getTime() > bookedStart.getTime()) { // 选择的，开始时间在已经预定的区间内
                    conflict = true;
                } else if (end.getTime() > bookedStart.getTime() && end.getTime() < bookedEnd.getTime()) { // 选择的，结束时间在已经预定的区间内
                    conflict = true;
                } else if (start.getTime() <= bookedStart.getTime() && end.getTime() >= bookedEnd.getTime()) { // 选择的时间包含了，已经预定的时候
                    conflict = true;
                } else if (start.getTime() >= bookedStart.getTime() && end.getTime() <= bookedEnd.getTime()) { // 已经预定的时间包含了，选择的时间
                    conflict = true;
                }
                if (conflict) {
                    if ("1".equals(jobber.mappingRelation) && "1".equals(jobber.receivingLevel)) { // 一对一派单
                        tv_sendorder_servicetime_hint.setText("该时间段已有定单, 请与他沟通调整服务时间，或者改选其他人");
                        return;
                    }
                    // 一对多、多对多，累计冲突数
                    if ("1".equals(jobber.mappingRelation) && "2".equals(jobber.receivingLevel)) {
                        highCount++;
                    } else if ("2".equals(jobber.mappingRelation)) {
                        highCount++;
                    }
                }
            } else { // 按时间比较
                boolean conflict = false;
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setTime(start);
                calendar2.setTime(end);
                // The time-level check treats shared end points as overlap. For example, booked
                // 10:00–12:00 and chosen 12:00–13:00 conflict here because start equals bookedEnd,
                // but pass the date-level check above.
                if (start.getTime() <= bookedStart.getTime() && end.getTime() >= bookedEnd.getTime()) { // 选择的时间包含了预定的时间
                    conflict = true;
                } else if (start.getTime() >= bookedStart.getTime() && end.getTime() <= bookedEnd.getTime()) { // 预定的时间包含了选择的时间
                    conflict = true;
                } else if (start.getTime() >= bookedStart.getTime() && start.getTime() <= bookedEnd.getTime()) { // 选择的开始时间在已经预定的区间内
                    conflict = true;
                } else if (end.getTime() >= bookedStart.getTime() && end.getTime() <= bookedEnd.getTime()) { // 选择的结束时间在已经预定的区间内
                    conflict = true;
                }
                if (conflict) {
                    if ("1".equals(jobber.mappingRelation) && "1".equals(jobber.receivingLevel)) { // 一对一派单
                        // Only this one-to-one time-level path makes the submit layout
                        // unclickable; the date-level one-to-one path leaves it as it was.
                        xiadan_layout.setClickable(false);
                        tv_sendorder_servicetime_hint.setText("该时间段很忙，请与他沟通修改时间或者选择其他人。");
                        return;
                    } else if ("1".equals(jobber.mappingRelation) && "2".equals(jobber.receivingLevel)) { // 一对多
                        highCount++;
                    } else if ("2".equals(jobber.mappingRelation)) { // 多对多
                        highCount++;
                    }
                }
            }

        }

        // Reached only when no one-to-one conflict returned early, so submit is clickable again
        // here.
        xiadan_layout.setClickable(true);
        // The busy hint needs at least one counted overlap. Other mapping values keep highCount at
        // zero and always get the idle hint.
        if (("1".equals(jobber.mappingRelation) && "2".equals(jobber.receivingLevel)) && highCount > 0 || ("2".equals(jobber.mappingRelation) && highCount > 0)) { // 高度忙
            tv_sendorder_servicetime_hint.setText("该时间段已有不少人下定单，很受欢迎，名额不多，赶紧约!");
        } else {
            tv_sendorder_servicetime_hint.setText("空闲中，约我哦");
        }
    }


    @Override
    public void onAddressList(List<Address> addresses) {

        // Keeps only addresses in the same city as the provider's employer address. Removing at i
        // shifts the next element into slot i, so i is stepped back to examine it; for example,
        // [other, other, same] ends as [same].
        for (int i = 0; i < addresses.size(); i++) {
            if (!addresses.get(i).cityName.equals(jobber.employerAddress.cityName)) {
                addresses.remove(i);
                i--;
            }
        }
        // The old list is emptied, then the field points at the filtered list, which is handed to
        // the adapter.
        addressList.clear();
        addressList = addresses;
        addressAdapter.setAddresses(addressList);
    }


    @Override
    public void onEmpty() {

    }

    public void dismissAddressPopup() {
        if (addressPopup != null && addressPopup.isShowing()) {
            addressPopup.dismiss();
        }
    }

    @Override
    public void onFirstString(String s) {
        // Shows the given job note in a dialog placed near the top of the screen; an empty note
        // shows 无. The title ends in 到家 when serviceWay is "1" and in 到店 otherwise.
        if (TextUtils.isEmpty(s)) {
            s = "无";
        }
        final Dialog dialog = new Dialog(this, R.style.dialog_bgTransparent);
        dialog.setCanceledOnTouchOutside(true);// 设置点击Dialog外部任意区域关闭Dialog
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.gravity = Gravity.TOP;//Gravity.TOP 表示dialog在屏幕上方
        params.y = DensityUtil.dip2px(this, 200);//设置dialog距离顶端位置
        // 设置好params后，一定要调用此方法，否则不会生效
        dialog.getWindow().setAttributes(params);
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_jobnote);
        TextView tView1 = (TextView) dialog.findViewById(R.id.tv_dialogJobNote_title);
        String suffix = (jobber.serviceWay.equals("1")) ? "(到家)" : "(到店)";
        tView1.setText(jobber.jobName + suffix);
        TextView tView2 = (TextView) dialog.findViewById(R.id.tv_dialogJobNote_text);
        tView2.setText(s);
    }


    @Override
    public void onSecondString(String s) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK is handled, so a cancelled time picker or tip screen changes nothing.
        if (resultCode != RESULT_OK)
            return;
        // 1001 comes from startMemberMoneyTip. Any other request code is treated as the time
        // picker, which is launched with code 0.
        if (requestCode == 1001) {
            memberPayDone = true;
            submitOrder();
            return;
        }

        String startTime = data.getStringExtra("serviceStartTime");
        String endTime = data.getStringExtra("serviceEndTime");
        // The duration is read before the empty-time check, so it changes even when the times are
        // then ignored; serviceHour must be an integer string.
        serviceDuration = Integer.parseInt(data.getStringExtra("serviceHour"));
        // 开始时间和截至时间都不为空，说明已经选择了时间
        if (startTime == null || "".equals(startTime) || endTime == null || "".equals(endTime)) {
            return;
        }

        // The picker's times replace the window set by initServiceTime, and submitOrder sends
        // these.
        jobber.serviceStartTime = startTime;
        jobber.serviceEndTime = endTime;

        if (timeRecords != null) {
            checkTimeConflicts(startTime, endTime);
        } else {
            MonthOrderLoader.loadMonthOrders(jobber.jobberUserId, this, this);
        }

        // 保存用户选择的起始时间
        if ("1".equals(jobber.timeUnit)) {
            // Saved per time unit, so initOrderViews and initServiceTime restore this start and
            // duration next time; a saved start that has already passed is replaced there.
            SPUtil.put(this, "serviceStartTimeTimeUnitMinute", startTime);
            SPUtil.put(this, "serviceDurationTimeUnitMinute", serviceDuration); // 以分钟
        } else if ("2".equals(jobber.timeUnit)) {
            SPUtil.put(this, "serviceStartTimeTimeUnitHour", startTime);
            SPUtil.put(this, "serviceDurationTimeUnitHour", serviceDuration); // 以小时
        } else if ("3".equals(jobber.timeUnit) || "5".equals(jobber.timeUnit)) {
            SPUtil.put(this, "serviceStartTimeTimeUnitDay", startTime);
            SPUtil.put(this, "serviceDurationTimeUnitDay", serviceDuration); // 以天
        } else if ("4".equals(jobber.timeUnit)) {
            SPUtil.put(this, "serviceStartTimeTimeUnitMonth", startTime);
            SPUtil.put(this, "serviceDurationTimeUnitMonth", serviceDuration); // 以月
        }

        if ("1".equals(jobber.priceUnit)) { // 计时
            try {
                // Timed pricing refreshes the time text and recomputes the totals as
                // initOrderViews does. One difference: a fixed price puts the full total into the
                // real-price field, not the unit price. A range of 20–40 over 2 units shows 40-80
                // and sets the field to 60.
                tv_sendorder_serviceTime.setText(formatServiceTime(DateFormats.fullDateFormat.parse(jobber.serviceStartTime), DateFormats.fullDateFormat.parse(jobber.serviceEndTime), new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // 总价
            int totalValue = 0;
            if ("1".equals(jobber.priceWay)) { // 一口价：计时
                totalValue = Integer.parseInt(jobber.jobPrice) * serviceDuration;
                tv_sendorder_total.setText("¥" + totalValue);
            } else { // 区间价：计时
                int low = Integer.parseInt(jobber.rangePriceLow) * serviceDuration;
                int high = Integer.parseInt(jobber.rangePriceHigh) * serviceDuration;
                if (low == high) {
                    tv_sendorder_total.setText("¥" + String.valueOf(low) + "左右");
                } else {
                    tv_sendorder_total.setText("¥" + String.valueOf(low) + "-" + String.valueOf(high));
                }
                totalValue = (low + high) / 2;
            }

            edtTxt_sendorder_range_realPrice.setText("" + totalValue);
        }

        if ("2".equals(jobber.priceUnit)) { // 计次
            try {
                // Per-session pricing refreshes only the time text here.
                tv_sendorder_serviceTime.setText(formatServiceTime(DateFormats.fullDateFormat.parse(jobber.serviceStartTime), DateFormats.fullDateFormat.parse(jobber.serviceEndTime), new Date()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public void onBackPressed() {
        // Returns result code 1000 to the caller and closes through removeFromStack, not the
        // default back handling.
        setResult(1000);
        removeFromStack();
    }

    @OnClick({R.id.im_layout, R.id.imgv_back, R.id.iv_server_info_head, R.id.phone_layout,
            R.id.rv_sendorder_home_serviceAddr, R.id.shangjiang_layout, R.id.tv_sendorder_jobName,
            R.id.tv_sendorder_showshoporhome, R.id.tv_sendorder_realName, R.id.tv_sendorder_serviceTime,
            R.id.xiadan_layout})
    public void onClick(View v) {
        // ButterKnife routes clicks on the listed view ids here.
        switch (v.getId()) {
            case R.id.imgv_back:
                onBackPressed();
                break;

            case R.id.shangjiang_layout:
                // Looks up the provider's company by jobberUserId and the service coordinates,
                // then opens its detail screen with the decoded Business; other result codes show
                // the server message.
                Map<String, String> params = new HashMap<String, String>();
                params.put("jobberUserId", jobber.jobberUserId);
                params.put("latitude", jobber.serviceAddrLatitude);
                params.put("longitude", jobber.serviceAddrLongitude);
                String url = "v1/company/byJobber";
                ApiClient.getQueryDialog(url, this, params, new ApiCallback() {

                    @Override
                    public void requestError(VolleyError error) {
                        super.requestError(error);
                    }

                    @Override
                    public void requestSuccess(BaseResultVo result) {
                        int resultCode = result.resultCode;
                        if (resultCode == 200) {
                            Business curBusiness = new Gson().fromJson(result.resultData, Business.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("curBusiness", curBusiness);
                            startActivity(createIntent(ClientCompanyDetailActivity1.class).putExtras(bundle));
                        } else {
                            ToastUtil.getInstance().show(result.resultMessage);
                        }

                    }
                }, null);
                break;

            case R.id.rv_sendorder_home_serviceAddr:
                // The popup exists only on the home-service path, where this row is visible.
                toggleAddressPopup();
                addressPopup.showAsDropDown(tv_sendorder_home_serviceAddr, 17, 17);
                break;

            case R.id.xiadan_layout: // 提交订单
                // Submitting needs an address with an id. The default comes from
                // jobber.employerAddress, so an empty id there blocks ordering until an address is
                // picked.
                if (TextUtils.isEmpty(selectedAddress.id)) {
                    ToastUtil.getInstance().show("请选择一个已经添加的地址");
                    return;
                }
                xiadan_layout.setClickable(true);
                submitOrder();
                break;

            case R.id.tv_sendorder_serviceTime: // 跳转到 选择服务时间
                // Request code 0 leads to the time-picker branch of onActivityResult.
                startActivityForResult(createIntent(SelectServiceTimeActivity.class).putExtra("jobber", jobber), 0);
                break;
            case R.id.tv_sendorder_realName:
                startActivity(createIntent(JobberInfoActivity.class).putExtra("jobber", jobber));
                break;
            case R.id.im_layout:

                break;
            case R.id.iv_server_info_head:
                Drawable drawable = iv_server_info_head.getDrawable();
                // Only a BitmapDrawable supplies the bitmap passed through SharedBitmap.image.
                // Drawables of type AsyncDrawable or NinePatchDrawable are skipped.
                if (drawable instanceof AsyncDrawable) {
                    return;
                }
                if (drawable instanceof NinePatchDrawable) {
                    return;
                }
                // The bitmap is handed over through the static SharedBitmap.image before the
                // viewer opens.
                SharedBitmap.image = ((BitmapDrawable) iv_server_info_head.getDrawable()).getBitmap();
                openActivity2(ImageLocalViewActivity.class);
                break;
            case R.id.phone_layout:
                // Dialing and the registration query are independent: any non-empty number is
                // dialed, and only a number RegexUtil accepts is queried.
                if (!TextUtils.isEmpty(jobber.contactTelephone)) {
                    PhoneUtils2.dial(jobber.contactTelephone, this);
                }
                if (RegexUtil.isRightPhone(jobber.contactTelephone)) {
                    checkPhoneRegistered(jobber.contactTelephone);
                }
                break;
            case R.id.tv_sendorder_showshoporhome:
            case R.id.tv_sendorder_jobName:
                // Fetches the job by jobberJobId, with this activity passed as the
                // PairStringCallback.
                JobberJobUtil.getJobberJob(this, jobber.jobberJobId, this);
                break;

        }

    }

    @Override
    public void onMapList(List<Map<String, String>> timeRecords) {
        // Replaces the booked records and checks them against the current window in
        // jobber.serviceStartTime and serviceEndTime.
        this.timeRecords = timeRecords;
        checkTimeConflicts(jobber.serviceStartTime, jobber.serviceEndTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sendorder_shop);
        // Views are bound before initTouchLayout, which reads touView.
        ButterKnife.bind(this);
        initTouchLayout();

        View decorView = getWindow().getDecorView();
        View contentView = findViewById(R.id.ll_scroll_decor);
        // The listener from createKeyboardPaddingListener runs on every global layout of the decor
        // view and is given both the decor and the scroll content views.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(createKeyboardPaddingListener(decorView, contentView));
    }
}
