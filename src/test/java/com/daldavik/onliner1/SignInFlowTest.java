/*
 * Drives the app's sign-in screens under Robolectric against the local server: each test grants
 * permissions, launches a screen with the launch helper, types into its fields and clicks, then
 * idles the main looper or polls with AppHarness.waitUntil before checking what mApp stored, the
 * latest toast or dialog, and the next started activity. The helpers at the bottom share the
 * Application taken in setUp and work through Robolectric shadows. The next helper consumes the
 * pending started intent, so each call checks the start that follows the previous one.
 */
package com.daldavik.onliner1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.TextView;

import com.daldavik.onliner1.activitys.LoginActivity;
import com.daldavik.onliner1.activitys.LoginWithGoogle;
import com.daldavik.onliner1.activitys.MyTeamActivity;
import com.daldavik.onliner1.activitys.SignupActivity;
import com.daldavik.onliner1.activitys.SplashScreenActivity;
import com.daldavik.onliner1.activitys.StartActivity;
import com.daldavik.onliner1.utils.mApp;
import java.time.Duration;
import java.util.Arrays;
import localserver.LocalServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Google sign-in, mobile login, sign-up and the session-expired dialog against the local server. */
@RunWith(RobolectricTestRunner.class)
public class SignInFlowTest {

    /**
     * Taken fresh for each test; tests seed users into it, stop it to cut the network, or read
     * balances back from it.
     */
    private LocalServer server;
    private Application app;

