/*
 * Pages a fixed list of fragments in a ViewPager by adding each fragment to the FragmentManager on
 * first display and placing the fragment's own view into the pager container. The adapter also
 * handles page changes: it calls onPause on the page being left and onResume on the newly selected
 * page, then forwards each event to pageChangeListener when one is set. The same instance has to
 * be registered as the pager's page change listener for this to happen. currentPosition links
 * consecutive selections, so the pause always targets the previous page.
 */
package com.gardarex.employer.adapter.common;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class FragmentViewPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    
    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private PageChangeListener pageChangeListener;
    /**
     * Index of the page last reported by onPageSelected; it starts at 0, so the first selection
     * pauses fragment 0.
     */
    private int currentPosition;
    private FragmentTransaction transaction;
    
    public FragmentViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }
    
    /**
     * Callbacks with empty default bodies, so a subclass overrides only the events it needs.
     */
    public static class PageChangeListener {
        public void onPageSelected2(int position) {
        };
        
        public void onPageScrolled2(int position, float positionOffset, int positionOffsetPixels) {
        };
        
        public void onPageScrollStateChanged2(int state) {
        };
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = fragments.get(position);
        // Only the view is removed; the fragment stays added to the FragmentManager, so
        // instantiateItem can put the same view back without a new transaction.
        container.removeView(fragment.getView());
    }
    
    @Override
    public int getCount() {
        return fragments.size();
    }
    
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = fragments.get(position);
        if (!fragment.isAdded()) {
            transaction = fragmentManager.beginTransaction();
            transaction.add(fragment, fragment.getClass().getSimpleName());
            transaction.commitAllowingStateLoss();
            // Running pending transactions at once makes the add finish now, so the fragment's
            // view exists when getView is read just below.
            fragmentManager.executePendingTransactions();
        }
        // A view that already has a parent is not added again, because ViewGroup.addView throws
        // for a child that already has a parent.
        if (fragment.getView().getParent() == null) {
        	container.addView(fragment.getView()); // 为viewpager增加布局
        }
        // Returning the view itself is what lets isViewFromObject match pages by identity.
        return fragment.getView();
    }
    
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
    
    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            this.pageChangeListener.onPageScrollStateChanged2(state);
        }
    }
    
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            this.pageChangeListener.onPageScrolled2(position, positionOffset, positionOffsetPixels);
        }
    }
    
    @Override
    public void onPageSelected(int position) {
        // This has to run before currentPosition is updated, because at this point it still points
        // at the page being left.
        fragments.get(currentPosition).onPause(); // 调用切换前Fargment的onPause()
        if (fragments.get(position).isAdded()) {
            fragments.get(position).onResume(); // 调用切换后Fargment的onResume()
        }
        currentPosition = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected2(position);
        }
    }
}
