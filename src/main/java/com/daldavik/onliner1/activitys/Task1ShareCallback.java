/*
 * Handles the share-request reply for Task1Activity. On status "success" it opens the system share
 * chooser with the text given at construction, followed by a blank line and the server's message.
 * Status "session_expired" opens the session dialog, and any other status shows the message as an
 * error toast. Network failures and non-2xx replies are only logged.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class Task1ShareCallback implements Callback<ResponseBody>
{
    final Task1Activity activity;
    final String            shareText;

    Task1ShareCallback(Task1Activity task1Activity, String shareText)
    {
        this.activity = task1Activity;
        this.shareText = shareText;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t)
    {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
        if (response.isSuccessful())
        {
            try
            {
                JSONObject jsonRESULTS = new JSONObject(response.body().string());
                if (jsonRESULTS.getString("status").equals("success"))
                {
                    String shareMessage = jsonRESULTS.getString("message");

                    Logger.debug("msg", "shareResp() - share_message :- " + shareMessage);

                    try
                    {
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        // The subject is the app name resource; the body joins shareText and
                        // shareMessage with a blank line, so "Join now" and "Code 42" become "Join
                        // now\n\nCode 42".
                        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getResources().getString(R.string.app_name));
                        intent.putExtra(Intent.EXTRA_TEXT, shareText + "\n\n" + shareMessage);
                        // The chooser lets the user pick the target app; any exception thrown
                        // while building or starting it is swallowed without logging.
                        activity.startActivity(Intent.createChooser(intent, "choose one"));
                    }
                    catch (Exception e)
                    {
                    }

                }
                else if (jsonRESULTS.getString("status").equals("session_expired"))
                {
                    String msg = jsonRESULTS.getString("message");

                    // The dialog is kept in the activity's sessionExpireDialog field and made
                    // non-cancelable, so the back key cannot dismiss it.
                    activity.sessionExpireDialog = new AppUtils.SessionExpireDialog(activity, msg);
                    activity.sessionExpireDialog.setCancelable(false);
                    activity.sessionExpireDialog.show();
                }
                else
                {
                    String msg = jsonRESULTS.getString("message");
                    // Other statuses use an error toast rather than a dialog, so the activity
                    // stays open and usable.
                    AppUtils.showToast(activity, msg, TastyToast.ERROR);

                }
            }
            catch (JSONException e)
            {
                e.printStackTrace();
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }
        else
        {
            Logger.debug("msg", "shareRequest Resp FAIL ");
        }
    }
}
