/*
 * Runs a prize wheel screen: onCreate builds eight fixed wheel segments, loads banner,
 * interstitial and rewarded video ads, and shows the remaining spin count held by mApp. A tap on
 * the play button first reads the coin, target and divisor values from mApp. It then refuses when
 * spin data is not ready or no spins are left, loads an interstitial when the target is a multiple
 * of coin/divisor, or spins the wheel to a random index and sets the spinning flag. While that
 * flag is set, back navigation is blocked; saveSpinResult re-enables the play button and posts the
 * spin through the API service. Rewarded video ads are shown as soon as they load and requested
 * again each time one closes.
 */
package com.daldavik.onliner1.activitys;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.CustomTypefaceSpan;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.MusicPlayer;
import com.daldavik.onliner1.utils.mApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import rubikstudio.library.LuckyWheelView;

/**
 * Implements RewardedVideoAdListener so the activity itself receives the rewarded ad callbacks
 * registered in onCreate, and OnClickListener so the play button's taps arrive in onClick.
 */
public class SpinGameActivity extends AppCompatActivity implements RewardedVideoAdListener, View.OnClickListener {

    /**
     * Points at the same scaled coin bitmap as confettiBitmap once initConfetti has run.
     */
    protected Bitmap coinBitmap;
    String spinId,spinType;
    private AdView bannerAdView;
    private Handler handler;
    /**
     * True for 2000 ms after a first back press; a second press inside that window leaves the
     * screen.
     */
    private boolean backPressed;
    private TextView videoCancelView;
    private ViewGroup confettiContainer;
    private Bitmap[] confettiBitmaps;
    private Bitmap confettiBitmap;
    private int confettiSize, slowVelocity, normalVelocity;

    InterstitialAd interstitialAd;
    TextView balanceText, energyText,totalCoinText;
    private TextView  labelText;
    private RewardedVideoAd rewardedVideoAd;
    private ImageView backButton;

    LuckyWheelView luckyWheel;
    ImageView playButton;
    List<rubikstudio.library.model.LuckyItem> wheelItems;
    com.google.android.gms.ads.InterstitialAd admobInterstitial;
    /**
     * Set when the wheel starts turning; while it is true, onBackPressed only shows a toast and
     * does nothing else.
     */
    boolean spinning = false;
    /**
     * Read from mApp when the activity object is constructed, before onCreate runs, and written
     * back into mApp in onCreate when the stored value does not pass the non-empty check.
     */
    String initialEnergy = mApp.getRemainSpin();
    String firstDefault = "7";
    String secondDefault= "3";
    boolean  hasSpun= false;
    /**
     * Refilled from mApp strings on every onClick. midValue is coinValue divided by divisorValue
     * in integer arithmetic, e.g. 505 / 10 = 50, and is the step that the 1..80 multiple checks
     * compare targetValue against.
     */
    int coinValue,targetValue,divisorValue,midValue ;
    ArrayList<String> stringList;
    BaseApiService apiService;
    AppUtils.SessionExpireDialog sessionExpireDialog;
    /**
     * Back handling has three outcomes: refused while a spin is running, armed on the first press,
     * and finishing on a second press within 2000 ms.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {

        if(spinning){
            Toast.makeText(this,"Please wait until stop your spin. ",Toast.LENGTH_SHORT).show();
        }
        else {
            if (backPressed){
                super.onBackPressed();
                // After finishing, HomeActivity is started with FLAG_ACTIVITY_CLEAR_TOP, so if it
                // is already in the task the activities above it are closed instead of stacking a
                // new copy on top.
                Intent i = new Intent(SpinGameActivity.this, HomeActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(i);
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
            else {
                backPressed = true;
                Toast.makeText(this, "press BACK again to exit", Toast.LENGTH_SHORT).show();
                // The handler runs on the main looper and clears the flag after 2000 ms. For
                // example, presses at 0 s and 1.5 s exit the screen, while presses at 0 s and 2.5
                // s each only show the toast.
                handler.postDelayed(new ResetBackPressRunnable(this), 2000);
            }
        }

    }

    /**
     * Keeps an explicit reference to the activity and does nothing but reset its double-press flag
     * when run.
     */
    class ResetBackPressRunnable implements Runnable {

