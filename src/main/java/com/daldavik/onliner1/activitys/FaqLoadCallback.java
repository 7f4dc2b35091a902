/*
 * Handles the asynchronous FAQ request for StartActivity. On a successful HTTP response it parses
 * the JSON body and stores the top-level message in AdConfig.Faq.message. It then appends each
 * content entry's title, answer and type to the activity's three parallel lists. A status other
 * than success or session_expired shows the server message in a dialog. A transport failure shows
 * the network error dialog instead.
 */
package com.daldavik.onliner1.activitys;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class FaqLoadCallback implements Callback<ResponseBody> {
    final StartActivity activity;
    FaqLoadCallback(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The dialog is dismissed on any HTTP response, successful or not. onFailure dismisses it
        // too and shows the network dialog.
        try {
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.isSuccessful()) {
            JSONObject jsonObj;
            try {
                // response.body().string() reads the whole body. A malformed body or a missing key
                // throws JSONException, which is printed; any entries added before the error stay
                // in the lists.
                jsonObj = new JSONObject(response.body().string());
                String status = jsonObj.getString("status");

                if (status.equals("success")) {
                    AdConfig.Faq.message = jsonObj.getString("message");
                    Logger.info("msg", "getMyFAQDetailsResp() - message :- " + AdConfig.Common.message);
                    JSONArray contentJSONArray = jsonObj.getJSONArray("content");
                    // The three lists grow together, one element each per entry, so index i refers
                    // to the same FAQ in all of them. The adapter is attached to faqList only when
                    // content has at least one entry.
                    if (contentJSONArray.length() != 0) {
                        for (int i = 0; i < contentJSONArray.length(); i++) {
                            JSONObject contentJson = contentJSONArray.getJSONObject(i);
                            activity.faqTitles.add(contentJson.getString("title"));
                            activity.faqAnswers.add(contentJson.getString("answer"));
                            activity.faqTypes.add(contentJson.getString("type"));
                            activity.faqList.setAdapter(activity.faqAdapter);
                            Logger.info("msg", "MyFAQ title :- " + contentJson.getString("title"));
                        }
                    }
                } else if (status.equals("session_expired")) {
                    String message = jsonObj.getString("message");

                } else {
                    String message = jsonObj.getString("message");
                    AppUtils.showMessageDialog(activity, message);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // A non-2xx response is only logged and shows no dialog.
            Logger.info("msg", "MyFAQ Resp FAIL ");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
        AppUtils.dismissProgressDialog();
        AppUtils.showNetworkErrorDialog(activity);
    }
}
