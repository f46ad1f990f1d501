/*
 * Shows the account balance, the online and offline income, and a paged list of trading records,
 * and offers a dialog for transferring money to the jobber passed in the "jobber" extra.
 * loadWalletInfo fetches v1/user/moneyInfo to fill the three totals, and it also resets pageNo to
 * 1 and reloads the trading list. Pull-down and pull-up gestures reload or page that list through
 * loadTradingList. A successful transfer cancels the dialog and calls loadWalletInfo, so the
 * totals and the list refresh together. pageNo, incomeList and transferDialog are shared by these
 * callbacks.
 */
package com.gardarex.jobber.activity.mycenter;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.activity.mycenter.CommonProblemActivity;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.bean.WalletInfoModel;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.db.dao.model.User;
import com.gardarex.jobber.adapter.mycenter.IncomeDetailAdapter;
import com.gardarex.jobber.bean.IncomeDetailModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兼职我的余额
 */
public class JobberMyBalanceActivity extends BaseConfigActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		PullToRefreshBase.OnRefreshListener2<ListView> {
	private ImageView backImageView;
	private TextView titleTextView;
	private TextView commonProblemTextView;
	private TextView totalAmountTextView;
	private TextView onlineIncomeTextView;
	private TextView offlineIncomeTextView;
	private TextView withdrawTextView;
	private PullToRefreshListView listView;

	private IncomeDetailAdapter adapter;

	/**
	 * Starts as an empty model; each successful moneyInfo response replaces it.
	 */
	private WalletInfoModel walletInfo = new WalletInfoModel();
	/**
	 * The page of trading records to request next. It is set to 1 for a full reload, raised by
	 * pull-up, and lowered again when a later page comes back empty.
	 */
	private int pageNo = 1;
	private List<IncomeDetailModel> incomeList = new ArrayList<>();
	/**
	 * Read from the "jobber" extra in onCreate. Its realName labels the transfer prompt, and its
	 * jobberUserId is sent as the transfer's "zid".
	 */
	private Jobber jobber;
	private EditText amountEditText;
	/**
	 * Holds the dialog that showTransferDialog built most recently, so the transfer callback can
	 * close it.
	 */
	public Dialog transferDialog;

	private void loadWalletInfo() {
		ApiClient.getWithTicketDialog("v1/user/moneyInfo", this, true,
				new ApiCallback() {

					@Override
					public void requestError(VolleyError error) {

						super.requestError(error);
					}

					@Override
					public void requestSuccess(BaseResultVo result) {
						if (result.resultCode == 200) {

							Gson gson = new Gson();
							walletInfo = gson.fromJson(result.resultData,
									WalletInfoModel.class);
							totalAmountTextView.setText(walletInfo.money);
							onlineIncomeTextView.setText(walletInfo.onIncome);
							offlineIncomeTextView.setText(walletInfo.offIncome);

						} else {
							ToastUtil.getInstance().show(result.resultMessage);
						}
					}

				}, null);
		// Runs right after the wallet request is queued, not inside its callback, so the list
		// reload does not wait for the totals.
		pageNo = 1;
		loadTradingList();
	}

	private void loadTradingList() {
		Map<String, String> map = new HashMap<>();
		map.put("pageNo", pageNo + "");
		ApiClient.getQueryWithTicketDialog("v1/userOrder/userTradingList", this, map,
				true, new ApiCallback() {

					@Override
					public void requestError(VolleyError error) {
						listView.onRefreshComplete();
						super.requestError(error);
					}

					@Override
					public void requestSuccess(BaseResultVo result) {

						if (result.resultCode == 200) {

							Gson gson = new Gson();
							List<IncomeDetailModel> incomes = gson.fromJson(
									result.resultData,
									new TypeToken<List<IncomeDetailModel>>() {
									}.getType());
							// Page 1 either takes the returned list object as incomeList or clears
							// the current list when nothing came back. Because taking the returned
							// list replaces the object the adapter was built with, setIncomes
							// below points the adapter at the new list.
							if (pageNo == 1) {
								if (incomes != null && incomes.size() > 0) {
									incomeList = incomes;
								} else {
									incomeList.clear();
								}
							} else {
								if (incomes != null && incomes.size() > 0) {
									incomeList.addAll(incomes);
								} else {
									// An empty later page undoes the increment made by
									// onPullUpToRefresh. Example: pageNo went from 2 to 3 and page
									// 3 is empty, so pageNo goes back to 2 and the next pull asks
									// for 3 again.
									pageNo--;
								}
							}

							adapter.setIncomes(incomeList);

						} else {
							ToastUtil.getInstance().show(result.resultMessage);
						}
						// onRefreshComplete runs here for any result code and in requestError as
						// well, so the pull indicator stops either way.
						listView.onRefreshComplete();
					}

				}, null);
	}

