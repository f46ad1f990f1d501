/*
 * Shows a company's main services in a grid and reports taps by position to an optional listener.
 * With null or empty data, only the no-data text is shown. Otherwise setData sets the title, hides
 * the right label and binds the list to CompanyJobGridAdapter.
 */
package com.gardarex.employer.content.widgets.companywidgets;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;

import com.gardarex.employer.content.bean.CompanyJobsBean;
import com.gardarex.employer.content.widgets.adapter.CompanyJobGridAdapter;

import java.util.List;

/**
 * 主营服务
 */

public class CompanyServerJobWidget extends BaseTitleGridViewWitgets implements AdapterView.OnItemClickListener {

    private Context context;

    /**
     * 公司服务点击回调
     */
    private OnServerJobItemClickListener listener;

    /**
     * 创建主营服务控件
     *
     * @param context
     * @param data     数据
     * @param listener 开放的点击回调
     */
    public CompanyServerJobWidget(Context context, List<CompanyJobsBean> data, OnServerJobItemClickListener listener) {
        super(context);
        this.context = context;
        // A null listener leaves the field null; onItemClick checks for this, so taps are then
        // ignored.
        if (listener != null) this.listener = listener;
        // For example, an empty list hides the grid. The title is set only in setData, so it is
        // not set in this state.
        if (data == null || data.size() == 0) {
            tv_nodata.setVisibility(VISIBLE);
            gridView.setVisibility(GONE);
        } else {
            setData(data);
        }
    }

    //服务岗显示布局
    private void setData(List<CompanyJobsBean> data) {
        tv_title.setText("主营服务：");
        tv_right.setVisibility(GONE);

        CompanyJobGridAdapter adapter = new CompanyJobGridAdapter(context, data);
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
        // position is the tapped item's index in data, because the adapter was built from that
        // list.
        if (listener != null) listener.serverJobClick(position);
    }

    /**
     * 点击回调接口
     */
    public interface OnServerJobItemClickListener {

        /**
         * 点击回调
         *
         * @param position 点击的位置
         */
        void serverJobClick(int position);
    }

}
