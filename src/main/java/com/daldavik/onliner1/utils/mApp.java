/*
 * Application subclass that, at startup, installs multidex support and opens the private
 * SharedPreferences file "MyPref". It also initializes OneSignal push notifications and the Mobile
 * Ads SDK. Static getters and setters expose that preference file across the app. Each setter
 * writes one key through the single shared editor and commits at once, so the value is on disk
 * when it returns. Each getter supplies its own default for an absent key. Until onCreate assigns
 * preferences and editor, both are null and every accessor throws NullPointerException.
 */
package com.daldavik.onliner1.utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.onesignal.OneSignal;

// --Start Shared Preference Functions. --------------------------------/
public class mApp extends Application {

    /**
     * Assigned in onCreate; static so any class can reach the settings without holding a Context.
     */
    public static SharedPreferences preferences;
    /**
     * One editor shared by every setter. Since each setter commits right after its put, no change
     * stays pending between calls.
     */
    public static SharedPreferences.Editor editor;

    /**
     * Keys are case-sensitive and must match exactly between a getter and its setter, here
     * "JoinDescription" in both.
     */
    public static void setJoinDescription(String value) {
        editor.putString("JoinDescription", value);
        editor.commit();
    }

    public static void setTotCoin(String value) {
        mApp.editor.putString("TotCoin", value);
        mApp.editor.commit();
    }

    public static void setReadQue(String value) {
        mApp.editor.putString("ReadQue", value);
        mApp.editor.commit();
    }

    public static void setReadAns(String value) {
        mApp.editor.putString("ReadAns", value);
        mApp.editor.commit();
    }

    public static void setRemainImp(String value) {
        mApp.editor.putString("RemainImp", value);
        mApp.editor.commit();
    }

    /**
     * AdMob and Facebook ad settings are stored as plain strings. Each of their getters returns an
     * empty string when the key is absent.
     */
    public static void setAdmobBanner(String value) {
        editor.putString("AdmobBanner", value);
        editor.commit();
    }

    /**
     * The key is spelled "AdmobInterestitial", and getAdmobInterstitial reads the same spelling.
     * Changing one without the other loses stored values.
     */
    public static void setAdmobInterstitial(String value) {
        editor.putString("AdmobInterestitial", value);
        editor.commit();
    }

    public static void setAdmobRewardedVideo(String value) {
        editor.putString("AdmobRewardedVideo", value);
        editor.commit();
    }

    /**
     * Lowercase key "balance". InstallReportCallback writes the server's new balance here after a
     * successful install report.
     */
    public static void setBalance(String value) {
        editor.putString("balance", value);
        editor.commit();
    }

    /**
     * PackageChangeReceiver sends this value with each install report; when absent, an empty
     * string is sent.
     */
    public static String getTaskName() {
        return preferences.getString("TaskName", "");
    }

    public static void setTaskName(String value) {
        editor.putString("TaskName", value);
        editor.commit();
    }

    /**
     * Keys whose names begin fail, success, total and remain all hold strings and default to an
     * empty string. A caller that needs a number must parse them and handle "".
     */
    public static String getFailClick() {
        return preferences.getString("failClick", "");
    }

    public static void setFailClick(String value) {
        editor.putString("failClick", value);
        editor.commit();
    }

    public static String getFailInstall() {
        return preferences.getString("failInstall", "");
    }

    public static String getFailVideo() {
        return preferences.getString("failVideo", "");
    }

    public static void setFailVideo(String value) {
        editor.putString("failVideo", value);
        editor.commit();
    }

    /**
     * The key is "succesSpin" with one s, and setSuccesSpin writes the same spelling.
     */
    public static String getSuccesSpin() {
        return preferences.getString("succesSpin", "");
    }

    public static void setSuccesSpin(String value) {
        editor.putString("succesSpin", value);
        editor.commit();
    }

    public static void setTotalClick(String value) {
        editor.putString("totalClick", value);
        editor.commit();
    }

