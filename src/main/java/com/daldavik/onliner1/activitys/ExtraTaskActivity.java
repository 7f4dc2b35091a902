/*
 * Screen that plays rewarded videos one after another and reports each viewing to the server, with
 * two banners and interstitial ads around them. onCreate does the ad setup only when a network is
 * available. It creates both banners, loads interstitials, registers itself as the rewarded-video
 * listener, starts the first video and wires the play-video text to ExtraTaskClickListener. A
 * granted reward is reported as "1" by onRewarded, and a close without a reward is reported as "0"
 * by onRewardedVideoAdClosed; every close starts the next video. The two callbacks pass values
 * through the rewardPending, AvalReward and WifiStatus fields, and ExtraTaskWalletCallback handles
 * the server reply.
 */
package com.daldavik.onliner1.activitys;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

public class ExtraTaskActivity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener, RewardedVideoAdListener {
    /**
     * Assigned in onCreate before the network check, so it is set before any ad callback can call
     * sendVideoViewData.
     */
    private BaseApiService mApiService;
    private AdView mTopAdView, mBottomAdView;
    /**
     * Static, so it is shared by every instance of this activity. It is assigned only when
     * onCreate saw a network, which is why onPause, onResume and onDestroy check it for null.
     */
    static RewardedVideoAd mRewardedVideoAd;
    /**
     * Server flags read by sendVideoViewData. AvalReward is "1" for a rewarded view and "0" for an
     * unrewarded close; WifiStatus is "0" with Wi-Fi enabled and "1" without.
     */
    String AvalReward, WifiStatus;
    /**
     * Interstitial loaded in onCreate, separate from the one loadInterstitial builds and shows
     * through ExtraTaskAdListener.
     */
    InterstitialAd mInterstitialAd;
    // Set when a reward was granted, so the following close is not reported as an unrewarded view
    int rewardPending = 0;
    /**
     * Default shared preferences; the "background" entry picks the screen background.
     */
    private SharedPreferences mPrefs;

