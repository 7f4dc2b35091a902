/*
 * Screen showing the balance, one banner from AdMob or Audience Network depending on
 * mApp.getAdType(), and a one-column list read from the bundled asset json/grammar_resp.json.
 * onCreate builds the views and then calls loadPolicies(), which parses the asset into three
 * parallel lists. It binds them to InsurancePolicyAdapter, passing in an
 * InsurancePolicyItemClickListener for item events. loadInterstitialAd() makes the same network
 * choice for a full-screen ad, and openReadPolicy() starts ReadPolicyActivity. Exceptions during
 * setup are printed and swallowed, which can leave a partly built screen.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;
import app.adapter.InsurancePolicyAdapter;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsurancePolicyActivity extends AppCompatActivity {

    private ImageView backButton;
    private TextView balanceText;

    private AdView fbBannerAd;
    private com.google.android.gms.ads.AdView bannerAd;
    private RecyclerView policyList;
    /**
     * Parallel lists: index i in titles, answers and types comes from the same content entry, so
     * they are appended together and stay equal in length.
     */
    ArrayList<String> titles;
    ArrayList<String> answers;
    ArrayList<String> types;
    BaseApiService apiService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_insurance_policy);
        // The whole setup sits in one try block, so the first failing call skips every later step.
        // For example, a null from findViewById(R.id.adView_View) throws on addView and the list
        // is never built.
        try {
            apiService = ApiProvider.getApiService();
            backButton = findViewById(R.id.ivBack);
            backButton.setOnClickListener(view -> onBackPressed());

            // Ads are requested only when a network is available. The list below is built either
            // way, because it comes from a local asset.
            if (AppUtils.isNetworkConnected(InsurancePolicyActivity.this)) {
                        //Banner Ad
                        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                            // The ad type match is case-insensitive, so "AdMob" and "ADMOB" both
                            // choose AdMob; any other value takes the Audience Network branch.
                            AdRequest.Builder builder = new AdRequest.Builder();
                            String deviceId = getResources().getString(R.string.devise_test_id);
                            builder.addTestDevice(deviceId);
                            final AdRequest adRequest = builder.build();
                            bannerAd = new com.google.android.gms.ads.AdView(this);
                            bannerAd.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                            bannerAd.setAdUnitId(mApp.getAdmobBanner());
                            RelativeLayout relativeLayout = findViewById(R.id.adView_View);
                            relativeLayout.addView(bannerAd);
                            bannerAd.loadAd(adRequest);

                        } else {
                            // Tablets get the 90-high banner and other devices the 50-high one,
                            // chosen from the R.bool.is_tablet resource.
                            boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                            fbBannerAd = new com.facebook.ads.AdView(InsurancePolicyActivity.this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                            fbBannerAd.setAdListener(new InsurancePolicyAdListener(InsurancePolicyActivity.this));
                            RelativeLayout relativeLayout = findViewById(R.id.adView_View);
                            relativeLayout.addView(fbBannerAd);
                            fbBannerAd.loadAd();
                        }
            }

            // The lists are reset here and again in loadPolicies(), so the adapter never carries
            // entries from an earlier load.
            titles = new ArrayList<String>();
            answers = new ArrayList<String>();
            types = new ArrayList<String>();
            balanceText = findViewById(R.id.tvBalance);
            // The balance is shown once at creation, as the ruppies_symbol string, a space and
            // mApp.getBalance(); nothing here refreshes it later.
            balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());

            policyList = findViewById(R.id.rcvInsurancePolicy);
            policyList.setHasFixedSize(true);
            policyList.setItemAnimator(new DefaultItemAnimator());
            policyList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
            // A GridLayoutManager with a span count of 1 lays the items out as a single column.
            policyList.setLayoutManager(new GridLayoutManager(this, 1));
            loadPolicies();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads a full-screen ad from the same network choice as the banner; nothing in this method
     * shows it. The AdMob ad goes to InsurancePolicyAdCallback, and the Audience Network ad is
     * stored in interstitialAd with InsurancePolicyInterstitialListener attached.
     */
    final void loadInterstitialAd() {
        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
            try {
                AdRequest.Builder builder = new AdRequest.Builder();
                String deviceId = getResources().getString(R.string.devise_test_id);
                builder.addTestDevice(deviceId);
                AdRequest adRequest = builder.build();
                // The AdMob interstitial is local to this call, so after loading only the
                // InsurancePolicyAdCallback it is handed can reach it.
                com.google.android.gms.ads.InterstitialAd interstitial = new com.google.android.gms.ads.InterstitialAd(this);
                interstitial.setAdListener(new InsurancePolicyAdCallback(this, interstitial));
                interstitial.setAdUnitId(mApp.getAdmobInterstitial());
                // The request is only sent when interstitial.getAdUnitId() returns a non-empty string.
                if (!interstitial.getAdUnitId().equals("")) {
                    interstitial.loadAd(adRequest);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // Each call replaces any earlier Audience Network ad held in the interstitialAd
                // field.
                interstitialAd = new InterstitialAd(InsurancePolicyActivity.this, mApp.getFbInterstitial());
                interstitialAd.setAdListener(new InsurancePolicyInterstitialListener(this));
                interstitialAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    public void openReadPolicy() {
        Intent readReport = new Intent(InsurancePolicyActivity.this, ReadPolicyActivity.class);
        // With CLEAR_TOP, if a ReadPolicyActivity is already in the task, the activities above it
        // are finished rather than another copy being stacked on top.
        readReport.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(readReport);
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }


    /**
     * Audience Network interstitial from the most recent loadInterstitialAd() call; it is null
     * until that call runs.
     */
    InterstitialAd interstitialAd;

    @Override
    public void onBackPressed() {
        try {
            // Back only finishes this screen, returning to whatever is below it in the task.
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an asset shaped as {status, message, content:[{title, answer, type}]}. Status
     * "success" fills the list and "session_expired" shows nothing. Any other status shows message
     * in a dialog.
     */
    public void loadPolicies() {
        try {

            InputStream is = getAssets().open("json/grammar_resp.json");
            // available() is taken as the full length of the asset and a single read() is expected
            // to fill the buffer. This relies on the asset stream reporting its whole size at
            // once.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            String json = new String(buffer, "UTF-8");
            Logger.debug("msg", "loadJSONFromAsset() - json :- " + json);

            titles = new ArrayList<String>();
            answers = new ArrayList<String>();
            types = new ArrayList<String>();

            try {
                JSONObject jsonObject = new JSONObject(json);
                String status = jsonObject.getString("status");
                if (status.equals("success")) {
                    // The message is stored in the static AdConfig.Response.message, so it
                    // outlives this screen and any other code reading that field sees it.
                    AdConfig.Response.message = jsonObject.getString("message");
                    Logger.debug("msg", "getMyFAQDetailsResp() - message :- " + AdConfig.Response.message);
                    JSONArray jsonArray = jsonObject.getJSONArray("content");
                    // An empty content array leaves the list without an adapter, so nothing is
                    // shown and no message appears.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            titles.add(jsonObject1.getString("title"));
                            answers.add(jsonObject1.getString("answer"));
                            types.add(jsonObject1.getString("type"));
                            // A new adapter is built and set on every loop pass, so the last one
                            // holds every entry. For example, three entries create three adapters,
                            // and the third is bound to all three items.
                            InsurancePolicyAdapter adapter = new InsurancePolicyAdapter(InsurancePolicyActivity.this, titles, answers, types, new InsurancePolicyItemClickListener(this));
                            policyList.setAdapter(adapter);
                            Logger.debug("msg", "MyFAQ title :- " + jsonObject1.getString("title"));
                        }

                    }

                } else {
                    if (status.equals("session_expired")) {
                        // For session_expired no dialog is shown. getString still throws
                        // JSONException if message is missing, and the catch below prints it.
                        jsonObject.getString("message");

                    } else {
                        AppUtils.showMessageDialog(InsurancePolicyActivity.this, jsonObject.getString("message"));
                    }
                }

            } catch (JSONException ex) {
                // A malformed asset or a missing key stops parsing at that entry. Entries added
                // before it stay in the lists and the adapter already set.
                ex.printStackTrace();
            }


        } catch (IOException ex) {
            ex.printStackTrace();
        }

    }


}
