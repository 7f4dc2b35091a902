/*
 * Screen listing the user's team. When online it loads an Admob or a Facebook banner, chosen by
 * mApp.getAdType(). It also requests network info through the API and builds MyTeamAdapter over
 * seven parallel lists, and MyTeamCallback handles the response. When offline it shows only the
 * network error dialog. Back refreshes HomeActivity's balance label before closing.
 */
package com.daldavik.onliner1.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.MyTeamAdapter;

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

public class MyTeamActivity extends AppCompatActivity {
    private TextView balanceText;
    TextView messageText;
    BaseApiService apiService;
    RecyclerView recyclerView;
    /**
     * Seven parallel string lists, handed together to MyTeamAdapter in this order.
     */
    ArrayList<String> ids, mobileNumbers, memberNames, statuses, userCounts, totalUserCounts, allTotalUsers;
    MyTeamAdapter adapter;
    AppUtils.SessionExpireDialog sessionDialog;
    private ImageView backButton;
    private com.facebook.ads.AdView adView;

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity. The static HomeActivity.homeBalance
        // label is then updated from mApp, so the home screen shows the current balance.
        super.onBackPressed();
        HomeActivity.homeBalance.setText(mApp.getBalance());
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_team);
        if (AppUtils.isNetworkConnected(this)) {
            // The ad type match ignores case. Any value other than admob selects the Facebook
            // banner.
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
                // Tablets get the 90dp Facebook banner height and other devices get 50dp.
                boolean isTablet = this.getResources().getBoolean(R.bool.is_tablet);
                adView = new com.facebook.ads.AdView(this, mApp.getFbBanner(),
                        isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                adView.setAdListener(new MyTeamAdListener(this));
                RelativeLayout adContainer = findViewById(R.id.adView_View);
                adContainer.addView(adView);
                adView.loadAd();
            }
        }
        // The API service is fetched here, before loadTeamData needs it in the online branch
        // below.
        apiService = ApiProvider.getApiService();
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(view -> onBackPressed());
        ids = new ArrayList<>();
        mobileNumbers = new ArrayList<>();
        memberNames = new ArrayList<>();
        statuses = new ArrayList<>();
        userCounts = new ArrayList<>();
        totalUserCounts = new ArrayList<>();
        allTotalUsers = new ArrayList<>();
        balanceText = (TextView) findViewById(R.id.tvBalance);
        balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());
        messageText = (TextView) findViewById(R.id.tvMyteaMessage);
        recyclerView = (RecyclerView) findViewById(R.id.rcvMyFAQ);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Vertical dividers separate the rows of the single-column LinearLayoutManager list.
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // When online, the request is enqueued and the adapter is built over the still-empty
        // lists. The results arrive later through MyTeamCallback.
        if (AppUtils.isNetworkConnected(this)) {
            loadTeamData();
            adapter = new MyTeamAdapter(this, ids, mobileNumbers, memberNames, statuses, userCounts, totalUserCounts, allTotalUsers);
        } else {
            AppUtils.showNetworkErrorDialog(this);
        }
    }

    /**
     * A failure to show the progress dialog is printed and ignored, so the request is still sent
     * with the stored user id.
     */
    private void loadTeamData() {
        try {
            AppUtils.showProgressDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.getNetworkInfo(mApp.getUserID()).enqueue(new MyTeamCallback(this));
    }
}
