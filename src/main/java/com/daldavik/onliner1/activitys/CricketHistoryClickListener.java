/*
 * Handles row taps in MyCricketBattingHistoryActivity's list by logging the team name at the
 * tapped position; nothing else happens on a tap.
 */
package com.daldavik.onliner1.activitys;

import android.view.View;

import com.daldavik.onliner1.utils.ItemClickCallback;
import com.daldavik.onliner1.utils.Logger;

class CricketHistoryClickListener implements ItemClickCallback {
    final MyCricketBattingHistoryActivity activity;

    CricketHistoryClickListener(MyCricketBattingHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position must lie within activity.teamNames, or get throws
        // IndexOutOfBoundsException.
        Logger.debug("msg", "clicked position:" + activity.teamNames.get(position).toString());
    }
}
