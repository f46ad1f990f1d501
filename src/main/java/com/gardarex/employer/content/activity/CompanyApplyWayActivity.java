/*
 * Screen for applying for an online shop, either for someone else or for the signed-in user.
 * onCreate sizes the banner to the screen width, creates the helpers, and fetches the user's
 * jobber property to set the label of the apply button. onClick opens CompanyApplyActivity with
 * "other" set to "1" for someone else. For oneself it first needs userLoginType 2, otherwise it
 * starts a login and returns. onMapResult, from the MapResultCallback interface, records login
 * type 2 and then loads service items, jobber property and the default address one after another.
 */
package com.gardarex.employer.content.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.address.JobberDataLoader;
import com.gardarex.employer.content.address.LocationHelper;
import com.gardarex.employer.content.address.LoginPresenter;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.global.ServerEnumGlobal;
import com.gardarex.employer.handler.NavigationHandler;
import com.gardarex.employer.myinterface.MapResultCallback;
import com.gardarex.employer.util.cache.SPUtil;
import com.gardarex.jobber.activity.company.CompanyApplyActivity;
import com.gardarex.jobber.bean.JobberPropertyModel;

import java.util.Map;

public class CompanyApplyWayActivity extends BaseConfigActivity implements MapResultCallback {

	@BindView(R.id.imgv_company_apply_way_ad)
	ImageView adImgView;

	@BindView(R.id.btn_company_apply_my)
	Button applyMyButton;

	@BindView(R.id.tv_title)
	TextView tv_title;

	private CacheApplication app;

	public NavigationHandler loginHelper;

	private JobberDataLoader shopApplyHelper;

	private LocationHelper jobberApplyHelper;

	@OnClick({
			R.id.btn_company_apply_someone,
			R.id.btn_company_apply_my,
			R.id.imgv_back
	})
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.btn_company_apply_someone:
				// 非本人申请
				intent = new Intent(this, CompanyApplyActivity.class).putExtra("other", "1");
				startActivity(intent);
				break;
			case R.id.btn_company_apply_my:
				// 本人申请，未以本人账号登录时先登录
				Integer companyId = (Integer) SPUtil.get(this, "userLoginType", 1);
				if (companyId.intValue() != 2) {
					// Stored before the login starts, so the flag is in place when the login
					// completes.
					SPUtil.put(this, "is_jobber_login_directly", false);
					LoginPresenter loginPresenter = new LoginPresenter(this);
					// The return stops this tap here; the shopkeeper check runs on a later tap,
					// once the type is 2.
					loginPresenter.login("2", String.valueOf(2), "");
					return;
				}

				// 是否已经为店主
				if (app.jobberModel.jobberProperty.equals(String.valueOf(ServerEnumGlobal.JobberProperty.SHOPKEEPER.getValue()))) {
					// 已是店主，返回
					onBackPressed();
				} else {
					// "0" marks an application for oneself, as opposed to "1" for someone else.
					intent = new Intent(this, CompanyApplyActivity.class).putExtra("other", "0");
					startActivity(intent);
				}

				break;
			case R.id.imgv_back:
				onBackPressed();
				break;
		}
	}
	@Override
	public void onMapResult(Map<String, String> result, String enroll) {
		// Stores 2 so that the next tap on the apply button passes the login check.
		SPUtil.put(this, "userLoginType", 2);
		// Each load starts only in the previous one's onComplete, so the default address loads
		// last.
		shopApplyHelper.loadServiceItems(new JobberDataLoader.ServiceItemsCallback() {
			@Override
			public void onComplete() {
				shopApplyHelper.loadJobberProperty(new JobberDataLoader.JobberPropertyCallback() {
					@Override
					public void onComplete() {
						jobberApplyHelper.loadDefaultAddress(null);
					}
				});
			}
		});
	}

	@Override
	public void onResult(BaseResultVo result) {
		// Any result passed here is shown only as a message, with no state change.
		ToastUtil.getInstance().show(result.resultMessage);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_apply_way);
		ButterKnife.bind(this);
        app = CacheApplication.getInstance();
        tv_title.setText("网店申请");

		// 占满屏幕的宽度
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) adImgView.getLayoutParams();
		// The bitmap is decoded only to read its size.
		Bitmap myBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.img_apply_company_ad);
		int height = myBitmap.getHeight();
		// The cast to double prevents integer division; for a 1080-pixel screen and a 540×300
		// image, temp is 2.0 and the height becomes 600.
		double temp = ((double) this.screenWidth / myBitmap.getWidth());
		// Height is the image height scaled by screen width over image width.
		layoutParams.height = (int) (temp * height);
		// -1 is the value of MATCH_PARENT, so the banner spans the parent's width.
		layoutParams.width = -1;
		adImgView.setLayoutParams(layoutParams);

		this.loginHelper = new NavigationHandler(this);

		shopApplyHelper = new JobberDataLoader(this);
		jobberApplyHelper = new LocationHelper(this);

        // The dialog is dismissed in both callbacks and is also handed to the request call.
        final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(this);
        ApiClient.getWithTicketDialog("v1/jobber/getJobberProperty", this, true, new ApiCallback() {

            @Override
            public void requestError(VolleyError error) {
                loadingDialog.dismiss();
                super.requestError(error);
            }

            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                loadingDialog.dismiss();
                if (resultVo.resultCode == 200) {
                    Gson gson = new Gson();
                    // Stored on the application object so that onClick can check the shopkeeper
                    // property later.
                    app.jobberModel = gson.fromJson(resultVo.resultData, JobberPropertyModel.class);
                    // Only code 200 updates the label; otherwise the button keeps the text from
                    // the layout.
                    if (app.jobberModel.jobberProperty.equals(String.valueOf(ServerEnumGlobal.JobberProperty.SHOPKEEPER.getValue()))) {
                        // 已是店主
						applyMyButton.setText("进入我的网店");
                    } else {
                        applyMyButton.setText("我要申请网店");
                    }
                }
            }

        },loadingDialog);
	}

}
