/*
 * Handles the splash-screen menu reply by parsing the JSON body and branching on "status". On
 * "success" it copies the balance, the ad unit id arrays, the social links, the static message,
 * the join-app data and the Facebook ad ids into the splash activity's fields, the AdConfig
 * statics and mApp. It then shows an update dialog when the server's version_code differs from the
 * installed one, or calls navigateToStart when they match. "update", "session_expired" and "fail"
 * each lead to their own dialog or redirect, and any other status is only logged. Parse errors,
 * read errors, non-2xx replies and transport failures show the network dialog and leave the splash
 * screen in place.
 */
package com.daldavik.onliner1.activitys;

import android.app.AlertDialog;
import android.content.Intent;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;
import com.daldavik.onliner1.utils.AppUtils;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.IOException;
import java.util.Collections;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class SplashMenuCallback implements Callback<ResponseBody> {
    /**
     * The splash activity whose id lists, arrays and dialog field this callback fills.
     */
    final SplashScreenActivity splashActivity;

    SplashMenuCallback(SplashScreenActivity splashScreenActivity) {
        this.splashActivity = splashScreenActivity;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            try {
                JSONObject json = new JSONObject(response.body().string());
                if (json.getString("status").equals("success")) {
                    json.getString("message");
                    // The balance is stored as the string the server sent.
                    mApp.setBalance(json.getString("balance"));
                    // The array field is replaced, but bannerIds is only appended to here and is
                    // never cleared.
                    this.splashActivity.bannerIdArray = json.getJSONArray("banner");
                    for (int i = 0; i < this.splashActivity.bannerIdArray.length(); i++) {
                        this.splashActivity.bannerIds.add(this.splashActivity.bannerIdArray.getString(i));
                        // The shuffle affects only bannerIds. The ids below are read from
                        // bannerIdArray in server order.
                        Collections.shuffle(this.splashActivity.bannerIds);
                        // Each pass overwrites this value and the mApp banner, so after the loop
                        // both hold the last array entry, trimmed. For example, ["a", " b "] ends
                        // with "b".
                        AdConfig.AdPlacement.bannerId = this.splashActivity.bannerIdArray.getString(i).trim();
                        mApp.setAdmobBanner(this.splashActivity.bannerIdArray.getString(i).trim());
                        Logger.debug("ads", "Banner AdsList" + i + " :- " + mApp.getAdmobBanner());
                    }
                    // The "full" array follows the same pattern, and the last trimmed entry ends
                    // up as the interstitial id.
                    this.splashActivity.interstitialIdArray = json.getJSONArray("full");
                    for (int i = 0; i < this.splashActivity.interstitialIdArray.length(); i++) {
                        this.splashActivity.interstitialIds.add(this.splashActivity.interstitialIdArray.getString(i));
                        Collections.shuffle(this.splashActivity.interstitialIds);
                        AdConfig.AdPlacement.interstitialId = this.splashActivity.interstitialIdArray.getString(i).trim();
                        mApp.setAdmobInterstitial(this.splashActivity.interstitialIdArray.getString(i).trim());
                        Logger.debug("ads", "Interstitial AdsList " + i + " :- " + mApp.getAdmobInterstitial());
                    }
                    // The "video" array fills the rewarded ids the same way.
                    this.splashActivity.rewardedVideoIdArray = json.getJSONArray("video");
                    for (int i = 0; i < this.splashActivity.rewardedVideoIdArray.length(); i++) {
                        this.splashActivity.rewardedVideoIds.add(this.splashActivity.rewardedVideoIdArray.getString(i));
                        Collections.shuffle(this.splashActivity.rewardedVideoIds);
                        AdConfig.AdPlacement.rewardedVideoId = this.splashActivity.rewardedVideoIdArray.getString(i).trim();
                        mApp.setAdmobRewardedVideo(this.splashActivity.rewardedVideoIdArray.getString(i).trim());
                        Logger.debug("ads", "rewarded_video AdsList " + i + " :- " + mApp.getAdmobRewardedVideo());
                    }
                    // The app id comes from a constant, not from the response.
                    AdConfig.AdPlacement.appId = AdConfig.AdPlacement.ADMOB_APP_ID;
                    Logger.debug("ads", "AppID Adslist :-  " + AdConfig.AdPlacement.appId);
                    AdConfig.facebookUrl = json.getString("facebook");
                    AdConfig.youtubeUrl = json.getString("youtube");
                    AdConfig.staticMessage = json.getString("static_message");
                    // The ad type is set from "static_message", the same value that
                    // setStaticMessage stores.
                    mApp.setAdType(json.getString("static_message"));
                    Logger.debug("msg", "Ad Type :- " + mApp.getAdType());
                    mApp.setStaticMessage(json.getString("static_message"));
                    // A missing "join_app" object or key throws a JSONException, which shows the
                    // network dialog before navigateToStart can run.
                    JSONObject joinApp = json.getJSONObject("join_app");
                    String joinDescription = joinApp.getString("join_description");
                    String joinLink = joinApp.getString("join_link");
                    String joinLogo = joinApp.getString("join_logo");
                    mApp.setJoinDescription(joinDescription);
                    mApp.setJoinLink(joinLink);
                    mApp.setJoinLogo(joinLogo);
                    Logger.debug("msg", "join_description :- " + joinDescription);
                    Logger.debug("msg", "join_link :- " + joinLink);
                    Logger.debug("msg", "join_logo :- " + joinLogo);
                    // These keys must match the server's spelling exactly, including
                    // "facebook_interestitial".
                    JSONObject facebookAd = json.getJSONObject("facebook_ad");
                    AdConfig.FacebookAd.bannerId = facebookAd.getString("facebook_Banner");
                    mApp.setFbBanner(facebookAd.getString("facebook_Banner"));
                    AdConfig.FacebookAd.interstitialId = facebookAd.getString("facebook_interestitial");
                    mApp.setFbInterstitial(facebookAd.getString("facebook_interestitial"));
                    AdConfig.FacebookAd.nativeId = facebookAd.getString("facebook_Native");
                    mApp.setFbNative(facebookAd.getString("facebook_Native"));
                    Logger.debug("msg", "facebook_Banner :- " + mApp.getFbBanner());
                    Logger.debug("msg", "facebook_interestitial :- " + mApp.getFbInterstitial());
                    Logger.debug("msg", "facebook_Native :- " + mApp.getFbNative());
                    String packageName = json.getString("package_name");
                    // The version codes are compared as trimmed strings, so "12" matches "12 " but
                    // not "012". Any difference, newer or older, shows the dialog. This dialog is
                    // cancelable, and dismissing it leaves the splash screen without calling
                    // navigateToStart.
                    if (!json.getString("version_code").trim().equals(AppUtils.getVersionCode(this.splashActivity.getApplicationContext()).trim())) {
                        new AlertDialog.Builder(this.splashActivity).setIcon(R.drawable.ic_update).setTitle("Update").setMessage(json.getString("message")).setPositiveButton("Install", new OpenUrlClickListener(this, packageName)).setNegativeButton("Exit", new FinishActivityListener(this)).show();
                    } else {
                        // Reached only when the version codes match.
                        this.splashActivity.navigateToStart();
                    }
                } else if (json.getString("status").equals("update")) {
                    String packageName = json.getString("package_name");
                    // Unlike the version-mismatch dialog, this one cannot be dismissed with back.
                    new AlertDialog.Builder(this.splashActivity).setIcon(R.drawable.ic_update).setTitle("Update").setCancelable(false).setMessage(json.getString("message")).setPositiveButton("Install", new SplashUpdateOpenUrlListener(this, packageName)).setNegativeButton("Exit", new ExitDialogListener(this)).show();
                } else if (json.getString("status").equals("session_expired")) {
                    String message = json.getString("message");
                    // Kept in the activity's field and made non-cancelable, so it stays until one
                    // of its own actions closes it.
                    this.splashActivity.sessionExpireDialog = new AppUtils.SessionExpireDialog(this.splashActivity, message);
                    this.splashActivity.sessionExpireDialog.setCancelable(false);
                    this.splashActivity.sessionExpireDialog.show();
                } else if (json.getString("status").equals("fail")) {
                    String message = json.getString("message");
                    AppUtils.showToast(this.splashActivity, message, TastyToast.ERROR);
                    // Stored preferences are cleared before sign-in is opened. The flags and
                    // finish() remove the splash screen from the back stack.
                    mApp.clearPreferences();
                    this.splashActivity.startActivity(new Intent(this.splashActivity, LoginWithGoogle.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    this.splashActivity.finish();
                } else {
                    // Any unrecognized status is only logged, with no dialog and no navigation. A
                    // missing "message" goes to the JSONException branch.
                    Logger.debug("msg", "Splash Menu Resp FAIL 1 :- " + json.getString("message"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                // This also covers a "success" reply with a missing key, even when some values
                // were already stored.
                AppUtils.showNetworkErrorDialog(this.splashActivity);
            } catch (IOException e2) {
                e2.printStackTrace();
                AppUtils.showNetworkErrorDialog(this.splashActivity);
            }
        } else {
            // A non-2xx reply shows the network dialog.
            Logger.debug("msg", "Splash Menu Resp FAIL ");
            AppUtils.showNetworkErrorDialog(this.splashActivity);
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable throwable) {
        Logger.error("msg", "onFailure: ERROR > " + throwable.toString());
        // As when starting offline: the network dialog shows and the splash stays.
        AppUtils.showNetworkErrorDialog(this.splashActivity);
    }
}
