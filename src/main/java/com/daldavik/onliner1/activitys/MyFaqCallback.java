/*
 * Retrofit callback for the FAQ request. It first dismisses the progress dialog, then parses the
 * body as JSON and branches on "status". On "success" it stores the message in
 * AdConfig.Faq.message, adds each content entry's title, answer and type to three parallel lists
 * on the activity and binds the adapter. Other statuses, parse errors, non-2xx replies and network
 * failures each take their own short path.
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

/**
 * Handles the FAQ response for MyFAQDetailsActivity by appending each entry to the activity's lists.
 */
class MyFaqCallback implements Callback<ResponseBody> {
    final MyFAQDetailsActivity activity;
    MyFaqCallback(MyFAQDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // Any exception from dismissing is printed so that parsing still goes ahead.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (response.isSuccessful()) {
            JSONObject jsonObj;
            try {
                // The body can be read only once; a read failure lands in the IOException catch.
                jsonObj = new JSONObject(response.body().string());
                String status = jsonObj.getString("status");

                if (status.equals("success")) {
                    AdConfig.Faq.message = jsonObj.getString("message");
                    Logger.info("msg", "getMyFAQDetailsResp() - message :- " + AdConfig.Common.message);
                    JSONArray contentJSONArray = jsonObj.getJSONArray("content");
                    // An empty content array adds nothing and leaves the adapter unbound.
                    if (contentJSONArray.length() != 0) {
                        for (int i = 0; i < contentJSONArray.length(); i++) {
                            JSONObject contentJson = contentJSONArray.getJSONObject(i);
                            // The three lists grow together, so index i in each one belongs to the
                            // same entry. Entries are appended rather than replaced, so a second
                            // success response adds them again.
                            activity.titles.add(contentJson.getString("title"));
                            activity.answers.add(contentJson.getString("answer"));
                            activity.types.add(contentJson.getString("type"));
                            // Runs on every entry with the same adapter; after the loop the
                            // RecyclerView is bound to activity.adapter.
                            activity.recyclerView.setAdapter(activity.adapter);
                            Logger.info("msg", "MyFAQ title :- " + contentJson.getString("title"));
                        }
                    }
                } else if (status.equals("session_expired")) {
                    String message = jsonObj.getString("message");

                } else {
                    String message = jsonObj.getString("message");
                    // Any status other than "success" or "session_expired" shows the server's
                    // message in a dialog.
                    AppUtils.showMessageDialog(activity, message);
                }
            } catch (JSONException e) {
                // Parse errors are only printed; entries added before the failure stay in the
                // lists.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Non-2xx replies are only logged, with no dialog.
            Logger.info("msg", "MyFAQ Resp FAIL ");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
        // Unlike onResponse, the dismiss here is not wrapped in a try.
        AppUtils.dismissProgressDialog();
        AppUtils.showNetworkErrorDialog(activity);
    }
}
