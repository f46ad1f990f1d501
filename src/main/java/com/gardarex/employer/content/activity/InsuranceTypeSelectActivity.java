/*
 * Lets the user pick one insurance type and open its details screen. initData sets up the list and
 * banner and disables the confirm button, then loads types either straight away for an
 * insuranceCompanyId passed in the intent, or by first fetching the company list and using its
 * first entry. Tapping a row toggles its check mark, keeps at most one row checked and enables or
 * disables the is_look button. The button sends the chosen name, id and the incoming jobber to
 * InsuranceTypeDeailsActivity. typeList, selectedPosition and the selected name and id are shared
 * between the network callbacks and the click handlers.
 */
package com.gardarex.employer.content.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BasePresenterActivity;
import com.gardarex.employer.bean.InsuranceCompanyListModel;
import com.gardarex.employer.bean.InsuranceTypeListModel;
import com.gardarex.employer.bean.Jobber;
import com.gardarex.employer.content.adapter.InsuranceTypeAdapter;
import com.gardarex.employer.content.utils.ProgressDialogManager;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.util.AdvertisementBanner;
import com.gardarex.employer.util.SwitchThemeColorUtils;
import com.qiniu.banner.Banner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投保类型选择
 */
public class InsuranceTypeSelectActivity extends BasePresenterActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.imgv_back)
    ImageView                    backImgView;
    @BindView(R.id.tv_title)
    TextView                     titleTView;
	@BindView(R.id.banner)
	Banner						 banner;
	@BindView(R.id.listview_right)
	ListView listView_right;
	@BindView(R.id.is_look)
	TextView is_ok;
    /**
     * Index into typeList of the row last tapped, or -1 before any tap; onItemClick uses it to
     * uncheck the previous row.
     */
    private int selectedPosition = -1;
    private String selectedTypeName;
    private String selectedTypeId;
    /**
     * Enabled-state background for the is_look button, resolved once in initData so each selection
     * can reuse it.
     */
    private Drawable selectedBackground;

    private InsuranceTypeAdapter typeAdapter;
    private List<InsuranceTypeListModel> typeList;
    private List<InsuranceCompanyListModel> companyList;
    private Jobber jobber;

    /**
     * Sends the company id as secureCompanyId and shows a loading dialog. On resultCode 200 it
     * parses resultData into a fresh typeList and pushes it to the adapter.
     */
    private void loadSecondLevelTypes(String insuranceId) {
        Map<String, String> map = new HashMap<>();
        map.put("secureCompanyId", insuranceId);
        ProgressDialogManager.getInstance().showLoading(this);
        ApiClient.getQueryDialog("/v1/insurance/twoLevel", this, map, new ApiCallback() {

            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    Gson gson = new Gson();
                    typeList = gson.fromJson(baseResultVo.resultData, new TypeToken<List<InsuranceTypeListModel>>() {
                    }.getType());
                    // An empty result still reaches updateTypes below, so rows from an earlier
                    // company are replaced by an empty list and a toast is shown.
                    if (typeList.size() <= 0) {
                        typeList.clear();
                        ToastUtil.getInstance().show("当前公司下暂无险种");
                    }
                    typeAdapter.updateTypes(typeList);
                }
                // Dismissed whatever the resultCode; the error path below also dismisses, so the
                // dialog never stays up after a reply.
                ProgressDialogManager.getInstance().dismissDialog();
            }

            @Override
            public void requestError(VolleyError error) {
                super.requestError(error);
                ProgressDialogManager.getInstance().dismissDialog();
            }
        }, null);
    }

    private void setupListView() {
		listView_right.setDividerHeight(0);
		typeAdapter = new InsuranceTypeAdapter(this, typeList);
		listView_right.setOnItemClickListener(this);
		listView_right.setAdapter(typeAdapter);
    }

    /**
     * Sends no parameters and shows no dialog of its own. On success the first company is marked
     * checked and its types are loaded, which is where the loading dialog appears; an empty list
     * only shows a toast.
     */
    private void loadFirstLevelCompanies() {
        ApiClient.getQueryDialog("/v1/insurance/firstLevel", this, null, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo baseResultVo) {
                if (baseResultVo.resultCode == 200) {
                    Gson gson = new Gson();
                    companyList = gson.fromJson(baseResultVo.resultData,
                                                new TypeToken<List<InsuranceCompanyListModel>>() {
                                                }.getType());
                    if (companyList.size() > 0) {
                        companyList.get(0).setCheck(true);
                        loadSecondLevelTypes(companyList.get(0).getId());
                    } else {
                        ToastUtil.getInstance().show("暂无险种");
                    }
                }
            }
        }, null);
    }

    /**
     * Back and is_no both leave the screen. is_look is clickable only while a row is selected, so
     * the extras it sends hold the current selection.
     */
    @OnClick({ R.id.imgv_back, R.id.is_look, R.id.is_no })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgv_back:
            case R.id.is_no:
                onBackPressed();
                break;
			case R.id.is_look:
				startActivity(createIntent(InsuranceTypeDeailsActivity.class).putExtra("typeName", selectedTypeName)
																			 .putExtra("typeId", selectedTypeId)
																			 .putExtra("jobber", jobber));
				break;
			default:
				break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The model comes from the adapter's data at the tapped position, while unchecking the
        // previous row goes through typeList by selectedPosition.
        InsuranceTypeListModel model = (InsuranceTypeListModel) parent.getAdapter().getItem(position);
		// Only rows whose flag equals 1 can be selected; any other row shows a toast and leaves
		// the selection and button state untouched.
		if (model.getIsXiaDan() == 1) {
			// Clears the old row when a different one is tapped. Example: row 2 is checked and row
			// 5 is tapped, so row 2 is unchecked and row 5 is then toggled on below.
			if (selectedPosition != -1 && selectedPosition != position) {
				typeList.get(selectedPosition).setCheck(false);
				selectedPosition = position;
			}
			// Tapping the already-checked row clears the selection: the name and id become empty
			// and the button is disabled again.
			if (model.isCheck()) {
				model.setCheck(false);
				selectedPosition = position;
				selectedTypeName = "";
				selectedTypeId = "";
				is_ok.setClickable(false);
				is_ok.setTextColor(ContextCompat.getColor(this, R.color.main_dark_green2));
				is_ok.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.personal_insurance_btn_no_click_stork));
			} else {
				model.setCheck(true);
				selectedPosition = position;
				selectedTypeName = model.getName();
				selectedTypeId = model.getId();
				is_ok.setClickable(true);
				is_ok.setTextColor(ContextCompat.getColor(this, R.color.white));
				is_ok.setBackgroundDrawable(selectedBackground);
			}
			// Redraws the list so the changed check marks show.
			typeAdapter.updateTypes(typeList);
		}else{
			ToastUtil.getInstance().showLong("暂不支持购买该险种");
			return;
		}
    }

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        return R.layout.activity_buy_insurance_type;
    }

    @Override
    protected boolean isPresenterRequired() {
        return false;
    }

    @Override
    protected void initData() {
		// Looks up the drawable for the current theme.
		selectedBackground = SwitchThemeColorUtils.findCurrentNameDrawable(R.drawable.stroke0_radius6_solid_primary);
        jobber = (Jobber) getIntent().getSerializableExtra("jobber");

        titleTView.setText("险种购买选择");
        titleTView.setTextSize(20);

		setupListView();
		// The button starts disabled and uses the same look as a cleared selection in onItemClick.
		is_ok.setClickable(false);
		is_ok.setTextColor(ContextCompat.getColor(this, R.color.main_dark_green2));
		is_ok.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.personal_insurance_btn_no_click_stork));
		AdvertisementBanner adBanner = new AdvertisementBanner(this, banner);
		adBanner.getBanner("10");

        // A company id in the intent skips the company request and loads that company's types
        // directly.
        if (getIntent().hasExtra("insuranceCompanyId")) {
            loadSecondLevelTypes(getIntent().getStringExtra("insuranceCompanyId"));
        } else {
            loadFirstLevelCompanies();
        }
    }
}
