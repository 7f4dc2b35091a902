/*
 * Routes a tap on a task slot to the matching task. Slot positions are grouped by the static
 * counts in ImpressionFragment: impressions first, then videos, clicks and installs, with each
 * group's range starting where the previous one ends. An impression slot opens
 * ImpressionDisplayActivity and a video slot shows the shared rewarded video. A click slot loads
 * an interstitial whose listener stores a click-config value in mApp, and an install slot opens
 * InstallDisplayActivity.
 */
package app.impression;

import android.content.Intent;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.activitys.ImpressionDisplayActivity;
import com.daldavik.onliner1.activitys.InstallDisplayActivity;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.ItemClickCallback;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

class SlotClickListener
    implements ItemClickCallback {

    /**
     * Its fragment supplies the activity, the resources and the startActivity calls used below.
     */
    final TaskStatsCallback statsCallback;

    SlotClickListener(TaskStatsCallback statsCallback) {
        this.statsCallback = statsCallback;
    }

    @Override
    public void onItemClick(View view, int position) {
        // The tapped position is kept in the static currentSlot before the range checks.
        ImpressionFragment.currentSlot = position;
        Logger.info("msg", "clicked position:" + ImpressionFragment.currentSlot);
        // slots are ordered: impressions, videos, clicks, installs
        if (ImpressionFragment.currentSlot <= ImpressionFragment.impressionCount - 1 && ImpressionFragment.impressionCount != 0) {
            Logger.info("msg", "TotImpression :" + ImpressionFragment.currentSlot);
            // Records the task type in mApp before the display activity starts.
            mApp.setIsClickTask("ImpressionTask".toUpperCase());
            try {
                // The current activity is finished before the impression screen starts; CLEAR_TOP
                // removes any activities above an existing instance of that screen.
                statsCallback.fragment.getActivity().finish();
                statsCallback.fragment.startActivity(new Intent(statsCallback.fragment.getActivity(), ImpressionDisplayActivity.class).
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                statsCallback.fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ImpressionFragment.currentSlot <= (ImpressionFragment.impressionCount + ImpressionFragment.videoCount) - 1 && ImpressionFragment.videoCount != 0) {
            Logger.info("msg", "TotVideo :" + ImpressionFragment.currentSlot);
            if (AppUtils.isNetworkConnected(statsCallback.fragment.getActivity())) {
                // Uses the shared static rewarded video and shows it only if it has loaded;
                // otherwise the tap does nothing.
                if (ImpressionFragment.rewardedVideoAd.isLoaded()) {
                    ImpressionFragment.rewardedVideoAd.show();
                }
            } else {
                AppUtils.showNetworkErrorDialog(statsCallback.fragment.getActivity());
            }
        } else if (ImpressionFragment.currentSlot <= ((ImpressionFragment.impressionCount + ImpressionFragment.videoCount) + ImpressionFragment.clickCount) - 1 && ImpressionFragment.clickCount != 0) {
            Logger.info("msg", "TotClick :" + ImpressionFragment.currentSlot);
            try {
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice(statsCallback.fragment.getResources().getString(R.string.devise_test_id));
                AdRequest adRequest = builder.build();
                InterstitialAd interstitialAd = new InterstitialAd(statsCallback.fragment.getActivity());
                // LeftAppAdListener shows the ad once it has loaded and writes the click outcome
                // through mApp.setClickConfigAds.
                interstitialAd.setAdListener(new LeftAppAdListener(this, interstitialAd));
                interstitialAd.setAdUnitId(mApp.getAdmobInterstitial());
                Logger.info("msg", "onLoad Id is :- " + mApp.getAdmobInterstitial());
                // With an empty ad unit id, nothing is loaded, so the tap has no visible effect.
                if (!interstitialAd.getAdUnitId().equals("")) {
                    interstitialAd.loadAd(adRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (ImpressionFragment.currentSlot <= (((ImpressionFragment.impressionCount + ImpressionFragment.videoCount) + ImpressionFragment.clickCount) + ImpressionFragment.installCount) - 1 && ImpressionFragment.installCount != 0) {
            Logger.info("msg", "TotInstall :" + ImpressionFragment.currentSlot);
            // Unlike the impression branch, the install screen is started before the current
            // activity is finished.
            statsCallback.fragment.startActivity(new Intent(statsCallback.fragment.getActivity(), InstallDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            statsCallback.fragment.getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            statsCallback.fragment.getActivity().finish();
        }
    }
}
