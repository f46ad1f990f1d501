/*
 * Feeds a ViewPager from a list of fragments. Page titles come from titles when that list is set,
 * and are an empty string otherwise.
 */
package com.gardarex.employer.content.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 类描述： ViewPager的适配
 */

public class MyFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<?> fragments;

    private List<String> titles;

    public MyFragmentPagerAdapter(FragmentManager fm, List<?> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // fragments is typed List<?>, so each element is cast here; an element that is not a
        // Fragment throws ClassCastException.
        return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles.get(position) : "";
    }
}
