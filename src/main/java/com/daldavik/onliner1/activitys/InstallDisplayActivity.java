/*
 * Runs a timed install task. onCreate reads mApp.getAdType() to choose AdMob or Facebook, and puts
 * one banner into each of the two RelativeLayout slots. It then clears the install flag, sets up
 * the circle view and starts an InstallCountdownTimer that calls back into this activity. The
 * timer's end (through onTaskComplete) and the back button both go through openTaskList, which
 * cancels the timer, sets the flag back and opens MyTaskActivity. onDestroy cancels the timer
 * again.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;
import com.daldavik.onliner1.widget.CircleCountDownView;

/**
 * Install task screen: two banners and a 30 second countdown. While it runs, PkgInstall100 is ""
 * so that PackageChangeReceiver reports an app installed meanwhile; the end returns to the task
 * list.
 */
public class InstallDisplayActivity extends AppCompatActivity {

    /**
     * The wait the banner toasts ask for ("Install apps and wait 30 Seconds...").
     */
    private static final int INSTALL_SECONDS = 30;

    /**
     * Set up once in onCreate and not touched afterwards.
     */
    CircleCountDownView countDownView;
    /**
     * Created at the end of onCreate. openTaskList and onDestroy both call cancel on it, so they
     * need onCreate to have got that far.
     */
    CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_install_display);

        if (AppUtils.isNetworkConnected(this)) {
            // Both sides are lowercased, so "AdMob" or "ADMOB" also picks AdMob. Any other value,
            // including an empty one, takes the Facebook branch.
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                MobileAds.initialize(this, AdConfig.AdPlacement.appId);

                AdRequest.Builder builder = new AdRequest.Builder();
                // Requests from the device id in this string resource get test ads instead of live
                // ones.
                builder.addTestDevice(getResources().getString(R.string.devise_test_id));
                // One request is built here and used to load both banners.
                AdRequest adRequest = builder.build();

                com.google.android.gms.ads.AdView adView1 = new com.google.android.gms.ads.AdView(this);
                adView1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView1.setAdUnitId(mApp.getAdmobBanner());
                adView1.setAdListener(new InstallBannerAdListener(this));
                ((RelativeLayout) findViewById(R.id.rel_impression_add1)).addView(adView1);
                // The view is attached to its slot before loadAd, so a loaded ad has a place to
                // appear.
                adView1.loadAd(adRequest);

                com.google.android.gms.ads.AdView adView2 = new com.google.android.gms.ads.AdView(this);
                adView2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView2.setAdUnitId(mApp.getAdmobBanner());
                // Only this second banner's listener shows the instruction toasts.
                adView2.setAdListener(new InstallSecondBannerAdListener(this));
                ((RelativeLayout) findViewById(R.id.rel_impression_add2)).addView(adView2);
                adView2.loadAd(adRequest);
            } else {
                // The is_tablet resource chooses a 90dp banner on tablets and a 50dp banner
                // elsewhere.
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);

                AdView adView1 = new AdView(this, mApp.getFbBanner(),
                        isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                adView1.setAdListener(new InstallAdListener(this));
                ((RelativeLayout) findViewById(R.id.rel_impression_add1)).addView(adView1);
                adView1.loadAd();

                AdView adView2 = new AdView(this, mApp.getFbBanner(),
                        isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                adView2.setAdListener(new InstallAdLoadListener(this));
                ((RelativeLayout) findViewById(R.id.rel_impression_add2)).addView(adView2);
                adView2.loadAd();
            }
        } else {
            // Offline, no banner is added, but the flag is still cleared and the countdown still
            // runs.
            AppUtils.showNetworkErrorDialog(this);
        }

        // PackageChangeReceiver reports an install only while this reads "".
        mApp.setPkgInstall100("");

        countDownView = (CircleCountDownView) findViewById(R.id.circle_count_down_view);
        // The view starts at progress 100, with both of its times equal to INSTALL_SECONDS, so the
        // view and the timer count the same span.
        countDownView.setProgress(100);
        countDownView.setEndTime(INSTALL_SECONDS);
        countDownView.setPerfTime(INSTALL_SECONDS);
        countDownView.setFirstTime(true);

        // 30 * 1000L = 30000 ms in total, with a tick every 1000 ms. The L keeps the product a
        // long.
        countDownTimer = new InstallCountdownTimer(this, INSTALL_SECONDS * 1000L, 1000);
        countDownTimer.start();
    }

    /**
     * Called by InstallCountdownTimer when the countdown reaches 0.
     */
    void onTaskComplete() {
        openTaskList();
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen. It ends the task the same way the timer
        // does, and also resets the flag.
        openTaskList();
    }

    /**
     * Stops the countdown and install reporting, then opens the task list, which reloads the
     * counters.
     */
    private void openTaskList() {
        // Cancelled first so a later tick or finish cannot call onTaskComplete and start
        // MyTaskActivity a second time.
        countDownTimer.cancel();
        mApp.setPkgInstall100("1");
        finish();
        // Set before startActivity, and not read anywhere in this class.
        mApp.setCurrentPosition(2);
        // With CLEAR_TOP, an existing MyTaskActivity in the task is brought forward and the
        // activities above it are closed.
        startActivity(new Intent(InstallDisplayActivity.this, MyTaskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Called after startActivity so the slide animation applies to this transition.
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onDestroy() {
        // This also covers the case where the activity is destroyed without passing through
        // openTaskList, so the timer cannot keep calling a dead activity.
        countDownTimer.cancel();
        super.onDestroy();
    }
}
