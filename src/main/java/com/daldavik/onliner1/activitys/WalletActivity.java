/*
 * Shows the wallet screen. The cached balance from mApp is displayed at once, an AdMob banner is
 * added when a network is present, and the wallet info request is sent. Without a network, the
 * banner is skipped and the network error dialog is shown instead of sending the request.
 * onDestroy destroys the Audience Network interstitial held in AppUtils' static field, if there is
 * one.
 */
package com.daldavik.onliner1.activitys;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

public class WalletActivity extends AppCompatActivity
{
    /**
     * Credit and welcome-coin views are package-private, unlike balanceText, so other classes in
     * this package can set them.
     */
    TextView totalCreditText;
    TextView myCreditText;
    TextView welcomeCoinText;
    private TextView balanceText;

    private ImageView backButton;
    BaseApiService apiService;

    @Override
    public void onBackPressed()
    {
        try
        {
            finish();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);

        // Must run before loadWalletInfo, which uses apiService.
        apiService = ApiProvider.getApiService();

        if (AppUtils.isNetworkConnected(this))
        {
            RelativeLayout rel_impression_add = (RelativeLayout) findViewById(R.id.rel_impression_add1);
            AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(mApp.getAdmobBanner());

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            AdRequest adRequest = builder.build();
            adView.loadAd(adRequest);
            rel_impression_add.addView(adView);
        }
        backButton = (ImageView) findViewById(R.id.ivBack);
        backButton.setOnClickListener(view -> onBackPressed());

        totalCreditText = (TextView) findViewById(R.id.tvTotalCreadit);
        myCreditText = (TextView) findViewById(R.id.tvMyCredit);
        welcomeCoinText = (TextView) findViewById(R.id.tvWelcomeCoin);
        balanceText = (TextView) findViewById(R.id.tvBalance);

        // Shows the stored balance immediately, before any server reply arrives.
        balanceText.setText("₹ " + mApp.getBalance());
        if (AppUtils.isNetworkConnected(this))
        {
            loadWalletInfo();
        }
        else
        {
            AppUtils.showNetworkErrorDialog(this);
        }
    }

    @Override
    public void onDestroy()
    {
        // AppUtils.interstitialAd is static and shared; it is destroyed here, before
        // super.onDestroy, when it is not null.
        InterstitialAd interstitialAd = AppUtils.interstitialAd;
        if (interstitialAd != null)
        {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    private void loadWalletInfo()
    {
        // The reply is handled by WalletInfoResponseCallback.
        apiService.getWalletInfo(mApp.getUserID()).enqueue(new WalletInfoResponseCallback(this));
    }
}