    public static void setTotalInstall(String value) {
        editor.putString("totalInstall", value);
        editor.commit();
    }

    public static String getSuccessClick() {
        return preferences.getString("successClick", "");
    }

    public static void setSuccessClick(String value) {
        editor.putString("successClick", value);
        editor.commit();
    }

    public static String getSuccessImpression() {
        return preferences.getString("successImpression", "");
    }

    public static void setSuccessImpression(String value) {
        editor.putString("successImpression", value);
        editor.commit();
    }

    public static String getSuccessInstall() {
        return preferences.getString("successInstall", "");
    }

    public static void setSuccessInstall(String value) {
        editor.putString("successInstall", value);
        editor.commit();
    }

    public static String getSuccessVideo() {
        return preferences.getString("successVideo", "");
    }

    public static void setSuccessVideo(String value) {
        editor.putString("successVideo", value);
        editor.commit();
    }

    public static String getTotalClick() {
        return preferences.getString("totalClick", "");
    }

    public static String getTotalInstall() {
        return preferences.getString("totalInstall", "");
    }

    public static String getTotalVideo() {
        return preferences.getString("totalVideo", "");
    }

    public static void setTotalVideo(String value) {
        editor.putString("totalVideo", value);
        editor.commit();
    }

    /**
     * getUserID reads this same "UserId" key, and PackageChangeReceiver sends the value as the
     * user identifier in install reports.
     */
    public static void setUserId(String value) {
        editor.putString("UserId", value);
        editor.commit();
    }

    public static String getImpressionTime() {
        return preferences.getString("ImpressionTime", "");
    }

    public static void setImpressionTime(String value) {
        editor.putString("ImpressionTime", value);
        editor.commit();
    }

    /**
     * AdType and ClickConfig_Ads are stored and read back as given, with no checking of their
     * contents.
     */
    public static void setAdType(String value) {
        editor.putString("AdType", value);
        editor.commit();
    }

    public static void setClickConfigAds(String value) {
        editor.putString("ClickConfig_Ads", value);
        editor.commit();
    }

    /**
     * Stored as an int under the key "CurrentPositon", which getCurrentPosition reads with the
     * same spelling, returning 0 when absent. A null argument throws when unboxed for putInt.
     */
    public static void setCurrentPosition(Integer value) {
        editor.putInt("CurrentPositon", value);
        editor.commit();
    }

    /**
     * Kept as the given string; no date parsing happens here.
     */
    public static void setDateScratch(String value) {
        editor.putString("DateScratch", value);
        editor.commit();
    }

    /**
     * Email, username and mobile number stay in MyPref until clearPreferences removes them.
     */
    public static void setEmail(String email) {
        editor.putString("Email", email);
        editor.commit();
    }

    public static String getReadQue() {
        return preferences.getString("ReadQue", "");
    }


    public static void setFailImpression(String value) {
        editor.putString("failImpression", value);
        editor.commit();
    }

    public static void setFailInstall(String value) {
        editor.putString("failInstall", value);
        editor.commit();
    }

    public static void setFbBanner(String value) {
        editor.putString("FBBanner", value);
        editor.commit();
    }

    /**
     * The key is "FBInterestitial", matching getFbInterstitial; the Facebook keys use an uppercase
     * FB prefix.
     */
    public static void setFbInterstitial(String value) {
        editor.putString("FBInterestitial", value);
        editor.commit();
    }

    public static void setFbNative(String value) {
        editor.putString("FBNative", value);
        editor.commit();
    }

    /**
     * The key is "Forimpressiontask", lowercase after its first letter, and the getter uses the
     * same spelling.
     */
    public static void setForImpressionTask(String value) {
        editor.putString("Forimpressiontask", value);
        editor.commit();
    }

    public static void setHomeFrag(String value) {
        editor.putString("HomeFrag", value);
        editor.commit();
    }

    public static void setInstallStatus(String value) {
        editor.putString("InstallStatus", value);
        editor.commit();
    }

