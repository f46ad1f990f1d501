/*
 * Builds a grid of seven identical items, each named 公司简介 with image gongsijianjie.png, under a
 * red title with fixed salary text and a visible avatar. Tapping any item shows the same fixed
 * toast, whatever its position.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.gardarex.employer.R;
import com.gardarex.employer.content.bean.CompanyGridViewBean;
import com.gardarex.employer.content.utils.ToastUtil;
import com.gardarex.employer.content.widgets.adapter.CompanyGridViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 公司服务
 */

public class CompanyJobberServerJobWidget extends BaseTitleGridViewWitgets implements AdapterView.OnItemClickListener {


    private Context context;

    public CompanyJobberServerJobWidget(Context context) {
        super(context);
        this.context = context;
        List<CompanyGridViewBean> list = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            CompanyGridViewBean bean = new CompanyGridViewBean();
            bean.setName("公司简介");
            bean.setUrl("gongsijianjie.png");

            list.add(bean);
        }
        // Replaces the empty list from the field initializer, which has already run before this
        // constructor body.
        this.list = list;
        setData();
    }

    private List<CompanyGridViewBean> list = new ArrayList<>();

    private void setData() {
        tv_line.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        tv_title.setTextColor(getResources().getColor(R.color.red));
        tv_title.setText("8000-10000元/月");
        img_avatar.setVisibility(VISIBLE);
        CompanyGridViewAdapter adapter = new CompanyGridViewAdapter(context, list);
        //设置他的点击颜色
        gridView.setSelector(new ColorDrawable(0));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public int setGridViewNum() {
        // Supplies 4 to the base grid class through this override.
        return 4;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The toast text is the same for every position and id.
        ToastUtil.getInstance().show(".............................");
    }
}
