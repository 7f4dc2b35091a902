/*
 * Shows the signed-in user's balance history in a list, with a banner ad below it. When online,
 * onCreate sends the history request, whose reply goes to BalanceHistoryCallback, and places an
 * AdMob or Facebook banner according to the stored ad type. When offline, it shows the network
 * error dialog and the balance stored in mApp. In both cases the list, its adapter and a row tap
 * listener are set up, after the request has been sent.
 */
package com.daldavik.onliner1.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.TransferHistoryAdapter;
import app.model.BalanceEntry;

import com.facebook.ads.AdSize;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.RecyclerItemTouchListener;
import com.daldavik.onliner1.utils.mApp;

import java.util.ArrayList;

public class BalanceHistoryActivity extends AppCompatActivity {

    BaseApiService apiService;
    ArrayList<BalanceEntry> balanceList = null;
    private RecyclerView recyclerView;
    TransferHistoryAdapter balanceAdapter;
    TextView balanceText;
    /**
     * Set only on the Facebook path, so it stays null when the AdMob banner is used.
     */
    private com.facebook.ads.AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_balance_history);

        apiService = ApiProvider.getApiService();

        balanceText = (TextView) findViewById(R.id.tvBalance);

        if (AppUtils.isNetworkConnected(this)) {
            loadBalanceHistory();

            // The stored type is compared case-insensitively, so "AdMob" or "ADMOB" picks AdMob,
            // and every other value picks the Facebook banner.
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                RelativeLayout adLayout = findViewById(R.id.adView_View);
                AdView mAdView = new AdView(this);
                mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                mAdView.setAdUnitId(mApp.getAdmobBanner());
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                mAdView.loadAd(adRequest.build());
                adLayout.addView(mAdView);
            } else {
                // Tablets get a 90 dp Facebook banner and other devices a 50 dp one.
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                adView = new com.facebook.ads.AdView(this, mApp.getFbBanner(),
                        isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                adView.setAdListener(new BalanceHistoryAdListener(this));
                RelativeLayout adContainer = findViewById(R.id.adView_View);
                adContainer.addView(adView);
                adView.loadAd();
            }
        }

        // This is a second check rather than an else, so offline the user sees the error dialog
        // and the last balance stored on the device.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showNetworkErrorDialog(this);
            balanceText.setText(mApp.getBalance());
        }
        recyclerView = (RecyclerView) findViewById(R.id.cardList);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        balanceList = new ArrayList<>();
        balanceAdapter = new TransferHistoryAdapter(this, balanceList);
        recyclerView.setAdapter(balanceAdapter);

        recyclerView.addOnItemTouchListener(new RecyclerItemTouchListener(this, recyclerView, new BalanceHistoryClickListener(this)));
    }

    private void loadBalanceHistory() {
        try {
            // A failure to show the progress dialog is only printed, so the request below is still
            // sent.
            AppUtils.showProgressDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // enqueue returns at once, and the reply reaches BalanceHistoryCallback asynchronously.
        apiService.balanceHistory(mApp.getUserID()).enqueue(new BalanceHistoryCallback(this));
    }
}
