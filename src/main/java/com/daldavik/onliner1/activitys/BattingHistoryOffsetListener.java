/*
 * Forwards app-bar collapse progress from AppBarStateChangeListener to
 * MyCricketBattingHistoryActivity.applyCollapseProgress; discrete state changes are ignored.
 */
package com.daldavik.onliner1.activitys;

import android.support.design.widget.AppBarLayout;

import com.daldavik.onliner1.utils.AppBarStateChangeListener;

class BattingHistoryOffsetListener extends AppBarStateChangeListener
{
    final MyCricketBattingHistoryActivity historyActivity;

    BattingHistoryOffsetListener(MyCricketBattingHistoryActivity battingHistoryActivity)
    {
        this.historyActivity = battingHistoryActivity;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, State state)
    {
    }

    @Override
    public void onStateProgress(State state, float progress)
    {
        // progress is passed through unchanged, in whatever range AppBarStateChangeListener
        // reports it.
        historyActivity.applyCollapseProgress(progress);
    }
}
