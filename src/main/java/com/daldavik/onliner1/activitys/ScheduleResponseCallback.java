/*
 * Handles the schedule request for MyCricketActivity. It closes the progress dialog, then reads a
 * JSON body holding a balance, a status and a "content" array of matches. A "session_expired"
 * status opens a session dialog and any other non-success status opens a message dialog. On
 * success, each match is sorted by its match_status into the activity's completed or upcoming
 * parallel lists, and the matching list-setup method is called. The lists are only appended to
 * here, never cleared.
 */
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

class ScheduleResponseCallback
        implements Callback<ResponseBody>
{
  /**
   * The activity whose lists, progressDialog field and resources this callback fills and uses; the
   * balance label is reached through MyCricketActivity's static balanceText.
   */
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
    // Closing the dialog comes first on both paths, and a failure there is only printed, so the
    // response is still handled.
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
        // The body is read only inside isSuccessful, so the non-success branch never touches
        // response.body().
        JSONObject responseObject = new JSONObject(response.body().string());
        // The balance is read and shown before the status is checked, so it must be present even
        // in error responses; without it getString throws JSONException, the outer catch prints it
        // and no dialog or list update happens.
        mApp.setBalance(responseObject.getString("balance"));
        MyCricketActivity.balanceText.setText(this.activity.getResources().getString(R.string.ruppies_symbol) + " " +
          mApp.getBalance());
        if (!responseObject.getString("status").equals("success"))
        {
          if (responseObject.getString("status").equals("session_expired"))
          {
            String sessionMessage = responseObject.getString("message");
            // The session dialog is stored in the activity's progressDialog field and made
            // non-cancelable, so the user can't dismiss it with back.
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
        // Both sides are lowercased, so "Completed" or "UPCOMING" also match; a match with any
        // other status is skipped.
        for (int i = 0; i < content.length(); i++)
        {
          JSONObject match = content.getJSONObject(i);
          if (match.getString("match_status").toLowerCase().equals("completed".toLowerCase()))
          {
            // The fourteen completed lists are parallel: index i in each one describes the same
            // match. A missing key throws JSONException part way through, which ends the whole
            // loop at the outer catch, and lists filled before that key keep their entry.
            this.activity.completedScheduleIds.add(match.getString("schedule_id"));
            this.activity.completedTeam1Names.add(match.getString("team1_name"));
            this.activity.completedTeam2Names.add(match.getString("team2_name"));
            this.activity.completedPlayDates.add(match.getString("play_date"));
            this.activity.completedPlayTimes.add(match.getString("play_time"));
            this.activity.completedResults.add(match.getString("result"));
            this.activity.completedTeam1Logos.add(match.getString("team1_logo"));
            this.activity.completedTeam2Logos.add(match.getString("team2_logo"));
            this.activity.completedTeam1Coins.add(match.getString("team1_coin_batting"));
            this.activity.completedTeam1WinCoins.add(match.getString("team1_wincoin"));
            this.activity.completedTeam2Coins.add(match.getString("team2_coin_batting"));
            this.activity.completedTeam2WinCoins.add(match.getString("team2_wincoin"));
            this.activity.completedBattingMessages.add(match.getString("batting_message"));
            this.activity.completedMatchStatuses.add(match.getString("match_status"));
            try
            {
              // The list is set up again after every completed match is added, not once after the
              // loop, so three completed matches mean three calls.
              this.activity.setupCompletedMatchList();
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
          if (match.getString("match_status").toLowerCase().equals("upcoming".toLowerCase()))
          {
            // Same fourteen-field layout as the completed lists, appended in the same order so the
            // indices stay aligned.
            this.activity.upcomingScheduleIds.add(match.getString("schedule_id"));
            this.activity.upcomingTeam1Names.add(match.getString("team1_name"));
            this.activity.upcomingTeam2Names.add(match.getString("team2_name"));
            this.activity.upcomingPlayDates.add(match.getString("play_date"));
            this.activity.upcomingPlayTimes.add(match.getString("play_time"));
            this.activity.upcomingResults.add(match.getString("result"));
            this.activity.upcomingTeam1Logos.add(match.getString("team1_logo"));
            this.activity.upcomingTeam2Logos.add(match.getString("team2_logo"));
            this.activity.upcomingTeam1Coins.add(match.getString("team1_coin_batting"));
            this.activity.upcomingTeam1WinCoins.add(match.getString("team1_wincoin"));
            this.activity.upcomingTeam2Coins.add(match.getString("team2_coin_batting"));
            this.activity.upcomingTeam2WinCoins.add(match.getString("team2_wincoin"));
            this.activity.upcomingBattingMessages.add(match.getString("batting_message"));
            this.activity.upcomingMatchStatuses.add(match.getString("match_status"));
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
      // A non-2xx HTTP response is only logged; the user sees no dialog.
      Logger.debug("msg", "Logni Resp FAIL ");
    }
  }
}
