/*
 * Lets the user pick an insurance company. initData sets up the list and starts one fetch of the
 * company list. Tapping a row opens InsuranceTypeSelectActivity with that company's id and the
 * "jobber" extra this screen was started with. Pull-to-refresh is off, so the list loads only when
 * the screen is created.
 */
package com.gardarex.employer.content.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BasePresenterActivity;
import com.gardarex.employer.bean.InsuranceCompanyListModel;
import com.gardarex.employer.content.adapter.InsuranceCompanyAdapter;
import com.gardarex.employer.content.utils.ToastUtil;

import java.util.List;

/**
 * description: 选择保险公司
 */
public class InsuranceCompanySelectActivity extends BasePresenterActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.tv_title)
    TextView tv_title;

    private List<InsuranceCompanyListModel> companyList;
    private InsuranceCompanyAdapter companyAdapter;

    @Override
    protected int getLayoutId(Bundle savedInstanceState) {
        // The shared list layout provides the recycler view, the swipe layout and the title.
        return R.layout.recyclerview_layout;
    }

    @Override
    protected boolean isPresenterRequired() {
        return false;
    }

    @Override
    protected void initData() {
        // Disabled so the layout's pull gesture cannot start a refresh.
        swipeRefreshLayout.setEnabled(false);
        tv_title.setText("选择保险公司");
        // LinearLayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // 分割线
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // adapter
        companyAdapter = new InsuranceCompanyAdapter(R.layout.item_recyclerlist_insurance_company);
        // bindToRecyclerView also sets this adapter on recyclerView.
        companyAdapter.bindToRecyclerView(recyclerView);
        companyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The row is read from the adapter's current data at tap time.
                    InsuranceCompanyListModel model = (InsuranceCompanyListModel) adapter.getData().get(position);
                    // The "jobber" extra is forwarded unchanged, and is null if this screen
                    // received none.
                    startActivity(createIntent(InsuranceTypeSelectActivity.class)
                            .putExtra("insuranceCompanyId",model.getId())
                            .putExtra("jobber",getIntent().getSerializableExtra("jobber")));
            }
        });
        getCompanyBusinessId();
    }

    private void getCompanyBusinessId(){
        // Despite its name, this method fetches the company list shown in this screen.
        ApiClient.getQueryDialog("/v1/insurance/firstLevel", this, null, new ApiCallback() {
            @Override
            public void requestSuccess(BaseResultVo resultVo) {
                // Replies with any code other than 200 are ignored, and the list stays empty.
                if (resultVo.resultCode == 200){
                    companyList = new Gson().fromJson(resultVo.resultData,new TypeToken<List<InsuranceCompanyListModel>>(){}.getType());
                    // An empty result shows a toast and leaves the adapter as it was.
                    if (companyList.size() > 0){
                        companyAdapter.setNewData(companyList);
                    }else {
                        ToastUtil.getInstance().show("暂无险种");
                    }
                }
            }
        }, null);
    }

    @OnClick(R.id.imgv_back)
    public void onClick() {
        onBackPressed();
    }
}