        final SpinGameActivity owner;

        ResetBackPressRunnable(SpinGameActivity owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            owner.backPressed = false;
        }
    }



    /**
     * The order matters here: the ad and view setup come first, then bindViews creates the wheel
     * items, and only after that is the wheel given its data, turn count and result listener.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_game);
        apiService= ApiProvider.getApiService();
        // The spin point list request is queued before any view is looked up; its result is
        // handled later by SpinPointCallback.
        apiService.getSpinPointList().enqueue(new SpinPointCallback(this));
        stringList= new ArrayList<>();
        backButton=findViewById(R.id.ivBack);
        backButton.setOnClickListener(v -> onBackPressed());

        totalCoinText=findViewById(R.id.tvTotalCoin);
        totalCoinText.setText(mApp.getTotCoin());

        balanceText = (TextView) findViewById(R.id.tvBalanceSPin);
        balanceText.setText(getResources().getString(R.string.ruppies_symbol)+" "+ mApp.getBalance());

        final boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        /*Banner Ads*/
        boolean network = AppUtils.isNetworkConnected(this);
        // Banners are only requested when a network connection is present. The ad network is
        // picked by mApp.getAdType(), compared case-insensitively with "admob", and any other
        // value falls to the Facebook banner.
        if (network == true) {
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {

                RelativeLayout adContainer = (RelativeLayout) findViewById(R.id.adView11);
                // This local AdMob banner shadows the bannerAdView field of the same name; only
                // the Facebook branch below assigns that field.
                com.google.android.gms.ads.AdView bannerAdView = new com.google.android.gms.ads.AdView(this);
                bannerAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                bannerAdView.setAdUnitId(mApp.getAdmobBanner());
                AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                bannerAdView.loadAd(builder.build());
                adContainer.addView(bannerAdView);

            } else {

                 /*Facebook*/
                bannerAdView = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                // The banner height follows R.bool.is_tablet: BANNER_HEIGHT_90 on tablets and
                // BANNER_HEIGHT_50 otherwise, chosen on the line above.
                bannerAdView.setAdListener(new BannerAdListener(this));
                ViewGroup adContainer = (RelativeLayout) findViewById(R.id.adView11);
                adContainer.addView(bannerAdView);
                bannerAdView.loadAd();
            }
        }

