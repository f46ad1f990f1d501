/*
 * Acts as the service-side home screen. On start it loads personal info, then the default address,
 * then runs an update check, each step starting in the previous step's callback. Tapping the
 * insurance entry fetches the jobber property and routes either to an authentication check
 * followed by a business-license check, or to a company-application check. Other taps open the
 * wallet or log out. The isCompanyApplyPending field records which route reached the
 * authentication dialog, so onNewIntent resumes the matching step when it receives a paySuccess
 * extra.
 */
package com.gardarex.employer.content.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import butterknife.OnClick;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BasePresenterActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.base.application.MyApplication;
import com.gardarex.employer.content.address.JobberDataLoader;
import com.gardarex.employer.content.address.LocationHelper;
import com.gardarex.employer.content.address.PayDialogHelper;
import com.gardarex.employer.content.activity.CreComSaceYingYzzAndIDCardActivity;
import com.gardarex.employer.content.activity.InsurancePersonalListActivity;
import com.gardarex.employer.content.main.login.view.LoginActivity;
import com.gardarex.employer.content.utils.ActivityStack;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.global.ServerEnumGlobal;
import com.gardarex.employer.service.AppUpdater;
import com.gardarex.employer.util.SwitchThemeColorUtils;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.mycenter.JobberMyWalletActivity;

import java.util.HashMap;
import java.util.Map;

