/*
 * Handles a server reply that carries a balance and a list of payment options for a
 * CashBackCoinOffer screen. The stored balance and its text view are updated first. On a success
 * status, each item in content adds one entry to five parallel lists on the offer, and then the
 * offer builds its list view. A session_expired status opens a session dialog, and any other
 * status shows the server message. A network failure closes the progress dialog and shows the
 * network error dialog.
 */
package com.daldavik.onliner1.activitys;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BalanceResponseCallback implements Callback<ResponseBody> {
    final CashBackCoinOffer offer;

    BalanceResponseCallback(CashBackCoinOffer offer) {
        this.offer = offer;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Logger.error("msg", "onFailure: ERROR > " + throwable.toString());
        try {
            // Dismissal is wrapped so that an exception from it is only printed and the error
            // dialog below still appears.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showNetworkErrorDialog(offer);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A non-2xx reply is only logged. No dialog is shown and the offer's lists stay as they
        // were.
        if (response.isSuccessful()) {
            try {
                // The body is read once into a string. A body that is not a JSON object throws
                // JSONException, which is caught below, and the screen is left unchanged.
                JSONObject jsonObject = new JSONObject(response.body().string());
                // The balance is read before status is checked. A reply without "balance" keeps
                // the stored balance, so the status is still handled.
                mApp.setBalance(jsonObject.optString("balance", mApp.getBalance()));
                offer.myBalanceText.setText(mApp.getBalance());
                // getString throws if status is missing. By then the balance text has already been
                // updated.
                if (jsonObject.getString("status").equals("success")) {
                    JSONArray arrayContent = jsonObject.getJSONArray("content");

                    // Entries are appended rather than replacing earlier ones, so a second reply
                    // adds to what the lists already hold. Index i in each list refers to the same
                    // option.
                    for (int i = 0; i < arrayContent.length(); i++) {
                        JSONObject jsonobject = arrayContent.getJSONObject(i);
                        // Each item needs the keys name, amount, charge, finalAmount and logo.
                        // getString throws JSONException at the first missing key, and the lists
                        // already appended for that item keep their entries.
                        offer.paymentTypes.add(jsonobject.getString("name"));
                        offer.amounts.add(jsonobject.getString("amount"));
                        offer.charges.add(jsonobject.getString("charge"));
                        offer.finalAmounts.add(jsonobject.getString("finalAmount"));
                        offer.logoUrls.add(jsonobject.getString("logo"));
                    }
                    try {
                        // This runs only after every item has been added, so the list view is
                        // built from the full data. Exceptions from it are printed and ignored.
                        offer.setupRecyclerView();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (jsonObject.getString("status").equals("session_expired")) {
                    String msg = jsonObject.getString("message");

                    // The new dialog replaces any dialog reference already held in
                    // offer.sessionDialog.
                    offer.sessionDialog = new AppUtils.SessionExpireDialog(offer, msg);
                    // Not cancelable here, unlike the session-expired dialog in
                    // CashBackRequestCallback.
                    offer.sessionDialog.setCancelable(false);
                    offer.sessionDialog.show();
                } else {
                    String msg = jsonObject.getString("message");
                    // Any status other than success or session_expired, including an unknown one,
                    // ends here. A missing message key throws and is caught below.
                    AppUtils.showMessageDialog(offer, msg);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("msg", "Logni Resp FAIL ");
        }
    }
}
