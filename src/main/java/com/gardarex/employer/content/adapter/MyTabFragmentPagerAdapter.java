/*
 * Supplies fragments and titles to a ViewPager and builds the custom views for a TabLayout linked
 * to it. createTabView inflates a tab layout that holds the title at a given index, and
 * updateTabStyle restyles such a view when its tab is selected or deselected.
 */
package com.gardarex.employer.content.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gardarex.employer.R;

import java.util.List;

/**
 * 类描述： 自定义的TabLayout用的内容
 */

public class MyTabFragmentPagerAdapter extends FragmentPagerAdapter {

    private List<?> fragments;

    private List<String> titles;

    public MyTabFragmentPagerAdapter(FragmentManager fm, List<?> fragments, List<String> titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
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
        return (Fragment) fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles.get(position) : "";
    }

    /**
     * Unlike getPageTitle, this reads titles without a null check, so it needs a titles list with
     * pos inside it.
     */
    public View createTabView(LayoutInflater layoutInflater, int pos) {
        View tabView = layoutInflater.inflate(R.layout.item_tablayout_text, null);
        TextView tabTextView = (TextView) tabView.findViewById(R.id.tab_item_textview);
        tabTextView.setText(titles.get(pos));
        return tabView;
    }

    /**
     * Needs a tab whose custom view contains tab_item_textview, such as one built by
     * createTabView. A checked tab gets 16sp bold text in the checked colour, and an unchecked tab
     * gets 14sp normal text in the other colour.
     */
    public void updateTabStyle(  TabLayout.Tab tab, boolean bChecked) {
        TextView tabTextView ;
        int iStyle;
        if(bChecked ) {
            tabTextView = (TextView)(tab.getCustomView().findViewById(R.id.tab_item_textview ) );
            tabTextView.setTextSize( 16f );
            tabTextView.setTextColor( Color.parseColor("#ffb21a") );
            iStyle = Typeface.BOLD;
        } else {
            tabTextView = (TextView)(tab.getCustomView().findViewById(R.id.tab_item_textview ) );
            tabTextView.setTextSize( 14f );
            tabTextView.setTextColor( Color.parseColor("#030303") );
            iStyle = Typeface.NORMAL;
        }
        tabTextView.setTypeface( Typeface.defaultFromStyle( iStyle ) );
        // The text is rewritten from the tab itself after the style change.
        tabTextView.setText(tab.getText());
    }

}
