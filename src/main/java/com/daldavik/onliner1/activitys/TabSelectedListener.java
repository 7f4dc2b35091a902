package com.daldavik.onliner1.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Forwards tab callbacks to the ViewPager; only onTabSelected() acts, and the other two callbacks do nothing.
 */
class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    final ViewPager pager;
    final RequestActivity activity;

    TabSelectedListener(RequestActivity requestActivity, ViewPager viewPager) {
        activity = requestActivity;
        pager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // The value from tab.getPosition() is used directly as the page index.
        pager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
