/*
 * Binds each purchase-history record to a row with three texts: a title naming the worker, the
 * policy in brackets and its price in yuan, then the order number, then the purchase time
 * formatted as year, month, day, hour and minute.
 */
package com.gardarex.employer.content.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardarex.employer.R;
import com.gardarex.employer.base.application.CacheApplication;
import com.gardarex.employer.content.bean.InsuranceBuyHistoryBean;
import com.gardarex.employer.content.utils.DateUtils2;

public class InsuranceBuyHistoryAdapter extends BaseQuickAdapter<InsuranceBuyHistoryBean, BaseViewHolder>
{

    public InsuranceBuyHistoryAdapter(int layoutResId)
    {
        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, InsuranceBuyHistoryBean bean)
    {
        // When the cached user's name equals one fixed value, the company name goes on its own
        // first line. The cached user and its userName must be non-null for this check.
        helper.setText(
                R.id.tv_title,  
                (CacheApplication.getInstance().user.userName.equals("13000000000") ? bean.getCompanyName()+"\n":"" )
                        + bean.getJobberName() + "  成功投保【" + bean.getInsuranceName() + "】"
                        + bean.getInsurancePrice() + "元");
        helper.setText(R.id.tv_num, bean.getInsuranceOrderNumber());
        helper.setText(
                R.id.tv_time,
                DateUtils2.formatMillis(bean.getXdTime(),
                        "yyyy年MM月dd日 HH:mm") + " 购买");
    }

}