public class SelectClientOrServerActivity1 extends BasePresenterActivity {
    private JobberDataLoader serviceSelectDialog;
    private PayDialogHelper verifyDialog;
    /**
     * True while the company-application route is active. The shopkeeper route sets it false and
     * checkCompanyApply sets it true. Only onNewIntent reads it.
     */
    private boolean isCompanyApplyPending;
    private LocationHelper permissionHelper;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_switch_into_place_sing2;
    }

    @Override
    protected boolean isPresenterRequired() {
        // The theme switch runs here as a side effect of this hook, and returning false means no
        // presenter is required.
        SwitchThemeColorUtils.switchToService(this);
        return false;
    }

    @Override
    protected void initData() {
        // All three helpers are built before the nested loads below, because the callbacks use
        // them.
        serviceSelectDialog = new JobberDataLoader(this);
        permissionHelper = new LocationHelper(this);
        verifyDialog = new PayDialogHelper(this, getSupportFragmentManager());
        // Each step starts only from the previous step's onComplete, so the order is always
        // personal info, then default address, then update check.
        serviceSelectDialog.loadPersonalInfo(new JobberDataLoader.PersonalInfoCallback() {
            @Override
            public void onComplete() {
                permissionHelper.loadDefaultAddress(new LocationHelper.LocationCallback() {
                    @Override
                    public void onComplete() {
                        // The update check is skipped unless external storage is mounted, and
                        // checkUpdate is passed false.
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            new AppUpdater(SelectClientOrServerActivity1.this).checkUpdate(false);
                        }
                    }
                });
            }
        });
    }

    @OnClick({R.id.ll_insurance, R.id.ll_bottomBar, R.id.tv_goback_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_insurance:
                serviceSelectDialog.loadJobberProperty(new JobberDataLoader.JobberPropertyCallback() {
                    @Override
                    public void onComplete() {
                        // The property is compared as a string against each enum value with an
                        // empty string appended, so if getValue() returned 3 the comparison string
                        // would be "3".
                        String jobberProperty = CacheApplication.instance.jobberModel.jobberProperty;
                        if (jobberProperty.equals(ServerEnumGlobal.JobberProperty.SHOPKEEPER.getValue() + "")) {
                            // Marks the shopkeeper route, so a later paySuccess intent re-runs
                            // checkBusinessLicense instead of opening company creation.
                            isCompanyApplyPending = false;
                            verifyDialog.checkAuthentication("4", new PayDialogHelper.PayCheckCallback() {
                                @Override
                                public void onComplete() {
                                    checkBusinessLicense();
                                }
                            });
                        } else if (jobberProperty.equals(ServerEnumGlobal.JobberProperty.UNBOUND.getValue() + "")) {
                            checkCompanyApply();
                        } else {
                            // Any other property value only shows a toast and opens nothing.
                            ToastUtil.getInstance().show("员工不能进入");
                        }
                    }
                });
                break;
            case R.id.ll_bottomBar:
                openActivity2(JobberMyWalletActivity.class);
                break;
            case R.id.tv_goback_login:
                // The login counter is reset before the request is sent, so it stays zero even if
                // the logout call does not succeed.
                CacheApplication.instance.loginCount = 0;
                logout();
                break;
            default:
                break;
        }
    }

    private void logout() {
        ApiClient.postWithTicket("/v1/user/logout", this, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo result) {
                // A non-200 code shows the server message and leaves the user logged in on this
                // screen.
                if (result.resultCode != 200) {
                    ToastUtil.getInstance().show(result.resultMessage);
                    return;
                }
                // Four preference keys are removed and the shared cache is reset before the login
                // screen opens, so the next session starts without them.
                SPUtil.remove(MyApplication.getAppContext(), "userLoginType");
                SPUtil.remove(MyApplication.getAppContext(), "UnReceived");
                SPUtil.remove(MyApplication.getAppContext(), "Received");
                SPUtil.remove(MyApplication.getAppContext(), "jobberOrderRemindType");
                CacheApplication.instance.resetState();
                openActivity2(LoginActivity.class);
                removeFromStack();
            }
        }, null);
    }

    private void checkBusinessLicense() {
        // The loading dialog is dismissed at the start of the success callback, before the result
        // code is examined.
        ProgressDialogManager.getInstance().showLoading(this);
        Map<String, String> params = new HashMap<>();
        // This needs CacheApplication.instance.business to be loaded, because its id is the only
        // query parameter.
        params.put("companyBusinessId", CacheApplication.instance.business.id);
        ApiClient.getQueryWithTicketDialog("v1/company/checkyyzz", this, params, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo result) {
                ProgressDialogManager.getInstance().dismissDialog();
                if (result.resultCode == 200) {
                    startActivity(new Intent(SelectClientOrServerActivity1.this, InsurancePersonalListActivity.class));
                } else if (result.resultCode == 201) {
                    ToastUtil.getInstance().showLong(result.resultMessage);
                    startActivity(createIntent(CreComSaceYingYzzAndIDCardActivity.class).putExtra("isCreateCompany", false));
                } else {
                    ToastUtil.getInstance().showLong(result.resultMessage);
                }
            }
        }, null);
    }

    /**
     * Because this starts at zero, the first press always lands in the toast branch.
     */
    private long lastBackPressTime = 0;

    // A second back press within two seconds exits the app.
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // For example, a press at 10000 ms stores 10000. A press at 11500 ms gives a gap of 1500,
        // which is not above 2000, so the exit branch runs. A gap of exactly 2000 ms also counts
        // as a second press.
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtil.getInstance().show("再按一次退出程序");
            lastBackPressTime = currentTime;
        } else {
            // When notifyCount is exactly 1, the exit is handed to a dialog instead of closing at
            // once.
            if (CacheApplication.instance.notifyCount == 1) {
                CacheApplication.instance.showExitDialog(this);
            } else {
                CacheApplication.instance.exitApp();
                removeFromStack();
            }
        }
    }

    private void checkCompanyApply() {
        // The flag is set before the request is sent, so it already marks this route while the
        // result is pending.
        isCompanyApplyPending = true;
        ApiClient.getWithTicketDialog("v1/company/existsCompanyBusinessApply", this, true, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo result) {
                if (result.resultCode == 200) {
                    // Code 200 goes through the same authentication check as the shopkeeper route,
                    // then opens company creation with isCreateCompany true.
                    verifyDialog.checkAuthentication("4", new PayDialogHelper.PayCheckCallback() {
                        @Override
                        public void onComplete() {
                            startActivity(new Intent(SelectClientOrServerActivity1.this, CreComSaceYingYzzAndIDCardActivity.class)
                                    .putExtra("isCreateCompany", true));
                        }
                    });

                } else if (result.resultCode == 600) {
                    // Code 600 finishes every stacked activity before opening the login screen, so
                    // the user must sign in again.
                    ActivityStack.getInstance().finishAll();
                    ToastUtil.getInstance().showLong("申请网点成功，需重新登录");
                    startActivity(new Intent(SelectClientOrServerActivity1.this, LoginActivity.class));
                } else if (result.resultCode == 601) {
                    ToastUtil.getInstance().show("认证网店申请正在审核中...");
                } else {
                    ToastUtil.getInstance().show(result.resultMessage);
                }
            }
        }, null);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents carrying paySuccess act here; any other intent just passes to the
        // superclass.
        if (intent.hasExtra("paySuccess")) {
            // After payment the flag chooses what resumes: company creation for the application
            // route, or the license check for the shopkeeper route.
            if (this.isCompanyApplyPending) {
                startActivity(new Intent(this, CreComSaceYingYzzAndIDCardActivity.class).putExtra("isCreateCompany", true));
            } else {
                checkBusinessLicense();
            }
        }
    }
}
