/*
 * Task screen that hosts ImpressionFragment in myContainer105 under two banner ads and a balance
 * label. When online, onCreate loads two banners into adView_View and adView_View1, both Admob or
 * both Facebook according to mApp.getAdType(). When offline it skips the ads. Back leaves for
 * HomeActivity instead of popping the fragment back stack.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.impression.ImpressionFragment;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

public class MyTaskActivity extends AppCompatActivity {
    /**
     * Static, so other classes can reach the balance label without an instance. It holds the view
     * of the most recently created MyTaskActivity.
     */
    public static TextView balanceText;
    int count = 0;
    private AdView adView;
    private AdView secondAdView;
    private boolean active = true;

    /**
     * Replaces whatever fragment is in myContainer105 and records the transaction on the back
     * stack.
     */
    private void showFragment(Fragment fragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.myContainer105, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back does not pop the fragment back stack. It always finishes
        // this screen and opens HomeActivity with CLEAR_TOP and the slide animation.
        finish();
        startActivity(new Intent(MyTaskActivity.this, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_task);
        if (AppUtils.isNetworkConnected(this)) {
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                // Admob branch: each banner has its own AdView and AdRequest, but both use the
                // same unit id from mApp.getAdmobBanner().
                MobileAds.initialize(this, AdConfig.AdPlacement.appId);

                RelativeLayout adLayout = findViewById(R.id.adView_View);
                // These local Admob views shadow the Facebook adView and secondAdView fields,
                // which stay null on this branch.
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.setAdUnitId(mApp.getAdmobBanner());
                AdRequest.Builder adRequest =
                        new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adView.loadAd(adRequest.build());
                adLayout.addView(adView);

                RelativeLayout adLayout1 = findViewById(R.id.adView_View1);
                com.google.android.gms.ads.AdView adView1 = new com.google.android.gms.ads.AdView(this);
                adView1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView1.setAdUnitId(mApp.getAdmobBanner());
                AdRequest.Builder adRequest1 =
                        new AdRequest.Builder();
                adRequest1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adView1.loadAd(adRequest1.build());
                adLayout1.addView(adView1);

            } else {
                // The two Facebook banners share one size choice but have different listeners:
                // MyTaskAdListener for the first and MyTaskSecondBannerListener for the second.
                boolean isTablet = this.getResources().getBoolean(R.bool.is_tablet);
                // Both Facebook banners use the same placement from mApp.getFbBanner(). Each is
                // added to its container before loadAd runs.
                adView = new AdView(this, mApp.getFbBanner(),
                        isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                adView.setAdListener(new MyTaskAdListener(this));
                RelativeLayout adContainer = findViewById(R.id.adView_View);
                adContainer.addView(adView);
                adView.loadAd();

                secondAdView = new AdView(this, mApp.getFbBanner(),
                        isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                secondAdView.setAdListener(new MyTaskSecondBannerListener(this));
                RelativeLayout adContainer1 = findViewById(R.id.adView_View1);
                adContainer1.addView(secondAdView);
                secondAdView.loadAd();
            }
        }
        // Set whatever the network state, so the balance also shows when offline.
        balanceText = (TextView) findViewById(R.id.tvBalance);
        balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());

        // Added after the ads and balance are set up; showFragment also places it on the back
        // stack.
        showFragment(new ImpressionFragment());

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item opens MyTaskActivity and finishes this screen. The event still falls through
        // to super.
        switch (item.getItemId()) {
            case android.R.id.home:
                startActivity(new Intent(MyTaskActivity.this, MyTaskActivity.class));
                finish();

        }
        return super.onOptionsItemSelected(item);
    }
}