    public static void setIsAdLoaded(String value) {
        editor.putString("IsAdLoaded", value);
        editor.commit();
    }

    public static void setIsClickTask(String value) {
        editor.putString("IsClickTask", value);
        editor.commit();
    }

    public static void setJoinLink(String joinLink) {
        editor.putString("JoinLink", joinLink);
        editor.commit();
    }

    public static void setJoinLogo(String value) {
        editor.putString("JoinLogo", value);
        editor.commit();
    }

    /**
     * The keys mobile_no and my_pin use snake_case, unlike most keys here, and their getters must
     * use the same spelling.
     */
    public static void setMobileNo(String value) {
        editor.putString("mobile_no", value);
        editor.commit();
    }

    public static void setMyPin(String value) {
        editor.putString("my_pin", value);
        editor.commit();
    }

    /**
     * PackageChangeReceiver writes "2" here for each package broadcast it handles while the app is
     * in front.
     */
    public static void setPkgInstall(String value) {
        editor.putString("PkgInstall", value);
        editor.commit();
    }

    /**
     * PackageChangeReceiver sends an install report only while this holds an empty string; its
     * getter defaults to "1".
     */
    public static void setPkgInstall100(String value) {
        editor.putString("PkgInstall100", value);
        editor.commit();
    }

    /**
     * Holds a string under ProfilePicBitmap; the getter returns it, or an empty string when
     * absent.
     */
    public static void setProfilePicBitmap(String value) {
        editor.putString("ProfilePicBitmap", value);
        editor.commit();
    }

    public static void setShareYoutube(String value) {
        editor.putString("ShareYoutube", value);
        editor.commit();
    }

    public static void setStaticMessage(String value) {
        editor.putString("StaticMessage", value);
        editor.commit();
    }

    public static void setUsername(String value) {
        editor.putString("username", value);
        editor.commit();
    }

    /**
     * Stored with putInt, so it must be read with getInt; reading it with getString would throw
     * ClassCastException.
     */
    public static void setViewPagerCurrentItem(int value) {
        editor.putInt("ViewPagerCurrentItem", value);
        editor.commit();
    }

    public static String getAdmobBanner() {
        return preferences.getString("AdmobBanner", "");
    }

    public static String getAdmobInterstitial() {
        return preferences.getString("AdmobInterestitial", "");
    }

    public static String getAdmobRewardedVideo() {
        return preferences.getString("AdmobRewardedVideo", "");
    }

    public static String getBalance() {
        return preferences.getString("balance", "");
    }

    public static String getFailImpression() {
        return preferences.getString("failImpression", "");
    }

    public static String getRemainSpin() {
        return preferences.getString("remainSpin", "");
    }

    public static String getTotalImpression() {
        return preferences.getString("totalImpression", "");
    }

    public static String getTotalSpin() {
        return preferences.getString("totalSpin", "");
    }

    public static String getUserID() {
        return preferences.getString("UserId", "");
    }

    public static void setRemainSpin(String value) {
        editor.putString("remainSpin", value);
        editor.commit();
    }

    public static void setTotalImpression(String value) {
        editor.putString("totalImpression", value);
        editor.commit();
    }

    /**
     * Defaults to "00", not an empty string, when nothing is stored.
     */
    public static String getTotCoin() {
        return preferences.getString("TotCoin", "00");
    }

    public static String getUsername() {
        return preferences.getString("username", "");
    }

    public static String getUserToken() {
        return preferences.getString("UserToken", "");
    }

    public static String getAdType() {
        return preferences.getString("AdType", "");
    }

    public static String getClickConfigAds() {
        return preferences.getString("ClickConfig_Ads", "");
    }

    public static Integer getCurrentPosition() {
        return preferences.getInt("CurrentPositon", 0);
    }

    public static String getDateScratch() {
        return preferences.getString("DateScratch", "");
    }

    public static String getDispNoAds() {
        return preferences.getString("DispNoAds", "");
    }

