/*
 * Defers one collapse-progress update: when run, it passes the stored offset to
 * MyCricketActivity.applyCollapseProgress.
 */
package com.daldavik.onliner1.activitys;

class AppBarOffsetRunnable implements Runnable {
    final MyCricketActivity activity;
    final float offset;
    AppBarOffsetRunnable(MyCricketActivity activity, float offset) {
        this.activity = activity;
        this.offset = offset;
    }

    @Override
    public void run() {
        activity.applyCollapseProgress(offset);
    }
}
