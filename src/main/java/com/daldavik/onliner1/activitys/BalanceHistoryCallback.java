/*
 * Handles the server reply to a balance-history request for BalanceHistoryActivity. It first
 * dismisses the shared progress dialog, then parses the body as JSON and branches on its "status"
 * field. On "success" it shows the balance and appends one BalanceEntry per element of the
 * "content" array to the activity's list, then notifies the adapter once. "session_expired" opens
 * a non-cancelable session dialog, and any other status shows the server's "message" as a toast.
 * Transport failures show the network error dialog.
 */
package com.daldavik.onliner1.activitys;

import app.model.BalanceEntry;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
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

class BalanceHistoryCallback implements Callback<ResponseBody> {

    /**
     * The activity whose balanceText, balanceList and balanceAdapter are filled from the response.
     */
    final BalanceHistoryActivity activity;
    BalanceHistoryCallback( BalanceHistoryActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Dismissal has its own try/catch so that an exception here cannot stop the response from
        // being processed.
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (response.isSuccessful()) {
            try {
                // The whole body is read once as a string. A malformed body or a missing key
                // throws JSONException, which is caught below and only printed. If an element in
                // the middle lacks a key, the entries added before it stay in the list and the
                // adapter is not notified.
                JSONObject jsonObject = new JSONObject( response.body().string() );
                BalanceEntry balanceEntry;

                if ( jsonObject.getString( "status" ).equals( "success" ) ) {
                    String text_balance = jsonObject.getString( "balance" );
                    // Builds the text as the currency symbol from resources, a space, then the
                    // balance exactly as sent, for example symbol + " " + "120.50".
                    activity.balanceText.setText( activity.getResources().getString( R.string.ruppies_symbol ) + " " + text_balance );
                    JSONArray jArray = jsonObject.getJSONArray(("content"));
                    // Each of the fourteen keys read below must be present in every element,
                    // because getString throws on a missing key.
                    for(int i = 0; i < jArray.length(); i++ ){
                        JSONObject jObject = jArray.getJSONObject(i);
                        balanceEntry = new BalanceEntry();

                        balanceEntry.setName( jObject.getString( "name" ) );
                        balanceEntry.setTransactionId( jObject.getString( "transaction_id" ) );
                        balanceEntry.setAccountId( jObject.getString( "account_id" ) );
                        balanceEntry.setPoint( jObject.getString( "point" ) );

                        balanceEntry.setAmount( jObject.getString( "amount" ) );
                        balanceEntry.setCurrency( jObject.getString( "currency" ) );
                        balanceEntry.setChargeAmount( jObject.getString( "charge_amount" ) );
                        balanceEntry.setCharge( jObject.getString( "charge" ) );
                        balanceEntry.setChargeType( jObject.getString( "charge_type" ) );
                        balanceEntry.setActivePercentage( jObject.getString( "active_percentage" ) );
                        balanceEntry.setFinalAmount( jObject.getString( "final_amount" ) );
                        balanceEntry.setStatus( jObject.getString( "status" ) );
                        balanceEntry.setRequestDate( jObject.getString( "request_date" ) );
                        balanceEntry.setReason( jObject.getString( "reason" ) );
                        Logger.info( "msg", "Balance History :- " + balanceEntry.toString() );

                        // Entries are appended and nothing here clears balanceList first, so the
                        // list keeps whatever it already held.
                        activity.balanceList.add(balanceEntry);

                    }
                    // A single notify after the loop refreshes all added rows at once. With an
                    // empty "content" array it still runs, and no rows are added.
                    activity.balanceAdapter.notifyDataSetChanged();

                } else if ( jsonObject.getString("status").equals("session_expired") ){
                    String message = jsonObject.getString("message");
                    // setCancelable(false) keeps the user from cancelling the session-expired
                    // dialog; it has to be closed through its own controls.
                    AppUtils.SessionExpireDialog sessionDialog = new AppUtils.SessionExpireDialog( activity, message );
                    sessionDialog.setCancelable( false );
                    sessionDialog.show();

                } else {
                    String message = jsonObject.getString("message");
                    AppUtils.showToast(activity, message, TastyToast.SUCCESS);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Non-2xx HTTP responses are only logged: the user sees no message and the list is
            // left untouched.
            Logger.info( "msg", "Logni Resp FAIL " );
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // Retrofit calls this when no response was obtained, such as on a network error or
        // timeout. It logs the error, dismisses the progress dialog and shows the network error
        // dialog.
        Logger.error( "msg", "onFailure: ERROR > " + t.toString() );
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        AppUtils.showNetworkErrorDialog(activity);
    }
}
