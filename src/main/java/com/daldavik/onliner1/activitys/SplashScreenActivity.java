/*
 * Splash screen that resets shared mApp state, spins an image and then routes the user onward.
 * When the network is up, a logged-in user triggers a menu request whose result goes to
 * SplashMenuCallback; any other user is sent to LoginWithGoogle after a 3-second delay. When the
 * network is down, only an error dialog is shown, and onResume shows it again on each return
 * without retrying the request. navigateToStart opens StartActivity after the same delay, but this
 * class never calls it itself.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

import java.util.ArrayList;

import org.json.JSONArray;

public class SplashScreenActivity extends AppCompatActivity {

    BaseApiService apiService;

    ArrayList<String> bannerIds;
    ArrayList<String> rewardedVideoIds;
    ArrayList<String> interstitialIds;

    AppUtils.SessionExpireDialog sessionExpireDialog;

    JSONArray bannerIdArray;

    JSONArray interstitialIdArray;
    JSONArray rewardedVideoIdArray;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_splash_screen);


        // Runs on every launch, so the home fragment name and current position start fresh.
        mApp.setHomeFrag("");
        bannerIds = new ArrayList<>();
        interstitialIds = new ArrayList<>();
        rewardedVideoIds = new ArrayList<>();
        mApp.setCurrentPosition(0);

        // Pivot at 0.5 of the view's own width and height turns the image around its centre, from
        // 0 to 360 degrees.
        RotateAnimation rotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
        );

        // One full turn every 5000 ms, repeated until the activity goes away.
        rotate.setDuration(5000);
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        View image = findViewById(R.id.ivRotate);

        image.startAnimation(rotate);

        apiService = ApiProvider.getApiService();
        proceedWhenReady();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only shows the dialog; nothing here resends the request once the connection returns.
        if (!AppUtils.isNetworkConnected(this)) {
            AppUtils.showNetworkErrorDialog(this);
        }


    }

    final void navigateToStart() {

        // A Handler created with no arguments posts to the current (main) thread's looper; after
        // 3000 ms it opens the next screen.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent splashIntent = new Intent(SplashScreenActivity.this, StartActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(splashIntent);
                // finish removes the splash, so Back from the next screen does not return here.
                finish();
            }
        }, 3000);


    }

    /**
     * Make api request
     **/


    private void requestMenuOrLogin() {

        // The login flag picks the path: a server menu request, or the login screen.
        if (mApp.isCheckLogin()) {

            // Sends the user ID and the app's version code; SplashMenuCallback holds this activity
            // to act on the reply.
            apiService.menuRequest(mApp.getUserID(), AppUtils.getVersionCode(getApplicationContext())).enqueue(new SplashMenuCallback(this));

        } else {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent loginActivity = new Intent(SplashScreenActivity.this, LoginWithGoogle.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(loginActivity);
                    finish();
                }
            }, 3000);


        }

    }


    /**
     * Other methods
     **/
    public void proceedWhenReady() {
        // Runs once from onCreate; offline, neither the menu request nor the login redirect
        // happens.
        if (AppUtils.isNetworkConnected(this)) {
            requestMenuOrLogin();

        } else {
            AppUtils.showNetworkErrorDialog(this);
        }
    }


}
