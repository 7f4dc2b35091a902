/*
 * Runs the login screen: it checks camera and phone-state permissions, validates the typed mobile
 * number and password, and after a delay sends a login request that carries the device id. The
 * same permission check runs in onCreate and in the login button's click handler. If the "ALLOWED"
 * flag in the "camera_pref" preferences is true, a dialog offers the app settings; otherwise the
 * system request with code 100 is made. onRequestPermissionsResult either asks again or sets that
 * flag. A click goes to attemptLogin only when both permissions are granted. attemptLogin runs
 * validateInputs, which fills the mobileNumber and password fields that sendLoginRequest later
 * reads.
 */
package com.daldavik.onliner1.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.AppUtils;
import com.sdsmdg.tastytoast.TastyToast;

public class LoginActivity extends AppCompatActivity {
    EditText mobileNumberInput;
    EditText passwordInput;
    ImageView loginButton;
    LinearLayout signupLayout;
    AppUtils.SessionExpireDialog progressDialog;
    /**
     * Set by validateInputs and read by sendLoginRequest, so validation has to run before any
     * request is built.
     */
    private String mobileNumber;
    private String password;
    BaseApiService apiService;

    public LoginActivity() {
    }

    /**
     * The lint warning is suppressed because the click handler reaches attemptLogin only after
     * CAMERA and READ_PHONE_STATE are both granted. getDeviceId and getLine1Number need
     * READ_PHONE_STATE. The call is sent asynchronously, and LoginResponseCallback, built around
     * this activity, handles the reply.
     */
    @SuppressLint("MissingPermission")
    final void sendLoginRequest() {
        TelephonyManager telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        String device_unique_id = telephonyManager.getDeviceId();
        Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        String imei = telephonyManager.getDeviceId();
        String phoneNumber = telephonyManager.getLine1Number();
        Logger.debug("msg", "Login - device_unique_id IMEI :" + imei + "  ---  " + phoneNumber);
        // The device id goes to the server together with the number and password that
        // validateInputs stored.
        retrofit2.Call<ResponseBody> responseCall = this.apiService.HostinData(this.mobileNumber, this.password, device_unique_id);
        responseCall.enqueue(new LoginResponseCallback(this));
    }

