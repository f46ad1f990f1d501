/*
 * Binds each beneficiary order to a row: policy name, order number, coverage date range, a
 * checkbox mirroring the bean's check flag, and a state label chosen from a numeric code. The
 * state view is registered for child clicks so the owning list can react to taps on it.
 */
package com.gardarex.employer.content.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardarex.employer.R;
import com.gardarex.employer.content.utils.DateUtils2;
import com.gardarex.jobber.bean.UserInsuranceListModel;

/** 保险订单适配器 */
public class InsuranceOrderAdapter extends
        BaseQuickAdapter<UserInsuranceListModel.InsuranceOrderBeneficiariesBean, BaseViewHolder>
{

    public InsuranceOrderAdapter(int layoutResId)
    {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, UserInsuranceListModel.InsuranceOrderBeneficiariesBean bean)
    {
        // Through BaseQuickAdapter, taps on the state view go to the item child click listener
        // rather than the whole-row click.
        helper.addOnClickListener(R.id.state);
        helper.setText(R.id.type, bean.getInsuranceName());
        helper.setText(R.id.number, bean.getInsuranceOrderNum());
        // Begin and end times arrive as strings of milliseconds; Long.valueOf throws
        // NumberFormatException if either is not numeric. Both are formatted as year, month and
        // day and joined by a hyphen.
        helper.setText(
                R.id.start_data,
                DateUtils2.formatMillis(Long.valueOf(bean.getInsuranceOrderBeginTime()),
                                "yyyy年MM月dd日") + "-"+DateUtils2.formatMillis(Long.valueOf(bean.getInsuranceOrderEndTime()),
                                        "yyyy年MM月dd日"));
        helper.setChecked(R.id.cb_chitem_checkBox1, bean.isCheck());
        String state = "";
        // The state string must parse as an int. Codes 0 through 6 each pick a label, and any
        // other code leaves the label empty.
        switch (Integer.valueOf(bean.getInsuranceState()))
        {
            case 0:
                state = "待审核";
                break;
            case 1:
                state = "保单有误";
                break;
            case 2:
                state = "保单已换人";
                break;
            case 3:
                state = "待缴费";
                break;
            case 4:
                state = "保单生效";
                break;
            case 5:
                state = "保单过期";
                break;
            case 6:
                state = "保单待生效";
                break;
            default:
                break;
        }

        helper.setText(R.id.state, state);

    }

}
