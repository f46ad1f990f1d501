/*
 * Shows the fragment at a chosen index in a fixed list and hides all the others. The switching
 * works only through show and hide on the given FragmentManager, and the list is kept as passed
 * in.
 */
package com.gardarex.employer.content.view.tablayout.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * 描述：fragment 切换器
 */
public class FragmentSwitcher {

    private FragmentManager fragmentManager;
    private ArrayList<Fragment> fragments;
    private int currentTab;

    public FragmentSwitcher(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    /**
     * 设置当前 fragment
     * @param index 索引
     */
    public void setCurrentTab(int index) {
        //显示选中的fragment，隐藏其余fragment
        for (int i = 0; i < fragments.size(); i++) {
            // Each fragment gets its own transaction, committed at once, so an index outside
            // 0..size-1 leaves every fragment hidden.
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
            transaction.commit();
        }
        currentTab = index;
    }
}