    /**
     * Shown when the stored flag says a permission was denied with no rationale left, so a system
     * request would not appear. Each button is handled by a listener object that holds this
     * activity.
     */
    private void showPermissionDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("App needs to access the required permession.\n-> Settings -> Permessions -> to allow it.");
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "DONT ALLOW", new DismissClickListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SETTINGS", new LoginDismissListener(this));
        alertDialog.show();
    }

    /**
     * Both checks always run, even after the first one fails, so every bad field shows its error
     * at once. For example, an invalid number with the password "abc" sets both errors and returns
     * false.
     */
    public boolean validateInputs() {

        this.mobileNumber = this.mobileNumberInput.getText().toString();
        this.password = this.passwordInput.getText().toString();
        boolean success;
        if (!this.mobileNumber.isEmpty() && AppUtils.isValidPhoneNumber(this.mobileNumber)) {
            this.mobileNumberInput.setError(null);
            success = true;
        } else {
            this.mobileNumberInput.setError("Enter a valid mobile number");
            success = false;
        }

        // Only the length is checked, from 4 to 10 inclusive. "abcd" passes, while "abc" and any
        // 11-character value fail.
        if (!this.password.isEmpty() && this.password.length() >= 4 && this.password.length() <= 10) {
            this.passwordInput.setError(null);
        } else {
            this.passwordInput.setError("Between 4 and 10 alphanumeric characters");
            success = false;
        }
        return success;

    }

    /**
     * Sends the task to the background instead of finishing, so back never closes the login
     * screen.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_login);

        try {
            // Runs when either permission is missing; both are needed to log in.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                // The "ALLOWED" flag becomes true only in onRequestPermissionsResult, after a
                // denial for which no rationale can be shown. When it is true, the settings dialog
                // replaces a system request.
                if (getCameraPermission(this, "ALLOWED")) {
                    showPermissionDialog();
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CAMERA)
                            || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                        // Code 100 is the only code that onRequestPermissionsResult handles.
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 100);
                    } else {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 100);
                    }
                }
            }
        } catch (Exception e) {
            // A failure in the permission check is only printed, and the views and listeners below
            // are still set up.
            e.printStackTrace();
        }

        // Fetched before the click listener is set, so a click can never meet a null service.
        this.apiService = ApiProvider.getApiService();

        this.mobileNumberInput = this.findViewById(R.id.etMobileNumber);
        this.passwordInput = this.findViewById(R.id.etPassword);

        this.loginButton = this.findViewById(R.id.btnLogin);
        this.signupLayout = this.findViewById(R.id.tvSignup);

        loginButton.setOnClickListener(view -> {
            try {
                // Without a network connection, neither the permission check nor the login attempt
                // runs.
                if (AppUtils.isNetworkConnected(this)) {

                    try {
                        // Same check as in onCreate. Login is attempted only when both permissions
                        // are granted, since the request reads the device id.
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                            if (getCameraPermission(this, "ALLOWED")) {
                                showPermissionDialog();
                            } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED
                                    || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                                // Should we show an explanation?
                                if (!ActivityCompat.shouldShowRequestPermissionRationale(this,
                                        Manifest.permission.CAMERA)
                                        || !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                                    // No explanation needed; request the permission
                                    ActivityCompat.requestPermissions(this,
                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 100);
                                } else {
                                    // request the permission
                                    ActivityCompat.requestPermissions(this,
                                            new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 100);
                                }
                            }
                        } else {
                            attemptLogin();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    // Shown on a click without a connection; no login is attempted.
                    AppUtils.showNetworkErrorDialog(this);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        signupLayout.setOnClickListener(new LoginSignupClickListener(this));
    }

    /**
     * Each denied entry is handled on its own. If a rationale can still be shown, both permissions
     * are requested again; otherwise the flag is saved. Example: camera is granted and phone state
     * is denied with "don't ask again". The flag becomes true, so the next check opens the
     * settings dialog.
     */
    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 100) {
            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
                    if (showRationale) {
                        // This runs once for every denied entry that still allows a rationale, so
                        // two such entries lead to two requests.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 100);
                    } else if (!showRationale) {
                        // Permanently denied: remember it so the settings dialog is shown next time
                        saveCameraPermission(this, "ALLOWED", true);
                    }
                }
            }
        }
    }


    /**
     * The button is enabled again so the user can retry after a failed validation.
     */
    public void showLoginFailed() {
        AppUtils.showToast(this, "Login failed", TastyToast.WARNING);
        this.loginButton.setEnabled(true);
    }

    /**
     * Runs only from the click handler once both permissions are granted. Invalid input ends here
     * with the failure toast.
     */
    public void attemptLogin() {

        Logger.debug("msg", "Login()");

        if (!this.validateInputs()) {
            this.showLoginFailed();
        } else {
            if (AppUtils.isNetworkConnected(this)) {
                (new Handler()).postDelayed(new LoginDelayedTask(this), 3000L);
            } else {
                AppUtils.showNetworkErrorDialog(this);
            }
        }
    }

    /**
     * Opens the system page for this package through a "package:" URI. A null activity does
     * nothing.
     */
    public static void openAppSettings(final Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // The settings screen opens in a new task, kept out of history and recents, so returning
        // from it lands back in the app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        activity.startActivity(intent);
    }

    /**
     * commit writes the value before returning. A null Key_Value throws a NullPointerException
     * when it is unboxed for putBoolean.
     */
    public static void saveCameraPermission(Context context, String Key_Name, Boolean Key_Value) {
        SharedPreferences preferences = context.getSharedPreferences("camera_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = preferences.edit();
        spEditor.putBoolean(Key_Name, Key_Value);
        spEditor.commit();
    }

    /**
     * Returns false when the key was never saved, so a fresh install always goes to the system
     * request first.
     */
    public static Boolean getCameraPermission(Context context, String Key_Name) {
        SharedPreferences preferences = context.getSharedPreferences("camera_pref", Context.MODE_PRIVATE);
        return preferences.getBoolean(Key_Name, false);
    }

}
