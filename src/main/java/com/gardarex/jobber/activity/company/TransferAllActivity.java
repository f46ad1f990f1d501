/*
 * Shows a paged list of the company's workers with their onIncome amounts, lets the user tick
 * rows, and sends one transfer request for all ticked rows. Pull gestures call loadEmployees,
 * which replaces the list on page 1 and appends on later pages. The isSelected flag on each
 * TransferEmployeeModel holds the selection. Row clicks and the select-all box write it, and
 * countSelected, totalIncomeText, isAllSelected and the transfer button read it. After a row click
 * or a select-all change, the total and the button label are recomputed from those flags. A
 * confirmed transfer sends the selected ids with the current user's id and closes the screen when
 * the server answers 200.
 */
package com.gardarex.jobber.activity.company;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.ThemeActivity;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.db.dao.UserDAO;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.jobber.adapter.list.TransferEmployeeAdapter;
import com.gardarex.jobber.bean.TransferEmployeeModel;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 转账汇总 页面
 */
public class TransferAllActivity extends ThemeActivity implements OnItemClickListener, OnRefreshListener2<ListView> {

    /**
     * Fields marked ViewInject are filled by ViewUtils.inject in onCreate and are null before that
     * call.
     */
    @ViewInject(R.id.include_jobber_actionbar)
    private RelativeLayout actionBarLayout;
    @ViewInject(R.id.imgv_back)
    private ImageView backButton;
    @ViewInject(R.id.tv_title)
    private TextView titleView;

    @ViewInject(R.id.lv_transfer_all_employee)
    private PullToRefreshListView listView;
    @ViewInject(R.id.checkBox_transfer_all_selected)
    private CheckBox selectAllCheckBox;
    @ViewInject(R.id.tv_transfer_all_money)
    private TextView totalMoneyView;
    @ViewInject(R.id.btn_transfer_all_transfer)
    private Button transferButton;

    private TransferEmployeeAdapter adapter;
    private List<TransferEmployeeModel> employees = new ArrayList<TransferEmployeeModel>();
    /**
     * One-based page to request; loadEmployees steps it back when a later page comes back empty.
     */
    private int pageNo = 1;

