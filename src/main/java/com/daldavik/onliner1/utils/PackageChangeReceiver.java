/*
 * Broadcast receiver that acts on intents only while this app's own task is in front. It takes the
 * package name from the intent's data and records the Wi-Fi state. If the network is connected and
 * the stored install flags allow it, it sends an install report through the API service.
 * InstallReportCallback handles the reply and reads this receiver's context and sessionDialog
 * fields. Each step is wrapped so that exceptions are printed or logged, not thrown.
 */
package com.daldavik.onliner1.utils;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.List;

public class PackageChangeReceiver extends BroadcastReceiver {

    /**
     * Sent as the Wi-Fi flag: "0" when Wi-Fi is enabled, "1" when it is off.
     */
    String wifiStatus;
    String statusMessage = null;
    String installStatus;
    private String packageName;
    AppUtils.SessionExpireDialog sessionDialog;

        BaseApiService apiService;

    Context context = null;

        public PackageChangeReceiver() {
        try {
            // A failure here is only printed and leaves apiService null. The catch in
            // reportInstallation then absorbs the resulting exception.
            apiService = ApiProvider.getApiService();
            Logger.log("msg", "InstallReceiver constructor called.");
        }
        catch (Exception e){
            e.printStackTrace();
        }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
        try{
            if (isOwnAppOnTop(context)) {
            // The data URI's scheme-specific part is taken as the package name. An intent with no
            // data makes getData() null, and the outer catch swallows the exception.
            if (intent.getData().getSchemeSpecificPart() != null) {
                packageName = intent.getData().getSchemeSpecificPart();
                if (packageName != null) {
                    mApp.setPkgInstall("2");
                } else {
                    mApp.setPkgInstall("1");
                }
                installStatus = "1  ";
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                if (wifiManager.isWifiEnabled()) {
                    wifiStatus = "0";
                } else {
                    wifiStatus = "1";
                }
                try {
                    if (AppUtils.isNetworkConnected(context)) {
                        // A report goes out only when the network is connected, PkgInstall is not
                        // "1", and PkgInstall100 holds an empty string. PkgInstall100 defaults to
                        // "1", so unless it has been written as "" no report is sent.
                        if (!mApp.getPkgInstall().equals("1")) {
                            if (mApp.getPkgInstall100().equals("")) {
                                reportInstallation();
                                AppUtils.showToast(context, "Done \ud83d\udc4d", TastyToast.SUCCESS);
                            }
                        }
                    }
                    // PkgInstall is written as "2" again whether or not a report was sent.
                    mApp.setPkgInstall("2");
                } catch (Exception e) {
                    Logger.log("msg", "Problem Occured - pkg!!");
                }
            }
            }
            // InstallReportCallback reads this context when the response arrives, to show toasts and
            // dialogs.
            this.context = context;
            if (intent != null && intent.getData() != null) {
            }
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

        /**
         * Returns true when the most recent task's top activity belongs to this app, and also when
         * the task list is empty. Any exception gives false.
         */
        public boolean isOwnAppOnTop(Context context){
            try {
                boolean result = false;
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> taskInfo = activityManager.getRunningTasks(1);
                if (taskInfo.isEmpty())
                    result = true;
                else
                    result = taskInfo.get(0).topActivity.getPackageName().equals(context.getPackageName());
                return result;
            }
            catch (Exception e){
                e.printStackTrace();
            }
            return false;
        }

    /**
     * Enqueues the install report. InstallReportCallback handles the reply, and exceptions here are
     * only printed.
     */
    private void reportInstallation(){
        try {
            Logger.log("msg", "Package Change Receiver");
            Logger.log("msg", "AsyncCall_Task_P() - wallet_uid 0: " + mApp.getUserID());
            Logger.log("msg", "AsyncCall_Task_P() - sucess_view 0: " + installStatus);
            Logger.log("msg", "AsyncCall_Task_P() - wifi_status 0: " + wifiStatus);
            Logger.log("msg", "AsyncCall_Task_P() - packageName 0: " + packageName);
            apiService.HostINTData(mApp.getUserID(),
                    installStatus,
                    wifiStatus,
                    packageName,
                    mApp.getTaskName())
                    .enqueue(new InstallReportCallback(this));
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }
    }
