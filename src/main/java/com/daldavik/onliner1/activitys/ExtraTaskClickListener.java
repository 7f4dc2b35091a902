/*
 * Click handler for ExtraTaskActivity: online, it shows the static rewarded video only if it has
 * finished loading; offline, it shows the network error dialog.
 */
package com.daldavik.onliner1.activitys;

import android.view.View;

import com.daldavik.onliner1.utils.AppUtils;

class ExtraTaskClickListener implements View.OnClickListener {
    final ExtraTaskActivity activity;

    ExtraTaskClickListener(ExtraTaskActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AppUtils.isNetworkConnected(activity)) {
            if (ExtraTaskActivity.mRewardedVideoAd.isLoaded())
                ExtraTaskActivity.mRewardedVideoAd.show();
        } else {
            AppUtils.showNetworkErrorDialog(activity);
        }
    }
}
