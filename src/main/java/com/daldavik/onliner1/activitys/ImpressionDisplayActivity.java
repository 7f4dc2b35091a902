package com.daldavik.onliner1.activitys;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

/**
 * Impression task screen: shows an interstitial (AdMob or Facebook by the ad type) and, once it is
 * closed or fails, counts down the impression time. The end of the countdown reports the impression
 * (PHDIMPData/, replied to by ImpressionWalletCallback). For a click task (IsClickTask "CLICKTASK")
 * only a tap on the ad sets the click flag that ImpressionFragment reports; no countdown runs.
 */
public class ImpressionDisplayActivity extends AppCompatActivity {

    InterstitialAd interstitialAd;
    AppUtils.SessionExpireDialog loader;
    CountDownTimer countDownTimer;
    TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_impression_display);

        timeText = (TextView) findViewById(R.id.tvImpressionTime);

        if (AppUtils.isNetworkConnected(this)) {
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                MobileAds.initialize(this, AdConfig.AdPlacement.appId);

                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice(getResources().getString(R.string.devise_test_id));
                AdRequest adRequest = builder.build();

                com.google.android.gms.ads.AdView adView1 = new com.google.android.gms.ads.AdView(this);
                adView1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView1.setAdUnitId(mApp.getAdmobBanner());
                ((RelativeLayout) findViewById(R.id.rel_impression_add1)).addView(adView1);
                adView1.loadAd(adRequest);

                com.google.android.gms.ads.AdView adView2 = new com.google.android.gms.ads.AdView(this);
                adView2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView2.setAdUnitId(mApp.getAdmobBanner());
                ((RelativeLayout) findViewById(R.id.rel_impression_add2)).addView(adView2);
                adView2.loadAd(adRequest);

                // The countdown starts when this ad is closed or fails to load.
                com.google.android.gms.ads.InterstitialAd admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                admobInterstitial.setAdListener(new ImpressionAdmobInterstitialListener(this, admobInterstitial));
                admobInterstitial.setAdUnitId(mApp.getAdmobInterstitial());
                admobInterstitial.loadAd(adRequest);
            } else {
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);

                AdView adView1 = new AdView(this, mApp.getFbBanner(),
                        isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                adView1.setAdListener(new ImpressionAdListener(this));
                ((RelativeLayout) findViewById(R.id.rel_impression_add1)).addView(adView1);
                adView1.loadAd();

                AdView adView2 = new AdView(this, mApp.getFbBanner(),
                        isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                adView2.setAdListener(new ImpressionSecondBannerListener(this));
                ((RelativeLayout) findViewById(R.id.rel_impression_add2)).addView(adView2);
                adView2.loadAd();

                // The countdown starts when this ad is dismissed or fails to load.
                interstitialAd = new InterstitialAd(this, mApp.getFbInterstitial());
                interstitialAd.setAdListener(new ImpressionInterstitialListener(this));
                interstitialAd.loadAd();
            }
        } else {
            AppUtils.showNetworkErrorDialog(this);
        }
    }

    /**
     * Counts down the impression time ("" falls back to 10 seconds); ImpressionCountdownTimer calls
     * reportImpression() at the end.
     */
    public void initCountDown() {
        // The ad may report after Back has closed this screen; no countdown then. A click task is
        // done by tapping the ad (its listener sets the click flag), so closing it counts nothing.
        if (isFinishing() || mApp.getIsClickTask().equals("ClickTask".toUpperCase())) {
            return;
        }
        try {
            String seconds = mApp.getImpressionTime().equals("") ? "10" : mApp.getImpressionTime();
            countDownTimer = new ImpressionCountdownTimer(this, Integer.parseInt(seconds) * 1000L, 1000, timeText);
            countDownTimer.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /** Reports the finished impression task; its click flag is cleared, so the task list does not report it as a click. */
    void reportImpression() {
        mApp.setClickConfigAds("111");
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        ApiProvider.getApiService().HostIMPData(mApp.getUserID(), "1", wifi.isWifiEnabled() ? "0" : "1", mApp.getTaskName())
                .enqueue(new ImpressionWalletCallback(this));
    }

    /**
     * Back returns to the task list. Before the countdown has ended it is stopped, so no flag is set
     * and nothing is reported.
     */
    @Override
    public void onBackPressed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        finish();
        mApp.setCurrentPosition(2);
        startActivity(new Intent(ImpressionDisplayActivity.this, MyTaskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }

    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
