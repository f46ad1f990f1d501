/*
 * Shows each insurance company model as a row that sets only its company name; the StringBuilder
 * created in convert is not kept.
 */
package com.gardarex.employer.content.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardarex.employer.R;
import com.gardarex.employer.bean.InsuranceCompanyListModel;

/** 保险公司适配器 */
public class InsuranceCompanyAdapter extends BaseQuickAdapter<InsuranceCompanyListModel, BaseViewHolder>
{

    public InsuranceCompanyAdapter(int layoutResId)
    {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceCompanyListModel model)
    {
        helper.setText(R.id.tv_company_name, model.getCompanyname());
        new StringBuilder();
    }
}
