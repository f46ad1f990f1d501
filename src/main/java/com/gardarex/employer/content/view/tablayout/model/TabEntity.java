/*
 * Supplies each tab's title and drawable resources for its selected and unselected states.
 */
package com.gardarex.employer.content.view.tablayout.model;

import android.support.annotation.DrawableRes;

/**
 * 描述：tab数据源实体
 */
public interface TabEntity {
    String getTabTitle();
    @DrawableRes int getTabSelectedIcon();
    @DrawableRes int getTabUnselectedIcon();
}
