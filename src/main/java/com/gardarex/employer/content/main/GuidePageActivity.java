/*
 * Runs the onboarding pager: four full-screen image pages built from imageResIds, with Skip, Next
 * and Into buttons whose visibility follows the selected page. The page listener keeps
 * currentPosition in step with the pager, and the Next button reads it to move one page ahead.
 * Skip and Into both open LoginActivity and then call removeFromStack(). The inner adapter serves
 * the prebuilt views, so pages are reattached rather than rebuilt while swiping.
 */
package com.gardarex.employer.content.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gardarex.employer.R;
import com.gardarex.employer.base.activity.BaseConfigActivity;
import com.gardarex.employer.content.main.login.view.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class GuidePageActivity extends BaseConfigActivity {
    /**
     * One page is built per entry, in this order, so the page count and indexes follow this
     * array's length.
     */
    private int[] imageResIds = {
            R.drawable.img_guidepage_1,
            R.drawable.img_guidepage_2,
            R.drawable.img_guidepage_3,
            R.drawable.img_guidepage_4,
    };
    /**
     * Index of the selected page, written only by onPageSelected; it starts at 0 to match the
     * pager's initial page.
     */
    private int currentPosition = 0;

    @BindView(R.id.viewpager_guidepage_guide) ViewPager viewpager_guidepage_guide;
    @BindView(R.id.tv_skip) TextView tv_skip;
    @BindView(R.id.tv_next) TextView tv_next;
    @BindView(R.id.tv_into) TextView tv_into;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guidepage);
        ButterKnife.bind(this);

        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        List<View> views = new ArrayList<View>();

        // Each ImageView is created once and kept in the list for the adapter's lifetime, so
        // swiping back re-adds the same instance.
        for (int i = 0; i < imageResIds.length; i++) {
            ImageView bg_imgv = new ImageView(GuidePageActivity.this);
            bg_imgv.setLayoutParams(mParams);
            bg_imgv.setBackgroundResource(imageResIds[i]);
            views.add(bg_imgv);
        }

        // Sets the first-page state up front, because onPageSelected does not fire for the page
        // shown on launch.
        tv_next.setVisibility(View.VISIBLE);
        tv_skip.setVisibility(View.VISIBLE);
        tv_into.setVisibility(View.GONE);

        viewpager_guidepage_guide.setAdapter(new GuidePagerAdapter(views));
        viewpager_guidepage_guide.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrollStateChanged(int arg0) {

            }

            @Override public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override public void onPageSelected(int arg0) {
                currentPosition = arg0;

                // Page 0 falls through to the same state as the middle pages; only index 3
                // differs. For example, selecting page 2 ends with Skip and Next visible and Into
                // gone.
                if (arg0 == 0) {
                } else if (arg0 == 3) {
                    // On the last page, Into replaces Skip and Next, and the early return keeps
                    // the lines below from undoing that.
                    tv_into.setVisibility(View.VISIBLE);
                    tv_skip.setVisibility(View.GONE);
                    tv_next.setVisibility(View.GONE);
                    return;
                }
                tv_into.setVisibility(View.GONE);
                tv_skip.setVisibility(View.VISIBLE);
                tv_next.setVisibility(View.VISIBLE);
            }
        });
    }

    @OnClick({ R.id.tv_into, R.id.tv_skip, R.id.tv_next }) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // Moves one page ahead, for example from 1 to 2; the page listener then updates
                // currentPosition, so it is not set here.
                viewpager_guidepage_guide.setCurrentItem(currentPosition + 1);
                break;
            case R.id.tv_into:
            case R.id.tv_skip:
                Intent intent = new Intent(GuidePageActivity.this, LoginActivity.class);
                startActivity(intent);
                removeFromStack();
                break;
        }
    }

    class GuidePagerAdapter extends PagerAdapter {
        private List<View> pages;

        public GuidePagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        /**
         * Removes the exact view added by instantiateItem, found by position in the shared list.
         */
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            if (container instanceof ViewPager) {
                container.removeView(pages.get(position));
            }
        }

        @Override public int getCount() {
            // Reports zero pages for a null list, so the pager shows nothing instead of failing.
            return pages == null ? 0 : pages.size();
        }

        @Override public Object instantiateItem(View container, int position) {
            if (container instanceof ViewPager) {
                ((ViewPager) container).addView(pages.get(position));
            }
            // Returns the view itself as the page key, which lets isViewFromObject match by
            // identity.
            return pages.get(position);
        }

        @Override public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
