/*
 * Lets the user pick how many months of a service combo to buy, shows the price, and places the
 * order. onCreate binds the views, then initData reads the combo, the current buyer count, a
 * first-purchase flag and a JSON list of price ranges from the intent, and picks the range for the
 * next buyer, which sets the unit price and the month limit. A text watcher sends every edit of
 * the month field to updateMonths, which clamps the value and recomputes the total. onNext sends
 * the order to the server and hands the reply to Alipay, and the screen closes with RESULT_OK when
 * the payment callback fires.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.bean.ServerBuyComboRangeBean;
import com.gardarex.employer.content.bean.ServerBuycomboBean;
import com.gardarex.employer.content.utils.DateUtils2;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.utils.pay.AlipayOrderPay;
import com.telrorio.datetimepacker.DateTimePickerHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerBuyComboDetailsSelectMoneyActivity extends BaseConfigActivity {
	
	@BindView(R.id.imgv_back)
	ImageView imgv_back;
	@BindView(R.id.tv_title)
	TextView tv_title;
	@BindView(R.id.tv_back)
	TextView tv_back;
	@BindView(R.id.tv_next)
	TextView tv_next;
	@BindView(R.id.tv_title1)
	TextView tv_title1;
	@BindView(R.id.tv_content)
	TextView tv_content;
	@BindView(R.id.tv_begin_time)
	TextView tv_begin_time;
	@BindView(R.id.et_month)
	EditText et_month;
	@BindView(R.id.tv_only_money)
	TextView tv_only_money;
	@BindView(R.id.tv_all_money)
	TextView tv_all_money;
	@BindView(R.id.rl_month)
	RelativeLayout rl_month;

	/**
	 * The combo being bought, read from the "bean" intent extra in initData.
	 */
	ServerBuycomboBean combo;
	private List<ServerBuyComboRangeBean> rangeList;
	/**
	 * Set from the "isFirst" extra, default false; when true, the first combo.getMaxBuyNumber()
	 * months are priced at the combo's basic price.
	 */
	private boolean firstPurchase;
	private double unitPrice = 0;// monthly price of the matching range
	private int maxMonths = 1;// largest number of months that may be bought
	private int rangeIndex = 0;// index of the matching range

	private InputMethodManager inputMethodManager;

	/**
	 * Must run after ButterKnife.bind because it writes to the bound views; the "bean" and "list"
	 * extras are used without a check, while "count" falls back to 0.
	 */
	private void initData() {
		tv_title.setText("\u8d2d\u4e70");

		combo = (ServerBuycomboBean) getIntent().getSerializableExtra("bean");
		int count = getIntent().getIntExtra("count", 0);
		firstPurchase = getIntent().getBooleanExtra("isFirst", false);

		String json = getIntent().getStringExtra("list");
		rangeList = new Gson().fromJson(json, new TypeToken<List<ServerBuyComboRangeBean>>() {
		}.getType());

		tv_title1.setText(combo.getName());
		tv_begin_time.setText(DateUtils2.formatMillisDate(System.currentTimeMillis()));

		// pick the range that the next buyer falls into
		for (int i = 0; i < rangeList.size(); i++) {
			ServerBuyComboRangeBean bean = rangeList.get(i);
			// The buyer being priced is count + 1, so with count 4 a range from 1 to 10 matches
			// buyer 5. The loop does not stop at a match, so the last matching range wins; if none
			// matches, unitPrice stays 0 and maxMonths stays 1.
			if (count+1 >= bean.getStartNum() && count+1 <= bean.getEndNum()) {
				unitPrice = bean.getPrice();
				rangeIndex = i;

				// The month limit is the combo's basic-price months plus the range's own
				// allowance, for example 3 + 9 = 12.
				maxMonths = combo.getMaxBuyNumber() + rangeList.get(rangeIndex).getMaxBuyNum();
				tv_only_money.setText(unitPrice + "\u5143/\u6708");
			}
		}

		// Notice text built from the buyer count, the combo name, the unit price, the number of
		// basic-price months and the basic price.
		String content = "\u6e29\u99a8\u63d0\u793a\uff1a\u76ee\u524d\u5df2\u7ecf\u6709" + count + "\u5bb6\u8d2d\u4e70\u4e86" + combo.getName() + "\u529f\u80fd\uff0c\u60a8\u662f\u4e3a" + unitPrice + "\u5143/\u6708\u3002\u60a8\u662f\u521d\u6b21\u8d2d\u4e70\uff0c\u524d" + combo.getMaxBuyNumber()
				+ "\u4e2a\u6708\u53ea\u9700" + combo.getBasicPrice() + "\u5143/\u6708\u3002";
		tv_content.setText(content);
	}

	/**
	 * Called before onCreate puts "1" into the field, so that first value already goes through the
	 * watcher and a total is shown.
	 */
	private void initListeners() {
		et_month.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					hideKeyboard();
				}
			}
		});
		// recompute the total whenever the month count changes
		et_month.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String strMonth = s.toString();
				// An empty field only shows a toast and writes nothing back, so the total keeps
				// its last value while the user retypes.
				if (strMonth.isEmpty()) {
					ToastUtil.getInstance().show("\u6700\u5c0f\u8f93\u5165\u4e3a1");
					return;
				}

				updateMonths(Integer.valueOf(s.toString()));
			}
		});
	}

	/**
	 * The start date is parsed back from the text of tv_begin_time and sent as epoch milliseconds;
	 * buyNum is the raw text of the field.
	 */
	public void submitOrder() {
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);

		Map<String, String> params = new HashMap<>();
		params.put("companyBuinessId", CacheApplication.getInstance().business.id);
		params.put("packageId", String.valueOf(combo.getId()));
		params.put("startTime", String.valueOf(DateUtils2.parseDate(tv_begin_time.getText().toString()).getTime()));
		params.put("buyNum", et_month.getText().toString());
		params.put("cityName", CacheApplication.getInstance().address.cityName);

		ApiClient.getQueryWithTicketDialog("v1/apliPay/buyCompanyBusinessPackage", this, params, true, new ApiCallback() {
			@Override
			public void requestError(VolleyError error) {
				super.requestError(error);
				dialog.dismiss();
			}

			@Override
			public void requestSuccess(BaseResultVo result) {
				// The loading dialog is dismissed in both callbacks; a code other than 200 shows
				// the server message and leaves the screen open.
				dialog.dismiss();
				if (result.resultCode != 200) {
					ToastUtil.getInstance().show(result.resultMessage);
				} else {
					new AlipayOrderPay(ServerBuyComboDetailsSelectMoneyActivity.this, null, new AlipayOrderPay.Callback() {
						@Override
						public void onResult(boolean success) {
							// Runs once Alipay reports the combo as paid (there is no user order to
							// update, so no orderId is given).
							setResult(RESULT_OK);
							removeFromStack();
						}
					}).payWithAlipay(result.resultData);
				}
			}
		}, dialog);
	}

	/**
	 * Keeps the month count within its limits and shows the total price.
	 */
	public void updateMonths(int value) {
		// Writing to the field below fires afterTextChanged again, so a clamped value comes back
		// through this method and is priced on that second pass: with maxMonths 12, typing 15
		// shows a toast, writes "12", and then 12 months are priced.
		if (value == 0) {
			ToastUtil.getInstance().show("\u6700\u5c11\u8d2d\u4e701\u4e2a\u6708");
			et_month.setText("1");
			et_month.setSelection(et_month.getText().length());
		} else if (value > maxMonths) {
			ToastUtil.getInstance().show("\u6700\u5927\u8d2d\u4e70\u6708\u6570\u4e0d\u80fd\u5927\u4e8e" + maxMonths + "\u4e2a\u6708");
			et_month.setText(String.valueOf(maxMonths));
			et_month.setSelection(et_month.getText().length());
		} else {
			if (!firstPurchase) {
				// Buyers who are not first pay the range price for every month, so 5 months at 30
				// costs 150.
				tv_all_money.setText(priceOf(value, unitPrice).toPlainString() + "\u5143");
			} else {

				// first purchase: the first months are charged at the basic price
				if (value > combo.getMaxBuyNumber()) {
					if (value > maxMonths) {
						return;
					} else {
						// Split pricing: with 3 basic-price months at 10 and a unit price of 30, 5
						// months cost 3 x 10 + 2 x 30 = 90.
						int firstMonths = combo.getMaxBuyNumber();
						int rangeMonths = value - combo.getMaxBuyNumber();
						tv_all_money.setText(priceOf(firstMonths, combo.getBasicPrice()).add(priceOf(rangeMonths, unitPrice)).toPlainString() + "\u5143");
					}
				} else {
					// Up to the basic-price month count, every month costs the basic price, so 2
					// months at 10 cost 20.
					tv_all_money.setText(priceOf(value, combo.getBasicPrice()).toPlainString() + "\u5143");
				}
			}
		}
	}

	/**
	 * BigDecimal.valueOf takes the shortest decimal form of the double, so 19.9 x 3 gives exactly
	 * 59.7; callers print it with toPlainString so no exponent appears.
	 */
	private BigDecimal priceOf(int months, double price) {
		return BigDecimal.valueOf(price).multiply(BigDecimal.valueOf(months));
	}

	@OnClick(R.id.rl_month)
	public void editMonth() {
		// Focuses the field, moves the cursor to the end of any text, and toggles the soft
		// keyboard, so a second tap while it is open hides it.
		et_month.requestFocus();
		et_month.setFocusable(true);

		if (et_month.getText().length() != 0) {
			et_month.setSelection(et_month.getText().length());
		}
		inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
	}

	@OnClick({R.id.imgv_back, R.id.tv_back})
	public void onClick() {
		onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_combo_select_money);
		ButterKnife.bind(this);
		
		// initData needs the bound views; the last line of this method sets "1" so the first total
		// is computed.
		initData();
		inputMethodManager = (InputMethodManager) getSystemService(BaseConfigActivity.INPUT_METHOD_SERVICE);
		initListeners();

		et_month.setText("1");
	}

	@OnClick(R.id.tv_next)
	public void onNext() {
		String strMonth = et_month.getText().toString();
		// Only an empty field is refused here; other values have already been clamped by
		// updateMonths.
		if (strMonth.isEmpty()) {
			ToastUtil.getInstance().show("\u6700\u5c11\u8d2d\u4e701\u4e2a\u6708");
			return;
		} else {
			submitOrder();
		}
	}

	@OnClick(R.id.tv_begin_time)
	public void selectTime() {
		DateTimePickerHelper helper = new DateTimePickerHelper(this);
		helper.showPicker(tv_begin_time, "yyyy\u5e74MM\u6708dd\u65e5", new DateTimePickerHelper.OnResultListener() {
			@Override
			public void onResult(String time) {
			}
		});
	}

}
