/*
 * Forwards app bar collapse progress to MyCricketActivity.applyCollapseProgress on each progress
 * callback and ignores discrete state changes.
 */
package com.daldavik.onliner1.activitys;

import android.support.design.widget.AppBarLayout;

import com.daldavik.onliner1.utils.AppBarStateChangeListener;

class MyCricketAppBarListener extends AppBarStateChangeListener {
    final MyCricketActivity activity;
    MyCricketAppBarListener(MyCricketActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStateProgress(AppBarStateChangeListener.State state, float collapseFraction) {
        // AppBarOffsetRunnable calls this same method, so posted updates and live updates take one
        // path.
        activity.applyCollapseProgress(collapseFraction);
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
    }
}
