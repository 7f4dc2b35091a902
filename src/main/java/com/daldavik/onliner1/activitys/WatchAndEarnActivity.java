/*
 * Runs a rewarded-video screen. onCreate places three banners, AdMob or Audience Network depending
 * on mApp.getAdType(), loads an AdMob interstitial and requests a rewarded video; the animated
 * play button shows that video once it is loaded. When a reward arrives, onRewarded records a
 * watched status and a Wi-Fi flag and posts them to the server behind a progress dialog, while a
 * close without a reward only toasts or shows the network error dialog. Every close requests the
 * next video, and rewardGranted links onRewarded to the following onRewardedVideoAdClosed. The
 * rewarded-video instance is paused, resumed and destroyed along with the activity.
 */
package com.daldavik.onliner1.activitys;

import android.annotation.SuppressLint;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

public class WatchAndEarnActivity extends AppCompatActivity implements RewardedVideoAdListener
{
    /**
     * Static, so it outlives this instance; each onCreate fetches it again with
     * MobileAds.getRewardedVideoAdInstance and resets its listener to the new activity.
     */
    private static RewardedVideoAd rewardedVideoAd;
    TextView balanceText;

    private ImageView playButton;
    private Animation zoomAnimation;

    /**
     * Set to 1 in onRewarded and reset to 0 in onRewardedVideoAdClosed(), so one reward is counted only once.
     */
    private int rewardGranted;
    /**
     * Sent to the server as "1" after a reward; set to "0" when a video closes without one.
     */
    private String rewardStatus;
    /**
     * "0" when Wi-Fi is enabled and "1" otherwise, as set in both onRewarded and
     * onRewardedVideoAdClosed.
     */
    private String networkStatus;

    private com.google.android.gms.ads.AdView admobBanner1;
    private com.google.android.gms.ads.AdView admobBanner2;
    private com.google.android.gms.ads.AdView admobBanner3;

    private AdView facebookBanner1;
    private AdView facebookBanner2;
    private AdView facebookBanner3;

    private InterstitialAd interstitialAd;

    private ImageView backIcon;

    BaseApiService apiService;

