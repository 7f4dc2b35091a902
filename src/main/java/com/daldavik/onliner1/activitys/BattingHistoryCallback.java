/*
 * Handles the batting-history reply for MyCricketBattingHistoryActivity. Both onFailure and
 * onResponse first dismiss the shared progress dialog. A reply is parsed as JSON, its balance is
 * stored in mApp and shown, and on status "success" each entry of "content" is appended to the
 * activity's parallel lists before the list view is rebuilt. Other statuses open either a
 * non-cancelable session-expired dialog or a plain message dialog. A network failure shows the
 * network error dialog; a non-2xx reply is only logged.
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

class BattingHistoryCallback implements Callback<ResponseBody>
{
    final MyCricketBattingHistoryActivity historyActivity;

    BattingHistoryCallback(MyCricketBattingHistoryActivity battingHistoryActivity)
    {
        this.historyActivity = battingHistoryActivity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t)
    {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
        try
        {
            // Any exception from dismissal is printed and swallowed, so the network error dialog
            // still opens.
            AppUtils.dismissProgressDialog();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        AppUtils.showNetworkErrorDialog(historyActivity);
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response)
    {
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
                // The body is read once with string(); a body that is not a JSON object throws
                // JSONException, which is caught below, and the lists stay untouched.
                JSONObject jsonRESULTS = new JSONObject(response.body().string());

                // Balance is read and shown before status is checked, so every reply, including
                // session-expired and error replies, needs a "balance" key; without it
                // JSONException skips the status handling entirely.
                mApp.setBalance(jsonRESULTS.getString("balance"));

                historyActivity.balanceText.setText(historyActivity.getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());

                if (jsonRESULTS.getString("status").equals("success"))
                {
                    JSONArray jsonResultsList = jsonRESULTS.getJSONArray("content");

                    // Each row adds one value to each of the thirteen lists in the same order, so
                    // index i means the same entry in all of them; a row missing any key throws
                    // partway through, after some lists have already grown.
                    for (int i = 0; i < jsonResultsList.length(); i++)
                    {
                        final JSONObject jsonresult = jsonResultsList.getJSONObject(i);

                        historyActivity.teamNames.add(jsonresult.getString("team_name"));

                        historyActivity.winPoints.add(jsonresult.getString("win_point"));
                        historyActivity.lossPoints.add(jsonresult.getString("loss_point"));

                        historyActivity.statuses.add(jsonresult.getString("status"));
                        historyActivity.results.add(jsonresult.getString("result"));
                        historyActivity.winTeamLogos.add(jsonresult.getString("win_team_logo"));
                        historyActivity.team2Logos.add(jsonresult.getString("team2_logo"));

                        historyActivity.team1Coins.add(jsonresult.getString("team1_coin_batting"));
                        historyActivity.team1WinCoins.add(jsonresult.getString("team1_wincoin"));

                        historyActivity.team2Coins.add(jsonresult.getString("team2_coin_batting"));
                        historyActivity.team2WinCoins.add(jsonresult.getString("team2_wincoin"));

                        historyActivity.battingMessages.add(jsonresult.getString("batting_message"));
                        historyActivity.matchStatuses.add(jsonresult.getString("match_status"));

                        try
                        {
                            // Runs after each row is appended, so only the call after the last row
                            // has seen every row; an empty "content" array never calls it.
                            historyActivity.setupHistoryList();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }

                }
                else if (jsonRESULTS.getString("status").equals("session_expired"))
                {
                    String msg = jsonRESULTS.getString("message");

                    // The session dialog is kept in the activity's progressDialog field and made
                    // non-cancelable, so back cannot dismiss it.
                    historyActivity.progressDialog = new AppUtils.SessionExpireDialog(historyActivity, msg);
                    historyActivity.progressDialog.setCancelable(false);
                    historyActivity.progressDialog.show();
                }
                else
                {
                    String msg = jsonRESULTS.getString("message");

                    AppUtils.showMessageDialog(historyActivity, msg);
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
            Logger.debug("msg", "Logni Resp FAIL ");
        }
    }
}
