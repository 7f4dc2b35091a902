/*
 * Shows FAQ details with a banner ad. On create, when the device is online, it starts the FAQ
 * request and loads either an Admob or a Facebook banner into adView_View, depending on
 * mApp.getAdType(). It then sets up three empty lists, the balance label and a single-column
 * RecyclerView, and builds FaqDetailsAdapter over the lists. MyFaqCallback handles the response to
 * the request.
 */
package com.daldavik.onliner1.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.FaqDetailsAdapter;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

import java.util.ArrayList;

public class MyFAQDetailsActivity extends AppCompatActivity {
    private ImageView backButton;
    RecyclerView recyclerView;
    ArrayList<String> titles, answers, types;
    FaqDetailsAdapter adapter;
    private TextView balanceText;
    private com.facebook.ads.AdView adView;
    BaseApiService apiService;
    @Override
    public void onBackPressed() {
        // Finishes directly without calling super. Any exception from finish is printed and
        // swallowed.
        try
        {
            finish();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_faq_details);
        apiService = ApiProvider.getApiService();
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(view -> onBackPressed());
        if (AppUtils.isNetworkConnected(this)) {
            loadFaqDetails();
            // Both sides are lowercased, so the match ignores case: "AdMob" or "ADMOB" selects
            // Admob, and any other value selects Facebook.
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                MobileAds.initialize(this, AdConfig.AdPlacement.appId);
                RelativeLayout adLayout = findViewById(R.id.adView_View);
                // This local Admob AdView shadows the Facebook adView field, which stays null on
                // this branch.
                AdView adView = new AdView(this);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.setAdUnitId(mApp.getAdmobBanner());
                AdRequest.Builder adRequest =
                        new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adView.loadAd(adRequest.build());
                adLayout.addView(adView);

            } else {
                // R.bool.is_tablet selects the 90dp banner height on tablets and 50dp on other
                // devices.
                boolean isTablet = this.getResources().getBoolean(R.bool.is_tablet);
                adView = new com.facebook.ads.AdView(this, mApp.getFbBanner(),
                        isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                adView.setAdListener(new MyFaqAdListener(this));
                RelativeLayout adContainer = findViewById(R.id.adView_View);
                adContainer.addView(adView);
                adView.loadAd();
            }
        }

        titles=new ArrayList<>();
        answers =new ArrayList<>();
        types = new ArrayList<>();
        balanceText = (TextView) findViewById(R.id.tvBalance);
        // The label shows the currency symbol string, a space, then the balance stored in mApp.
        balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());
        recyclerView = (RecyclerView) findViewById(R.id.rcvMyFAQ);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // A GridLayoutManager with a span count of 1 lays items out as a single column.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        // Network is checked a second time. When offline, no adapter is built and the network
        // error dialog appears.
        if (AppUtils.isNetworkConnected(this)) {
            adapter = new FaqDetailsAdapter(this, titles, answers, types);

        } else {
            AppUtils.showNetworkErrorDialog(this);
        }

    }
    /**
     * Shows the progress dialog before enqueuing. A failure to show it is printed and does not
     * stop the request.
     */
    private void loadFaqDetails() {
        try {
            AppUtils.showProgressDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.getFAQDetails(mApp.getUserID()).enqueue(new MyFaqCallback(this));
    }
}
