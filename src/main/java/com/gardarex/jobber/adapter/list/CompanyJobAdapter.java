/*
 * Binds ServerCompanyJob items to rows of the layout passed to the constructor, using
 * BaseQuickAdapter, and lets an alphabet index jump to the first item with a given sort letter.
 * The call and edit views are registered as child-click targets, so taps on them are handled by
 * the item-child-click listener the caller sets on the adapter.
 */
package com.gardarex.jobber.adapter.list;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.ServerCompanyJob;
import com.gardarex.employer.util.UtilsTools;

public class CompanyJobAdapter extends BaseQuickAdapter<ServerCompanyJob, BaseViewHolder> {

    public CompanyJobAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServerCompanyJob item) {
        helper.addOnClickListener(R.id.tv_company_colleague_call);
        helper.addOnClickListener(R.id.ll_company_colleague_edit_jobber);
        // The call view is hidden when property is "3"; getProperty() must not return null here.
        helper.setVisible(R.id.tv_company_colleague_call, !item.getProperty().equals("3"));
        helper.setText(R.id.curent_name, item.getJobberName());
        helper.setText(R.id.address_text, item.getAddress());
        helper.setText(R.id.praise_num, item.getCommentScore());
        helper.setText(R.id.see_num, item.getViewedCount());
        UtilsTools.loadImage_Avatar(mContext, item.getHeadPicLongUrl(), (ImageView) helper.getView(R.id.image_avatar));
    }

    /**
     * 根据分类首字母的Char ascii值获取其第一次出现的位置，没有则返回-1
     */
    public int getPositionForLetter(int letter) {
        // Scans in list order, so the earliest match wins. With sort strings "b", "c", "c" and
        // letter 'C' (67), it returns 1. Each sort string must be non-empty, and toUpperCase folds
        // lower-case letters before the comparison.
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = mData.get(i).getSortLetters();
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == letter) {
                return i;
            }
        }
        return -1;
    }
}
