/*
 * Collects sign-up details, checks them, and sends them to HostupData with the IMEI, the app
 * version code and a device IP address; SignupLoginCallback handles the reply. onCreate asks for
 * camera and phone-state permissions, works out the IP once and wires the buttons. The sign-up
 * button needs READ_PHONE_STATE before it runs loadDeviceIds and then signup. signup validates the
 * inputs into fields and posts SignupProgressRunnable after 1.5 s, and sendSignupRequest later
 * reads those fields. A flag "ALLOWED1" in the "camera_pref1" preferences records a denial with no
 * rationale; once it is set, the permission paths show a dialog pointing to Settings instead of
 * asking again.
 */
package com.daldavik.onliner1.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.AppUtils;
import com.sdsmdg.tastytoast.TastyToast;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

public class SignupActivity extends AppCompatActivity
{
    /**
     * Filled from the inputs each time validateInputs runs, and read by sendSignupRequest.
     */
    private String name;
    private String mobileNumber;
    private String password;
    private String confirmPassword;
    private String referralCode;
    private EditText referralInput;
    private BaseApiService apiService;
    EditText mobileInput;
    EditText nameInput;
    EditText passwordInput;
    EditText confirmPasswordInput;
    ImageView signupButton;
    /**
     * Set by loadDeviceIds; imei stays null until the sign-up button has run with phone-state
     * permission granted.
     */
    String imei;
    String androidId;
    /**
     * Cached result of getDeviceIpAddress; a value already here is kept by later calls unless the
     * Wi-Fi branch overwrites it.
     */
    private String ipAddress;
    ConfirmMobileDialog confirmDialog;

    private String getDeviceIpAddress()
    {
        ConnectivityManager connManager = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        // The Wi-Fi address is asked for only while Wi-Fi is the connected network type.
        if ((connManager != null) && (connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()))
        {
            this.ipAddress = getWifiIpAddress();
            Logger.debug("msg", "getDeviceIpAddress() actualConnectedToNetwork 0:- " + this.ipAddress);
        }
        if (TextUtils.isEmpty(this.ipAddress))
        {
            this.ipAddress = getLocalIpAddress();
            Logger.debug("msg", "getDeviceIpAddress() actualConnectedToNetwork 1:- " + this.ipAddress);
        }
        if (TextUtils.isEmpty(this.ipAddress))
        {
            this.ipAddress = "127.0.0.1";
            Logger.debug("msg", "getDeviceIpAddress() actualConnectedToNetwork 2:- " + this.ipAddress);
        }
        return this.ipAddress;
    }

    /**
     * Returns null when there is no WifiManager or Wi-Fi is disabled, which makes the caller try
     * the interface scan.
     */
    private String getWifiIpAddress()
    {
        WifiManager wifiManager = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if ((wifiManager != null) && (wifiManager.isWifiEnabled()))
        {
            int ip = wifiManager.getConnectionInfo().getIpAddress();
            return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
        }
        return null;
    }

    /**
     * Shown when the ALLOWED1 flag says the user has already refused for good; the buttons are
     * handled by SignupDialogDismissListener and SignupRetryListener.
     */
    private void showPermissionDialog()
    {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        AlertDialog alertForCamera = alert.create();
        alertForCamera.setTitle("Alert");
        alertForCamera.setMessage("App needs to access the required permession.\n-> Settings -> Permessions -> to allow it.");
        alertForCamera.setButton(AlertDialog.BUTTON_NEGATIVE, "DONT ALLOW", new SignupDialogDismissListener(this));
        alertForCamera.setButton(AlertDialog.BUTTON_POSITIVE, "SETTINGS", new SignupRetryListener(this));
        alertForCamera.show();
    }

    /**
     * Reads only fields filled earlier: the inputs by validateInputs, imei by loadDeviceIds and
     * ipAddress by getDeviceIpAddress. If it runs before those, nulls are sent.
     */
    final void sendSignupRequest()
    {
        Logger.debug("msg", "signupMobileNumber :- " + this.mobileNumber);
        Logger.debug("msg", "signupName :- " + this.name);
        Logger.debug("msg", "IMEI :- " + this.imei);
        Logger.debug("msg", "My Mobile Ip  :- " + this.ipAddress);
        Logger.debug("msg", "Utils.getAppVersion(getApplicationContext() :- " + AppUtils.getVersionCode(getApplicationContext()));
        // The arguments are positional, so their order must match HostupData's parameter list.
        this.apiService.HostupData(this.mobileNumber, this.name, this.password, this.referralCode, this.imei, AppUtils.getVersionCode(getApplicationContext()), this.ipAddress).enqueue(new SignupLoginCallback(this));
    }

