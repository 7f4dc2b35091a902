/*
 * Balance transfer request screen. onCreate shows the user's balance and mobile number, loads an
 * Admob interstitial and banner when online, and asks the API for balance details through
 * BalanceRequestCallback. PointsTextWatcher reacts to edits of the amount field, and
 * BalanceRequestClickListener handles the submit button. submitBalanceTransfer sends the transfer
 * request, which BalanceTransferCallback answers.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;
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
import com.daldavik.onliner1.utils.mApp;

public class NotUseBalanceRequestActivity extends AppCompatActivity {
    TextView balanceView, rupeeToPaisaText, paisaToRupeeText, transferChargeText, finalChargeText, finalAmountText;
    /**
     * Copied from the trimmed balance label text in onCreate and sent unchanged in the transfer
     * request.
     */
    String balance = "";
    private Button submitButton;
    EditText paisaField;
    private EditText mobileField;
    BaseApiService apiService;
    double paisaAmount, rupeeAmount;
    AppUtils.SessionExpireDialog callback;

    /**
     * Back leads to MyTaskActivity with CLEAR_TOP and the slide animation, then finishes this
     * screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(NotUseBalanceRequestActivity.this,
                MyTaskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_balance_request);

        if (AppUtils.isNetworkConnected(this)) {
            // Only when online: the Admob SDK is initialized, the interstitial is requested and a
            // banner is added to adView_View. This screen has no Facebook branch.
            MobileAds.initialize(getApplicationContext(), AdConfig.AdPlacement.appId);
            showInterstitialAd();
            RelativeLayout adLayout = findViewById(R.id.adView_View);
            AdView adView = new AdView(getApplicationContext());
            adView.setAdSize(AdSize.BANNER);
            adView.setAdUnitId(mApp.getAdmobBanner());
            AdRequest.Builder adRequest =
                    new AdRequest.Builder();
            // The banner request registers two test devices: one from resources and one fixed id.
            adRequest.addTestDevice(getResources().getString(R.string.devise_test_id));
            adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            adView.loadAd(adRequest.build());
            adLayout.addView(adView);
        }
        apiService = ApiProvider.getApiService();
        balanceView = (TextView) findViewById(R.id.tvBalance);
        mobileField = (EditText) findViewById(R.id.etPaytmMobileNumber);
        paisaField = (EditText) findViewById(R.id.etPaytmPaisa);
        balanceView.setText(mApp.getBalance());
        balance = balanceView.getText().toString().trim();
        // The field only displays mApp's mobile number and is disabled. submitBalanceTransfer
        // reads the number from mApp, not from this field.
        mobileField.setText(mApp.getMobileNo());
        mobileField.setEnabled(false);
        transferChargeText = (TextView) findViewById(R.id.tvTransferCharge);
        rupeeToPaisaText = (TextView) findViewById(R.id.tvRupeeToPaisa);
        paisaToRupeeText = (TextView) findViewById(R.id.tvPaisaToRupee);
        finalChargeText = (TextView) findViewById(R.id.tvFinalCharge);
        finalAmountText = (TextView) findViewById(R.id.tvFinalAmount);
        submitButton = (Button) findViewById(R.id.btnSubmitPaisa);
        // The balance request runs only when online; otherwise the network error dialog appears.
        // The watcher and submit listener below are attached in both cases.
        if (AppUtils.isNetworkConnected(this)) {
            requestBalance();
        } else {
            AppUtils.showNetworkErrorDialog(this);
        }
        paisaField.addTextChangedListener(new PointsTextWatcher(this));
        submitButton.setOnClickListener(new BalanceRequestClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Sends, in order: the user id, the literal "paytm", the stored mobile number, the balance
     * captured in onCreate, the literal "Rupee", the trimmed amount field text, rupeeAmount as
     * text, and the two AdConfig payment constants. String concatenation turns a rupeeAmount of
     * 12.5 into "12.5" and 10 into "10.0".
     */
    final void submitBalanceTransfer() {
        apiService.balanceTransferRequest(
                mApp.getUserID(),
                "paytm",
                mApp.getMobileNo(),
                balance,
                "Rupee",
                paisaField.getText().toString().trim(),
                "" + rupeeAmount,
                AdConfig.PaymentConstants.transferParam,
                AdConfig.PaymentConstants.transferValue
        ).enqueue(new BalanceTransferCallback(this));
    }


    /**
     * The load is skipped when interstitialAd.getAdUnitId() returns an empty string. Any exception is
     * printed and ignored, so the screen still opens.
     */
    private void showInterstitialAd() {
        try {
            // This request registers only the resource test device, not the fixed id that the
            // banner adds.
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(getResources().getString(R.string.devise_test_id));
            AdRequest adRequest = builder.build();
            InterstitialAd interstitialAd = new InterstitialAd(this);
            // The listener is given this InterstitialAd instance. This method itself only loads
            // the ad and never displays it.
            interstitialAd.setAdListener(new NotUseBalanceAdCallback(this, interstitialAd));
            interstitialAd.setAdUnitId(mApp.getAdmobInterstitial());
            if (!interstitialAd.getAdUnitId().equals(""))
                interstitialAd.loadAd(adRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Enqueues the balance request for the stored user id; BalanceRequestCallback handles the
     * reply.
     */
    private void requestBalance() {
        apiService.balanceRequest(mApp.getUserID()).enqueue(new BalanceRequestCallback(this));
    }
}