    String[] rewardOptions = {"5", "5", "Better Luck Next Time", "Better Luck Next Time", "5", "Better Luck Next Time", "10", "5", "Better Luck Next Time", "5", "10", "5", "Better Luck Next Time", "5", "7", "Better Luck Next Time", "5"};

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        finish();
        // Writes the balance into HomeActivity's static homeBalance view without the rupee prefix
        // used on this screen, so the home screen shows the current mApp balance.
        HomeActivity.homeBalance.setText(mApp.getBalance());

        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watchandearn);

        apiService = ApiProvider.getApiService();

        if (AppUtils.isNetworkConnected(this))
        {
            // Case-insensitive match against "admob"; any other value falls through to the
            // Audience Network banners.
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase()))
            {
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice(getResources().getString(R.string.devise_test_id));
                AdRequest adRequest = builder.build();

                admobBanner1 = new com.google.android.gms.ads.AdView(this);
                admobBanner1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobBanner1.setAdUnitId(mApp.getAdmobBanner());
                RelativeLayout rel_impression_add1 = (RelativeLayout) findViewById(R.id.rel_impression_add1);
                rel_impression_add1.addView(admobBanner1);

                admobBanner2 = new com.google.android.gms.ads.AdView(this);
                admobBanner2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobBanner2.setAdUnitId(mApp.getAdmobBanner());
                RelativeLayout rel_impression_add2 = (RelativeLayout) findViewById(R.id.rel_impression_add2);
                rel_impression_add2.addView(admobBanner2);

                admobBanner3 = new com.google.android.gms.ads.AdView(this);
                admobBanner3.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobBanner3.setAdUnitId(mApp.getAdmobBanner());
                RelativeLayout rel_impression_add3 = (RelativeLayout) findViewById(R.id.rel_impression_add3);
                rel_impression_add3.addView(admobBanner3);


                // All three banners share one AdRequest and are loaded only after being added to
                // their containers.
                admobBanner1.loadAd(adRequest);
                admobBanner2.loadAd(adRequest);
                admobBanner3.loadAd(adRequest);
            }
            else
            {
                // The tablet resource flag picks a banner 90 high on tablets and 50 high
                // otherwise.
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                AdSize adSize = isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50;

                facebookBanner1 = new AdView(this, mApp.getFbBanner(), adSize);
                // Each Audience Network banner gets its own listener class and is loaded right
                // after being added to its container.
                facebookBanner1.setAdListener(new WatchAndEarnAdListener(this));
                RelativeLayout rel_impression_add1 = (RelativeLayout) findViewById(R.id.rel_impression_add1);
                rel_impression_add1.addView(facebookBanner1);
                facebookBanner1.loadAd();

                facebookBanner2 = new AdView(this, mApp.getFbBanner(), adSize);
                facebookBanner2.setAdListener(new WatchAndEarnSecondBannerListener(this));
                RelativeLayout rel_impression_add2 = (RelativeLayout) findViewById(R.id.rel_impression_add2);
                rel_impression_add2.addView(facebookBanner2);
                facebookBanner2.loadAd();

                facebookBanner3 = new AdView(this, mApp.getFbBanner(), adSize);
                facebookBanner3.setAdListener(new WatchAndEarnThirdBannerListener(this));
                RelativeLayout rel_impression_add3 = (RelativeLayout) findViewById(R.id.rel_impression_add3);
                rel_impression_add3.addView(facebookBanner3);
                facebookBanner3.loadAd();
            }
        }
        else
        {
            AppUtils.showNetworkErrorDialog(this);
        }

        // Runs even without a network, so the back icon and balanceText are always set; onResume
        // reads balanceText, so it must be set here first.
        initHeader();

        AdRequest.Builder builder2 = new AdRequest.Builder();
        builder2.addTestDevice(getResources().getString(R.string.devise_test_id));
        AdRequest adRequest2 = builder2.build();

        //full screen Ad
        interstitialAd = new InterstitialAd(this);
        // The interstitial is loaded whatever the network state, unlike the banners.
        interstitialAd.setAdUnitId(mApp.getAdmobInterstitial());
        interstitialAd.loadAd(adRequest2);

        // The listener is set before loadAndShowRewardedVideo so that load results reach this
        // activity's callbacks.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        loadAndShowRewardedVideo();

        playButton = (ImageView) findViewById(R.id.ivPlayMeNow);

        zoomAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_award_gift);
        playButton.startAnimation(zoomAnimation);
        playButton.setOnClickListener(view -> showRewardedVideo());
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // rewardedVideoAd is static, so the shared instance is destroyed with this activity.
        rewardedVideoAd.destroy(this);
        Logger.debug("msg", "onDestroy()");
    }

    @Override
    public void onPause()
    {

        super.onPause();
        // Pause and resume are forwarded so the rewarded video follows the activity's lifecycle.
        rewardedVideoAd.pause(this);
        Logger.debug("msg", "onPause()");
    }

    @Override
    public void onResume()
    {
        super.onResume();
        rewardedVideoAd.resume(this);
        // Refreshes the balance on every return to the screen, so a balance that changed in mApp
        // while the screen was away is shown.
        balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());

        Logger.debug("msg", "onResume() HackpotActivity");
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Logger.debug("msg", "onStart() - " + mApp.getClickConfigAds());

        Logger.debug("msg", "onStart()");
    }

    @Override
    public void onStop()
    {
        super.onStop();
        Logger.debug("msg", "onStop()");
    }

    @SuppressLint("SetTextI18n")
    void initHeader()
    {
        backIcon = (ImageView) findViewById(R.id.ic_back);
        backIcon.setOnClickListener(view -> onBackPressed());

        balanceText = (TextView) findViewById(R.id.tvBalance);
        balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());
    }

    public void showRewardedVideo()
    {
        // Without a network the error dialog is shown; with a network but no loaded video, the tap
        // does nothing.
        if (AppUtils.isNetworkConnected(this))
        {
            if (rewardedVideoAd.isLoaded())
            {
                rewardedVideoAd.show();
            }
        }
        else
        {
            AppUtils.showNetworkErrorDialog(this);
        }
    }

    private void loadAndShowRewardedVideo()
    {
        // Uses the rewarded-video unit id from mApp and a request tagged with the test-device
        // resource.
        String unitId = mApp.getAdmobRewardedVideo();
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getResources().getString(R.string.devise_test_id));

        rewardedVideoAd.loadAd(unitId, builder.build());

        rewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdLoaded()
    {
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int error)
    {
        // Also dismisses any progress dialog; exceptions from dismissal are printed and ignored.
        Toast.makeText(this, "Fail to Load Video Ads", Toast.LENGTH_SHORT).show();
        try
        {
            AppUtils.dismissProgressDialog();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void onRewardedVideoAdOpened()
    {
    }

    @Override
    public void onRewardedVideoAdClosed()
    {
        // rewardGranted is 1 only if onRewarded ran for this video; resetting it to 0 makes the
        // next video start out unrewarded.
        if (rewardGranted == 1)
        {
            rewardGranted = 0;
        }
        else
        {
            Logger.debug("msg", "Not Watch Full adds!");

            rewardStatus = "0";

            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

            // An enabled Wi-Fi radio gives "0", otherwise "1", the same rule as in onRewarded.
            if (wifiManager.isWifiEnabled())
            {
                networkStatus = "0";
            }
            else
            {
                networkStatus = "1";
            }
            try
            {
                if (AppUtils.isNetworkConnected(this))
                {
                    try
                    {
                        Toast.makeText(this, "Video not view completely", Toast.LENGTH_SHORT).show();
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    AppUtils.showNetworkErrorDialog(this);
                }
            }
            catch (Exception e)
            {
                Logger.debug("msg", "Problem Occured !!");
            }

        }
        // Runs on every close, rewarded or not, so a new video is requested for the next play.
        loadAndShowRewardedVideo();
    }

    @Override
    public void onRewardedVideoStarted()
    {
    }

    @Override
    public void onRewardedVideoCompleted()
    {
    }

    @Override
    public void onRewardedVideoAdLeftApplication()
    {
    }

    @Override
    public void onRewarded(RewardItem rewardItem)
    {
        Logger.debug("msg", "REWARD");
        // Marks the reward so that onRewardedVideoAdClosed() does not treat this video as unwatched.
        rewardGranted = 1;
        Logger.debug("msg", "MY Reward!!!");
        rewardStatus = "1";

        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager.isWifiEnabled())
        {
            networkStatus = "0";
        }
        else
        {
            networkStatus = "1";
        }

        try
        {
            if (AppUtils.isNetworkConnected(this))
            {
                // Sends only when connected; otherwise the status values stay in the fields and
                // the network dialog is shown.
                sendVideoViewData();
            }
            else
            {
                AppUtils.showNetworkErrorDialog(this);
            }
        }
        catch (Exception e)
        {
            Logger.debug("msg", "Problem Occured !!");
        }
    }

    private void sendVideoViewData()
    {
        try
        {
            // The progress dialog is shown before the request; a failure to show it is printed,
            // and the request still goes out.
            AppUtils.showProgressDialog(this);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Sends user id, reward status, wifi flag and task name, in that order.
        // WatchAndEarnWalletCallback handles the reply.
        apiService.HostVDOData(mApp.getUserID(), rewardStatus, networkStatus, mApp.getTaskName()).enqueue(new WatchAndEarnWalletCallback(this));
    }
}
