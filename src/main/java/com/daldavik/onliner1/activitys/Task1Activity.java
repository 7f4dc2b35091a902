/*
 * Task screen where the user reads a question and answer, waits through a countdown and earns an
 * impression report. When online, onCreate requests the task through Task1TaskCallback, loads an
 * interstitial and two AdMob banners, and fills the text views from mApp. The countdown runs
 * initCountDownView, then showCountDown, then startCountDown, then Task1CountdownTimer, then
 * onCountDownFinished, which sends the host and Wi-Fi status through Task1WalletCallback. This
 * class never calls initCountDownView itself. While the countdown view is visible, Back and Share
 * only show a toast. The screen background follows the "background" entry in default shared
 * preferences.
 */
package com.daldavik.onliner1.activitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;
import com.daldavik.onliner1.widget.CircleCountDownView;
import com.daldavik.onliner1.widget.ViewAnimator;
import com.sdsmdg.tastytoast.TastyToast;

/**
 * Registered as a preference listener in onCreate and unregistered in onDestroy.
 */
public class Task1Activity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {


    BaseApiService apiService;

    /**
     * Its visibility is the gate that Back and Share check: VISIBLE means the wait is not over.
     */
    CircleCountDownView countDownView;
    /**
     * The view of this instance, set in onCreate.
     */
    public TextView flipCounterView;
    TextView messageView;
    /**
     * Wi-Fi is "0" when Wi-Fi is enabled and "1" otherwise; host is "1" once the countdown ends.
     * Both stay null until onCountDownFinished sets them.
     */
    String wifiStatus;
    String hostStatus;
    /**
     * Null until startCountDown runs, which is why onDestroy checks it before cancelling.
     */
    CountDownTimer countDownTimer;
    AppUtils.SessionExpireDialog sessionExpireDialog;

    private ImageView shareButton;
    private TextView questionView;
    private TextView answerView;
    private AdView adView2;
    private AdView adView1;

    private SharedPreferences prefs;

    private void loadTask() {

        // The task name comes from mApp; Task1TaskCallback handles the reply.
        apiService.getTask(mApp.getUserID(), mApp.getTaskName()).enqueue(new Task1TaskCallback(Task1Activity.this));
    }

    /**
     * Length of one countdown tick in milliseconds; the countdown view's seconds are multiplied by
     * it.
     */
    private static int tickMillis = 1000;


    private void sendImpressionData() {

        // Sends the statuses set in onCountDownFinished together with the user ID and task name.
        apiService.HostIMPData(mApp.getUserID(), hostStatus, wifiStatus, mApp.getTaskName()).enqueue(new Task1WalletCallback(Task1Activity.this));
    }


