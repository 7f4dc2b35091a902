package com.daldavik.onliner1.activitys;

import android.support.design.widget.AppBarLayout;

import app.ui.main.listener.AppBarStateListener;

/**
 * Forwards every progress update to MyCricketActivity.applyCollapseProgress. Discrete state
 * changes are ignored.
 */
class MyCricketAppBarListener extends AppBarStateListener {
    final MyCricketActivity activity;
    MyCricketAppBarListener(MyCricketActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onStateProgress(AppBarStateListener.State state, float collapseFraction) {
        activity.applyCollapseProgress(collapseFraction);
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, AppBarStateListener.State state) {
    }
}
