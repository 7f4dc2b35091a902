/*
 * Countdown screen that shows two AdMob banners and reports an impression through
 * InsuranceRedirectCallback. It fetches no task, offers no share and loads no interstitial. When
 * online, onCreate starts the countdown right after requesting the banners. The report is sent
 * with host status "1" when the countdown finishes, or "0" when the user presses Back first.
 * Offline, neither ads nor countdown start, and Back shows the network dialog and closes the
 * screen.
 */
package com.daldavik.onliner1.activitys;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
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

public class Task2Activity extends AppCompatActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

    BaseApiService apiService;

    CircleCountDownView countDownView;
    public TextView flipCounterView;

    /**
     * Wi-Fi is "0" when Wi-Fi is enabled and "1" otherwise; host is "0" on an early Back and "1"
     * after a full countdown.
     */
    String wifiStatus;
    String hostStatus;
    CountDownTimer countDownTimer;

    private AdView adView2;
    private AdView adView1;

    private SharedPreferences prefs;

    /**
     * Milliseconds per countdown tick.
     */
    private static int tickMillis = 1000;


    private void sendImpressionData() {

        // Both exit paths end here, so InsuranceRedirectCallback receives both early and completed
        // reports.
        apiService.HostIMPData(mApp.getUserID(), hostStatus, wifiStatus, mApp.getTaskName()).enqueue(new InsuranceRedirectCallback(Task2Activity.this));
    }


    @Override
    public void onBackPressed() {

        // "0" marks that the user left before the countdown finished.
        hostStatus = "0";
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifi.isWifiEnabled()) {
            wifiStatus = "0";

        } else {
            wifiStatus = "1";
        }

        try {
            if (AppUtils.isNetworkConnected(this)) {

                try {
                    sendImpressionData();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            } else {
                AppUtils.showNetworkErrorDialog(this);
                // Offline, the screen closes without sending anything.
                finish();
            }
            // If onCreate ran offline, no timer exists, so cancel throws and the outer catch logs
            // the message instead.
            countDownTimer.cancel(); // Back stops the countdown, so no second report follows.

        } catch (Exception ex) {
            Logger.log("msg", "Problem Occured 333 !!");

        }
    }


    @SuppressLint("WrongViewCast")
    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefs.registerOnSharedPreferenceChangeListener(this);
        setContentView(R.layout.activity_task2);

        apiService = ApiProvider.getApiService();

        // Ads and the countdown both depend on the connection at creation time.
        if (AppUtils.isNetworkConnected(this)) {

            MobileAds.initialize(getApplicationContext(), AdConfig.AdPlacement.ADMOB_APP_ID);

            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(getResources().getString(R.string.devise_test_id));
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


            // The countdown starts only after both banners are requested.
            initCountDownView();
        }


        flipCounterView = (TextView) findViewById(R.id.tvFlipCounter);

        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);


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
        // Stops any running countdown so onCountDownFinished cannot fire after destroy.
        if (countDownTimer != null) countDownTimer.cancel();
        super.onDestroy();
    }


    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
        // Reacts only to "background"; 0 (also the default) means black.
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

        // For example, an impression time of 20 gives 20 × 1000 = 20000 ms in total.
        countDownTimer = new Task2CountdownTimer(Task2Activity.this, countDownView.getEndTime() * tickMillis, tickMillis);
        countDownTimer.start();

    }

    public void onCountDownFinished() {


        // "1" marks a full countdown, unlike the "0" sent on Back.
        hostStatus = "1";
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        if (wifi.isWifiEnabled()) {
            wifiStatus = "0";

        } else {
            wifiStatus = "1";
        }


        // Hides the view, stops the timer and calls setFirstTime(true) on the view.
        countDownView.clearAnimation();
        countDownView.setVisibility(View.GONE);
        countDownTimer.cancel();
        countDownView.setFirstTime(true);

        try {
            // Without a connection at this moment, the report is not sent.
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
        // Position 0 gives black; others tile the drawable "flip_b" plus the number, for example
        // flip_b2.
        if (position == 0) {
            rootLayout.setBackgroundColor(getResources().getColor(R.color.black));
            return;
        }
        BitmapDrawable bmd = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(this.getResources(), getResources().getIdentifier("flip_b" + position, "drawable", this.getPackageName())));
        bmd.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
        if (Build.VERSION.SDK_INT < 16)
            rootLayout.setBackgroundDrawable(bmd);
        else
            rootLayout.setBackground(bmd);
    }


    public void initCountDownView() {

        try {
            countDownView = (CircleCountDownView) findViewById(R.id.circle_count_down_view);

            // An empty impression time from mApp means 10 seconds.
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
            // The passed view is countDownView itself, so it is hidden and then shown again; init
            // time is the given seconds plus 3.
            view.setVisibility(View.GONE);
            countDownView.setVisibility(View.VISIBLE);
            countDownView.setProgress(1);
            countDownView.setEndTime(Integer.parseInt(seconds));
            countDownView.setInitTime(Integer.parseInt(seconds) + 3);
            countDownView.setPerfTime(Integer.parseInt(seconds));
            countDownView.setListener(null);
            startCountDown();

            View v = getCurrentFocus();
            if (v != null)
                ((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


}
