package com.gardarex.jobber.adapter.list;

import android.widget.ImageView;

import com.chad.library.adapter.base.a_2;
import com.chad.library.adapter.base.c;
import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.ServerCompanyJob;
import com.gardarex.employer.util.UtilsTools;

public class CompanyJobAdapter extends a_2<ServerCompanyJob, c> {

    public CompanyJobAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void a(c helper, ServerCompanyJob item) {
        helper.a(R.id.tv_company_colleague_call);
        helper.a(R.id.ll_company_colleague_edit_jobber);
        // The call button is set up with false when the job's property is "3". getProperty must
        // not return null, since equals is called on it.
        helper.a(R.id.tv_company_colleague_call, !item.getProperty().equals("3"));
        helper.a(R.id.curent_name, item.getJobberName());
        helper.a(R.id.address_text, item.getAddress());
        helper.a(R.id.praise_num, item.getCommentScore());
        helper.a(R.id.see_num, item.getViewedCount());
        UtilsTools.loadImage_Avatar(b, item.getHeadPicLongUrl(), (ImageView) helper.b(R.id.image_avatar));
    }

    /**
     * 根据分类首字母的Char ascii值获取其第一次出现的位置，没有则返回-1
     */
    public int getPositionForLetter(int letter) {
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = e.get(i).getSortLetters();
            // Each item's sort letters must be non-empty, because the first char is read.
            // Uppercasing makes 'a' and 'A' fall in the same group.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == letter) {
                return i;
            }
        }
        return -1;
    }
}