    public static String getEmail() {
        return preferences.getString("Email", "");
    }

    public static String getFbBanner() {
        return preferences.getString("FBBanner", "");
    }

    public static String getFbInterstitial() {
        return preferences.getString("FBInterestitial", "");
    }

    public static String getFbNative() {
        return preferences.getString("FBNative", "");
    }

    public static String getForImpressionTask() {
        return preferences.getString("Forimpressiontask", "");
    }

    public static String getIsClickTask() {
        return preferences.getString("IsClickTask", "");
    }

    public static String getJoinDescription() {
        return preferences.getString("JoinDescription", "");
    }

    public static String getJoinLogo() {
        return preferences.getString("JoinLogo", "");
    }

    public static String getMobileNo() {
        return preferences.getString("mobile_no", "");
    }

    public static String getMyPin() {
        return preferences.getString("my_pin", "");
    }

    public static String getPkgInstall() {
        return preferences.getString("PkgInstall", "1");
    }

    public static String getPkgInstall100() {
        return preferences.getString("PkgInstall100", "1");
    }

    public static String getProfilePicBitmap() {
        return preferences.getString("ProfilePicBitmap", "");
    }

    public static String getReadAns() {
        return preferences.getString("ReadAns", "");
    }

    public static String getShareYoutube() {
        return preferences.getString("ShareYoutube", "");
    }

    /**
     * CoinValue, TargetValue and DivisorValue return the defaults "0", "1" and "1" as strings when
     * the key is absent.
     */
    public static String getCoinValue() {
        return preferences.getString("CoinValue", "0");
    }

    public static void setCoinValue(String value) {
        editor.putString("CoinValue", value);
        editor.commit();
    }

    public static String getTargetValue() {
        return preferences.getString("TargetValue", "1");
    }

    public static void setTargetValue(String value) {
        editor.putString("TargetValue", value);
        editor.commit();
    }

    public static String getDivisorValue() {
        return preferences.getString("DivisorValue", "1");
    }

    public static void setDivisorValue(String value) {
        editor.putString("DivisorValue", value);
        editor.commit();
    }

    public static String getAppTitle() {
        return preferences.getString("AppTitle", "");
    }

    public static String getPrimaryId() {
        return preferences.getString("PrimaryId", "");
    }

    public static String getSecondaryId() {
        return preferences.getString("SecondaryId", "");
    }


    /**
     * Boolean key: false until setCheckLogin(true) commits, and false again after
     * clearPreferences.
     */
    public static boolean isCheckLogin() {
        return preferences.getBoolean("checkLogin", false);
    }

    /**
     * Commits at once, so the login state is on disk before the call returns.
     */
    public static void setCheckLogin(boolean checkLogin) {
        editor.putBoolean("checkLogin", checkLogin);
        editor.commit();
    }

    /**
     * Clear all Shared Preferences.
     */
    public static void clearPreferences() {
        // Uses a fresh editor and commits, removing every key in MyPref, including UserId and
        // checkLogin; getters then return their defaults. The shared editor stays usable for later
        // setters.
        preferences.edit().clear().commit();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded from then on.
        android.support.multidex.MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Preferences are opened first, so they are set even if OneSignal or Mobile Ads
        // initialization throws. A OneSignal exception also skips Mobile Ads initialization; it is
        // printed and the app continues.
        try {
            // Set shared preference.
            preferences = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
            editor = preferences.edit();

            // OneSignal Initialization
            OneSignal.Builder builder = OneSignal.startInit(this);
            // Notifications received while the app is in the foreground still appear in the
            // notification shade, not as an in-app alert.
            builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
            // Removes the push subscription when the user disables notifications for the app.
            builder.unsubscribeWhenNotificationsAreDisabled(true);
            builder.init();

            // Admob Initialization
            com.google.android.gms.ads.MobileAds.initialize(this, AdConfig.AdPlacement.admobAppId);
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

}
