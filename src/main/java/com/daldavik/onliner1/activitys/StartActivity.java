/*
 * Home screen that shows the user's balance, requests the FAQ list and places one banner ad. When
 * online, onCreate starts the FAQ request through FaqLoadCallback and then chooses AdMob or
 * Facebook for the banner based on the ad type stored in mApp. loadFaqs is called before the three
 * FAQ lists and the adapter exist, so anything FaqLoadCallback does with them depends on it
 * running after onCreate has created them. Back, from the hardware key or the on-screen arrow,
 * always goes through an exit confirmation dialog.
 */
package com.daldavik.onliner1.activitys;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.FaqDetailsAdapter;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

import java.util.ArrayList;

public class StartActivity extends AppCompatActivity {

    BaseApiService apiService;

    RecyclerView faqList;
    FaqDetailsAdapter faqAdapter;
    ArrayList<String> faqTitles;
    ArrayList<String> faqAnswers;
    ArrayList<String> faqTypes;
    private AdView bannerAd;

    private ImageView backButton;
    private TextView balanceText;

    @Override
    public void onBackPressed() {
        // setCancelable(false) means the dialog closes only through its buttons; "No" has no
        // listener and only dismisses, while "Yes" is handled by StartActivityExitListener.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want to exit?")
                .setCancelable(false)
                .setPositiveButton("Yes", new StartActivityExitListener(this))
                .setNegativeButton("No", null);
        builder.show();
    }

    /**
     * OVERRIDE Methods
     **/
    @Override
    @SuppressLint("WrongViewCast")
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_start);

        apiService = ApiProvider.getApiService();

        backButton = findViewById(R.id.ivBack);

        // The toolbar arrow goes through the same confirmation as the hardware Back key.
        backButton.setOnClickListener(v -> onBackPressed());

        // Offline, neither the FAQ request nor any banner is started.
        if (AppUtils.isNetworkConnected(this)) {
            loadFaqs();

            // Case-insensitive match on "admob"; any other value, including an empty one, takes
            // the Facebook branch.
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {

                // AdMob is initialised with the app ID before the banner is built.
                MobileAds.initialize(StartActivity.this, AdConfig.AdPlacement.ADMOB_APP_ID);
                RelativeLayout rel = findViewById(R.id.adView_View);

                com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(StartActivity.this);
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                mAdView.setAdUnitId(mApp.getAdmobBanner());
                AdRequest.Builder builder = new AdRequest.Builder();
                // Requests from the listed test device receive test ads.
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                AdRequest adRequest = builder.build();
                mAdView.loadAd(adRequest);
                rel.addView(mAdView);

            } else {

                // The is_tablet resource picks a 90 dp banner on tablets and a 50 dp banner
                // otherwise.
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                bannerAd = new AdView(this, mApp.getFbBanner(), isTablet?AdSize.BANNER_HEIGHT_90:AdSize.BANNER_HEIGHT_50);
                bannerAd.setAdListener(new StartAdListener(this));
                RelativeLayout rel = (RelativeLayout) findViewById(R.id.adView_View);
                rel.addView(bannerAd);
                bannerAd.loadAd();

            }

        }

        // These lists are created after loadFaqs has already sent its request.
        faqTitles = new ArrayList<>();
        faqAnswers = new ArrayList<>();
        faqTypes = new ArrayList<>();

        balanceText = findViewById(R.id.tvBalance);
        // Balance is shown as the currency symbol from resources, a space, then the value from
        // mApp.
        balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());

        faqList = findViewById(R.id.rcvMyFAQ);
        faqList.setHasFixedSize(true);
        faqList.setItemAnimator(new DefaultItemAnimator());
        // A grid with a span count of 1 lays the FAQ items out as a single column.
        faqList.setLayoutManager(new GridLayoutManager(this, 1));

        if (AppUtils.isNetworkConnected(this)) {

            // The adapter is created only when online, so faqAdapter stays null offline.
            faqAdapter = new FaqDetailsAdapter(StartActivity.this, faqTitles, faqAnswers, faqTypes);
        } else {
            AppUtils.showNetworkErrorDialog(this);
        }

        ((LinearLayout) findViewById(R.id.llStart)).setOnClickListener(new StartActivityClickListener(this));

    }

    private void loadFaqs() {
        // A failure to show the progress dialog is printed and ignored, so the request is still
        // sent.
        try {
            AppUtils.showProgressDialog(this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // FaqLoadCallback receives the reply for this user's FAQ request.
        apiService.getFAQDetails(mApp.getUserID()).enqueue(new FaqLoadCallback(this));
    }

}