    /**
     * Requests a rewarded video for the unit ID from mApp on the shared instance and calls show()
     * right after loadAd. onCreate calls it once, and every onRewardedVideoAdClosed calls it
     * again, so the videos run as a chain.
     */
    private void showRewardedVideo() {
        mRewardedVideoAd.loadAd(mApp.getAdmobRewardedVideo(), new AdRequest.Builder().addTestDevice(getResources().getString(R.string.devise_test_id)).build());

        mRewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    @Override
    public void onRewardedVideoAdLoaded() {
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    /**
     * Reports a watched video with AvalReward "1". rewardPending is set so the next onRewardedVideoAdClosed() call skips
     * its own "0" report. Without a network an error dialog is shown and nothing is sent.
     */
    @Override
    public void onRewarded(RewardItem reward) {
        Logger.debug("msg", "REWARD");
        rewardPending = 1;
        Logger.debug("msg", "MY Reward!!!");

        // Set before sendVideoViewData because that method reads the field and takes no parameter.
        AvalReward = "1";

        // The Wi-Fi adapter state, not the active connection type, decides WifiStatus.
        WifiManager mManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // "0" when on Wi-Fi, "1" otherwise
        if (mManager.isWifiEnabled()) {
            WifiStatus = "0";

        } else {
            WifiStatus = "1";

        }
        // The outer catch covers failures in the network check or the error dialog and only logs
        // them, so the ad callback never throws.
        try {
            if (AppUtils.isNetworkConnected(ExtraTaskActivity.this)) {
                try {
                    sendVideoViewData();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.showNetworkErrorDialog(this);
            }
        } catch (Exception e) {
            Logger.debug("msg", "Problem Occured !!");
        }
    }

    /**
     * Reads the AvalReward and WifiStatus fields rather than parameters, so both must be set
     * before this call. The reply goes to ExtraTaskWalletCallback.
     */
    private void sendVideoViewData() {
        mApiService.HostVDOData(mApp.getUserID(), AvalReward, WifiStatus, mApp.getTaskName()).enqueue(new ExtraTaskWalletCallback(this));
    }

    /**
     * Builds a fresh interstitial each call. Its ExtraTaskAdListener shows the ad as soon as
     * loading finishes, so a successful load displays it at once. Any exception during setup is
     * printed and the screen carries on without it.
     */
    private void loadInterstitial() {
        try {
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.devise_test_id)).build();
            InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdListener(new ExtraTaskAdListener(this, interstitialAd));
            interstitialAd.setAdUnitId(mApp.getAdmobInterstitial());
            // Loading is skipped when getAdUnitId() returns an empty string.
            if (!interstitialAd.getAdUnitId().equals("")) {
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoAdClosed() {
        if (rewardPending == 1) {
            rewardPending = 0;
        } else {
            Logger.debug("msg", "Not Watch Full adds!");
            AvalReward = "0";
            WifiManager mManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

            if (mManager.isWifiEnabled()) {
                WifiStatus = "0";

            } else {
                WifiStatus = "1";

            }
            try {
                if (AppUtils.isNetworkConnected(ExtraTaskActivity.this)) {
                    try {
                        sendVideoViewData();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showNetworkErrorDialog(this);
                }
            } catch (Exception e) {
                Logger.debug("msg", "Problem Occured !!");
            }
        }
        // Runs after every close, rewarded or not, to start the next video.
        showRewardedVideo();
    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onRewardedVideoStarted() {
    }

    /**
     * Returns to HomeActivity with CLEAR_TOP, so activities above it in the task are removed. It
     * then applies the slide animation and finishes this screen; any failure is only printed.
     */
    @Override
    public void onBackPressed() {
        try {
            Intent intent = new Intent(ExtraTaskActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Registered so onSharedPreferenceChanged can repaint the background while the screen is
        // open.
        mPrefs.registerOnSharedPreferenceChangeListener(this);
        setContentView(R.layout.extratask_activity);
        mApiService = ApiProvider.getApiService();

        // Offline, none of the ads, the rewarded listener or the play-video click handler is set
        // up; only the background is applied.
        if (AppUtils.isNetworkConnected(ExtraTaskActivity.this)) {
            MobileAds.initialize(getApplicationContext(), AdConfig.AdPlacement.appId);
            loadInterstitial();

            // One request object is used for both banner loads below.
            AdRequest adRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.devise_test_id)).build();
            mTopAdView = new AdView(this);
            mTopAdView.setAdSize(AdSize.BANNER);
            mTopAdView.setAdUnitId(mApp.getAdmobBanner());
            RelativeLayout layout = findViewById(R.id.rel_impression_add1);
            layout.addView(mTopAdView);

            mBottomAdView = new AdView(this);
            mBottomAdView.setAdSize(AdSize.BANNER);
            mBottomAdView.setAdUnitId(mApp.getAdmobBanner());
            layout = (RelativeLayout) findViewById(R.id.rel_impression_add2);
            layout.addView(mBottomAdView);

            mTopAdView.loadAd(adRequest);
            mBottomAdView.loadAd(adRequest);

            AdRequest interstitialRequest = new AdRequest.Builder().addTestDevice(getResources().getString(R.string.devise_test_id)).build();
            mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId(mApp.getAdmobInterstitial());
            mInterstitialAd.loadAd(interstitialRequest);

            // The listener must be registered before showRewardedVideo so that onRewarded and onRewardedVideoAdClosed()
            // reach this activity.
            mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
            mRewardedVideoAd.setRewardedVideoAdListener(this);
            showRewardedVideo();

            TextView mPlayVideo = (TextView) findViewById(R.id.tvPlayVideo);
            mPlayVideo.setOnClickListener(new ExtraTaskClickListener(this));


        }


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

        // A missing preference gives 4 here, so the first start tiles flip_b4. After a change,
        // onSharedPreferenceChanged falls back to 0 (black) instead.
        applyBackground(mPrefs.getInt("background", 4));
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.destroy(this);
        }
        Logger.debug("msg", "onDestroy()");

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.pause(this);
        }
        Logger.debug("msg", "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mRewardedVideoAd != null) {
            mRewardedVideoAd.resume(this);
        }
        Logger.debug("msg", "onResume() Impression Frag");
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if (key.equals("background")) {
            applyBackground(mPrefs.getInt("background", 0));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("msg", "onStart() - " + mApp.getClickConfigAds());
        Logger.debug("msg", "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("msg", "onStop()");
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyBackground(int i) {
        ViewGroup viewGroup = (ViewGroup) findViewById(R.id.glLayout);
        if (i == 0) {
            viewGroup.setBackgroundColor(getResources().getColor(R.color.black));
            return;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("flip_b" + i, "drawable", getPackageName())));
        bitmapDrawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // setBackground exists only from Jelly Bean on, so older versions use
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            viewGroup.setBackgroundDrawable(bitmapDrawable);
        } else {
            viewGroup.setBackground(bitmapDrawable);
        }
    }
}
