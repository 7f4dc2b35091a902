/*
 * Shows the policy list for the current task. When online, onCreate enqueues the click-config and
 * policy requests, whose replies go to PolicyInfoCallback and PolicyListCallback, and adds a
 * banner plus an interstitial ad. It then shows the task name and balance from mApp, creates the
 * empty titles, answers and types lists, and prepares a single-column RecyclerView with dividers.
 * Back leads to MyTaskActivity when online.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

import java.util.ArrayList;

public class TaskListPolicyActivity extends AppCompatActivity {

    TextView nameView;
    private TextView balanceView;
    RecyclerView policyList;
    BaseApiService apiService;
    /**
     * These three lists are created empty in onCreate, on every start, after any requests have
     * been enqueued.
     */
    ArrayList<String> titles;
    ArrayList<String> answers;
    ArrayList<String> types;

    private void loadPolicies() {
        apiService.getInsurancepolicy(mApp.getUserID()).enqueue(new PolicyListCallback(this));
    }

    /**
     * The interstitial reports its events to TaskAdListener, which also receives the ad itself.
     * Loading is skipped when mApp gives an empty unit id, and any exception is printed instead of
     * thrown.
     */
    private void loadInterstitial() {
        try {
            AdRequest.Builder adBuilder = new AdRequest.Builder();
            adBuilder.addTestDevice(getResources().getString(R.string.devise_test_id));
            final AdRequest adRequest = adBuilder.build();

            final InterstitialAd interstitial = new InterstitialAd(this);
            interstitial.setAdListener(new TaskAdListener(TaskListPolicyActivity.this, interstitial));
            interstitial.setAdUnitId(mApp.getAdmobInterstitial());

            if (!interstitial.getAdUnitId().equals("")) {
                interstitial.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Online, stores position 2 and returns to MyTaskActivity, clearing the activities above it.
     * Offline, shows an error dialog and closes.
     */
    @Override
    public void onBackPressed() {
        try {
            if (AppUtils.isNetworkConnected(this)) {
                try {
                    mApp.setCurrentPosition(2);
                    finish();
                    Intent intent = new Intent(this, MyTaskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    // The slide animations replace the default transition into MyTaskActivity.
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.showNetworkErrorDialog(this);
                finish();
            }
        } catch (Exception e) {
            Logger.error("msg", "Problem Occured 333 !!");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tasklist_policy);
        apiService = ApiProvider.getApiService();
        if (AppUtils.isNetworkConnected(this)) {
            // Both requests are only queued here; their callbacks receive this activity and run
            // after onCreate continues.
            loadClickConfigs();
            loadPolicies();

            MobileAds.initialize(this.getApplicationContext(),
                    AdConfig.AdPlacement.APP_ID);
            RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.adView_View);
            final AdView adView = new AdView(this);
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(mApp.getAdmobBanner());
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addTestDevice(getResources().getString(R.string.devise_test_id));
            // A second device, given by a fixed id, is also treated as a test device for the
            // banner.
            adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            adView.loadAd(adRequest.build());
            adLayout.addView(adView);
            loadInterstitial();
        }
        titles = new ArrayList<>();
        answers = new ArrayList<>();
        types = new ArrayList<>();
        nameView = (TextView) findViewById(R.id.tvChallengeName);
        nameView.setText(mApp.getTaskName());
        balanceView = (TextView) findViewById(R.id.tvBalance);
        balanceView.setText(mApp.getBalance());
        policyList = (RecyclerView) findViewById(R.id.rcvInsurancePolicy);
        // The fixed-size flag lets RecyclerView skip relayout of itself when item content changes.
        // A GridLayoutManager with a span of 1 stacks items in one column.
        policyList.setHasFixedSize(true);
        policyList.setItemAnimator(new DefaultItemAnimator());
        policyList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        policyList.setLayoutManager(new GridLayoutManager(this, 1));
    }

    /**
     * The reply to the user id and task name request arrives in PolicyInfoCallback.
     */
    private void loadClickConfigs() {
        apiService.getClickConfigs(mApp.getUserID(), mApp.getTaskName()).enqueue(new PolicyInfoCallback(this));
    }

}
