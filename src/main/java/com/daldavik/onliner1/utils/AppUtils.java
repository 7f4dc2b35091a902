/*
 * Static helpers for Android screens: a connectivity check over mobile and Wi-Fi, modal alert
 * dialogs, dp-to-pixel conversion, toast and phone-number helpers, and one shared progress dialog.
 * showProgressDialog keeps the dialog it builds in a static field that dismissProgressDialog later
 * cancels, so the two calls work as a pair. SessionExpireDialog builds its views from a layout in
 * onCreate and gives its icon and button click listeners built with the dialog.
 */
package com.daldavik.onliner1.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.InterstitialAd;
import com.sdsmdg.tastytoast.TastyToast;
import com.daldavik.onliner1.R;

import java.util.regex.Pattern;

public class AppUtils {

    /**
     * Holds only the most recently shown progress dialog; a second showProgressDialog call
     * overwrites it, so dismissProgressDialog can no longer reach the earlier one.
     */
    private static Dialog progressDialog;
    public static InterstitialAd interstitialAd;

    public static boolean isNetworkConnected(Context context) {

       ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only the mobile and Wi-Fi types are queried; a null result means the device has no
        // network of that type and counts as not connected, and any other network type gives
        // false.
        NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED) ||
                (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED)) {
            //we are connected to a network
            return true;
        }

        else {
            return false;
        }
    }

    public static void showMessageDialog(Activity context,String message) {

        // Not cancelable, so back presses and outside touches are ignored and only the OK button's
        // listener closes it.
        new AlertDialog.Builder(context).setIcon(R.drawable.ic_alert).setTitle("Alert Me").setCancelable(false).setMessage(message)
                .setPositiveButton("OK", new CancelClickListener()).show();
    }


    public static void showMessageDialogAndFinish(Activity activity, String message) {

        new AlertDialog.Builder(activity).setIcon(R.drawable.ic_alert).setTitle("Alert Me").setCancelable(false).setMessage(message)
                .setPositiveButton("OK", new FinishActivityOnClickListener(activity)).show();
    }

    public static void showNetworkErrorDialog(Activity context) {
        new AlertDialog.Builder(context).setIcon(R.drawable.ic_wifi).setTitle("Network Info.").setCancelable(false).setMessage("Please check your internet connection!!!")
                .setPositiveButton("OK", new DismissClickListener()).show();
    }


    public static float dpToPx(float dp, Context context) {
        // densityDpi divided by DENSITY_DEFAULT (160) gives the scale, e.g. 24 dp at 480 dpi is 24
        // * 3 = 72 px; the float cast keeps scales such as 1.5 at 240 dpi.
        return dp * (((float) getDisplayMetrics(context).densityDpi) / DisplayMetrics.DENSITY_DEFAULT);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources()
                .getDisplayMetrics();
    }


    public static float measureTextWidth(Paint paint, String text) {
        return paint.measureText(text);
    }


    public static void showToast(Context context, String message, int toastType) {
        TastyToast.makeText(context, message, TastyToast.LENGTH_LONG, toastType);
    }


    public static boolean isValidPhoneNumber(String phoneno){
        // matches() needs the whole string to be exactly ten ASCII digits, so spaces, dashes or a
        // leading plus fail.
        return Pattern.compile("[0-9]{10}").matcher(phoneno).matches();
    }

    public static void dismissProgressDialog(){
        // Does nothing when no dialog was ever shown or the current one is no longer showing.
        if(progressDialog!=null && progressDialog.isShowing()){
            progressDialog.cancel();
        }
    }

    public static Dialog showProgressDialog(Context context) {

        progressDialog = new Dialog(context);
        // Must precede setContentView, since window features cannot be requested once content is
        // added.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        progressDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        progressDialog.setContentView(R.layout.progress);
        progressDialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setCancelable(true);

        // Attributes are copied before show and written back after it, with width and height set
        // to wrap-content.
        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        wlmp.copyFrom(progressDialog.getWindow().getAttributes());
        wlmp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wlmp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        progressDialog.show();
        progressDialog.getWindow().setAttributes(wlmp);

        return progressDialog;
    }

    public static class SessionExpireDialog extends Dialog {

        private TextView centerText;
        String message;
        public Context context;
        private ImageView videoIcon;
        public Button noButton;


        /**
         * Only stores the arguments; views are looked up in onCreate, so centerText and noButton
         * stay null until the dialog is first shown.
         */
        public SessionExpireDialog(Context context,String message) {
            super(context);
            this.context = context;
            this.message = message;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.sesson_expire_dialog);
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            centerText = (TextView) findViewById(R.id.tvCenterText);

            centerText.setText(message);

            videoIcon = (ImageView) findViewById(R.id.ivRevordedVideo);
            noButton = (Button)findViewById(R.id.btn_no);
            videoIcon.setOnClickListener(new LoginRedirectClickListener(this));
            noButton.setOnClickListener(new EmptyOnClickListener(this));

        }
    }

    public static String getVersionCode(Context context) {
        try {
            // The int versionCode becomes decimal text through string concatenation, e.g. 42
            // becomes "42".
            return context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0).versionCode
                    + "";
        } catch (PackageManager.NameNotFoundException e) {
            // The checked lookup failure is rethrown unchecked, so callers need no try block.
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

}