    /**
     * The interstitial is held only in a local variable and by its Task1AdListener, which receives
     * the ad to act on it.
     */
    private void loadAds() {
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(getResources().getString(R.string.devise_test_id));
            AdRequest request = builder.build();

            InterstitialAd interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdListener(new Task1AdListener(Task1Activity.this, interstitialAd));
            String intAdId = mApp.getAdmobInterstitial();
            interstitialAd.setAdUnitId(intAdId);
            // Load ads into Interstitial Ads
            if (!interstitialAd.getAdUnitId().equals(""))
                interstitialAd.loadAd(request);

        } catch (Exception ex) {

            ex.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {

        // While the countdown shows, Back only reminds the user how many seconds to wait.
        if (countDownView.getVisibility() == View.VISIBLE) {
            AppUtils.showToast(Task1Activity.this, "Please wait for " + mApp.getImpressionTime() + " seconds ", TastyToast.INFO);
        } else {

            finish();
            // Records position 2 in mApp before MyTaskActivity starts.
            mApp.setCurrentPosition(2);
            startActivity(new Intent(Task1Activity.this, MyTaskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            // Must follow startActivity so the slide animations apply to this transition.
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        }

    }

    @SuppressLint("WrongViewCast")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Paired with the unregister call in onDestroy.
        prefs.registerOnSharedPreferenceChangeListener(this);
        setContentView(R.layout.activity_task1);

        apiService = ApiProvider.getApiService();

        // Offline, no task request and no ads; the views below are still set up.
        if (AppUtils.isNetworkConnected(this)) {

            loadTask();
            // Add ads into Interstitial Ad.
            MobileAds.initialize(getApplicationContext(), AdConfig.AdPlacement.ADMOB_APP_ID);
            // Runs after MobileAds.initialize so the interstitial uses the initialised SDK.
            loadAds();

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(getResources().getString(R.string.devise_test_id));
            // One request object is reused for both banners.
            AdRequest adRequest = builder.build();

            adView1 = new AdView(this);
            adView1.setAdSize(AdSize.BANNER);
            adView1.setAdUnitId(mApp.getAdmobBanner());

            RelativeLayout adRelativeLayout = findViewById(R.id.rel_impression_add1);

            // Add the AdView to the view hierarchy. The view will have no size
            // until the ad is loaded.
            adRelativeLayout.addView(adView1);

            adView2 = new AdView(this);
            adView2.setAdSize(AdSize.BANNER);
            adView2.setAdUnitId(mApp.getAdmobBanner());

            RelativeLayout adRelativeLayout2 = findViewById(R.id.rel_impression_add2);

            // Add the AdView to the view hierarchy. The view will have no size
            // until the ad is loaded.
            adRelativeLayout2.addView(adView2);

            // Start loading the ad in the background.
            adView1.loadAd(adRequest);
            adView2.loadAd(adRequest);

        }


        messageView = (TextView) findViewById(R.id.tvGetTastMsg);
        // Back and Share read it even when no task loaded and no countdown started.
        countDownView = (CircleCountDownView) findViewById(R.id.circle_count_down_view);

        questionView = findViewById(R.id.tvQuestion);
        // Question and answer text come from mApp, not from the loadTask reply.
        questionView.setText(mApp.getReadQue());

        answerView = findViewById(R.id.tvAnsewer);
        // The trailing newline becomes part of the text that Share sends.
        answerView.setText(mApp.getReadAns() + "\n");

        flipCounterView = (TextView) findViewById(R.id.tvFlipCounter);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


        shareButton = findViewById(R.id.ivShare);
        // Share waits for the countdown to end and then needs a connection; it passes the
        // displayed answer, newline included.
        shareButton.setOnClickListener(v -> {

            if (countDownView.getVisibility() == View.VISIBLE) {
                AppUtils.showToast(Task1Activity.this, "Please Watch Impression Until Given Time To Share This Dialougs", TastyToast.WARNING);
            } else {
                if (AppUtils.isNetworkConnected(Task1Activity.this))
                    shareAnswer(answerView.getText().toString());
                else
                    AppUtils.showNetworkErrorDialog(Task1Activity.this);


            }

        });

    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        prefs.unregisterOnSharedPreferenceChangeListener(this);
        // Cancelling keeps the timer from calling back into this activity after it is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Only the "background" key matters; the value is read from the field with a default of 0,
        // which means plain black.
        if (key.equals("background")) {
            setFlipBackground(this.prefs.getInt("background", 0));
        }
    }


    public void startCountDown() {
        final ViewAnimator va = ViewAnimator.create(countDownView);
        va.setDuration(300);
        va.applyAnimation(0);
        va.setVisibility(View.VISIBLE);
        va.start();

        // Total duration is end time times the tick; for example, an end time of 10 gives 10000 ms
        // with a tick every 1000 ms.
        countDownTimer = new Task1CountdownTimer(Task1Activity.this, countDownView.getEndTime() * tickMillis, tickMillis);
        countDownTimer.start();

    }

    public void onCountDownFinished() {


        hostStatus = "1";
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifi.isWifiEnabled()) {
            wifiStatus = "0";

        } else {
            wifiStatus = "1";
        }


        // Hiding the view unlocks Back and Share; setFirstTime(true) prepares the view for a later
        // run.
        countDownView.clearAnimation();
        countDownView.setVisibility(View.GONE);
        countDownTimer.cancel();
        countDownView.setFirstTime(true);

        try {
            // The report is sent only while connected; offline, nothing is sent and nothing is
            // queued.
            if (AppUtils.isNetworkConnected(this)) {

                if (AppUtils.isNetworkConnected(this)) {
                    try {
                        sendImpressionData();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    AppUtils.showNetworkErrorDialog(this);
                }
            }
        } catch (Exception ex) {
            Logger.log("msg", "Problem Occured 111!!");

        }

    }

    @TargetApi(16)
    @SuppressWarnings("deprecation")
    private void setFlipBackground(int position) {
        ViewGroup rootLayout = (ViewGroup) findViewById(R.id.glLayout);
        // Position 0 gives a black background with no bitmap.
        if (position == 0) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.black));
            return;
        }
        // Other positions load the drawable named "flip_b" plus the number (3 gives flip_b3) and
        // tile it in both directions.
        BitmapDrawable bmd = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(this.getResources(), getResources().getIdentifier("flip_b" + position, "drawable", this.getPackageName())));
        bmd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        // setBackgroundDrawable covers API levels below 16, where setBackground does not exist.
        if (Build.VERSION.SDK_INT < 16)
            rootLayout.setBackgroundDrawable(bmd);
        else
            rootLayout.setBackground(bmd);
    }


    public void initCountDownView() {

        try {
            countDownView = (CircleCountDownView) findViewById(R.id.circle_count_down_view);

            // An empty impression time falls back to a 10-second countdown.
            if (mApp.getImpressionTime().equals(""))
                showCountDown(countDownView, "10");
            else
                showCountDown(countDownView, mApp.getImpressionTime());

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    public void showCountDown(final View view, final String seconds) {
        try {
            // When called from initCountDownView, the view and countDownView are the same object,
            // so it ends up VISIBLE.
            view.setVisibility(View.GONE);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setProgress(1);
            // A non-numeric value throws here, before startCountDown, so no timer starts. For
            // example, "15" gives end 15, init 18 and perf 15.
            countDownView.setEndTime(Integer.parseInt(seconds));
            countDownView.setInitTime(Integer.parseInt(seconds) + 3);
            countDownView.setPerfTime(Integer.parseInt(seconds));
            countDownView.setListener(null);
            startCountDown();

            // Hides the soft keyboard if any view currently has focus.
            View v = getCurrentFocus();
            if (v != null)
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    private void shareAnswer(String answer) {

        // Sharing first needs a server round trip; Task1ShareCallback receives the answer
        // text.
        apiService.shareRequest(mApp.getUserID()).enqueue(new Task1ShareCallback(Task1Activity.this, answer));

    }


}
