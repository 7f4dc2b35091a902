/*
 * Runs a timed impression screen. When the device is online, onCreate adds two banner ads and
 * starts a circular countdown whose length in seconds comes from mApp.getImpressionTime(), or 10
 * when that is empty. startCountDown hands the activity to Task3CountdownTimer, which ticks once a
 * second. restartCounter and onBackPressed both fill the shared fields pressState and wifiStatus
 * before sendImpression posts them with the user id and task name, and Task3WalletCallback
 * receives the reply. Between onCreate and onDestroy the activity listens for preference changes
 * and retiles its background.
 */
package com.daldavik.onliner1.activitys;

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

public class Task3Activity extends AppCompatActivity implements
        SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Milliseconds per counted second. startCountDown multiplies the view's end time by it for the
     * timer length and also uses it as the tick interval, so 10 seconds becomes a 10000 ms timer
     * ticking every 1000 ms.
     */
    private static int defaultDelay = 1000;
    BaseApiService apiService;
    /**
     * Preference Related
     */
    private SharedPreferences prefs;
    CircleCountDownView circleView;
    /**
     * Only startCountDown creates it, and onCreate reaches that only when online. Until then it is
     * null, which is why onDestroy checks it before cancelling.
     */
    CountDownTimer countdownTimer;
    /**
     * The text view of this instance of the screen, set in onCreate.
     */
    public TextView flipCounter;
    AppUtils.SessionExpireDialog sessionExpireDialog;
    /**
     * Report fields read by sendImpression. pressState is "1" after restartCounter and "0" after
     * back. wifiStatus is "0" when Wi-Fi is enabled and "1" otherwise. Both are set again before
     * each report.
     */
    String wifiStatus, pressState;
    private AdView topAdView, bottomAdView;
    /**
     * Combines the shared fields with the user id and task name from mApp and enqueues the call,
     * so the reply arrives later in Task3WalletCallback, which holds this activity.
     */
    private void sendImpression() {
        apiService.HostIMPData(mApp.getUserID(), pressState,
                wifiStatus, mApp.getTaskName()).enqueue(new Task3WalletCallback(this));
    }

    /**
     * Ends the running countdown and reports a press. The circle is stopped and hidden and the
     * timer cancelled before the report, and the report is sent only when a connection is present.
     */
    public void restartCounter() {
        pressState = "1";
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiStatus = "0";
        } else {
            wifiStatus = "1";
        }
        circleView.clearAnimation();
        circleView.setVisibility(View.GONE);
        countdownTimer.cancel();
        circleView.setFirstTime(true);
        // Any exception thrown inside this block is logged instead of leaving the method.
        try {
            if (AppUtils.isNetworkConnected(this)) {
                if (AppUtils.isNetworkConnected(this)) {
                    try {
                        sendImpression();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showNetworkErrorDialog(this);
                }
            }
        } catch (Exception e) {
            Logger.error("msg", "Problem Occured 111!!");
        }
    }

    //on back pressed code
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so when online the screen stays open after the
        // report is queued; only the offline branch calls finish.
        pressState = "0";
        //Check wifi is enable or not
        WifiManager wifiManager = (WifiManager) this.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiStatus = "0";
        } else {
            wifiStatus = "1";
        }
        try {
            if (AppUtils.isNetworkConnected(this)) {
                try {
                    sendImpression();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // With no connection no report is attempted; the error dialog is shown and the
                // activity finishes.
                AppUtils.showNetworkErrorDialog(this);
                finish();
            }
            countdownTimer.cancel(); // Back stops the countdown, so no second report follows.
        } catch (Exception e) {
            com.daldavik.onliner1.utils.Logger.error("msg", "Problem Occured 333 !!");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /**
         * Registering SharedPreferenceChangeListener
         */
        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The listener stays registered until onDestroy removes it, so background changes reach
        // this screen only while it exists.
        prefs.registerOnSharedPreferenceChangeListener(this);
        setContentView(R.layout.activity_task3);
        apiService = ApiProvider.getApiService();
        // Ads and the countdown are set up only when online. Offline, circleView and
        // countdownTimer stay null, while flipCounter below is still looked up.
        if (AppUtils.isNetworkConnected(this)) {
            MobileAds.initialize( this.getApplicationContext(),
                    AdConfig.AdPlacement.APP_ID);
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            // Requests from the device whose id is in R.string.devise_test_id are marked as test
            // requests.
            adBuilder.addTestDevice(getResources().getString(
                    R.string.devise_test_id));
            // One request object serves both banners, and both banners use the same unit id from
            // mApp.
            final AdRequest adRequest = adBuilder.build();
            //topAd
            topAdView = new AdView(this);
            topAdView.setAdSize(AdSize.BANNER);
            topAdView.setAdUnitId(mApp.getAdmobBanner());
            RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rel_impression_add1);
            adLayout.addView(topAdView);
            //bottomAd
            bottomAdView = new AdView(this);
            bottomAdView.setAdSize(AdSize.BANNER);
            bottomAdView.setAdUnitId(mApp.getAdmobBanner());
            RelativeLayout adLayout1 = (RelativeLayout) findViewById(R.id.rel_impression_add2);
            adLayout1.addView(bottomAdView);
            // Loading starts only after both views are attached to their containers.
            topAdView.loadAd(adRequest);
            bottomAdView.loadAd(adRequest);
            //Implementation of circular timer
            initCounter();
        }
        flipCounter = (TextView) this.findViewById(R.id.tvFlipCounter);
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
        if (countdownTimer != null) countdownTimer.cancel();
        super.onDestroy();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        // Only the "background" key is handled. The value is read through the prefs field, with a
        // default of 0 that applyBackground shows as plain black.
        if (key.equals("background")) {
            int value = prefs.getInt("background", 0);
            applyBackground(value);

        }
    }

    public void startCountDown() {
        // The circle is made visible by a 300 ms ViewAnimator run before the timer starts.
        ViewAnimator animator = ViewAnimator.create(circleView);
        animator.setDuration(300);
        animator.applyAnimation(0);
        animator.setVisibility(View.VISIBLE);
        animator.start();


        // showCounter sets the end time in seconds. For example, 15 gives new
        // Task3CountdownTimer(this, 15000, 1000).
        long endTime = circleView.getEndTime();
        countdownTimer = new Task3CountdownTimer(this, endTime * defaultDelay, defaultDelay);
        countdownTimer.start();

    }

    /**
     * A value of 0 paints R.color.black. Any other value n looks up the drawable named flip_b plus
     * n, for example flip_b3 for 3, decodes it and repeats it on both axes.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applyBackground(int background) {

        ViewGroup layout = (ViewGroup) findViewById(R.id.glLayout);


        if (background == 0) {
            layout.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            BitmapDrawable bg = new BitmapDrawable(getResources(), BitmapFactory.decodeResource(getResources(), getResources().getIdentifier("flip_b" + background, "drawable", getPackageName())));
            bg.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
            // Versions before Jelly Bean lack View.setBackground, so they use
            // setBackgroundDrawable. @TargetApi silences the lint warning for the newer call.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                layout.setBackgroundDrawable(bg);
            } else {
                layout.setBackground(bg);
            }
        }
    }

    public void initCounter() {
        try {
            circleView = (CircleCountDownView) findViewById(R.id.circle_count_down_view);
            // An empty impression time from mApp falls back to a 10 second count.
            if (mApp.getImpressionTime().equals("")) {
                showCounter(circleView, "10");
            } else {
                showCounter(circleView, mApp.getImpressionTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Configures circleView from a time in seconds and starts the countdown. For "15" the end time
     * is 15, the init time 18 and the perf time 15. A non-numeric time makes parseInt throw, the
     * exception is printed, and no countdown starts. Afterwards the soft keyboard of any focused
     * view is hidden.
     */
    public void showCounter(View v, String time) {
        try {
            v.setVisibility(View.GONE);
            circleView.setVisibility(View.VISIBLE);
            circleView.setProgress(1);
            circleView.setEndTime(Integer.parseInt(time));
            circleView.setInitTime(Integer.parseInt(time) + 3);
            circleView.setPerfTime(Integer.parseInt(time));
            circleView.setListener(null);
            startCountDown();
            View view = this.getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
