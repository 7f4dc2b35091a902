/*
 * When a policy row is tapped, it stores that row's title and answer in mApp. With a network
 * connection it asks the activity to load an interstitial ad. Offline it opens ReadPolicyActivity
 * directly with a slide animation.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.view.View;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.ItemClickCallback;
import com.daldavik.onliner1.utils.mApp;

class InsurancePolicyItemClickListener implements ItemClickCallback {

    final InsurancePolicyActivity activity;
    InsurancePolicyItemClickListener( InsurancePolicyActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position) {
        // One position indexes both titles and answers, so the two lists must stay the same length
        // and order.
        mApp.setReadQue(activity.titles.get(position));
        mApp.setReadAns(activity.answers.get(position));
        if(AppUtils.isNetworkConnected(activity)){
            activity.loadInterstitialAd();
        }else {
            // FLAG_ACTIVITY_CLEAR_TOP makes an existing ReadPolicyActivity in the task come
            // forward with the activities above it cleared, instead of stacking another copy.
            activity.startActivity(new Intent(activity, ReadPolicyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP));
            activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

}