        /*Video Ads*/
        AdRequest  adRequest = new AdRequest.Builder().build();
        // This AdMob interstitial is loaded whatever the ad type or network state. It is separate
        // from the instances that loadInterstitialAd creates on each matching tap.
        admobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        admobInterstitial.setAdUnitId(mApp.getAdmobInterstitial());
        admobInterstitial.loadAd(adRequest);
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);
        // Requests a rewarded video at once. Because onRewardedVideoAdLoaded shows it as soon as
        // it arrives, an ad can appear as soon as the screen opens.
        showRewardedVideo();

        labelText = (TextView) findViewById(R.id.tvSpinLable);
        energyText=(TextView) findViewById(R.id.tvSpinEnergy);
        // Shows the stored remaining spin count with two leading spaces; the else branch first
        // writes initialEnergy back to mApp and then shows it.
        if (mApp.getRemainSpin()!=""){
            energyText.setText("  "+ mApp.getRemainSpin());
        }
        else
            {
                mApp.setRemainSpin(initialEnergy);
                energyText.setText("  "+ mApp.getRemainSpin());
            }


        backPressed = false;
        // The handler must exist before the first back press, because onBackPressed posts the
        // reset runnable to it.
        handler = new Handler(getMainLooper());
        SpannableString s = new SpannableString(getResources().getString(R.string.app_name));
        // The custom typeface span covers the whole app name, from index 0 to its length.
        s.setSpan(new CustomTypefaceSpan(this, "roboto_medium.ttf"), 0, s.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        labelText.setText(s);

        // bindViews must run before luckyWheel and wheelItems are used below, since it creates the
        // item list and looks up the wheel view; both are null until then.
        bindViews();

        luckyWheel.setData(wheelItems);
        // randomRound gives between 10 and 17 turns, fixed once for this screen instance.
        luckyWheel.setRound(randomRound());
        luckyWheel.setLuckyRoundItemSelectedListener(new SpinWheelListener(this));
    }

    /**
     * Shown by onClick when no spins remain. It has three clickable views, and every one of them
     * closes the dialog.
     */
    public class NoSpinDialog extends Dialog implements View.OnClickListener {

        public Activity hostActivity;
        private TextView videoButton;
        public Button noButton;

        @Override
        public void onClick(View v) {
            // Both the video and cancel cases dismiss the dialog, and the dismiss after the switch
            // also covers btn_no. No branch starts the rewarded video.
            switch (v.getId()) {
                case R.id.ivRevordedVideo:
                    dismiss();
                    break;
                case R.id.ivRevordedVideoCancle:
                    dismiss();
                    break;
            }
            dismiss();
        }

        public NoSpinDialog(Activity activity) {
            super(activity);
            hostActivity = activity;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.dialog_spin_custom_no_spin);
            // The transparent window background lets the layout's own shape show without the
            // default dialog frame.
            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // This assigns the outer activity's videoCancelView field, not a field of the dialog.
            videoCancelView = (TextView) findViewById(R.id.ivRevordedVideoCancle);
            videoButton = (TextView) findViewById(R.id.ivRevordedVideo);
            noButton = (Button) findViewById(R.id.btn_no);

            videoButton.setOnClickListener(this);
            videoCancelView.setOnClickListener(this);
            noButton.setOnClickListener(this);
        }
    }

    /**
     * Despite its name, this only requests an ad with the AdMob rewarded unit id from mApp; the
     * show happens in onRewardedVideoAdLoaded.
     */
    private void showRewardedVideo() {
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedVideoAd.loadAd(mApp.getAdmobRewardedVideo(), adRequest);
    }
    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * With eight items, max is 7, so nextInt(8) returns 0..7 and each segment is equally likely.
     * An empty wheelItems would make the bound 0, which Random.nextInt rejects with
     * IllegalArgumentException.
     */
    private int pickRandomIndex() {
        int min=0;
        int max=wheelItems.size()-1;
        Random r = new Random();
        return r.nextInt(max - min + 1) + min;
    }

    /**
     * nextInt(8) returns 0..7, so adding 10 gives a turn count from 10 to 17.
     */
    private int randomRound() {
        Random r = new Random();
        return r.nextInt(18 - 10) + 10;
    }

    /**
     * Creates a fresh item list, finds the wheel and play button, and registers the activity as
     * the play button's click listener before filling the list.
     */
    private void bindViews() {


        wheelItems=new ArrayList<>();

        luckyWheel = (LuckyWheelView) findViewById(R.id.luckyWheel);

        playButton = (ImageView) findViewById(R.id.btn_play);
        playButton.setOnClickListener(this);

        buildWheelItems();
    }

    /**
     * Adds eight segments in wheel order with two alternating colours. The index that
     * pickRandomIndex returns refers to this order; for example, index 3 is the segment whose text
     * is "0".
     */
    private void buildWheelItems() {

        rubikstudio.library.model.LuckyItem item = new rubikstudio.library.model.LuckyItem();
        item.topText = "100";
        item.icon = R.drawable.test1;
        item.color = 0xff5f7b7c;
        wheelItems.add(item);

        rubikstudio.library.model.LuckyItem item2 = new rubikstudio.library.model.LuckyItem();
        item2.topText = "50";
        item2.icon = R.drawable.test2;
        item2.color = 0xff395a13;
        wheelItems.add(item2);

        rubikstudio.library.model.LuckyItem item3 = new rubikstudio.library.model.LuckyItem();
        item3.topText = "150";
        item3.icon = R.drawable.test3;
        item3.color = 0xff5f7b7c;
        wheelItems.add(item3);

        rubikstudio.library.model.LuckyItem item4 = new rubikstudio.library.model.LuckyItem();
        item4.topText = "0";
        item4.icon = R.drawable.test4;
        item4.color = 0xff395a13;
        wheelItems.add(item4);

        rubikstudio.library.model.LuckyItem item5 = new rubikstudio.library.model.LuckyItem();
        item5.topText = "90";
        item5.icon = R.drawable.test5;
        item5.color = 0xff5f7b7c;
        wheelItems.add(item5);

        rubikstudio.library.model.LuckyItem item6 = new rubikstudio.library.model.LuckyItem();
        item6.topText = "250";
        item6.icon = R.drawable.test6;
        item6.color = 0xff395a13;
        wheelItems.add(item6);

        rubikstudio.library.model.LuckyItem item7 = new rubikstudio.library.model.LuckyItem();
        item7.topText = "200";
        item7.icon = R.drawable.test7;
        item7.color = 0xff5f7b7c;
        wheelItems.add(item7);

        rubikstudio.library.model.LuckyItem item8 = new rubikstudio.library.model.LuckyItem();
        item8.topText = "350";
        item8.icon = R.drawable.test8;
        item8.color = 0xff395a13;
        wheelItems.add(item8);

    }

    /**
     * Only the play button is handled below, but the numeric values are reparsed on every click
     * before the view id is checked.
     */
    @Override
    public void onClick(View v) {

        try {
            // Only NumberFormatException is caught. If one parse fails, that field and every later
            // one keep their previous values, which are 0 before any successful parse, and
            // midValue is not recomputed.
            coinValue=Integer.parseInt((mApp.getCoinValue()));
            targetValue=Integer.parseInt((mApp.getTargetValue()));
            divisorValue=Integer.parseInt((mApp.getDivisorValue()));
           midValue=coinValue/divisorValue;
            Logger.debug("msg","midValue :- "+midValue);
        } catch(NumberFormatException e) {
            System.out.println("Could not parse " + e);
        }

        // The checks run in order: first the "00" marker, then "0" remaining spins, then the 80
        // multiple tests, and only when all of them fail does the wheel spin.
        if (v.getId() == R.id.btn_play) {

            Log.w("msg", "============= :- " + mApp.getRemainSpin().trim().equals("0"));
            // "00" is tested before "0" so that this marker gets its own waiting toast instead of
            // the no-spin dialog; both comparisons trim the stored string first.
            if ((mApp.getRemainSpin().trim().equals("00"))) {
                Toast.makeText(this, "Please wait for spin data", Toast.LENGTH_SHORT).show();
            }else
            if (((mApp.getRemainSpin().trim().equals("0")))) {
                Log.w("msg", "Enery Level : " + mApp.getRemainSpin());
                SpinGameActivity.NoSpinDialog dialog = new SpinGameActivity.NoSpinDialog(this);
                dialog.show();
                return;
            // An interstitial is loaded instead of spinning whenever the target is a multiple (1..80) of the mid value
            } else if ((targetValue==midValue*1)){
                loadInterstitialAd();
            }else if (targetValue==midValue*2){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*3){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*4){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*5){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*6){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*7){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*8){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*9){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*10){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*11){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*12){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*13){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*14){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*15){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*16){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*17){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*18){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*19){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*20){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*21){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*22){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*23){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*24){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*25){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*26){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*27){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*28){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*29){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*30){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*31){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*32){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*33){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*34){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*35){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*36){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*37){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*38){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*39){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*40){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*41){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*42){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*43){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*44){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*45){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*46){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*47){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*48){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*49){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*50){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*51){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*52){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*53){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*54){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*55){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*56){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*57){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*58){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*59){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*60){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*61){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*62){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*63){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*64){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*65){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*66){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*67){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*68){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*69){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*70){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*71){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*72){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*73){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*74){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*75){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*76){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*77){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*78){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*79){
                loadInterstitialAd();
            }
            else if (targetValue==midValue*80){
                loadInterstitialAd();
            }
            else {
                    // The play button stays unclickable from here until saveSpinResult makes it
                    // clickable again, which prevents a second spin from starting mid-animation.
                    playButton.setClickable(false);
                    MusicPlayer.playSound(this, R.raw.ladup);
                    int index = pickRandomIndex();
                    Log.w("msg", "index000000 :- " + index);
                    // The wheel animates to the chosen segment, and the outcome is delivered later
                    // through the SpinWheelListener set in onCreate.
                    luckyWheel.startLuckyWheelWithTargetIndex(index);
                    spinning = true;
            }

        }
    }

    // Starts a spin when the target value is a multiple (1..80) of the mid value
    public void spinIfMatched(){

        // This uses the values left by the last onClick; before any click all of them are 0, so 0
        // == 0*1 and startSpin runs. Example: with mid 50, a target of 400 matches at k = 8, while
        // a target of 4100 is above 50*80 = 4000 and nothing happens.
        if (targetValue==midValue*1){
            startSpin();
        }else if (targetValue==midValue*2){
            startSpin();
        }
        else if (targetValue==midValue*3){
            startSpin();
        }
        else if (targetValue==midValue*4){
            startSpin();
        }
        else if (targetValue==midValue*5){
            startSpin();
        }
        else if (targetValue==midValue*6){
            startSpin();
        }
        else if (targetValue==midValue*7){
            startSpin();
        }
        else if (targetValue==midValue*8){
            startSpin();
        }
        else if (targetValue==midValue*9){
            startSpin();
        }
        else if (targetValue==midValue*10){
            startSpin();
        }
        else if (targetValue==midValue*11){
            startSpin();
        }
        else if (targetValue==midValue*12){
            startSpin();
        }
        else if (targetValue==midValue*13){
            startSpin();
        }
        else if (targetValue==midValue*14){
            startSpin();
        }
        else if (targetValue==midValue*15){
            startSpin();
        }
        else if (targetValue==midValue*16){
            startSpin();
        }
        else if (targetValue==midValue*17){
            startSpin();
        }
        else if (targetValue==midValue*18){
            startSpin();
        }
        else if (targetValue==midValue*19){
            startSpin();
        }
        else if (targetValue==midValue*20){
            startSpin();
        }
        else if (targetValue==midValue*21){
            startSpin();
        }
        else if (targetValue==midValue*22){
            startSpin();
        }
        else if (targetValue==midValue*23){
            startSpin();
        }
        else if (targetValue==midValue*24){
            startSpin();
        }
        else if (targetValue==midValue*25){
            startSpin();
        }
        else if (targetValue==midValue*26){
            startSpin();
        }
        else if (targetValue==midValue*27){
            startSpin();
        }
        else if (targetValue==midValue*28){
            startSpin();
        }
        else if (targetValue==midValue*29){
            startSpin();
        }
        else if (targetValue==midValue*30){
            startSpin();
        }
        else if (targetValue==midValue*31){
            startSpin();
        }
        else if (targetValue==midValue*32){
            startSpin();
        }
        else if (targetValue==midValue*33){
            startSpin();
        }
        else if (targetValue==midValue*34){
            startSpin();
        }
        else if (targetValue==midValue*35){
            startSpin();
        }
        else if (targetValue==midValue*36){
            startSpin();
        }
        else if (targetValue==midValue*37){
            startSpin();
        }
        else if (targetValue==midValue*38){
            startSpin();
        }
        else if (targetValue==midValue*39){
            startSpin();
        }
        else if (targetValue==midValue*40){
            startSpin();
        }
        else if (targetValue==midValue*41){
            startSpin();
        }
        else if (targetValue==midValue*42){
            startSpin();
        }
        else if (targetValue==midValue*43){
            startSpin();
        }
        else if (targetValue==midValue*44){
            startSpin();
        }
        else if (targetValue==midValue*45){
            startSpin();
        }
        else if (targetValue==midValue*46){
            startSpin();
        }
        else if (targetValue==midValue*47){
            startSpin();
        }
        else if (targetValue==midValue*48){
            startSpin();
        }
        else if (targetValue==midValue*49){
            startSpin();
        }
        else if (targetValue==midValue*50){
            startSpin();
        }
        else if (targetValue==midValue*51){
            startSpin();
        }
        else if (targetValue==midValue*52){
            startSpin();
        }
        else if (targetValue==midValue*53){
            startSpin();
        }
        else if (targetValue==midValue*54){
            startSpin();
        }
        else if (targetValue==midValue*55){
            startSpin();
        }
        else if (targetValue==midValue*56){
            startSpin();
        }
        else if (targetValue==midValue*57){
            startSpin();
        }
        else if (targetValue==midValue*58){
            startSpin();
        }
        else if (targetValue==midValue*59){
            startSpin();
        }
        else if (targetValue==midValue*60){
            startSpin();
        }
        else if (targetValue==midValue*61){
            startSpin();
        }
        else if (targetValue==midValue*62){
            startSpin();
        }
        else if (targetValue==midValue*63){
            startSpin();
        }
        else if (targetValue==midValue*64){
            startSpin();
        }
        else if (targetValue==midValue*65){
            startSpin();
        }
        else if (targetValue==midValue*66){
            startSpin();
        }
        else if (targetValue==midValue*67){
            startSpin();
        }
        else if (targetValue==midValue*68){
            startSpin();
        }
        else if (targetValue==midValue*69){
            startSpin();
        }
        else if (targetValue==midValue*70){
            startSpin();
        }
        else if (targetValue==midValue*71){
            startSpin();
        }
        else if (targetValue==midValue*72){
            startSpin();
        }
        else if (targetValue==midValue*73){
            startSpin();
        }
        else if (targetValue==midValue*74){
            startSpin();
        }
        else if (targetValue==midValue*75){
            startSpin();
        }
        else if (targetValue==midValue*76){
            startSpin();
        }
        else if (targetValue==midValue*77){
            startSpin();
        }
        else if (targetValue==midValue*78){
            startSpin();
        }
        else if (targetValue==midValue*79){
            startSpin();
        }
        else if (targetValue==midValue*80){
            startSpin();
        }
    }
    /**
     * The action bar home button goes through onBackPressed, so the spinning check and the
     * double-press rule apply to it as well.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * The rewarded ad is paused, resumed and destroyed together with the activity so that it
     * follows the screen's lifecycle.
     */
    @Override
    public void onPause() {
        super.onPause();
        rewardedVideoAd.pause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        rewardedVideoAd.resume(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardedVideoAd.destroy(this);
    }
    /**
     * Creates a new interstitial on each call, using AdMob when the ad type is "admob" and the
     * Facebook SDK otherwise. Any exception is printed and swallowed, so an ad failure does not
     * break the click that triggered it.
     */
    private void loadInterstitialAd() {
        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {

            try {
                AdRequest.Builder builder = new AdRequest.Builder();
                // The test device id comes from a string resource, unlike the literal id used for
                // the banner in onCreate.
                builder.addTestDevice(getResources().getString(R.string.devise_test_id));
                AdRequest request = builder.build();

                com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(SpinGameActivity.this);
                // The listener is given this new instance because it is held only in a local
                // variable.
                interstitial.setAdListener(new SpinGameAdListener(this,interstitial));
                interstitial.setAdUnitId(mApp.getAdmobInterstitial());
                // Loading is skipped when the configured unit id comes back empty.
                if (!interstitial.getAdUnitId().equals("")) {
                    interstitial.loadAd(request);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {

            try{
                // Each call replaces the interstitialAd field with a new Facebook interstitial.
                interstitialAd = new InterstitialAd(this, mApp.getFbInterstitial());
                interstitialAd.setAdListener(new SpinGameInterstitialListener(this));
                interstitialAd.loadAd();

            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns the result of oneShot on an explosion centred in the confetti container.
     */
    protected app.confetti.ConfettiExplosion buildConfettiSystem() {
        return createConfettiSource().oneShot();
    }
    private app.confetti.ConfettiExplosion createConfettiSource() {
        // The centre is half the container's current width and height. If this runs before layout,
        // both are 0 and the burst starts at the top-left corner.
        final int centerX = confettiContainer.getWidth() / 2;
        final int centerY = confettiContainer.getHeight() / 2;

        return app.confetti.ConfettiExplosion.explosion(confettiContainer, centerX, centerY, confettiBitmaps);
    }
    /**
     * Performs the same spin steps as onClick's final branch, but only when the coin and target
     * strings differ. The comparison is textual, so "100" and "0100" count as different.
     */
    public void startSpin() {
        if (!mApp.getCoinValue().equals(mApp.getTargetValue())){
            playButton.setClickable(false);
            MusicPlayer.playSound(this, R.raw.ladup);
            int index = pickRandomIndex();
            Log.w("msg", "index000000 :- " + index);
            luckyWheel.startLuckyWheelWithTargetIndex(index);
            spinning = true;
                }

    }


    /**
     * First shows the progress dialog and re-enables the play button, then queues the save
     * request, whose reply is handled by SpinTaskCallback.
     */
    private void saveSpinResult(String x){

        try {
            AppUtils.showProgressDialog(SpinGameActivity.this);
            playButton.setClickable(true);
        }catch (Exception e){
            e.printStackTrace();
        }

        // A missing or empty task name is replaced with "task1" in mApp before it is sent, so
        // later calls also see "task1".
        if (mApp.getTaskName()==null||mApp.getTaskName().equals("")){
            mApp.setTaskName("task1");
        }
       try{
           // Sends the user id, the current spinId and spinType fields and the task name. Any
           // exception raised while building or queueing the call is printed instead of being
           // rethrown.
           apiService.saveSpinData(mApp.getUserID(), spinId, spinType, mApp.getTaskName()).enqueue(new SpinTaskCallback(this));}
       catch (Exception e){
           e.printStackTrace();
       }
    }

    /**
     * The container must be found before buildConfettiSystem runs, because createConfettiSource
     * reads its size.
     */
    void initConfetti() {

        confettiContainer=(ViewGroup)findViewById(R.id.container);

        final Resources r = getResources();

        confettiSize = r.getDimensionPixelSize(R.dimen.big_confetti_size);

        slowVelocity = r.getDimensionPixelOffset(R.dimen.default_velocity_slow);
        normalVelocity = r.getDimensionPixelOffset(R.dimen.default_velocity_normal);

       confettiBitmap = BitmapFactory.decodeResource(r, R.drawable.icon_coin);
        // The coin icon is scaled to a square of big_confetti_size pixels on each side, with
        // filtering off, and becomes the only confetti bitmap.
        confettiBitmap = Bitmap.createScaledBitmap(confettiBitmap, confettiSize, confettiSize, false);
        coinBitmap = confettiBitmap;
        confettiBitmaps = new Bitmap[]{coinBitmap};

        // The explosion returned here is not kept.
        buildConfettiSystem();

    }
    /**
     * Without a network connection, the spin result is not saved and an error dialog is shown
     * instead.
     */
    void saveSpinIfOnline(String result){

        if (AppUtils.isNetworkConnected(this)) {
            saveSpinResult(result);
        }else {
            AppUtils.showNetworkErrorDialog(this);
        }
    }


    /**
     * The reward is only logged; no coins or spins are changed here.
     */
    @Override
    public void onRewarded(RewardItem rewardItem) {
        Log.w("msg", "MY Reward!!!");
    }

    /**
     * Shows the ad the moment it finishes loading, so any completed load, including those
     * requested from onRewardedVideoAdClosed, is displayed at once.
     */
    @Override
    public void onRewardedVideoAdLoaded() {
        rewardedVideoAd.show();
    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    /**
     * Each close requests another ad, which is shown again once it loads, so rewarded videos keep
     * appearing while the activity is alive.
     */
    @Override
    public void onRewardedVideoAdClosed() {
        Log.w("msg", "Not Watch Full adds!");
        showRewardedVideo();
    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    /**
     * A failed load schedules nothing further here; only onRewardedVideoAdClosed requests another
     * rewarded ad.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {

    }
}
