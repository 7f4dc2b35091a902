package com.daldavik.onliner1.activitys;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

/**
 * Forwards tab callbacks to the ViewPager; only c() acts, and the other two callbacks do nothing.
 */
class TabSelectedListener implements TabLayout.b_2 {
    final ViewPager pager;
    final RequestActivity activity;

    TabSelectedListener(RequestActivity requestActivity, ViewPager viewPager) {
        activity = requestActivity;
        pager = viewPager;
    }

    @Override
    public void c(TabLayout.e tab) {
        // The value from tab.d() is used directly as the page index.
        pager.setCurrentItem(tab.d());
    }

    @Override
    public void a(TabLayout.e tab) {

    }

    @Override
    public void b(TabLayout.e tab) {

    }
}
