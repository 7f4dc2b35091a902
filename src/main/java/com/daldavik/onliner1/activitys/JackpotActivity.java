/*
 * Reward screen combining three banners, a preloaded AdMob interstitial, a looping rewarded video,
 * a gift button and a once-per-day scratch card. onCreate first calls initViews(), which wires the
 * gift button to JackpotClickListener and sets up the scratch card. It then builds banners from
 * AdMob or Audience Network according to mApp.getAdType() and starts the rewarded video. The
 * rewarded-video callbacks fill the shared fields videoCompleted, wifiStatus and videoWatched.
 * submitIfOnline() leads to submitReward(), which sends those values through apiService and passes
 * the reply to JackpotBalanceCallback.
 */
package com.daldavik.onliner1.activitys;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cooltechworks.views.ScratchTextView;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

import java.text.SimpleDateFormat;

public class JackpotActivity extends AppCompatActivity implements RewardedVideoAdListener {
    /**
     * Because this field is static, one rewarded-ad instance is shared; each onCreate replaces it
     * and points its listener at the new activity.
     */
    private static RewardedVideoAd rewardedVideoAd;
    TextView balanceText;
    private Dialog dialog;
    private ImageView giftButton;
    private ImageView backButton;
    Animation zoomAnimation;
    private InterstitialAd interstitialAd;
    /**
     * 17 labels: eight "50", three "100" and six "Better Luck Next Time", so a uniform pick by
     * index would give a loss 6 times in 17.
     */
    String[] rewardValues = {"50", "100", "Better Luck Next Time", "Better Luck Next Time", "50", "Better Luck Next Time", "50", "50", "Better Luck Next Time"
            , "50", "100", "50", "Better Luck Next Time", "50", "100", "Better Luck Next Time", "50"};


    //FB
    private com.facebook.ads.AdView fbBannerAd1;
    private com.facebook.ads.AdView fbBannerAd2;
    private com.facebook.ads.AdView fbBannerAd3;


    //Admob
    private com.google.android.gms.ads.AdView bannerAd1;
    private com.google.android.gms.ads.AdView bannerAd2;
    private com.google.android.gms.ads.AdView bannerAd3;