    /**
     * Comma-joined jobberId values of the selected rows, rebuilt on each transfer press and read
     * by the confirm dialog's click handler.
     */
    private String jobIds = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_all);
        // Must run after setContentView and before any injected view is used below.
        ViewUtils.inject(this);

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            actionBarLayout.setPadding(padding, padding, padding, padding);
        }

        titleView.setText(R.string.title_activity_transfer_all);

        setOnClickListeners(backButton, selectAllCheckBox, transferButton);

        setupListView();
        // Loads page 1 once the list is set up.
        startRefresh();
    }

    private void setupListView() {
        adapter = new TransferEmployeeAdapter(this, employees);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(this);
        listView.setMode(Mode.BOTH);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.setOnRefreshListener(this);
    }

    private void startRefresh() {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                // Runs after the current main-thread message; PULL_FROM_START makes setRefreshing
                // count as a pull-down, which resets pageNo to 1 before loading.
                if (!listView.getCurrentMode().equals(Mode.PULL_FROM_START)) {
                    listView.setCurrentMode(Mode.PULL_FROM_START);
                }
                listView.setRefreshing();
            }
        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        loadEmployees();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // When nothing has been loaded yet, page 1 is requested instead of page 2.
        if (employees.size() <= 0) {
            pageNo = 1;
        } else {
            pageNo++;
        }
        loadEmployees();
    }

    /**
     * 加载Jobber数据
     */
    private void loadEmployees() {
        Map params = new HashMap<>();
        // The company id comes from the application-wide business object, not from the intent.
        params.put("businessCompanyId", application.business.id);
        params.put("pageNo", pageNo + "");
        ApiClient.getQueryWithTicketDialog("v1/company/getCompanyAllJobberMoney", this, params, true, new ApiCallback() {
            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                listView.onRefreshComplete();
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                // A code other than 200 shows the server's message and leaves the list unchanged;
                // the refresh still completes below.
                if (resultVo.resultCode != 200) {
                    ToastUtil.getInstance().show(resultVo.resultMessage);
                } else {
                    List<TransferEmployeeModel> m = new Gson().fromJson(resultVo.resultData, new TypeToken<List<TransferEmployeeModel>>() {}.getType());
                    // On page 1 a non-empty result replaces the list and an empty or null one
                    // clears it, so rows from an earlier load do not stay on screen.
                    if (pageNo == 1) {
                        if (m != null && m.size() > 0) {
                            employees = m;
                        } else {
                            employees.clear();
                        }
                    } else {
                        if (m != null && m.size() > 0) {
                            employees.addAll(m);
                        } else {
                            // An empty later page undoes the increment from onPullUpToRefresh, so
                            // pageNo 4 goes back to 3 and the next pull-up asks for page 4 again.
                            --pageNo;
                        }
                    }

                    adapter.setEmployees(employees);
                }

                listView.onRefreshComplete();
            }
        }, null);
    }

    /**
     * True only for a non-empty list in which every row is selected; a null or empty list gives
     * false.
     */
    private boolean isAllSelected() {
        boolean isAllSelected = true;
        if (employees != null) {
            if (employees.size() <= 0) {
                return false;
            }
            for (TransferEmployeeModel e : employees) {
                if (!e.isSelected) {
                    isAllSelected = false;
                }
            }
        } else {
            isAllSelected = false;
        }
        return isAllSelected;
    }

    /**
     * Counts the selected rows for the transfer button label.
     */
    private int countSelected() {
        int cnt = 0;
        for (TransferEmployeeModel employee : employees) {
            if (employee.isSelected) {
                cnt++;
            }
        }
        return cnt;
    }

    /**
     * Sums onIncome over the selected rows and formats the sum with exactly two decimals, so 12.5
     * and 3 give "15.50" and no selection gives "0.00".
     */
    private String totalIncomeText() {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");
        double income = 0;
        for (TransferEmployeeModel employee : employees) {
            if (employee.isSelected) {
                income += employee.onIncome;
            }
        }
        return decimalFormat.format(income);
    }

    @Override
    public void onViewClick(int viewId) {
        switch (viewId) {
            case R.id.imgv_back:
                onBackPressed();
                break;

            case R.id.checkBox_transfer_all_selected:
                // Copies the select-all box's new checked state onto every row, then redraws and
                // recomputes the total and count; checking it with 4 rows puts (4人) on the button.
                for (TransferEmployeeModel employee : employees) {
                    employee.isSelected = selectAllCheckBox.isChecked();
                }
                adapter.setEmployees(employees);
                totalMoneyView.setText(totalIncomeText());
                transferButton.setText(getString(R.string.activity_jobber_company_transfer_all) + "(" + countSelected() + "人)");
                break;

            case R.id.btn_transfer_all_transfer:
                // Builds a comma list of the selected jobberIds, and the trailing comma is cut
                // below, so ids 5 and 9 give "5,9," and then "5,9".
                jobIds = "";
                boolean isSelectedAnyOne = false;
                for (TransferEmployeeModel em : employees) {
                    if (em.isSelected) {
                        isSelectedAnyOne = true;
                        jobIds += em.jobberId + ",";
                    }
                }
                // Returning here when nothing is selected keeps the substring call below from
                // running on an empty string.
                if (!isSelectedAnyOne) {
                    ToastUtil.getInstance().show("请至少选择一条数据");
                    return;
                }
                jobIds = jobIds.substring(0, jobIds.length() - 1);
                DialogUtil.simpleMsgCancelConfirmDialog(this, context, "提示", "确认转账吗？",
                    "转账", "取消", new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ((Dialog) v.getTag()).dismiss();
                                // The confirm dialog is stored in the clicked view's tag and
                                // closed first; the loading dialog stays up until either callback
                                // dismisses it, and it is also passed to ApiClient as the last
                                // argument.
                                final Dialog progressDialog = LoadingDialogUtil.showLoadingDialog(TransferAllActivity.this);
                                Map<String, String> params = new HashMap<String, String>();
                                params.put("zids", jobIds);
                                // sid is the logged-in user's id, read through UserDAO.
                                params.put("sid", new UserDAO().getUser().userId);
                                ApiClient.getQueryWithTicketDialog("v1/userOrder/userListTransfer", this, params, true, new ApiCallback() {
                                    @Override
                                    public void requestError(VolleyError error) {
                                        super.requestError(error);
                                        progressDialog.dismiss();
                                    }

                                    @Override
                                    public void requestSuccess(BaseResultVo resultVo) {
                                        progressDialog.dismiss();
                                        ToastUtil.getInstance().show(resultVo.resultMessage);
                                        // The server's message is shown for any outcome, but only
                                        // a 200 result closes this screen.
                                        if (resultVo.resultCode == 200) {
                                            TransferAllActivity.this.removeFromStack();
                                        }
                                    }
                                }, progressDialog);
                            }
                        }
                );
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the row's own checkbox and copies its new state into the model at position - 1,
        // since list positions are one higher than list indexes; position 1 updates element 0.
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkBox_listitem_transfer_employee_selected);
        checkBox.toggle();
        employees.get(position - 1).isSelected = checkBox.isChecked();
        totalMoneyView.setText(totalIncomeText());
        transferButton.setText(getString(R.string.activity_jobber_company_transfer_all) + "(" + countSelected() + "人)");
        // Keeps the select-all box in step with the rows: it ends up checked only when every row
        // is selected.
        selectAllCheckBox.setChecked(isAllSelected());
    }

}
