/*
 * Shows a question and its answer, both read from mApp, below two banner ads. When the device is
 * online the ad type chooses between AdMob banners, which initialise MobileAds first, and Facebook
 * banners with their own listeners. Any error while setting up the ads is logged, and the text is
 * still filled in.
 */
package com.daldavik.onliner1.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

public class ReadPolicyActivity extends AppCompatActivity {

    private ImageView backButton;

    //Admob Banner Adds
    private com.google.android.gms.ads.AdView admobBannerAd1, admobBannerAd2;
    private TextView tvQuestion, tvAnsewer;

    private AdView FbAddBanner1, FbAddBanner2;


    @Override
    public void onBackPressed() {
        try {
            // Just closes this screen and returns to whatever is below it.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_policy);
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(v -> onBackPressed());
        // Ads are set up only when online, but the question and answer below are shown either way.
        if (AppUtils.isNetworkConnected(this)) {
            try {

                // The comparison ignores case. Any other ad type takes the Facebook branch.
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    // Initialises the SDK with the app id from AdConfig before any banner is
                    // created.
                    MobileAds.initialize(getApplicationContext(), AdConfig.AdPlacement.admobAppId);
                    AdRequest.Builder builder2 = new AdRequest.Builder();
                    builder2.addTestDevice(getResources().getString(R.string.devise_test_id));
                    AdRequest adRequest1_2 = builder2.build();

                    admobBannerAd1 = new com.google.android.gms.ads.AdView(this);
                    admobBannerAd1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    admobBannerAd1.setAdUnitId(mApp.getAdmobBanner());
                    ((RelativeLayout) findViewById(R.id.rel_impression_add1)).addView(admobBannerAd1);

                    admobBannerAd2 = new com.google.android.gms.ads.AdView(this);
                    admobBannerAd2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    admobBannerAd2.setAdUnitId(mApp.getAdmobBanner());
                    ((RelativeLayout) findViewById(R.id.rel_impression_add2)).addView(admobBannerAd2);

                    // A single request, which includes the test device, is shared by both banners.
                    admobBannerAd1.loadAd(adRequest1_2);
                    admobBannerAd2.loadAd(adRequest1_2);
                } else {

//FB ADDS
                    boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                    FbAddBanner1 = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                    // Each banner has its own listener: ReadPolicyAdListener for the first and
                    // ReadPolicySecondAdListener for the second.
                    FbAddBanner1.setAdListener(new ReadPolicyAdListener(this));
                    RelativeLayout adContainer1 = (RelativeLayout) findViewById(R.id.rel_impression_add1);
                    // Add the ad view to your activity layout
                    adContainer1.addView(FbAddBanner1);
                    // Request an ad
                    FbAddBanner1.loadAd();

                    FbAddBanner2 = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                    FbAddBanner2.setAdListener(new ReadPolicySecondAdListener(this));
                    RelativeLayout adContainer2 = (RelativeLayout) findViewById(R.id.rel_impression_add2);
                    // Add the ad view to your activity layout
                    adContainer2.addView(FbAddBanner2);
                    // Request an ad
                    FbAddBanner2.loadAd();
                }

            } catch (Exception e) {
                // A failure while creating or loading either banner ends up here, leaving any
                // later banner unset.
                e.printStackTrace();
            }
        }


        tvQuestion = findViewById(R.id.tvQuestion);
        tvQuestion.setText(mApp.getReadQue());
        tvAnsewer = findViewById(R.id.tvAnsewer);
        // A trailing newline is appended to the answer text.
        tvAnsewer.setText(mApp.getReadAns() + "\n");
    }
}
