package com.gardarex.employer.content.view.tablayout.model;

/**
 * 描述：tab选中事件
 */
public interface OnTabSelectListener {
    /**
     * “tab”被选中
     *
     * @param position 新被选中的“tab”
     */
    void onTabSelect(int position);

    /**
     * 选项卡“tab”被重新选中
     *
     * @param position 新被选中的“tab”
     */
    void onTabReselect(int position);
}
