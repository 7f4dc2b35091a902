/*
 * Handles the task-data reply for ImpressionFragment. On a success status it keeps the server
 * message in AdConfig.TaskData, stores the content name as the task name in mApp, and then asks
 * the fragment to load its click configs. That load therefore only follows a successful task-data
 * reply. Statuses other than success and session_expired show the server message in a dialog, and
 * transport failures close the progress dialog and show the network error dialog.
 */
package app.impression;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TaskDataCallback
    implements Callback<ResponseBody> {

    final ImpressionFragment fragment;

    TaskDataCallback(ImpressionFragment impressionFragment) {
        fragment = impressionFragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
        if (fragment.getActivity() == null) return; // the task screen left before the failure
        AppUtils.dismissProgressDialog();
        AppUtils.showNetworkErrorDialog(fragment.getActivity());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(response.body().string());
                if (json.getString("status").equals("success")) {
                    AdConfig.TaskData.message = json.getString("message");
                    JSONObject content = json.getJSONObject("content");
                    String name = content.getString("name");
                    mApp.setTaskName(content.getString("name"));
                    // isComplete is only logged, but a missing key still aborts the success path
                    // before loadClickConfigs.
                    String isComplete = content.getString("isComplete");
                    Logger.info("msg", "getTaskDataBydate() - message :- " + AdConfig.TaskData.message);
                    Logger.info("msg", "getTaskDataBydateName :- " + name);
                    Logger.info("msg", "getTaskDataBydateisComplete :- " + isComplete);
                    // Chains the next request; if any read above throws, it is never called.
                    fragment.loadClickConfigs();
                } else if (json.getString("status").equals("session_expired")) {
                    json.getString("message");
                } else {
                    // Shown in a message dialog rather than a toast.
                    String errorMessage = json.getString("message");
                    AppUtils.showMessageDialog(fragment.getActivity(), errorMessage);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.info("msg", "getWalletinfoResp Resp FAIL ");
        }
    }
}
