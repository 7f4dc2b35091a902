/*
 * Shows the user's referral code, which can be copied with a tap, and their balance, and offers a
 * button that shares text through the system chooser. When online, it shows a progress dialog,
 * sends the share request whose reply goes to ShareTextCallback, and loads a banner ad. The ad
 * comes from AdMob or Facebook, chosen by the ad type from mApp. Sharing waits for shareText:
 * while it is null, the button only shows a "Please Wait..." toast.
 */
package com.daldavik.onliner1.activitys;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.mApp;
import com.daldavik.onliner1.utils.AppUtils;
import com.sdsmdg.tastytoast.TastyToast;

public class ShareActivity
        extends AppCompatActivity
{
    private AdView facebookAdView;
    private com.google.android.gms.ads.AdView adView;
    private ImageView backButton;
    private BaseApiService apiService;
    private View shareButton;
    /**
     * Package-private, unlike most fields, so other classes in this package can reach it.
     */
    TextView referralCodeView;
    private TextView balanceView;
    /**
     * Null until something assigns it; the share button checks it on every tap and sends nothing
     * while it is null.
     */
    String shareText = null;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sharedata);
        this.apiService = ApiProvider.getApiService();
        this.referralCodeView = ((TextView)findViewById(R.id.tvRefferCode));
        this.referralCodeView.setText(mApp.getMyPin());
        // The toast is shown before the clipboard is touched, so it still appears when the
        // clipboard service is unavailable and nothing is copied.
        this.referralCodeView.setOnClickListener(view -> {
            try
            {
                AppUtils.showToast(ShareActivity.this, "Referral code copied", TastyToast.INFO);
                ClipboardManager clipboardManager = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("label", ShareActivity.this.referralCodeView.getText());
                if (clipboardManager == null) {
                    return;
                }
                clipboardManager.setPrimaryClip(clipData);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });
        this.backButton = ((ImageView)findViewById(R.id.ivBack));
        this.backButton.setOnClickListener(view -> onBackPressed());

        this.balanceView = ((TextView)findViewById(R.id.tvBalance));
        this.balanceView.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());
        // Offline, neither the share request nor an ad is started; only the network dialog is
        // shown.
        if (AppUtils.isNetworkConnected(this)) {
            try
            {
                // If loadShareData throws, the catch below also skips the ad setup, because both
                // run in the same try block.
                loadShareData();


                    // Both sides are lowercased, so "AdMob" also picks AdMob; any other value
                    // falls through to Facebook. A null ad type throws here and is caught below,
                    // so no ad is shown.
                    if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                        MobileAds.initialize(this, AdConfig.AdPlacement.admobAppId);

                        AdRequest.Builder requestBuilder = new AdRequest.Builder();
                        // Requests from the device whose id is in resources are marked as test
                        // requests.
                        requestBuilder.addTestDevice(getResources().getString(R.string.devise_test_id));
                        AdRequest adRequest = requestBuilder.build();
                        this.adView = new com.google.android.gms.ads.AdView(this);
                        this.adView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                        // The banner is built in code and added to the rel_impression_add1
                        // container before loading, and its unit id comes from mApp at run time.
                        this.adView.setAdUnitId(mApp.getAdmobBanner());
                        ((RelativeLayout)findViewById(R.id.rel_impression_add1)).addView(this.adView);
                        this.adView.loadAd(adRequest);
                    } else {
                        // The is_tablet resource picks the Facebook banner height: 90 on tablets,
                        // 50 otherwise.
                        boolean isTabletDevice = getResources().getBoolean(R.bool.is_tablet);
                        this.facebookAdView = new AdView(this, mApp.getFbBanner(), isTabletDevice ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                        this.facebookAdView.setAdListener(new ShareAdListener(this));
                        ((RelativeLayout)findViewById(R.id.rel_impression_add1)).addView(this.facebookAdView);
                        this.facebookAdView.loadAd();
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            AppUtils.showNetworkErrorDialog(this);
        }
        this.shareButton = findViewById(R.id.tvShareAppData);
        this.shareButton.setOnClickListener(view -> {
            // Connectivity is checked again at tap time, because the state seen in onCreate may
            // have changed.
            if (AppUtils.isNetworkConnected(ShareActivity.this)) {
                if (shareText != null) {
                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.putExtra(Intent.EXTRA_SUBJECT, "Share App Now");
                        intent.putExtra(Intent.EXTRA_TEXT, shareText);
                        // createChooser makes the user pick a target app each time.
                        startActivity(Intent.createChooser(intent, "choose one"));
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showToast(ShareActivity.this, "Please Wait...", TastyToast.INFO);
                }
            } else {
                AppUtils.showNetworkErrorDialog(ShareActivity.this);
            }
        });
    }

    private void loadShareData()
    {
        try
        {
            // A failure to show the dialog is only printed, so the request is still sent.
            AppUtils.showProgressDialog(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // The response is handled asynchronously by ShareTextCallback.
        this.apiService.shareRequest(mApp.getUserID()).enqueue(new ShareTextCallback(this));
    }
}
