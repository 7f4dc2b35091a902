/*
 * When run, calls submitIfOnline on the activity held by the given JackpotScratchListener. The
 * caller decides when it runs.
 */
package com.daldavik.onliner1.activitys;

class DelayedRefreshRunnable implements Runnable {
    final JackpotScratchListener refresher;

    DelayedRefreshRunnable(JackpotScratchListener jackpotScratchListener) {
        refresher = jackpotScratchListener;
    }

    @Override
    public void run() {
        refresher.activity.submitIfOnline();
    }
}
