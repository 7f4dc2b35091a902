package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;
import com.google.android.gms.ads.e_2;
import com.google.android.gms.ads.h;
import com.google.android.gms.ads.i;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

/**
 * Menu of five insurance tasks with two banners and an interstitial, all set up only when a
 * network is available.
 */
public class InsuranceTypeActivity extends AppCompatActivity {

    /**
     * Setup errors are only printed; the request is only sent when interstitial.a() returns a
     * non-empty string.
     */
    private void loadInterstitialAd() {

        try {
            c_2.a_2 builder = new c_2.a_2();
            String deviceId = getResources().getString(R.string.devise_test_id);
            builder.b(deviceId);
            c_2 adRequest = builder.a();
            h interstitial = new h(this);
            interstitial.a(new InsuranceInterstitialListener(InsuranceTypeActivity.this, interstitial));
            interstitial.a(mApp.getAdmobInterstitial());
            if (!interstitial.a().equals("")) {
                interstitial.a(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        try {
            // Finishes first, then starts HomeActivity with NEW_TASK and CLEAR_TOP, so an existing
            // HomeActivity is reused with the screens above it cleared.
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

            // Runs before any banner or request on this screen is built.
            i.a(getApplicationContext(), AdConfig.AdPlacement.admobAppId);

            c_2.a_2 builder = new c_2.a_2();
            String deviceId = getResources().getString(R.string.devise_test_id);
            builder.b(deviceId);
            final c_2 adRequest = builder.a();

            e_2 bannerAd = new e_2(this);
            bannerAd.setAdSize(d_2.a);
            bannerAd.setAdUnitId(mApp.getAdmobBanner());
            RelativeLayout relativeLayout = findViewById(R.id.rel_impression_add1);
            relativeLayout.addView(bannerAd);

            // Both banners share one request object and the same unit id.
            e_2 bannerAd1 = new e_2(this);
            bannerAd1.setAdSize(d_2.a);
            bannerAd1.setAdUnitId(mApp.getAdmobBanner());
            RelativeLayout relativeLayout1 = findViewById(R.id.rel_impression_add2);
            relativeLayout1.addView(bannerAd1);

            bannerAd.a(adRequest);
            bannerAd1.a(adRequest);


            ImageView ivTask1 = findViewById(R.id.ivTask1);
            ImageView ivTask2 = findViewById(R.id.ivTask2);
            ImageView ivTask3 = findViewById(R.id.ivTask3);
            ImageView ivTask4 = findViewById(R.id.ivTask4);
            ImageView ivTask5 = findViewById(R.id.ivTask5);
            ivTask1.setOnClickListener(new InsuranceTaskOneClickListener(this));
            ivTask2.setOnClickListener(new InsuranceTaskTwoClickListener(this));
            ivTask3.setOnClickListener(new InsuranceTaskThreeClickListener(this));
            ivTask4.setOnClickListener(new InsuranceTaskFourClickListener(this));
            ivTask5.setOnClickListener(new InsuranceTaskFiveClickListener(this));
            loadInterstitialAd();
        } else {
            AppUtils.showNetworkErrorDialog(InsuranceTypeActivity.this);
        }


    }
}