    /**
     * Set to 1 in onRewarded(RewardItem) and cleared in onRewardedVideoAdClosed(), so onRewardedVideoAdClosed() can tell a fully watched video from one closed
     * early.
     */
    private int videoWatched;
    /**
     * Set to "0" when the Wi-Fi adapter is enabled and "1" otherwise by the reward callbacks; it
     * is null until a video is rewarded or closed.
     */
    String wifiStatus;
    /**
     * Set to "1" by onRewarded and "0" when a video closes unrewarded; submitReward() sends it.
     */
    String videoCompleted;
    BaseApiService apiService;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackport);

        // apiService and the views are ready before any ad code runs, so later callbacks and
        // listeners can use them.
        apiService = ApiProvider.getApiService();
        initViews();


        if (AppUtils.isNetworkConnected(JackpotActivity.this)) {

            // A case-insensitive match on "admob" chooses AdMob for all three banners; any other
            // ad type uses Audience Network.
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {

                AdRequest.Builder builder = new AdRequest.Builder();
                String deviceId = getResources().getString(R.string.devise_test_id);
                builder.addTestDevice(deviceId);
                final AdRequest adRequest = builder.build();

                //Banner Ad 1
                bannerAd1 = new com.google.android.gms.ads.AdView(this);
                bannerAd1.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                bannerAd1.setAdUnitId(mApp.getAdmobBanner());
                RelativeLayout relativeLayout1 = findViewById(R.id.rel_impression_add1_j);
                relativeLayout1.addView(bannerAd1);

                //Banner Ad2
                bannerAd2 = new com.google.android.gms.ads.AdView(this);
                bannerAd2.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                bannerAd2.setAdUnitId(mApp.getAdmobBanner());
                RelativeLayout relativeLayout2 = findViewById(R.id.rel_impression_add2_j);
                relativeLayout2.addView(bannerAd2);

                //Banner Ad3
                bannerAd3 = new com.google.android.gms.ads.AdView(this);
                bannerAd3.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                bannerAd3.setAdUnitId(mApp.getAdmobBanner());
                RelativeLayout relativeLayout3 = findViewById(R.id.rel_impression_add3_j);
                relativeLayout3.addView(bannerAd3);

                //Ad Request
                bannerAd1.loadAd(adRequest);
                bannerAd2.loadAd(adRequest);
                bannerAd3.loadAd(adRequest);

            } else {

            //================================FB Ad=====================
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
            //Banner Ad1
            fbBannerAd1 = new com.facebook.ads.AdView(JackpotActivity.this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            // The three Audience Network banners get different listener classes, in this order:
            // JackpotBannerAdListener, JackpotAdListener and JackpotThirdBannerListener.
            fbBannerAd1.setAdListener(new JackpotBannerAdListener(this));
            RelativeLayout relativeLayout = findViewById(R.id.rel_impression_add1_j);
            relativeLayout.addView(fbBannerAd1);

            fbBannerAd1.loadAd();

            //Banner Ad2
            fbBannerAd2 = new com.facebook.ads.AdView(JackpotActivity.this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            fbBannerAd2.setAdListener(new JackpotAdListener(this));
            RelativeLayout relativeLayout2 = findViewById(R.id.rel_impression_add2_j);
            relativeLayout2.addView(fbBannerAd2);

            fbBannerAd2.loadAd();

            //Banner Ad3
            fbBannerAd3 = new com.facebook.ads.AdView(JackpotActivity.this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
            fbBannerAd3.setAdListener(new JackpotThirdBannerListener(this));
            RelativeLayout relativeLayout3 = findViewById(R.id.rel_impression_add3_j);
            relativeLayout3.addView(fbBannerAd3);

            fbBannerAd3.loadAd();
            }




        } else {
            AppUtils.showNetworkErrorDialog(JackpotActivity.this);
        }

        // The interstitial and the rewarded video below are set up even offline, after the error
        // dialog. The interstitial has no listener here, so it is only loaded.
        AdRequest.Builder builder2 = new AdRequest.Builder();
        String deviceId2 = getResources().getString(R.string.devise_test_id);
        builder2.addTestDevice(deviceId2);
        AdRequest adRequest2 = builder2.build();
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(mApp.getAdmobInterstitial());
        interstitialAd.loadAd(adRequest2);

        // The listener is set before showRewardedAd(), because onRewardedVideoAdLoaded() is what
        // shows the video.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        showRewardedAd();
    }

    /**
     * Requests a rewarded video, which onRewardedVideoAdLoaded() shows; runs from onCreate and
     * again after every onRewardedVideoAdClosed().
     */
    private void showRewardedAd() {
        String adUnitId = mApp.getAdmobRewardedVideo();
        AdRequest.Builder builder = new AdRequest.Builder();
        builder.addTestDevice(getResources().getString(R.string.devise_test_id));
        rewardedVideoAd.loadAd(adUnitId, builder.build());
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        Logger.debug("msg", "REWARD");
        videoWatched = 1;


        Logger.debug("msg", "MY Reward!!!");
        videoCompleted = "1";

        // Only whether the adapter is enabled counts, not whether it is connected. For example,
        // Wi-Fi switched on while traffic runs over mobile data still gives "0".
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiMgr.isWifiEnabled()) { // Wi-Fi adapter is ON
            wifiStatus = "0";
        } else {
            wifiStatus = "1";
        }
        try {
            // Offline, this callback only shows the error dialog; it never submits anything.
            if (!AppUtils.isNetworkConnected(JackpotActivity.this)) {
                AppUtils.showNetworkErrorDialog(JackpotActivity.this);
            }
        } catch (Exception ex) {
            Logger.debug("msg", "Problem Occured !!");
        }


    }

    @Override
    public void onRewardedVideoAdClosed() {
        // A flag of 0 means the video closed before onRewarded fired. videoCompleted then becomes
        // "0" and, when online, a toast reports the incomplete view.
        if (videoWatched == 1) {
            videoWatched = 0;
        } else {
            Logger.debug("msg", "Not Watch Full adds!");
            videoCompleted = "0";
            WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiMgr.isWifiEnabled()) { // Wi-Fi adapter is ON
                wifiStatus = "0";
            } else {
                wifiStatus = "1";
            }
            try {
                if (AppUtils.isNetworkConnected(JackpotActivity.this)) {
                    try {
                        Toast.makeText(this, "Video not view completely", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showNetworkErrorDialog(JackpotActivity.this);
                }
            } catch (Exception ex) {
                Logger.debug("msg", "Problem Occured !!");
            }

        }
        // Every close, rewarded or not, requests a new video, and onRewardedVideoAdLoaded() shows
        // it at once, so videos keep following one another while this screen exists.
        showRewardedAd();
    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoAdLoaded() {
        rewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoCompleted() {

    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes the activity. HomeActivity.homeBalance must be
        // non-null here, and it receives the bare balance without the currency symbol.
        super.onBackPressed();
        finish();
        HomeActivity.homeBalance.setText(mApp.getBalance());
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar Up item closes the screen with the same slide as Back but leaves
        // HomeActivity.homeBalance unchanged.
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetTextI18n")
    void initViews() {
        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(view -> onBackPressed());
        balanceText = findViewById(R.id.tvBalance);
        balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());




        // zoomAnimation must be loaded before setupScratchCard(), which attaches it to the
        // next-day text.
        dialog = new Dialog(JackpotActivity.this);
        zoomAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoom_award_gift);
        //Gift Button
        giftButton = findViewById(R.id.gift);
        giftButton.setOnClickListener(new JackpotClickListener(this));


        setupScratchCard();

    }

    //ScratchCard Function
    String todayDate;

    @SuppressLint("WrongConstant")
    public void setupScratchCard() {
        // The card appears once per calendar day: today's date formatted as "MM dd yyyy" is
        // compared with mApp.getDateScratch(), and a match hides the card and shows the next-day
        // text.
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("MM dd yyyy");
        todayDate = sdf.format(date);
        ScratchTextView scratchView = findViewById(R.id.scratch_view);
        TextView nextDay = findViewById(R.id.next_day_txt);

        if (mApp.getDateScratch().equals(todayDate)) {
            scratchView.setVisibility(View.GONE);
            nextDay.setVisibility(View.VISIBLE);
            nextDay.setAnimation(zoomAnimation);
        } else {

            // Two loss sounds and four win sounds are passed to JackpotScratchListener along with
            // the scratch view.
            int loseSounds[] = {R.raw.baby1, R.raw.baby2};
            int winSounds[] = {R.raw.clap1, R.raw.clap2, R.raw.clap3, R.raw.clap4};
            AnimationSet s = new AnimationSet(false);
            RotateAnimation rotateAnimation = new RotateAnimation(0, 180);
            // ScaleAnimation(0, 0, 1, 1) holds the X scale at 0 and the Y scale at 1, and it runs
            // together with a 0 to 180 degree rotation.
            ScaleAnimation scaleAnimation = new ScaleAnimation(0, 0, 1, 1);
            s.addAnimation(rotateAnimation);
            s.addAnimation(scaleAnimation);

            scratchView.setAnimation(s);
            s.start();
            scratchView.setVisibility(View.VISIBLE);
            nextDay.setVisibility(View.GONE);
            if (scratchView != null) {
                scratchView.setRevealListener(new JackpotScratchListener(this, loseSounds, scratchView, winSounds));
            }
        }

    }

    // Sends the reward to the server when a connection is available
    final void submitIfOnline() {
        if (AppUtils.isNetworkConnected(JackpotActivity.this)) {
            submitReward();
        } else {
            AppUtils.showNetworkErrorDialog(JackpotActivity.this);
        }

    }

    /**
     * Shows a progress dialog, then posts the user id, videoCompleted, wifiStatus and the task
     * name. If no video has been rewarded or closed yet, both status values are still null when
     * sent.
     */
    private void submitReward() {
        try {

            AppUtils.showProgressDialog(JackpotActivity.this);

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // The call is queued asynchronously, and JackpotBalanceCallback receives the reply on
            // this activity.
            apiService.HostIMPData(mApp.getUserID(), videoCompleted, wifiStatus, mApp.getTaskName()).enqueue(new JackpotBalanceCallback(JackpotActivity.this));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        // The static rewarded ad follows this activity's lifecycle: it is paused, resumed and
        // destroyed along with it.
        rewardedVideoAd.pause(this);
        Logger.debug("msg", "onPause()");
    }

    @Override
    public void onResume() {
        super.onResume();
        rewardedVideoAd.resume(this);
        // The balance is refreshed on every resume, so a value changed on another screen shows on
        // return.
        balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());
        Logger.debug("msg", "onResume() HackpotActivity");
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        rewardedVideoAd.destroy(this);
        Logger.debug("msg", "onDestroy()");
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.debug("msg", "onStart() - " + mApp.getClickConfigAds());
        Logger.debug("msg", "onStart()");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.debug("msg", "onStop()");
    }
}
