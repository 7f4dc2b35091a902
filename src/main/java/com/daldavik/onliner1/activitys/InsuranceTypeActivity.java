/*
 * Menu screen with two AdMob banners and five task images, each image wired to its own click
 * listener class with this activity passed in. The banners, the listeners and an interstitial
 * request are set up only when a network is available; otherwise a network error dialog is shown.
 * Back finishes this screen and starts HomeActivity.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

public class InsuranceTypeActivity extends AppCompatActivity {

    /**
     * Setup errors are only printed; the request is only sent when interstitial.getAdUnitId() returns a
     * non-empty string.
     */
    private void loadInterstitialAd() {

        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            String deviceId = getResources().getString(R.string.devise_test_id);
            builder.addTestDevice(deviceId);
            AdRequest adRequest = builder.build();
            // The interstitial lives only inside this call, so InsuranceInterstitialListener
            // receives the same instance to act on once it loads.
            InterstitialAd interstitial = new InterstitialAd(this);
            interstitial.setAdListener(new InsuranceInterstitialListener(InsuranceTypeActivity.this, interstitial));
            interstitial.setAdUnitId(mApp.getAdmobInterstitial());
            if (!interstitial.getAdUnitId().equals("")) {
                interstitial.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // finish() runs before startActivity, so this screen leaves the stack either way.
            // CLEAR_TOP then finishes anything above an existing HomeActivity.
            finish();
            Intent intent = new Intent(InsuranceTypeActivity.this, HomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_type);
        if (AppUtils.isNetworkConnected(InsuranceTypeActivity.this)) {

            // MobileAds is initialized with AdConfig.AdPlacement.admobAppId before any request
            // here, and again on every online creation.
            MobileAds.initialize(getApplicationContext(), AdConfig.AdPlacement.admobAppId);

            AdRequest.Builder builder = new AdRequest.Builder();
            String deviceId = getResources().getString(R.string.devise_test_id);
            builder.addTestDevice(deviceId);
            // One request object serves both banners, and each banner is added to its container
            // before loading.
            final AdRequest adRequest = builder.build();

            AdView bannerAd = new AdView(this);
            bannerAd.setAdSize(AdSize.BANNER);
            bannerAd.setAdUnitId(mApp.getAdmobBanner());
            RelativeLayout relativeLayout = findViewById(R.id.rel_impression_add1);
            relativeLayout.addView(bannerAd);

            AdView bannerAd1 = new AdView(this);
            bannerAd1.setAdSize(AdSize.BANNER);
            bannerAd1.setAdUnitId(mApp.getAdmobBanner());
            RelativeLayout relativeLayout1 = findViewById(R.id.rel_impression_add2);
            relativeLayout1.addView(bannerAd1);

            bannerAd.loadAd(adRequest);
            bannerAd1.loadAd(adRequest);


            ImageView ivTask1 = findViewById(R.id.ivTask1);
            ImageView ivTask2 = findViewById(R.id.ivTask2);
            ImageView ivTask3 = findViewById(R.id.ivTask3);
            ImageView ivTask4 = findViewById(R.id.ivTask4);
            ImageView ivTask5 = findViewById(R.id.ivTask5);
            // Each image gets a distinct listener class holding this activity, so the five tasks
            // can be changed independently.
            ivTask1.setOnClickListener(new InsuranceTaskOneClickListener(this));
            ivTask2.setOnClickListener(new InsuranceTaskTwoClickListener(this));
            ivTask3.setOnClickListener(new InsuranceTaskThreeClickListener(this));
            ivTask4.setOnClickListener(new InsuranceTaskFourClickListener(this));
            ivTask5.setOnClickListener(new InsuranceTaskFiveClickListener(this));
            loadInterstitialAd();
        } else {
            // Offline, no ads load and the task images get no click listeners, so taps do nothing
            // until the screen is created again while online.
            AppUtils.showNetworkErrorDialog(InsuranceTypeActivity.this);
        }


    }
}
