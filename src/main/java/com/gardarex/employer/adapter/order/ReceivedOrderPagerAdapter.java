/*
 * Supplies a fixed list of fragments to a ViewPager through FragmentPagerAdapter. destroyItem does
 * nothing, so pages scrolled off screen are not detached and keep their fragment and view. A null
 * list counts as zero pages.
 */
package com.gardarex.employer.adapter.order;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 移动端订单模块中fragment对应的viewpaper
 */
public class ReceivedOrderPagerAdapter extends FragmentPagerAdapter {
    
    private List<Fragment> fragments;
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        return;
    }
    
    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }
    
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }
    
    /**
     * The constructor is protected, so only classes in this package or subclasses can create the
     * adapter.
     */
    protected ReceivedOrderPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }
    
}
