/*
 * Builds one banner ad during onCreate, choosing AdMob or Facebook from mApp.getAdType, and wires
 * the back icon and the subscribe text. The ad setup and each subscribe tap both check the network
 * first and show the network dialog when offline. A subscribe tap shows a progress dialog, then
 * sends the user id through shareYoutube.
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
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

/**
 * Screen with a subscribe button that calls shareYoutube; YoutubeShareCallback opens the returned
 * link in YoutubeWebviewActivity.
 */
public class YoutubeActivity extends AppCompatActivity {

    private ImageView backButton;
    private TextView subscribeText;

    private BaseApiService apiService;

    private AdView bannerAd;
    private com.google.android.gms.ads.AdView admobView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_youtube);

        apiService = ApiProvider.getApiService();

        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(view -> onBackPressed());

        if (AppUtils.isNetworkConnected(this)) {
            // Both sides are lowercased, so "AdMob" or "ADMOB" also select AdMob; any other value,
            // empty included, falls to the Facebook banner.
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                // Marks the device whose id is in the devise_test_id resource as a test device for
                // this request.
                adRequestBuilder.addTestDevice(getResources().getString(R.string.devise_test_id));

                admobView = new com.google.android.gms.ads.AdView(this);
                admobView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobView.setAdUnitId(mApp.getAdmobBanner());
                RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rel_impression_add1);
                adLayout.addView(admobView);
                admobView.loadAd(adRequestBuilder.build());
            } else {
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                // Tablet layouts get the 90 dp high Facebook banner, others the 50 dp one.
                bannerAd = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                bannerAd.setAdListener(new YoutubeAdListener(this));
                // Both ad branches add their view to the same rel_impression_add1 container, and
                // only one branch runs, so a single banner is placed.
                RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rel_impression_add1);
                adLayout.addView(bannerAd);
                bannerAd.loadAd();
            }
        } else {
            AppUtils.showNetworkErrorDialog(this);
        }

        subscribeText = (TextView) findViewById(R.id.tvSubscribe);
        subscribeText.setOnClickListener(view -> {
            // Checked again on each tap, since connectivity may have changed after onCreate.
            if (AppUtils.isNetworkConnected(YoutubeActivity.this)) {
                subscribeChannel();
            } else {
                AppUtils.showNetworkErrorDialog(YoutubeActivity.this);
            }
        });
    }

    @Override public void onBackPressed() {
        // Only finishes the activity without calling super; any exception from finish is printed
        // and ignored.
        try {
            finish();
        } catch (Exception e) { e.printStackTrace(); }
    }

    private void subscribeChannel() {
        try { AppUtils.showProgressDialog(this); } catch (Exception e) { e.printStackTrace(); }

        apiService.shareYoutube(mApp.getUserID()).enqueue(new YoutubeShareCallback(YoutubeActivity.this));
    }
}
