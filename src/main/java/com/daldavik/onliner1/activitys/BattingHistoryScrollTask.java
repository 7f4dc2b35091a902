/*
 * Runnable that applies a collapse progress fixed at construction to
 * MyCricketBattingHistoryActivity, so that value is applied whenever the task runs.
 */
package com.daldavik.onliner1.activitys;

class BattingHistoryScrollTask implements Runnable
{
    final MyCricketBattingHistoryActivity historyActivity;
    final float                           scrollOffset;

    BattingHistoryScrollTask(MyCricketBattingHistoryActivity activity, float scrollOffset)
    {
        this.historyActivity = activity;
        this.scrollOffset = scrollOffset;
    }

    @Override
    public void run()
    {
        historyActivity.applyCollapseProgress(scrollOffset);
    }
}
