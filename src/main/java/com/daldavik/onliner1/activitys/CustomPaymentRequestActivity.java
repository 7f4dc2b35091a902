/*
 * Payout request screen: shows the stored mobile number and balance, loads wallet credit figures,
 * and sends an entered amount as a "paytm" request for the current user. onCreate adds two banners
 * from AdMob or Facebook, chosen by mApp.getAdType(), but only when a network is present at
 * creation. It then wires the history, back and send buttons. loadWalletInfo and sendPaytmRequest
 * each show the progress dialog, call the shared BaseApiService, and leave dismissal to
 * WalletInfoCallback or PaytmRequestCallback. An online history click sets redirectCode and loads
 * an interstitial, and openBalanceHistory opens the history screen only while redirectCode equals
 * REDIRECT_HISTORY.
 */
package com.daldavik.onliner1.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.mApp;
import com.daldavik.onliner1.utils.AppUtils;
import com.sdsmdg.tastytoast.TastyToast;

public class CustomPaymentRequestActivity extends AppCompatActivity {
    /**
     * Marker stored in redirectCode by an online history click; openBalanceHistory navigates only
     * when redirectCode equals it.
     */
    private static final int REDIRECT_HISTORY = 6;
    BaseApiService apiService;
    private Animation clickAnimation;
    private ImageView backImage;
    private EditText amountEdit;
    TextView sendButton,balanceText,balance2Text,mobileText;
    InterstitialAd interstitialAd;
    TextView myCreditText,welcomeCoinText;
    /**
     * Starts at 0, so openBalanceHistory does nothing until an online history click has set it;
     * nothing here resets it, so later calls keep navigating.
     */
    private int redirectCode;
    /**
     * Elapsed-realtime milliseconds of the last accepted online history click, used for the
     * one-second debounce; dropped clicks do not update it.
     */
    private long lastClickTime = 0;


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super, which starts finishing this screen, and writes the stored balance into
        // HomeActivity's static homeBalance view so the home screen shows the current value.
        HomeActivity.homeBalance.setText(mApp.getBalance());
    }

    private AdView topAdView,bottomAdView;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_payment_request);

        apiService = ApiProvider.getApiService();

        // Ads are set up only when a network is present at creation. Offline, no banners are added
        // (the history button is wired below, for every ad type and offline).
        if (AppUtils.isNetworkConnected(CustomPaymentRequestActivity.this)) {
            // Both sides are lowercased, so "AdMob" or "ADMOB" also select AdMob; every other ad
            // type value takes the Facebook branch.
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {

                // The SDK is initialised with the app id before either banner is built.
                MobileAds.initialize(CustomPaymentRequestActivity.this, AdConfig.AdPlacement.admobAppId);

                //Topbanner

                RelativeLayout lytTopAdView = findViewById(R.id.adView_View);
                // Top and bottom AdMob banners are built the same way, each with its own request,
                // registered test device and container (adView_View, adView_View1).
                com.google.android.gms.ads.AdView adView = new com.google.android.gms.ads.AdView(this);
                adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView.setAdUnitId(mApp.getAdmobBanner());
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adView.loadAd(adRequest.build());
                lytTopAdView.addView(adView);

                //bottombanner

                RelativeLayout lytBottomAdView = findViewById(R.id.adView_View1);
                com.google.android.gms.ads.AdView adView1 = new com.google.android.gms.ads.AdView(this);
                adView1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adView1.setAdUnitId(mApp.getAdmobBanner());
                AdRequest.Builder adRequest1 = new AdRequest.Builder();
                adRequest1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                adView1.loadAd(adRequest1.build());
                lytBottomAdView.addView(adView1);
            } else {
                // The is_tablet resource picks the Facebook banner height for both banners: 90 on
                // tablets, 50 otherwise.
                boolean isTab = getResources().getBoolean(R.bool.is_tablet);
                topAdView = new AdView(this, mApp.getFbBanner(), isTab ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                // The two Facebook banners get different listeners: CustomPaymentAdListener here,
                // CustomPaymentAdLogger for the bottom one; each view is added to its container
                // before loadAd.
                topAdView.setAdListener(new CustomPaymentAdListener(this));
                RelativeLayout lytTopAdView = findViewById(R.id.adView_View);
                lytTopAdView.addView(topAdView);
                topAdView.loadAd();

                bottomAdView = new AdView(this, mApp.getFbBanner(), isTab ? com.facebook.ads.AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                bottomAdView.setAdListener(new CustomPaymentAdLogger(this));
                RelativeLayout lytBottomAdView = findViewById(R.id.adView_View1);
                lytBottomAdView.addView(bottomAdView);
                bottomAdView.loadAd();
            }
        }
        LinearLayout btnHist = findViewById(R.id.llHistory);

        // The click animation plays on every click. Online, a click within 1000 ms of the last
        // accepted one is dropped: with lastClickTime 5000 and a click at 5600, 600 < 1000 returns
        // early and lastClickTime stays 5000. An accepted click goes through the interstitial;
        // offline, history opens at once with no debounce and no ad.
        btnHist.setOnClickListener(
                v -> {
                    try {
                        clickAnimation = AnimationUtils.loadAnimation(
                                this, R.anim.image_click);
                        btnHist.startAnimation(clickAnimation);

                        if (AppUtils.isNetworkConnected(CustomPaymentRequestActivity.this)) {

                            if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                                return;
                            }
                            lastClickTime = SystemClock.elapsedRealtime();
                            redirectCode = REDIRECT_HISTORY;
                            // redirectCode is set before the ad is requested so that
                            // openBalanceHistory, when called, recognises this as a history
                            // request.
                            showInterstitialAd();
                        } else {
                            try {
                                // NEW_TASK with CLEAR_TOP reuses a BalanceHistoryActivity already
                                // in the task and clears the activities above it; the slide
                                // animations replace the default transition.
                                startActivity(new Intent(CustomPaymentRequestActivity.this, BalanceHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            } catch (ActivityNotFoundException e) {
                                startActivity(new Intent(CustomPaymentRequestActivity.this, BalanceHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }

                        }

                    } catch (Exception e) {
                        // Any exception in the handler, from the animation or from navigation, is
                        // printed and the click is otherwise ignored.
                        e.printStackTrace();
                    }
                });



        backImage=(ImageView)findViewById(R.id.ivBack);
        backImage.setOnClickListener(v -> onBackPressed());

        sendButton=(TextView)findViewById(R.id.sendreq);
        mobileText=(TextView)findViewById(R.id.mobedit_paytm);
        amountEdit = (EditText) findViewById(R.id.amtedit_login);
        // The mobile field is disabled, so it only displays the stored number; the request uses
        // the stored user id, not this field.
        mobileText.setEnabled(false);
        mobileText.setText(mApp.getMobileNo());


        //Balance Update
        balanceText=(TextView)findViewById(R.id.avlblnc);
        // Concatenating with "" turns the stored balance into a String; both balance views show
        // the same raw value.
        balanceText.setText(""+mApp.getBalance());

        balance2Text=(TextView)findViewById(R.id.avlblnc1);
        balance2Text.setText(""+mApp.getBalance());

        myCreditText=(TextView)findViewById(R.id.tvMyCredit);
        welcomeCoinText=(TextView)findViewById(R.id.tvWelcomeCoin);

        // Wallet figures load only when online; offline, myCreditText and welcomeCoinText keep
        // their layout text and the network error dialog appears.
        if (AppUtils.isNetworkConnected(CustomPaymentRequestActivity.this)) {
            loadWalletInfo();
        } else {
            AppUtils.showNetworkErrorDialog(CustomPaymentRequestActivity.this);
        }

        sendButton.setOnClickListener(view -> {
            // An empty field blocks sending with a field error, focus and a warning toast, while
            // any other text, such as "abc" or "0", is sent as typed. Before that, the stored
            // balance is parsed with commas removed, e.g. "1,250.50" as 1250.50. If that throws
            // NumberFormatException, the handler exits and no request is sent.
            final String amount = amountEdit.getText().toString();
            if (amount.equals("")) {
                amountEdit.setError("Enter Amount");
                amountEdit.requestFocus();
                AppUtils.showToast(CustomPaymentRequestActivity.this, "Please enter your amount...", TastyToast.WARNING);
            } else {
                // the stored balance must parse as a number
                Float.valueOf(mApp.getBalance().replace(",", ""));
                if (AppUtils.isNetworkConnected(CustomPaymentRequestActivity.this)) {
                    AppUtils.showToast(CustomPaymentRequestActivity.this, "Please Wait until response...", TastyToast.INFO);
                    // The request uses the stored user id and the fixed type "paytm";
                    // PaytmRequestCallback handles the reply asynchronously.
                    sendPaytmRequest(mApp.getUserID(), "paytm", amount);

                } else {
                    AppUtils.showNetworkErrorDialog(CustomPaymentRequestActivity.this);
                }
            }
        });
    }

    /**
     * Shows the progress dialog, then queues the call. WalletInfoCallback.onResponse or onFailure
     * dismisses the dialog.
     */
    private void loadWalletInfo() {

        try {

            AppUtils.showProgressDialog(CustomPaymentRequestActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // enqueue returns at once; WalletInfoCallback later fills the credit views on this
        // activity.
        apiService.getWalletInfo(mApp.getUserID()).enqueue(new WalletInfoCallback(CustomPaymentRequestActivity.this));
    }

    private void showInterstitialAd() {
        // Each call builds a new interstitial of the configured type, using the same lowercase
        // comparison as onCreate; errors while building or loading are printed and swallowed.
        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
            try {
                AdRequest.Builder adRequest = new AdRequest.Builder();
                adRequest.addTestDevice(getResources().getString(R.string.devise_test_id));
                final AdRequest interstitialRequest = adRequest.build();

                com.google.android.gms.ads.InterstitialAd interstitialAdMob = new com.google.android.gms.ads.InterstitialAd(this);
                // The AdMob interstitial is held only by this local variable and its listener,
                // which also receives this activity; the Facebook one is kept in the
                // interstitialAd field.
                interstitialAdMob.setAdListener(new AdmobInterstitialListener(this, interstitialAdMob));
                interstitialAdMob.setAdUnitId(mApp.getAdmobInterstitial());

                if (!interstitialAdMob.getAdUnitId().equals(""))
                    interstitialAdMob.loadAd(interstitialRequest);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                interstitialAd = new InterstitialAd(this, mApp.getFbInterstitial());
                interstitialAd.setAdListener(new InterstitialAdCallback(this));
                interstitialAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final void clearAmount() {
        amountEdit.getText().clear();
    }

    /**
     * Same pattern as loadWalletInfo: show the progress dialog, tolerating failure, then enqueue.
     * reqType and amount pass through unchanged.
     */
    private void sendPaytmRequest(final String userId, String reqType, final String amount) {

        try {

            AppUtils.showProgressDialog(CustomPaymentRequestActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.savePaytmRequest(userId, reqType, amount).enqueue(new PaytmRequestCallback(this));
    }

    public void openBalanceHistory() {
        // Navigates only after an online history click has set redirectCode; the launch matches
        // the offline path of the history click handler.
        if (redirectCode == REDIRECT_HISTORY) {
            try {
                startActivity(new Intent(CustomPaymentRequestActivity.this, BalanceHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(CustomPaymentRequestActivity.this, BalanceHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }
    }
}