    /**
     * Turns the sign-up button back on so the user can correct the inputs and try again.
     */
    public void showSignupFailed()
    {
        AppUtils.showToast(getBaseContext(), "SignUp failed!!!", TastyToast.ERROR);
        this.signupButton.setEnabled(true);
    }

    public void signup()
    {
        Logger.debug("msg", "SignupActivity - Signup");
        // Failed validation stops here; the error markers on the fields were already set by
        // validateInputs.
        if (!validateInputs())
        {
            showSignupFailed();
            return;
        }
        if (AppUtils.isNetworkConnected(this)) {
            try
            {
                Handler handler = new Handler();
                // The Handler is created on the UI thread inside the click handler, so
                // SignupProgressRunnable runs on that thread 1500 ms later.
                handler.postDelayed(new SignupProgressRunnable(this), 1500L);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } else {
            AppUtils.showNetworkErrorDialog(this);
        }
    }

    /**
     * Runs every check without stopping at the first failure, so each field's error marker is set
     * or cleared in one pass.
     */
    public boolean validateInputs()
    {
        boolean valid = true;

        this.name = this.nameInput.getText().toString();
        this.mobileNumber = this.mobileInput.getText().toString();
        this.password = this.passwordInput.getText().toString();
        this.confirmPassword = this.confirmPasswordInput.getText().toString();
        this.referralCode = this.referralInput.getText().toString();

        // The length check alone covers the empty case: "Al" (2) fails and "Ali" (3) passes.
        if ((this.name.isEmpty()) || (this.name.length() < 3))
        {
            this.nameInput.setError("At least 3 characters!!!");
            valid = false;
        }
        else
        {
            this.nameInput.setError(null);
        }
        // Only non-empty numbers reach isValidPhoneNumber.
        if ((this.mobileNumber.isEmpty()) || (!AppUtils.isValidPhoneNumber(this.mobileNumber)))
        {
            this.mobileInput.setError("Enter a valid mobile number!!!");
            valid = false;
        }
        else
        {
            this.mobileInput.setError(null);
        }
        // Only the length is checked, 4 to 10 inclusive: "abc" and an 11-character value fail.
        if ((this.password.isEmpty()) || (this.password.length() < 4) || (this.password.length() > 10))
        {
            this.passwordInput.setError("Between 4 and 10 alphanumeric characters!!!");
            valid = false;
        }
        else
        {
            this.passwordInput.setError(null);
        }
        // The confirmation must first fall in the same range, and only then is it compared. For
        // example, password "abcd" with confirmation "abce" reaches the mismatch message, while
        // "abc" gets the range message.
        if ((this.confirmPassword.isEmpty()) || (this.confirmPassword.length() < 4) || (this.confirmPassword.length() > 10))
        {
            this.confirmPasswordInput.setError("Enter Confirm Password!!!");
            valid = false;
        }
        else if (this.confirmPassword.equals(this.password))
        {
            this.confirmPasswordInput.setError(null);
        }
        else
        {
            this.confirmPasswordInput.setError("Confirm password does not match!!!");
            valid = false;
        }
        // Any non-empty text passes here.
        if (this.referralCode.isEmpty())
        {
            this.referralInput.setError("Enter your valid Refferal Code!!!");
            valid = false;
        }
        else
        {
            this.referralInput.setError(null);
        }
        return valid;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup);
        this.apiService = ApiProvider.getApiService();
        try
        {
            // This branch runs only when both camera and phone-state permissions are missing.
            if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED))
            {
                // Defaults to false when the flag was never written, so the first launch asks the
                // system for the permissions.
                boolean isShown1 = getPermissionFlag(this, "ALLOWED1").booleanValue();
                if (isShown1)
                {
                    showPermissionDialog();
                }
                else if ((ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED))
                {
                    // Both branches request the two permissions with code 100, which
                    // onRequestPermissionsResult matches.
                    if ((ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)) && (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE))) {
                        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE }, 100);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE }, 100);
                    }
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.nameInput = ((EditText)findViewById(R.id.etName));
        this.mobileInput = ((EditText)findViewById(R.id.etMobileNumber));
        this.passwordInput = ((EditText)findViewById(R.id.etPassword));
        this.confirmPasswordInput = ((EditText)findViewById(R.id.etConfirmPassword));
        this.referralInput = ((EditText)findViewById(R.id.etRefferalCode));
        this.signupButton = ((ImageView)findViewById(R.id.btnSignup));
        try
        {
            // The IP is worked out once at creation; if this throws, ipAddress may stay null and
            // is sent as such.
            getDeviceIpAddress();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        this.signupButton.setOnClickListener(view -> {
            // Only phone-state permission gates sign-up, because loadDeviceIds needs it to read
            // the device id.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                if (getPermissionFlag(this, "ALLOWED1").booleanValue()) {
                    showPermissionDialog();
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE }, 100);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.READ_PHONE_STATE }, 100);
                    }
                }
            } else {
                // loadDeviceIds must run before signup so that imei is set when the delayed
                // request is built.
                loadDeviceIds();
                signup();
            }
        });
        findViewById(R.id.tvLogin).setOnClickListener(new SignupLoginClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // grantResults is parallel to permissions.
        if (requestCode == 100)
        {
            // Each denied permission is handled on its own, so a request covering two denials can
            // trigger two actions.
            String[] requestedPermissions = permissions;
            int i = requestedPermissions.length;
            for (int j = 0; j < i; j++)
            {
                String permission = requestedPermissions[j];
                if (grantResults[j] == PackageManager.PERMISSION_DENIED)
                {
                    // A true rationale means the user can still be asked, so both permissions are
                    // requested again. False means the system won't prompt again, so the flag is
                    // set and later attempts show showPermissionDialog instead.
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (showRationale)
                    {
                        ActivityCompat.requestPermissions(this, new String[] { Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE }, 100);
                    }
                    else if (!showRationale)
                    {
                        setPermissionFlag(this, "ALLOWED1", Boolean.valueOf(true));
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void loadDeviceIds()
    {
        // Requires READ_PHONE_STATE; the click handler checks for it before calling this.
        TelephonyManager telephonyInfo = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
        this.imei = telephonyInfo.getDeviceId();
        this.androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        Logger.debug("msg", "device_unique_id IMEI :" + telephonyInfo.getDeviceId() + "  ---  " + telephonyInfo.getLine1Number());
    }

    /**
     * Returns the first non-loopback IPv4 address in interface enumeration order. It returns null
     * when there is none, or after an exception, which is logged.
     */
    public String getLocalIpAddress()
    {
        try
        {
            Enumeration en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                for (Enumeration enumeration = ((NetworkInterface)en.nextElement()).getInetAddresses(); enumeration.hasMoreElements(); )
                {
                    InetAddress inetAddress = (InetAddress)enumeration.nextElement();
                    if ((!inetAddress.isLoopbackAddress()) && ((inetAddress instanceof Inet4Address)))
                    {
                        String ip = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(ip)) {
                            return ip;
                        }
                    }
                }
            }
        }
        catch (Exception ex)
        {
            Log.e("IP Address", "getLocalIpAddress", ex);
        }
        return null;
    }

    public static void openAppSettings(Activity activity) {
        // A null activity is a no-op.
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The "package:" URI names this app, so the details page of this app opens.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // The settings screen opens in its own task and leaves no history or recents entry.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    public static void setPermissionFlag(Context context, String key, Boolean value) {
        // commit writes synchronously, so the flag is stored before this
        // returns.
        SharedPreferences prefs = context.getSharedPreferences("camera_pref1", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value.booleanValue());
        editor.commit();
    }

    /**
     * Reads the same "camera_pref1" file that setPermissionFlag writes; a key never written reads
     * as false.
     */
    public static Boolean getPermissionFlag(Context context, String key)
    {
        SharedPreferences prefs = context.getSharedPreferences("camera_pref1", Context.MODE_PRIVATE);
        return Boolean.valueOf(prefs.getBoolean(key, false));
    }

    /**
     * Inner dialog that asks the user to confirm the mobile number; it reads the enclosing
     * activity's mobileInput, so it can only be built from a SignupActivity instance.
     */
    public class ConfirmMobileDialog
            extends Dialog
    {
        final SignupActivity signupActivity = SignupActivity.this;
        public Context context;
        private TextView messageView;
        private Button yesButton;
        public ImageView noButton;
        private TextView mobileNumberView;

        public ConfirmMobileDialog(Context context)
        {
            super(context);
            this.context = context;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);
            // The no-title feature must be requested before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(R.layout.mobile_confirm_dialog);
            // A transparent colour replaces the default window background.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.messageView = ((TextView)findViewById(R.id.tvCenterText));
            this.messageView.setText("Please confirm your mobile number.We will send your earn amount in this number ONLY. Please Confirm it.");
            this.mobileNumberView = ((TextView)findViewById(R.id.tvMNumber));
            // Dialog.onCreate runs on the first show, so the number is copied once; later edits to
            // the field are not reflected if the same dialog is shown again.
            this.mobileNumberView.setText(SignupActivity.this.mobileInput.getText().toString());
            this.yesButton = ((Button)findViewById(R.id.ivRevordedVideo));
            this.yesButton.setOnClickListener(new ConfirmMobileYesListener(this));
            this.noButton = ((ImageView)findViewById(R.id.btn_no));
            this.noButton.setOnClickListener(new ConfirmMobileNoListener(this));
        }
    }
}
