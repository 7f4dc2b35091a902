/*
 * Payment-request screen: it shows the stored mobile number and balance, loads wallet credits, and
 * sends a "paytm" payout request for the typed amount. WalletInfoCallback fills myCreditText and
 * welcomeCoinText. PaytmRequestCallback updates both balance fields and then calls
 * loadInterstitialAd and clearAmount, which is why those fields and methods are package-visible.
 * The banner ads and the wallet request are only started when the network is up.
 */
package app.impression;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;
import com.sdsmdg.tastytoast.TastyToast;

public class CustomPaymentFragment extends Fragment {

    BaseApiService apiService;
    private EditText amountInput;
    private View rootView;
    /**
     * balanceText and balance2Text are always given the same value, set here from mApp and again
     * by PaytmRequestCallback after a successful request.
     */
    TextView balanceText;
    TextView balance2Text;
    TextView mobileText;
    TextView myCreditText;
    TextView sendButton;
    TextView welcomeCoinText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_custom_payment_request, container, false);
        apiService = ApiProvider.getApiService();
        // Two identical banners go into two separate containers; when offline, nothing is added to
        // either container.
        if (AppUtils.isNetworkConnected(getActivity())) {
            final RelativeLayout adView = rootView.findViewById(R.id.adView_View);
            final AdView mAdView = new AdView(getActivity());
            mAdView.setAdSize(AdSize.BANNER);
            mAdView.setAdUnitId(mApp.getAdmobBanner());
            AdRequest.Builder adRequest = new AdRequest.Builder();
            adRequest.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            mAdView.loadAd(adRequest.build());

            adView.addView(mAdView);

            final RelativeLayout adView1 = rootView.findViewById(R.id.adView_View1);
            final AdView mAdView1 = new AdView(getActivity());
            mAdView1.setAdSize(AdSize.BANNER);
            mAdView1.setAdUnitId(mApp.getAdmobBanner());
            AdRequest.Builder adRequest1 = new AdRequest.Builder();
            adRequest1.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
            mAdView1.loadAd(adRequest1.build());

            adView1.addView(mAdView1);
        }
        sendButton = (TextView) rootView.findViewById(R.id.sendreq);
        mobileText = (TextView) rootView.findViewById(R.id.mobedit_paytm);
        amountInput = (EditText) rootView.findViewById(R.id.amtedit_login);
        // The mobile number comes from mApp and cannot be edited; the request sends only the user
        // id, not this text.
        mobileText.setEnabled(false);
        mobileText.setText(mApp.getMobileNo());

        balanceText = (TextView) rootView.findViewById(R.id.avlblnc);
        // Shows the balance cached in mApp until a successful payment request replaces it.
        balanceText.setText("\u20B9 " + mApp.getBalance());

        balance2Text = (TextView) rootView.findViewById(R.id.avlblnc1);
        balance2Text.setText("\u20B9 " + mApp.getBalance());

        myCreditText = (TextView) rootView.findViewById(R.id.tvMyCredit);
        welcomeCoinText = (TextView) rootView.findViewById(R.id.tvWelcomeCoin);

        // Wallet credits load only when online; otherwise myCreditText and welcomeCoinText keep
        // whatever text they already had.
        if (AppUtils.isNetworkConnected(getActivity())) {
            loadWalletInfo();
        } else {
            AppUtils.showNetworkErrorDialog(getActivity());
        }
        sendButton.setOnClickListener(v -> {
            String amount = amountInput.getText().toString();
            // Only an empty field is rejected; the amount is not parsed or range-checked here and
            // is sent as typed.
            if (amount.equals("")) {
                AppUtils.showToast(getActivity(), "Please enter your amount...", TastyToast.WARNING);
                return;
            }
            // the parsed balance is not used further
            Float.valueOf(mApp.getBalance().replace(",", ""));
            // Commas are stripped before the parse above, so "1,250.50" becomes 1250.50; a balance
            // that still does not parse throws NumberFormatException, and no request is sent.
            if (AppUtils.isNetworkConnected(getActivity())) {
                // The toast appears first, then sendPaytmRequest opens the progress dialog.
                AppUtils.showToast(getActivity(), "Please Wait until response...", TastyToast.INFO);
                sendPaytmRequest(mApp.getUserID(), "paytm", amount);
            } else {
                AppUtils.showNetworkErrorDialog(getActivity());
            }
        });
        return rootView;
    }

    final void clearAmount() {
        // Called by PaytmRequestCallback only after a success status, so a failed request leaves
        // the typed amount in place.
        amountInput.getText().clear();
    }

    private void loadWalletInfo() {
        // No progress dialog is opened here, and WalletInfoCallback.onFailure only logs, so the
        // screen shows nothing for a failed wallet load.
        apiService.getWalletInfo(mApp.getUserID()).enqueue(new WalletInfoCallback(this));
    }

    /**
     * Builds a new interstitial on each call; PaymentAdListener shows it. Loading is skipped when
     * getAdUnitId() is empty, and any exception is only printed.
     */
    final void loadInterstitialAd() {
        try {
            AdRequest.Builder builder = new AdRequest.Builder();
            builder.addTestDevice(getResources().getString(R.string.devise_test_id));
            AdRequest adRequest = builder.build();
            InterstitialAd interstitialAd = new InterstitialAd(getActivity());
            interstitialAd.setAdListener(new PaymentAdListener(this, interstitialAd));
            interstitialAd.setAdUnitId(mApp.getAdmobInterstitial());
            if (!interstitialAd.getAdUnitId().equals("")) {
                interstitialAd.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The progress dialog opened here is closed by PaytmRequestCallback.onResponse or onFailure.
     */
    private void sendPaytmRequest(String userId, String paymentType, String request_amount) {
        try {
            AppUtils.showProgressDialog(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.savePaytmRequest(userId, paymentType, request_amount).enqueue(new PaytmRequestCallback(this));
    }
}
