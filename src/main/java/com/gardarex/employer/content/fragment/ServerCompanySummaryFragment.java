/*
 * Shows one company's summary: name, address, phone, introduction, a worker-count sentence and a
 * grid of certificate images, all taken from the Business object in the fragment's arguments. The
 * resignation text opens a confirm dialog. Its listener shows a loading dialog and posts to the
 * unbind endpoint, and the reply's message is shown as a toast. The other clickable text only
 * shows a fixed toast.
 */
package com.gardarex.employer.content.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardarex.app.volley.ApiCallback;
import com.gardarex.app.volley.ApiClient;
import com.gardarex.app.volley.BaseResultVo;
import com.gardarex.employer.R;
import com.gardarex.employer.base.fragment.ThemeFragment;
import com.gardarex.employer.bean.Business;
import com.gardarex.employer.content.utils.LoadingDialogUtil;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.view.MyGridView;
import com.gardarex.employer.util.DialogUtil;
import com.gardarex.jobber.adapter.list.CompanyImageAdapter;

/**
 * 功能描述: 企业综述
 */
public class ServerCompanySummaryFragment extends ThemeFragment implements View.OnClickListener {

    private TextView nameText;
    private TextView addressText;
    private TextView phoneText;
    private TextView introText;
    private TextView employeeCountText;
    private MyGridView certificateGrid;
    private TextView resignText;
    private TextView bossText;
    private CompanyImageAdapter certificateAdapter;
    /**
     * Placeholder until onViewCreated replaces it with the object from the arguments.
     */
    private Business business = new Business();
     @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.jobber_fragment_company_summary, container, false);
    }

    @SuppressLint("InlinedApi")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up through the activity's whole view tree, not the view passed in, so
        // each id resolves to its first match anywhere in the activity.
        nameText = (TextView) getActivity().findViewById(R.id.tv_company_summary_name);
        addressText = (TextView) getActivity().findViewById(R.id.tv_company_summary_address);
        phoneText = (TextView) getActivity().findViewById(R.id.tv_company_summary_phone);
        introText = (TextView) getActivity().findViewById(R.id.tv_company_summary_introduce);
        employeeCountText = (TextView) getActivity().findViewById(R.id.tv_company_summary_employee);
        resignText = (TextView) getActivity().findViewById(R.id.tv_company_summary_resign);
        bossText = (TextView) getActivity().findViewById(R.id.tv_company_summary_boss);
        certificateGrid = (MyGridView) getActivity().findViewById(R.id.gv_company_summary_certificate);
        // Both texts route to onClick below, which tells them apart by id.
        resignText.setOnClickListener(this);
        bossText.setOnClickListener(this);

        // The arguments must hold a Serializable Business under curBusiness; getArguments()
        // returns null if none were set.
        business = (Business)getArguments().getSerializable("curBusiness");
        nameText.setText(business.name);
        addressText.setText(business.address);
        phoneText.setText(business.phoneNumber);
        introText.setText(business.digest);
        // For example, a name X with jobberNum 5 reads X目前有5家政员服务者.
        employeeCountText.setText(business.name+"目前有"+business.jobberNum+"家政员服务者");
        // The grid shows the business's companyImageUrlList through CompanyImageAdapter.
        certificateAdapter = new CompanyImageAdapter(getActivity(), business.companyImageUrlList);
        certificateGrid.setAdapter(certificateAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_company_summary_resign://辞职
               // The listener passed last is the one that sends the unbind request.
               DialogUtil.simpleResignationDialog(getActivity()
                    , "提示", "确定辞职吗？", "确定", "返回", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Shown before the request and also passed to postWithTicket as its last
                        // argument.
                        final Dialog loadingDialog = LoadingDialogUtil.showLoadingDialog(getActivity());
                            // Inside this listener, this refers to the anonymous
                            // View.OnClickListener, not the fragment.
                            ApiClient.postWithTicket("v1/company/unbind", this, true, new ApiCallback() {
                            @Override
                            public void requestSuccess(BaseResultVo result) {
                                // Dismissed first, whatever code came back.
                                loadingDialog.dismiss();
                                // Both branches show resultMessage, so the user sees the server's
                                // own text either way.
                                if (result.resultCode != 200) {
                                    ToastUtil.getInstance().show(result.resultMessage);
                                }
                               if (result.resultCode == 200) {
                                    ToastUtil.getInstance().show(result.resultMessage);//解绑成功
                                }
                                // Closes the dialog held in DialogUtil.loginDialog on every
                                // success callback.
                                DialogUtil.loginDialog.cancel();
                            }
                        }, loadingDialog);
                    }
                });
                break;
            case R.id.tv_company_summary_boss://修改法人
                // Fixed toast only; no request is made.
                ToastUtil.getInstance().show("敬请期待");
                break;
        }
    }
}
