/*
 * Handles the reply to a Telegram share request. It dismisses the progress dialog, and on
 * "success" it stores the returned "message" as the activity's joinLink and tries to open that
 * link with an ACTION_VIEW intent. An empty link shows a toast asking the user to tap again, and a
 * link no installed app can handle shows an error toast. Non-success statuses show the server
 * message as an error toast, while HTTP errors are only logged.
 */
package com.daldavik.onliner1.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TelegramShareCallback implements Callback<ResponseBody> {

    final TelegramActivity activity;
    TelegramShareCallback( TelegramActivity activity ) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.isSuccessful()) {
            try {
                JSONObject jsonObject = new JSONObject( response.body().string() );
                if ( jsonObject.getString( "status" ).equals( "success" ) ) {

                    // On success the "message" field carries the link itself; it replaces any
                    // earlier value of joinLink.
                    activity.joinLink = jsonObject.getString( "message" );

                    Logger.info( "msg", "shareTelegramResp()  TelgramSubscribe MSG :- " +activity.joinLink );
                    // An empty string produces the retry toast instead of an intent with an empty
                    // URI.
                    if ( activity.joinLink.equals( "" ) ) {
                        AppUtils.showToast( activity, "Click Me Again!!!", TastyToast.DEFAULT);
                    } else {
                        try {
                            // Uri.parse does not validate the text. If no activity can handle the
                            // URI, startActivity throws ActivityNotFoundException, which is caught
                            // just below.
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(activity.joinLink));
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException anfe) {
                            AppUtils.showToast(activity, "No app can open " + activity.joinLink, TastyToast.ERROR);
                        }

                    }
                } else {

                    String message = jsonObject.getString("message");
                    AppUtils.showToast(activity, message, TastyToast.ERROR);
                }

            } catch (JSONException e) {
                // Parse and read errors are only printed; the progress dialog has already been
                // dismissed.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.info( "msg", "shareRequest Resp FAIL " );
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error( "msg", "onFailure: ERROR > " + t.toString() );
        // Closes the progress dialog and shows the network error dialog, so the user sees that no
        // link was fetched.
        AppUtils.dismissProgressDialog();
        AppUtils.showNetworkErrorDialog(activity);
    }
}
