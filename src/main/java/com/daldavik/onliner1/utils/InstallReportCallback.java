/*
 * Handles the server's JSON reply to an install report sent by PackageChangeReceiver. On success
 * it updates the in-memory and stored balance and shows the server's message. The receiver passed
 * in supplies the Context for toasts and dialogs, and also holds the session dialog created here.
 */
package com.daldavik.onliner1.utils;

import com.sdsmdg.tastytoast.TastyToast;

import okhttp3.ResponseBody;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the server response to an install report.
 */
class InstallReportCallback implements Callback<ResponseBody> {

    final PackageChangeReceiver receiver;

    InstallReportCallback(PackageChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // A non-2xx reply is only logged and its body is never read.
        if (response.isSuccessful()) {


            JSONObject obj = null;
            try {
                // body().string() consumes the whole body, so it can be read only once. A
                // malformed body or a missing key raises JSONException, which is printed and
                // otherwise ignored.
                obj = new JSONObject(response.body().string());

                // Dispatches on the status field. "success" updates and persists the balance,
                // "session_expired" shows a dialog that cannot be cancelled, and any other value
                // shows the message as an error toast.
                if (obj.getString("status").equals("success")) {
                    AdConfig.ImpressionStats.message = obj.getString("message");
                    AppUtils.showToast(receiver.context, "" + AdConfig.ImpressionStats.message, TastyToast.SUCCESS);
                    AdConfig.BalanceData.balance = obj.getString("balance");
                    Logger.log("msg", "HostCLKData() - New balance :- " + AdConfig.BalanceData.balance);
                    mApp.setBalance(AdConfig.BalanceData.balance);
                } else if (obj.getString("status").equals("session_expired")) {
                    String sessionMessage = obj.getString("message");
                    receiver.sessionDialog = new AppUtils.SessionExpireDialog(receiver.context, sessionMessage);
                    receiver.sessionDialog.setCancelable(false);
                    receiver.sessionDialog.show();
                } else {
                    String msg = obj.getString("message");
                    AppUtils.showToast(receiver.context, msg, TastyToast.ERROR);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Logger.log("msg", "HostCLKData Resp FAIL ");
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        Logger.logError("msg", "onFailure: ERROR > " + t.toString());
    }

}
