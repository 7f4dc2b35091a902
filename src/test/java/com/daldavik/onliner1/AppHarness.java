package com.daldavik.onliner1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daldavik.onliner1.utils.mApp;
import config.env.server.ApiConfig;
import java.net.URI;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import localserver.LocalServer;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Runs the local server on the port that ApiConfig.BASE_URL names, and waits on the main looper. */
public final class AppHarness {

    private AppHarness() {
    }

    /** Starts (or reuses) the local server with fresh state (the pom sets java.vm.name for Retrofit). */
    public static LocalServer server() {
        LocalServer server = LocalServer.start(URI.create(ApiConfig.BASE_URL).getPort());
        server.reset();
        return server;
    }

    /** A user the server knows, signed in on the device with the seed's start-up config stored. */
    public static String signIn(LocalServer server, int balance) {
        String id = server.createUser("Asha", "9876543210", "secret1", "asha@example.com");
        server.setBalance(id, balance);
        mApp.setUserId(id);
        mApp.setCheckLogin(true);
        mApp.setBalance("" + balance);
        mApp.setTaskName("Task1");
        mApp.setAdType("admob");
        mApp.setAdmobBanner("ca-app-pub-3940256099942544/6300978111");
        mApp.setAdmobInterstitial("ca-app-pub-3940256099942544/1033173712");
        mApp.setAdmobRewardedVideo("ca-app-pub-3940256099942544/5224354917");
        return id;
    }

    /** Idles the main looper until the condition holds (replies arrive on other threads first). */
    public static void waitUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("condition not met within 10 s");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** Both networks down, as AppUtils.isNetworkConnected reads them. */
    public static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
    }

    public static Intent assertStarted(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName() + ", expected " + screen.getSimpleName(), next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The first view under root that shows exactly this text (buttons included). */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Taps "Close" on the ad that is showing. */
    public static void closeAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        View close = find(ad.getWindow().getDecorView(), "Close");
        assertNotNull(close);
        close.performClick();
        idle();
    }

    /** Waits for the session-expired dialog among the shown ones (an ad may show after it) and returns it. */
    public static Dialog sessionDialog() {
        Dialog[] found = new Dialog[1];
        waitUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.findViewById(R.id.tvCenterText) != null) {
                    found[0] = dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Waits for the network dialog to be the latest alert, then checks that no progress dialog is left on screen. */
    public static void assertNetworkDialog() {
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "Please check your internet connection!!!"
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        assertFalse(progressShowing());
    }

    /** A dialog holding a ProgressBar (AppUtils' progress dialog) is still up. */
    public static boolean progressShowing() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && holdsProgressBar(d.getWindow().getDecorView())) {
                return true;
            }
        }
        return false;
    }

    private static boolean holdsProgressBar(View view) {
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (holdsProgressBar(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return view instanceof android.widget.ProgressBar;
    }

    /** Measures and lays out a list off screen, so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }
}