	private void transfer(String money) {
		// The sender "sid" comes from the stored user record and the receiver "zid" from the
		// jobber extra. The amount is the trimmed dialog text, sent as it is.
		String uid = ((User) new UserDAO().getUser()).userId;
		Map<String, String> map = new HashMap<>();
		map.put("money", money);
		map.put("zid", jobber.jobberUserId);
		map.put("sid", uid);
		// Both callbacks dismiss the loading dialog, and the dialog is also passed as the
		// request's last argument.
		final Dialog dialog = LoadingDialogUtil.showLoadingDialog(this);
		ApiClient.getQueryWithTicketDialog("v1/userOrder/userTransfer",
				JobberMyBalanceActivity.this, map, true, new ApiCallback() {

					@Override
					public void requestError(VolleyError error) {
						dialog.dismiss();

						super.requestError(error);
					}

					@Override
					public void requestSuccess(BaseResultVo result) {
						dialog.dismiss();
						if (result.resultCode == 200) {
							ToastUtil.getInstance().show(result.resultMessage);
							// The input dialog is closed only on success, so after a rejected
							// transfer the entered amount is still there for a retry.
							transferDialog.cancel();
							loadWalletInfo();
						} else {
							ToastUtil.getInstance().show(result.resultMessage);
						}
					}

				}, dialog);
	}

	/**
	 * Builds a new dialog from dialog_transfer on every call and shows msg above the amount field.
	 * OK calls transfer with the trimmed amount, and Cancel only cancels the dialog.
	 */
	public void showTransferDialog(String msg) {

		View itemView = LayoutInflater.from(this).inflate(
				R.layout.dialog_transfer, null);
		transferDialog = new Dialog(this, R.style.dialog_bgTransparent);
		transferDialog.setContentView(itemView);
		TextView msgTextView = (TextView) itemView.findViewById(R.id.msgtitle);
		msgTextView.setText(msg);
		amountEditText = (EditText) itemView
				.findViewById(R.id.et_dialog_transfer_jine);
		Button cancelBtn = (Button) itemView.findViewById(R.id.ok);
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				transfer(amountEditText.getText().toString().trim());
			}
		});
		cancelBtn = (Button) itemView.findViewById(R.id.cancel);
		cancelBtn.findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						transferDialog.cancel();
					}
				});
		if (transferDialog.isShowing()) {
		} else {
			transferDialog.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgv_back:
			onBackPressed();
			break;
		case R.id.tv_my_income_tixian:
			// The prompt uses jobber.realName, so this relies on the "jobber" extra that onCreate
			// read.
			showTransferDialog("确定要转给" + jobber.realName + "：");
			break;
		case R.id.tv_my_income_common_problem:
			this.startActivity(new Intent(this, CommonProblemActivity.class));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.jobber_activity_my_balance);

		backImageView = (ImageView) findViewById(R.id.imgv_back);
		titleTextView = (TextView) findViewById(R.id.tv_title);
		commonProblemTextView = (TextView) findViewById(R.id.tv_my_income_common_problem);
		totalAmountTextView = (TextView) findViewById(R.id.tv_my_income_amount_total);
		onlineIncomeTextView = (TextView) findViewById(R.id.tv_my_income_amount_online);
		offlineIncomeTextView = (TextView) findViewById(R.id.tv_my_income_amount_offline);
		withdrawTextView = (TextView) findViewById(R.id.tv_my_income_tixian);
		listView = (PullToRefreshListView) findViewById(R.id.lv_my_income_detail);

		titleTextView.setText(R.string.title_activity_jobber_my_income);
		jobber = (Jobber) this.getIntent().getSerializableExtra("jobber");
		backImageView.setOnClickListener(this);
		commonProblemTextView.setOnClickListener(this);
		withdrawTextView.setOnClickListener(this);
		adapter = new IncomeDetailAdapter(this, incomeList);
		listView.getRefreshableView().setAdapter(adapter);
		listView.getRefreshableView().setOnItemClickListener(this);
		// BOTH turns on pull-down, which goes to onPullDownToRefresh, and pull-up, which goes to
		// onPullUpToRefresh.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		listView.setOnRefreshListener(this);
		// A ColorDrawable of 0 is fully transparent, so pressed rows show no highlight.
		listView.getRefreshableView().setSelector(new ColorDrawable(0));
		// Loads the totals, and through loadWalletInfo also the first page of the list.
		loadWalletInfo();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		pageNo = 1;
		loadTradingList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// When nothing is loaded yet, a pull-up asks for page 1 instead of page 2; otherwise it
		// asks for the next page, so pageNo 1 becomes 2.
		if (incomeList.size() <= 0) {
			pageNo = 1;
		} else
			pageNo++;
		loadTradingList();
	}

}
