package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.view.View;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.ItemClickCallback;
import com.daldavik.onliner1.utils.mApp;

import java.util.ArrayList;

/**
 * Stores the clicked item's title and answer in mApp before navigating. position must be valid in
 * both lists.
 */
class HomeMenuItemClickListener implements ItemClickCallback {
    final HomeMenuActivity activity;
    final ArrayList titles;
    final ArrayList answers;
    HomeMenuItemClickListener(HomeMenuActivity activity, ArrayList titles, ArrayList answers) {
        this.activity = activity;
        this.titles = titles;
        this.answers = answers;
    }

    @Override
    public void onItemClick(View p, int position) {
        mApp.setReadQue((String) titles.get(position));
        mApp.setReadAns((String) answers.get(position));
        // Online, openReadPolicy shows a loaded interstitial first and ReadPolicyActivity opens
        // when it closes; loadAd then requests the next ad. Offline, ReadPolicyActivity opens
        // directly with the slide animation.
        if (AppUtils.isNetworkConnected(activity)) {
            activity.openReadPolicy();
            activity.loadAd();
        } else {
            activity.startActivity(new Intent(activity, ReadPolicyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }
}
