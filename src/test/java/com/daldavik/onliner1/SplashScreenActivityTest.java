/*
 * Robolectric tests of where the splash screen sends each kind of user. Each case seeds the local
 * server and the mApp preferences, builds SplashScreenActivity, advances the main looper and
 * checks which screen it starts or which dialog it shows. A signed-in user reaches the start
 * screen with the server's balance, and a new user reaches sign-in after the delay. The offline,
 * unreachable-server, required-update and unknown-user cases instead end in a dialog or in a reset
 * of the stored login.
 */
package com.daldavik.onliner1;

import static com.daldavik.onliner1.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.daldavik.onliner1.activitys.LoginWithGoogle;
import com.daldavik.onliner1.activitys.SplashScreenActivity;
import com.daldavik.onliner1.activitys.StartActivity;
import com.daldavik.onliner1.utils.mApp;
import localserver.LocalServer;
import java.time.Duration;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    private LocalServer server;

    @Before
    public void setUp() {
        // Every server call in a test, such as createUser, setBalance, stop or setRequiredVersion,
        // acts on the instance taken here.
        server = AppHarness.server();
    }

    @Test
    public void signedInUserGetsStartUpConfigAndReachesStartWithServerBalance() {
        String id = server.createUser("Asha", "9876543210", "secret1", "asha@example.com");
        server.setBalance(id, 1234);
        // A stored user id together with the check-login flag is what makes a signed-in user; the
        // new-user test sets neither.
        mApp.setUserId(id);
        mApp.setCheckLogin(true);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The balance arrives from the server after the activity is built, so the test waits until
        // mApp holds 1234 before it checks the ad type.
        AppHarness.waitUntil(() -> "1234".equals(mApp.getBalance()));
        assertEquals("admob", mApp.getAdType());
        // Three seconds lets the splash delay run out, so the next screen has been started by the
        // time the queue is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), next.getComponent().getClassName());

        // The intent the splash produced is replayed into a StartActivity, to check that the
        // server balance reaches its view with the rupee sign in front.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, next).setup().get();
        TextView balance = start.findViewById(R.id.tvBalance);
        assertEquals("\u20B9 1234", balance.getText().toString());
    }

    @Test
    public void newUserReachesSignInAfterThreeSeconds() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNotNull(splash.findViewById(R.id.ivRotate));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginWithGoogle.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void offlineShowsTheNetworkDialogAndStays() {
        goOffline();

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Five seconds is past the three-second delay, so the null next activity shows that the
        // splash stays, not that it has merely not moved yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please check your internet connection!!!", shadowOf(dialog).getMessage().toString());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void unreachableServerShowsTheNetworkDialog() {
        mApp.setUserId(server.createUser("Asha", "9876543210", "secret1", "asha@example.com"));
        mApp.setCheckLogin(true);
        // The user exists before the server stops, so the stored login is valid but no request can
        // reach the server.
        server.stop();

        Robolectric.buildActivity(SplashScreenActivity.class).setup();
        AppHarness.assertNetworkDialog();
    }

    @Test
    public void requiredNewerVersionShowsTheUpdateDialogWhoseExitClosesTheSplash() {
        String id = server.createUser("Asha", "9876543210", "secret1", "asha@example.com");
        mApp.setUserId(id);
        mApp.setCheckLogin(true);
        // A required version of 99 makes the splash ask for an update instead of moving on.
        server.setRequiredVersion("99");

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update", shadowOf(dialog).getTitle().toString());
        // The dialog must not be cancelable, so back cannot dismiss it; its negative button is the
        // way out.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling after exit shows that the splash timer does not open another screen once the
        // activity is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void failReplyClearsPreferencesAndReturnsToSignIn() {
        // The server never created this id, so its reply for this user is a failure.
        mApp.setUserId("404");
        mApp.setUsername("Gone");
        mApp.setCheckLogin(true);

        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // The drop of the login flag marks when the failure reply has been handled; the stored
        // username is expected to be emptied along with it.
        AppHarness.waitUntil(() -> !mApp.isCheckLogin());

        assertEquals("", mApp.getUsername());
        assertEquals("Please sign in again.", ShadowToast.getTextOfLatestToast());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(LoginWithGoogle.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