    @Before
    public void setUp() {
        // Must run before any screen is launched so the screens talk to this server.
        server = AppHarness.server();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void googleSignInStoresTheUserAndStartsThroughSplash() {
        // Puts one Google-type account on the device; the no-account test leaves this out and
        // expects the sign-in to fail.
        shadowOf(AccountManager.get(app)).addAccount(new Account("meera@gmail.com", "com.google"));
        // With both permissions already granted, the click goes straight to sign-in instead of
        // raising a permission request, as the permission tests show.
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        LoginWithGoogle login = launch(LoginWithGoogle.class, new Intent(app, LoginWithGoogle.class));
        type(login, R.id.etMobileNumber, "9123456780");

        login.findViewById(R.id.btnGoogleSignIn).performClick();
        // Sign-in completes asynchronously, so this polls until mApp reports the user logged in.
        AppHarness.waitUntil(mApp::isCheckLogin);

        assertEquals("meera@gmail.com", mApp.getEmail());
        assertEquals("meera", mApp.getUsername());
        assertEquals("9123456780", mApp.getMobileNo());
        // The expected pin is "PIN" followed by the user ID zero-padded to four digits, e.g. ID
        // "7" gives "PIN0007"; parseInt throws if the stored ID is not numeric.
        assertEquals("PIN" + String.format("%04d", Integer.parseInt(mApp.getUserID())), mApp.getMyPin());
        assertEquals("Signup Success.", ShadowToast.getTextOfLatestToast());
        // The pin must not appear in any captured log message.
        assertFalse(logged(mApp.getMyPin()));
        assertTrue(login.isFinishing());
        // The returned intent is reused below to launch the splash screen with the same extras.
        Intent splash = next(login, SplashScreenActivity.class);
        SplashScreenActivity splashScreen = launch(SplashScreenActivity.class, splash);
        // Waits until mApp holds a balance of "200" before moving the clock on.
        AppHarness.waitUntil(() -> "200".equals(mApp.getBalance()));
        // Advancing the main looper clock three seconds lets the splash screen's delayed start
        // fire, which next then checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        next(splashScreen, StartActivity.class);
    }

    @Test
    public void googleSignInWithoutAccountFails() {
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        LoginWithGoogle login = launch(LoginWithGoogle.class, new Intent(app, LoginWithGoogle.class));

        login.findViewById(R.id.btnGoogleSignIn).performClick();
        // A single idle is enough here; no server reply is awaited.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Google Sign In failed.", ShadowToast.getTextOfLatestToast());
        assertFalse(mApp.isCheckLogin());
    }

    @Test
    public void googleSignInFailReplySignsOutAndShowsTheMessage() {
        // Registering this mobile first makes the server reject the Google sign-in with the same
        // number.
        server.createUser("Asha", "9123456780", "secret1", "asha@example.com");
        shadowOf(AccountManager.get(app)).addAccount(new Account("meera@gmail.com", "com.google"));
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        LoginWithGoogle login = launch(LoginWithGoogle.class, new Intent(app, LoginWithGoogle.class));
        type(login, R.id.etMobileNumber, "9123456780");

        login.findViewById(R.id.btnGoogleSignIn).performClick();
        // Waits for any toast, then checks that it carries the server's message.
        AppHarness.waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("This mobile number is already registered.", ShadowToast.getTextOfLatestToast());
        assertFalse(mApp.isCheckLogin());
        assertFalse(login.isFinishing());
        // Null means the screen started nothing after the failure.
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void googleSignInAsksForPermissionsThenPointsToSettingsAfterPermanentDenial() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("meera@gmail.com", "com.google"));
        LoginWithGoogle login = launch(LoginWithGoogle.class, new Intent(app, LoginWithGoogle.class));

        login.findViewById(R.id.btnGoogleSignIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With no permissions granted, the click requests them instead of signing in; both are
        // asked for at once.
        String[] asked = shadowOf(login).getLastRequestedPermission().requestedPermissions;
        assertEquals(2, asked.length);
        // Consuming this intent keeps it from being read later as the Settings start.
        shadowOf(login).getNextStartedActivity();  // the system's permission request
        // Answers the request as denied for both permissions, with request code 100.
        login.onRequestPermissionsResult(100, asked,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});

        // The second click after the denial shows a dialog pointing to Settings instead of asking
        // again.
        login.findViewById(R.id.btnGoogleSignIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Matched exactly, spelling included.
        assertEquals("App needs to access the required permession.\n-> Settings -> Permessions -> to allow it.",
                shadowOf(dialog).getMessage().toString());
        // The positive button starts the application-details settings screen.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                shadowOf(login).getNextStartedActivity().getAction());
        assertFalse(mApp.isCheckLogin());
    }

    @Test
    public void signInWithOnlyTheCameraGrantedAsksForThePhonePermissionInsteadOfSendingTheDevice() {
        server.createUser("Asha", "9876543210", "secret1", "asha@example.com");
        shadowOf(AccountManager.get(app)).addAccount(new Account("meera@gmail.com", "com.google"));
        // Only the camera is granted, so READ_PHONE_STATE is still missing for both screens below.
        grant(Manifest.permission.CAMERA);
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.etMobileNumber, "9876543210");
        type(login, R.id.etPassword, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        // Three seconds of clock let any delayed work after the click run before checking the
        // request.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(asked(login, Manifest.permission.READ_PHONE_STATE));

        // The Google screen must ask for the same missing permission and leave the user signed
        // out.
        LoginWithGoogle google = launch(LoginWithGoogle.class, new Intent(app, LoginWithGoogle.class));
        type(google, R.id.etMobileNumber, "9123456780");
        google.findViewById(R.id.btnGoogleSignIn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(asked(google, Manifest.permission.READ_PHONE_STATE));
        assertFalse(mApp.isCheckLogin());
    }

    @Test
    public void googleSignInThatCannotReachTheServerClosesTheProgressAndSaysSo() {
        shadowOf(AccountManager.get(app)).addAccount(new Account("meera@gmail.com", "com.google"));
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        LoginWithGoogle login = launch(LoginWithGoogle.class, new Intent(app, LoginWithGoogle.class));
        type(login, R.id.etMobileNumber, "9123456780");
        // Stopped after launch and before the click, so only the sign-in request fails.
        server.stop();

        login.findViewById(R.id.btnGoogleSignIn).performClick();
        // AppHarness checks the progress dialog is gone and the network dialog is shown.
        AppHarness.assertNetworkDialog();
        assertFalse(mApp.isCheckLogin());
    }

    @Test
    public void mobileLoginWithRightCredentialsStoresTheUserAndRestartsAtSplash() {
        // createUser returns the new user's ID, later compared with what mApp stores.
        String id = server.createUser("Asha", "9876543210", "secret1", "asha@example.com");
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        type(login, R.id.etMobileNumber, "9876543210");
        type(login, R.id.etPassword, "secret1");

        login.findViewById(R.id.btnLogin).performClick();
        // Lets delayed work after the click run, then polls until the login lands.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppHarness.waitUntil(mApp::isCheckLogin);

        assertEquals(id, mApp.getUserID());
        assertEquals("Asha", mApp.getUsername());
        assertEquals("9876543210", mApp.getMobileNo());
        next(login, SplashScreenActivity.class);
        assertTrue(login.isFinishing());
    }

    @Test
    public void mobileLoginRejectsBadInputAndShowsTheServerMessageForWrongCredentials() {
        server.createUser("Asha", "9876543210", "secret1", "asha@example.com");
        grant(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE);
        LoginActivity login = launch(LoginActivity.class, new Intent(app, LoginActivity.class));
        // Five digits fail the mobile check and three characters fall below the password's 4-to-10
        // range.
        EditText mobile = type(login, R.id.etMobileNumber, "98765");
        EditText password = type(login, R.id.etPassword, "abc");

        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Enter a valid mobile number", mobile.getError().toString());
        assertEquals("Between 4 and 10 alphanumeric characters", password.getError().toString());
        // These errors and the toast come from local validation, before any request.
        assertEquals("Login failed", ShadowToast.getTextOfLatestToast());
        // Eleven characters exceed the upper bound and give the same error.
        type(login, R.id.etPassword, "abcdefghijk");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Between 4 and 10 alphanumeric characters", password.getError().toString());

        // Well-formed input with the wrong password passes local checks and reaches the server.
        type(login, R.id.etMobileNumber, "9876543210");
        type(login, R.id.etPassword, "wrong1");
        login.findViewById(R.id.btnLogin).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        AppHarness.waitUntil(() -> "Invalid mobile number or password.".equals(ShadowToast.getTextOfLatestToast()));
        // The mobile error is cleared once the number is valid.
        assertNull(mobile.getError());
        assertFalse(mApp.isCheckLogin());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signupConfirmsTheMobileThenStoresTheUserSignedIn() {
        grant(Manifest.permission.READ_PHONE_STATE);
        SignupActivity signup = launch(SignupActivity.class, new Intent(app, SignupActivity.class));
        fillSignup(signup, "Ravi Kumar", "9988776655", "pass12", "pass12", "WELCOME");

        // Two quick clicks must still yield a single confirmation dialog, checked after the delay
        // below.
        signup.findViewById(R.id.btnSignup).performClick();
        signup.findViewById(R.id.btnSignup).performClick();
        // The confirmation dialog appears after a delay; 1500 ms of clock lets it show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("9988776655", ((TextView) confirm.findViewById(R.id.tvMNumber)).getText().toString());
        // Clicking this view in the confirmation dialog sends the sign-up.
        confirm.findViewById(R.id.ivRevordedVideo).performClick();
        AppHarness.waitUntil(mApp::isCheckLogin);

        assertEquals("Ravi Kumar", mApp.getUsername());
        assertEquals("9988776655", mApp.getMobileNo());
        // The server holds a balance of 200 for the new account.
        assertEquals("200", server.balanceOf(mApp.getUserID()));
        assertEquals("Signup Success", ShadowToast.getTextOfLatestToast());
        assertFalse(logged(mApp.getMyPin()));
        next(signup, SplashScreenActivity.class);
    }

    @Test
    public void signupShowsEachValidationError() {
        grant(Manifest.permission.READ_PHONE_STATE);
        SignupActivity signup = launch(SignupActivity.class, new Intent(app, SignupActivity.class));
        // Every field fails: a two-character name, a five-digit mobile, a three-character
        // password, and empty confirm and referral fields.
        fillSignup(signup, "Ra", "99887", "abc", "", "");

        signup.findViewById(R.id.btnSignup).performClick();
        assertEquals("At least 3 characters!!!", error(signup, R.id.etName));
        assertEquals("Enter a valid mobile number!!!", error(signup, R.id.etMobileNumber));
        assertEquals("Between 4 and 10 alphanumeric characters!!!", error(signup, R.id.etPassword));
        assertEquals("Enter Confirm Password!!!", error(signup, R.id.etConfirmPassword));
        assertEquals("Enter your valid Refferal Code!!!", error(signup, R.id.etRefferalCode));
        assertEquals("SignUp failed!!!", ShadowToast.getTextOfLatestToast());

        // All fields are valid except the confirm password, which differs by one character.
        fillSignup(signup, "Ravi", "9988776655", "pass12", "pass13", "WELCOME");
        signup.findViewById(R.id.btnSignup).performClick();
        assertEquals("Confirm password does not match!!!", error(signup, R.id.etConfirmPassword));
        // A field that now passes has its earlier error cleared.
        assertNull(error(signup, R.id.etName));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // No confirmation dialog follows a failed validation, even after the delay.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void signupWithATakenMobileShowsTheServerMessage() {
        server.createUser("Asha", "9988776655", "secret1", "asha@example.com");
        grant(Manifest.permission.READ_PHONE_STATE);
        SignupActivity signup = launch(SignupActivity.class, new Intent(app, SignupActivity.class));
        fillSignup(signup, "Ravi Kumar", "9988776655", "pass12", "pass12", "WELCOME");

        signup.findViewById(R.id.btnSignup).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Confirms the number so the sign-up request reaches the server, which rejects the taken
        // mobile.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivRevordedVideo).performClick();
        AppHarness.waitUntil(() -> "This mobile number is already registered.".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(mApp.isCheckLogin());
        assertNull(shadowOf(signup).getNextStartedActivity());
    }

    @Test
    public void signupAndLoginLinkToEachOther() {
        SignupActivity signup = launch(SignupActivity.class, new Intent(app, SignupActivity.class));
        signup.findViewById(R.id.tvLogin).performClick();
        LoginActivity login = launch(LoginActivity.class, next(signup, LoginActivity.class));
        // Signup finishes itself when it links to login.
        assertTrue(signup.isFinishing());

        login.findViewById(R.id.tvSignup).performClick();
        next(login, SignupActivity.class);
    }

    @Test
    public void sessionExpiredDialogClearsPreferencesAndOpensLogin() {
        // Marks the app signed in under an ID this test never created on the server; opening the
        // screen then leads to the session-expired dialog.
        mApp.setUserId("404");
        mApp.setCheckLogin(true);
        MyTeamActivity screen = launch(MyTeamActivity.class, new Intent(app, MyTeamActivity.class));

        Dialog dialog = AppHarness.sessionDialog();
        assertEquals("Your session has expired. Please log in again.",
                ((TextView) dialog.findViewById(R.id.tvCenterText)).getText().toString());
        dialog.findViewById(R.id.ivRevordedVideo).performClick();

        assertFalse(mApp.isCheckLogin());
        // Clearing the preferences leaves the user ID as an empty string.
        assertEquals("", mApp.getUserID());
        next(screen, LoginActivity.class);
    }

    // ---- helpers ----

    private static boolean logged(String text) {
        // True if any captured log message contains the text as a substring.
        return ShadowLog.getLogs().stream().anyMatch(entry -> entry.msg.contains(text));
    }

    private static boolean asked(Activity activity, String permission) {
        // Looks only at the most recent permission request, so earlier requests are not seen.
        return Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions).contains(permission);
    }

    private void grant(String... permissions) {
        // Grants on the shadow application, which the permission checks of every screen see.
        shadowOf(app).grantPermissions(permissions);
    }

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives create, start and resume; the idle then runs work those steps posted to the
        // main looper.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next(Activity from, Class<? extends Activity> expected) {
        // Consumes the pending start; throws a NullPointerException if nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static EditText type(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        return field;
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        // Null when the field shows no error, which lets tests assert that an error was cleared.
        return error == null ? null : error.toString();
    }

    private static void fillSignup(SignupActivity signup, String name, String mobile, String password,
            String confirm, String referral) {
        // Sets all five sign-up fields, empty strings included, so a previous fill never leaks
        // into the next click.
        type(signup, R.id.etName, name);
        type(signup, R.id.etMobileNumber, mobile);
        type(signup, R.id.etPassword, password);
        type(signup, R.id.etConfirmPassword, confirm);
        type(signup, R.id.etRefferalCode, referral);
    }
}
