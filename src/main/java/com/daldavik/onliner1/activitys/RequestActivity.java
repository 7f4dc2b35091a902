/*
 * Hosts two tabs, Request and History, linked to a ViewPager whose pages come from
 * HomePagerAdapter. An AdMob interstitial is requested while the screen is created. Back closes
 * this screen and brings HomeActivity to the front.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import app.adapter.HomePagerAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.mApp;

public class RequestActivity extends AppCompatActivity {

    /**
     * The listener is attached before loading, so RequestInterstitialListener sees the load
     * result. Any failure is only logged.
     */
    private void loadInterstitialAd() {
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(getResources().getString(R.string.devise_test_id));
            AdRequest adRequest = builder.build();
            InterstitialAd admobInterstitial = new InterstitialAd(this);
            admobInterstitial.setAdListener(new RequestInterstitialListener(this, admobInterstitial));
            admobInterstitial.setAdUnitId(mApp.getAdmobInterstitial());
            // With an empty unit id from mApp no ad is requested.
            if (!admobInterstitial.getAdUnitId().equals("")) {
                admobInterstitial.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        try {
            // Finishes first, then starts Home; CLEAR_TOP removes any activities above an existing
            // HomeActivity.
            finish();
            startActivity(new Intent(this, HomeActivity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        TabLayout.Tab requestTab = tabLayout.newTab();
        requestTab.setText("Request");
        tabLayout.addTab(requestTab);
        TabLayout.Tab historyTab = tabLayout.newTab();
        historyTab.setText("History");
        tabLayout.addTab(historyTab);
        // The two tabs share the full width.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        loadInterstitialAd();
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        // The adapter is given the tab count (2) so the number of pages matches the tabs.
        viewPager.setAdapter(new HomePagerAdapter(getSupportFragmentManager(), tabLayout.getTabCount()));
        // Swiping a page selects the matching tab. TabSelectedListener below handles the other
        // direction, from a tapped tab to a page.
        viewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.setOnTabSelectedListener(new TabSelectedListener(this, viewPager));
    }
}
