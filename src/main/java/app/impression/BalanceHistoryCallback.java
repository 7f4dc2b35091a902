/*
 * Retrofit callback for the balance-history request that BalanceHistoryFragment.loadBalanceHistory
 * enqueues; it writes straight into that fragment's package-visible balanceText, items and
 * adapter. On a success status it shows the balance, appends one BalanceEntry per element of the
 * content array and then refreshes the adapter. A session_expired status opens a non-cancelable
 * session dialog, and any other status shows the server message as a toast. Transport failures
 * show the network error dialog, while read and parse errors are only printed.
 */
package app.impression;

import app.model.BalanceEntry;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class BalanceHistoryCallback
    implements Callback<ResponseBody> {

    /**
     * Used to reach the fragment's views and list; the callback keeps no state of its own.
     */
    final BalanceHistoryFragment fragment;

    BalanceHistoryCallback(BalanceHistoryFragment balanceHistoryFragment) {
        fragment = balanceHistoryFragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
        try {
            // The progress dialog opened by loadBalanceHistory is closed here as well, so a failed
            // call does not leave it on screen; an exception while closing is printed and the
            // error dialog is still shown.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showNetworkErrorDialog(fragment.getActivity());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The progress dialog is closed before any check, so every HTTP reply removes it;
        // onFailure closes it too.
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A non-2xx reply is only logged: the dialog is already gone and the list stays as it was.
        if (response.isSuccessful()) {
            try {
                // The body is read as one string; any missing key in the getString calls below
                // throws JSONException, which is caught and printed at the bottom.
                JSONObject json = new JSONObject(response.body().string());
                if (json.getString("status").equals("success")) {
                    String balance = json.getString("balance");
                    fragment.balanceText.setText(balance);
                    JSONArray contentArray = json.getJSONArray("content");
                    // Entries are appended in server order to the fragment's items, the list that
                    // onCreateView passed to the adapter. If one entry lacks a field, the loop
                    // stops there: entries before it stay in items, but notifyDataSetChanged below
                    // is not reached.
                    for (int i = 0; i < contentArray.length(); i++) {
                        JSONObject itemJson = contentArray.getJSONObject(i);
                        BalanceEntry balanceEntry = new BalanceEntry();
                        balanceEntry.setName(itemJson.getString("name"));
                        balanceEntry.setTransactionId(itemJson.getString("transaction_id"));
                        balanceEntry.setAccountId(itemJson.getString("account_id"));
                        balanceEntry.setPoint(itemJson.getString("point"));
                        balanceEntry.setAmount(itemJson.getString("amount"));
                        balanceEntry.setCurrency(itemJson.getString("currency"));
                        balanceEntry.setChargeAmount(itemJson.getString("charge_amount"));
                        balanceEntry.setCharge(itemJson.getString("charge"));
                        balanceEntry.setChargeType(itemJson.getString("charge_type"));
                        balanceEntry.setActivePercentage(itemJson.getString("active_percentage"));
                        balanceEntry.setFinalAmount(itemJson.getString("final_amount"));
                        balanceEntry.setStatus(itemJson.getString("status"));
                        balanceEntry.setRequestDate(itemJson.getString("request_date"));
                        balanceEntry.setReason(itemJson.getString("reason"));
                        Logger.info("msg", "Balance History :- " + balanceEntry.toString());
                        fragment.items.add(balanceEntry);
                    }
                    // One refresh after the whole loop rather than one per entry.
                    fragment.adapter.notifyDataSetChanged();
                } else if (json.getString("status").equals("session_expired")) {
                    // On session_expired the message goes to the session dialog; the list is not
                    // touched.
                    AppUtils.SessionExpireDialog sessionDialog = new AppUtils.SessionExpireDialog(fragment.getActivity(), json.getString("message"));
                    sessionDialog.setCancelable(false);
                    sessionDialog.show();
                } else {
                    // Any status other than success or session_expired ends here; the list and the
                    // balance text are left unchanged.
                    String message = json.getString("message");
                    AppUtils.showToast(fragment.getActivity(), message, TastyToast.SUCCESS);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.info("msg", "Logni Resp FAIL ");
        }
    }
}
