package com.daldavik.onliner1.activitys;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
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

/**
 * Retrofit callback for the schedule request. It fills MyCricketActivity's parallel completed and
 * upcoming lists from the "content" array.
 */
class ScheduleResponseCallback
        implements Callback<ResponseBody>
{
  final MyCricketActivity activity;

  ScheduleResponseCallback(MyCricketActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onFailure(Call<ResponseBody> call, Throwable t)
  {
    // Transport and conversion failures close the dialog and show the network dialog.
    Logger.error("msg", "onFailure: ERROR > " + t.toString());
    try
    {
      AppUtils.dismissProgressDialog();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    AppUtils.showNetworkErrorDialog(this.activity);
  }

  @Override
  public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
  {
    // The dialog is dismissed before the success check, so it also closes on HTTP error responses.
    try
    {
      AppUtils.dismissProgressDialog();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    if (response.isSuccessful())
    {
      try
      {
        // Fields below are read with getString, so any missing key throws JSONException and the
        // rest of the response is abandoned.
        JSONObject responseObject = new JSONObject(response.body().string());
        // Balance is stored and shown before the status check, so it updates even for error and
        // session_expired responses.
        mApp.setBalance(responseObject.getString("balance"));
        MyCricketActivity.balanceText.setText(this.activity.getResources().getString(R.string.ruppies_symbol) + " " +
          mApp.getBalance());
        if (!responseObject.getString("status").equals("success"))
        {
          // session_expired gets a non-cancelable dialog kept in activity.progressDialog. Any
          // other non-success status shows the server message.
          if (responseObject.getString("status").equals("session_expired"))
          {
            String sessionMessage = responseObject.getString("message");
            this.activity.progressDialog = new AppUtils.SessionExpireDialog(this.activity, sessionMessage);
            this.activity.progressDialog.setCancelable(false);
            this.activity.progressDialog.show();
            return;
          }
          String message = responseObject.getString("message");
          AppUtils.showMessageDialog(this.activity, message);
          return;
        }
        JSONArray content = responseObject.getJSONArray("content");
        for (int i = 0; i < content.length(); i++)
        {
          JSONObject match = content.getJSONObject(i);
          // The status comparison ignores case, so "Completed" matches too. A match with any other
          // status is skipped.
          if (match.getString("match_status").toLowerCase().equals("completed".toLowerCase()))
          {
            // The fourteen lists are parallel: index i in each belongs to the same match. Keep the
            // order and count of adds identical across them.
            this.activity.completedMatchData1.add(match.getString("schedule_id"));
            this.activity.completedMatchData2.add(match.getString("team1_name"));
            this.activity.completedMatchData3.add(match.getString("team2_name"));
            this.activity.completedMatchData4.add(match.getString("play_date"));
            this.activity.completedMatchData5.add(match.getString("play_time"));
            this.activity.completedMatchData6.add(match.getString("result"));
            this.activity.completedMatchData7.add(match.getString("team1_logo"));
            this.activity.completedMatchData8.add(match.getString("team2_logo"));
            this.activity.completedMatchData9.add(match.getString("team1_coin_batting"));
            this.activity.completedMatchData10.add(match.getString("team1_wincoin"));
            this.activity.completedMatchData11.add(match.getString("team2_coin_batting"));
            this.activity.completedMatchData12.add(match.getString("team2_wincoin"));
            this.activity.completedMatchData13.add(match.getString("batting_message"));
            this.activity.completedMatchData14.add(match.getString("match_status"));
            try
            {
              // The list is set up again after every added match. A failure there is logged and
              // the loop continues.
              this.activity.setupCompletedMatchList();
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          if (match.getString("match_status").toLowerCase().equals("upcoming".toLowerCase()))
          {
            this.activity.upcomingMatchData1.add(match.getString("schedule_id"));
            this.activity.upcomingMatchData2.add(match.getString("team1_name"));
            this.activity.upcomingMatchData3.add(match.getString("team2_name"));
            this.activity.upcomingMatchData4.add(match.getString("play_date"));
            this.activity.upcomingMatchData5.add(match.getString("play_time"));
            this.activity.upcomingMatchData6.add(match.getString("result"));
            this.activity.upcomingMatchData7.add(match.getString("team1_logo"));
            this.activity.upcomingMatchData8.add(match.getString("team2_logo"));
            this.activity.upcomingMatchData9.add(match.getString("team1_coin_batting"));
            this.activity.upcomingMatchData10.add(match.getString("team1_wincoin"));
            this.activity.upcomingMatchData11.add(match.getString("team2_coin_batting"));
            this.activity.upcomingMatchData12.add(match.getString("team2_wincoin"));
            this.activity.upcomingMatchData13.add(match.getString("batting_message"));
            this.activity.upcomingMatchData14.add(match.getString("match_status"));
            try
            {
              this.activity.setupUpcomingMatchList();
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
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
      // Non-2xx responses are only logged.
      Logger.debug("msg", "Logni Resp FAIL ");
    }
  }
}
