/*
 * Retrofit callback that loads the task list. On success, each entry's title, answer and type are
 * appended to three parallel lists on the activity. An InsurancePolicyAdapter is then attached
 * with a PolicyItemClickListener that reads those lists back by position. Other statuses show the
 * server's message; failures are only logged.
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

import app.adapter.InsurancePolicyAdapter;

class PolicyListCallback implements Callback<ResponseBody> {

        final TaskListPolicyActivity activity;

        PolicyListCallback(TaskListPolicyActivity taskListPolicyActivity) {
            this.activity=taskListPolicyActivity;
        }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // A transport failure is only logged, and the list stays as it was.
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        if (response.isSuccessful()) {

            try {
                JSONObject obj = new JSONObject(response.body().string());


                if (obj.getString("status").equals("success")) {

                    // message
                    AdConfig.InsurancePolicyInfo.message = obj.getString("message");

                    Logger.debug("msg", "getInsurancePolicyResp() - message :- " + AdConfig.InsurancePolicyInfo.message);

                    // result data
                    JSONArray catArr = obj.getJSONArray("content");


                    // An empty content array skips both the loop and the adapter, so the list is
                    // left unchanged.
                    if (catArr.length() != 0) {

                        for (int i = 0; i < catArr.length(); i++) {

                            JSONObject object = catArr.getJSONObject(i);

                            // The three lists are filled together for each i, so one index gives
                            // one entry's title, answer and type. They are appended to and not
                            // cleared here.
                            activity.titles.add(object.getString("title"));
                            activity.answers.add(object.getString("answer"));
                            activity.types.add(object.getString("type"));

                            Logger.debug("msg", "getInsurancePolicyResp TITLE :- " + object.getString("title"));
                        }

                        // Connectivity is checked again after parsing. When it is down, the parsed
                        // entries stay in the lists but are not shown.
                        if (AppUtils.isNetworkConnected(activity)) {

                            // The click listener receives this callback so it can reach
                            // activity.titles and answers by position.
                            activity.policyList.setAdapter(new InsurancePolicyAdapter(activity,activity.titles,activity.answers,activity.types,new PolicyItemClickListener(this)));

                        } else {
                            AppUtils.showNetworkErrorDialog(activity);
                        }

                    }

                } else {

                    String msg = obj.getString("message");
                    AppUtils.showMessageDialog(activity, msg);

                }

            } catch (JSONException je) {
                // Malformed JSON is only printed, and entries appended before the error stay in
                // the lists.
                je.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.debug("msg", "getInsurancePolicyResp Resp FAIL ");

        }


    }

}
