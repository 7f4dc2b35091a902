/*
 * Signs the user in with Google and registers the device. The button checks the network, and
 * signIn stores the typed inputs and calls silentSignIn. The result reaches handleSignInResult,
 * which posts a PermissionCheckTask with the account's name and email. That task fills the IP
 * through getDeviceIpAddress and either calls sendDeviceInfo or requests permissions with code
 * 100. onRequestPermissionsResult re-asks, or marks a permanent denial so
 * showPermissionSettingsDialog can be offered later.
 */
package com.daldavik.onliner1.activitys;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

/**
 * First-run login screen. The user enters a mobile number and an optional referral code and signs
 * in with Google; the account's name and email are then sent with the device id, version code and
 * IP address.
 */
public class LoginWithGoogle extends AppCompatActivity implements GoogleApiClient.OnConnectionFailedListener {
    /**
     * Holds the dialog opened by sendDeviceInfo; it is not dismissed anywhere in this class.
     */
    Dialog progressDialog;
    /**
     * Copied from the input in signIn, so edits made after the button press are not picked up.
     */
    String mobileNumber;
    String referralCode;
    EditText mobileInput;
    EditText referralInput;
    Button signInButton;
    /**
     * enableAutoManage ties connecting and disconnecting this client to the activity's lifecycle.
     */
    private GoogleApiClient googleApiClient;
    private BaseApiService apiService;
    /**
     * Cached between calls. getDeviceIpAddress replaces it only when Wi-Fi is connected or when it
     * is still empty.
     */
    private String ipAddress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_with_google);
        this.apiService = ApiProvider.getApiService();

        // requestEmail is needed for account.getEmail() to return the address.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        // The activity is passed as the failure listener too, so connection failures arrive at
        // onConnectionFailed.
        this.googleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        this.mobileInput = findViewById(R.id.etMobileNumber);
        this.referralInput = findViewById(R.id.etRefferalCode);
        this.signInButton = findViewById(R.id.btnGoogleSignIn);
        // The network is checked at click time. When offline, only the error dialog shows and the
        // inputs are not read.
        signInButton.setOnClickListener(view -> {
            if (AppUtils.isNetworkConnected(this)) {
                signIn();
            } else {
                AppUtils.showNetworkErrorDialog(this);
            }
        });
    }

    /**
     * The mobile number and referral code are taken as typed; both may be empty. The result goes
     * to handleSignInResult through SignInResultCallback.
     */
    private void signIn() {
        this.mobileNumber = this.mobileInput.getText().toString();
        this.referralCode = this.referralInput.getText().toString();
        // silentSignIn never shows an account chooser. Without an account already signed in to
        // this app, the result is unsuccessful and handleSignInResult shows the failure toast.
        Auth.GoogleSignInApi.silentSignIn(googleApiClient).setResultCallback(new SignInResultCallback(this));
    }

    void handleSignInResult(GoogleSignInResult result) {
        Logger.debug("msg", "handleSignInResult:" + result.isSuccess());
        if (result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            // PermissionCheckTask reads the IP, then asks for permissions or sends the device info.
            new Handler().post(new PermissionCheckTask(this, account.getDisplayName(), account.getEmail()));
        } else {
            Toast.makeText(this, "Google Sign In failed.", Toast.LENGTH_SHORT).show();
        }
    }

    void signOut() {
        Auth.GoogleSignInApi.signOut(googleApiClient).setResultCallback(new SignOutCallback(this));
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Only logged; there is no retry or message to the user.
        Logger.debug("msg", "onConnectionFailed:" + connectionResult.getErrorCode());
    }

    /**
     * The caller must hold READ_PHONE_STATE; without it getDeviceId throws SecurityException,
     * which PermissionCheckTask catches. The reply is handled by LoginWithGoogleCallback.
     */
    @SuppressLint("MissingPermission")
    void sendDeviceInfo(String mobile, String name, String email, String referral) {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        // Needs READ_PHONE_STATE; see the note above about SecurityException.
        String imei = telephonyManager.getDeviceId();
        Logger.debug("msg", "Google - name :- " + name + " email :- " + email);
        Logger.debug("msg", "IMEI :- " + imei + " My Mobile Ip :- " + this.ipAddress);
        // Opened before enqueue so it covers the network call.
        this.progressDialog = AppUtils.showProgressDialog(this);
        // enqueue runs the request asynchronously. The argument order is mobile, name, email,
        // referral, imei, version code, IP.
        this.apiService.HostInitSocData(mobile, name, email, referral, imei, AppUtils.getVersionCode(getApplicationContext()), this.ipAddress).enqueue(new LoginWithGoogleCallback(this));
    }

    /**
     * Wi-Fi address when Wi-Fi is connected, else the first non-loopback IPv4 address, else
     * "127.0.0.1".
     */
    String getDeviceIpAddress() {
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Wi-Fi is only tried when the ConnectivityManager is available and reports Wi-Fi as
        // connected.
        if (connManager != null && connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnected()) {
            this.ipAddress = getWifiIpAddress();
            Logger.debug("msg", "getDeviceIpAddress() actualConnectedToNetwork 0:- " + this.ipAddress);
        }
        if (TextUtils.isEmpty(this.ipAddress)) {
            this.ipAddress = getLocalIpAddress();
            Logger.debug("msg", "getDeviceIpAddress() actualConnectedToNetwork 1:- " + this.ipAddress);
        }
        if (TextUtils.isEmpty(this.ipAddress)) {
            // Last fallback, so the request always carries some address.
            this.ipAddress = "127.0.0.1";
            Logger.debug("msg", "getDeviceIpAddress() actualConnectedToNetwork 2:- " + this.ipAddress);
        }
        return this.ipAddress;
    }

    private String getWifiIpAddress() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager != null && wifiManager.isWifiEnabled()) {
            int ip = wifiManager.getConnectionInfo().getIpAddress();
            return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "." + (ip >> 24 & 0xFF);
        }
        // Returned when Wi-Fi is disabled or no WifiManager is available, so the caller falls back
        // to the interface scan.
        return null;
    }

    private String getLocalIpAddress() {
        try {
            Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                // Walks every interface and each of its addresses, returning the first
                // non-loopback IPv4 address in enumeration order. IPv6 addresses are skipped.
                for (Enumeration<InetAddress> addresses = en.nextElement().getInetAddresses(); addresses.hasMoreElements(); ) {
                    InetAddress inetAddress = addresses.nextElement();
                    if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
                        String ip = inetAddress.getHostAddress();
                        if (!TextUtils.isEmpty(ip)) {
                            return ip;
                        }
                    }
                }
            }
        } catch (Exception ex) {
            Log.e("IP Address", "getLocalIpAddress", ex);
        }
        return null;
    }

    /**
     * Shown once a permanent denial has been remembered. From there the user can only enable
     * permissions in Settings.
     */
    void showPermissionSettingsDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Alert");
        alertDialog.setMessage("App needs to access the required permession.\n-> Settings -> Permessions -> to allow it.");
        // The negative button goes to DismissDialogListener and the positive button to
        // LoginWithGoogleRetryListener.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "DONT ALLOW", new DismissDialogListener(this));
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "SETTINGS", new LoginWithGoogleRetryListener(this));
        alertDialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // PermissionCheckTask requests with code 100.
        if (requestCode == 100) {
            // grantResults lines up with permissions by index. An empty result, as from a
            // cancelled request, leaves the loop with nothing to do.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    boolean showRationale = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i]);
                    // A rationale means the denial was not permanent, so both permissions are
                    // requested again at once, with the same code 100.
                    if (showRationale) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE}, 100);
                    } else {
                        // Permanently denied: the next sign-in shows the settings dialog.
                        SignupActivity.setPermissionFlag(this, "ALLOWED1", true);
                    }
                }
            }
        }
    }
}
