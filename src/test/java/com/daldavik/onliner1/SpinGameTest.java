/*
 * Tests the spin-the-wheel screen under Robolectric. setUp records every media source the app
 * plays, so tests can tell which sound ran, and the AppHarness statics sign a user in, idle the
 * looper, close ads and read view text. Tests click Play, idle until the wheel stops, read the
 * stop from the wheel's rotation through stopIndex and WHEEL, then wait for the saved spin to show
 * in mApp's remaining spins and the server balance. The played list belongs to each test instance,
 * and tests clear it when they need a fresh record.
 */
package com.daldavik.onliner1;

import static com.daldavik.onliner1.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.daldavik.onliner1.activitys.HomeActivity;
import com.daldavik.onliner1.activitys.SpinGameActivity;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import localserver.LocalServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import rubikstudio.library.LuckyWheelView;

/** Spin the wheel: SpinGameActivity from Home's tile, its Play rules, the stop and saveSpinData/. */
@RunWith(RobolectricTestRunner.class)
public class SpinGameTest {

    /** The wheel's items in order, as the screen fills it. */
    private static final String[] WHEEL = {"100", "50", "150", "0", "90", "250", "200", "350"};

    private LocalServer server;
    /**
     * Filled in play order by the media provider set in setUp.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppHarness.server();
        // Called for each data source a player is given; MediaInfo(100, 0) gives a 100 ms duration
        // and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    @Test
    public void playFromHomeTurnsTheWheelCreditsTheStopAndSavesTheSpin() {
        // Signs in with a balance of 500, which the screen shows as "₹ 500".
        signIn(server, 500);
        mApp.setTotCoin("40");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.ivTask105).performClick();
        // The tile's ad must be closed before the spin screen is started.
        closeAd();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SpinGameActivity.class.getName(), next.getComponent().getClassName());

        SpinGameActivity spin = Robolectric.buildActivity(SpinGameActivity.class, next).setup().get();
        // A coin value of "100" marks the screen's settings as loaded; target and divisor arrive
        // with it.
        AppHarness.waitUntil(() -> "100".equals(mApp.getCoinValue()));
        assertEquals("1000", mApp.getTargetValue());
        assertEquals("10", mApp.getDivisorValue());
        assertEquals("40", text(spin, R.id.tvTotalCoin));
        assertEquals("\u20B9 500", text(spin, R.id.tvBalanceSPin));
        // The expected text starts with two spaces.
        assertEquals("  10", text(spin, R.id.tvSpinEnergy));         // the day's spins, before the first
        // The listener is attached before Play so confetti views added on a win are counted.
        int[] confetti = countChildrenAdded(spin.findViewById(R.id.container));

        spin.findViewById(R.id.btn_play).performClick();
        assertTrue(played.contains(sound(R.raw.ladup)));
        // Back is refused while the wheel turns.
        spin.onBackPressed();
        assertEquals("Please wait until stop your spin. ", ShadowToast.getTextOfLatestToast());
        assertFalse(spin.isFinishing());

        idle();
        // The stop is random, so both outcomes are checked.
        String won = WHEEL[stopIndex(spin)];
        if (won.equals("0")) {
            assertEquals("Try Again \uD83D\uDC4D", ShadowToast.getTextOfLatestToast());
            assertEquals("40", text(spin, R.id.tvTotalCoin));
        } else {
            assertTrue(played.contains(sound(R.raw.blast)));
            assertTrue(confetti[0] > 0);
            // E.g. a stop on "150" gives 40 + 150 = 190 shown.
            assertEquals("" + (40 + Integer.parseInt(won)), text(spin, R.id.tvTotalCoin));
            assertEquals(mApp.getTotCoin(), text(spin, R.id.tvTotalCoin));
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AppHarness.waitUntil(() -> "9".equals(mApp.getRemainSpin()));
        // The saved balance is 525, 25 above the starting 500, whichever item the wheel stopped
        // on.
        assertEquals("525", server.balanceOf(mApp.getUserID()));
        assertEquals("525", mApp.getBalance());
        assertEquals("\u20B9 525", text(spin, R.id.tvBalanceSPin));
        assertEquals("9", text(spin, R.id.tvSpinEnergy));
    }

    @Test
    public void anInterstitialComesFirstWhenTheTargetIsAMultipleOfTheMidValueAndTheSpinFollowsItsCloseOrFailure() {
        signIn(server, 500);
        SpinGameActivity spin = openSpin();
        // Set after opening so only the next Play sees this target.
        mApp.setTargetValue("50");
        LuckyWheelView wheel = spin.findViewById(R.id.luckyWheel);

        // Counts ad dialogs already shown, the opening's included, so only new ones are measured.
        int ads = adDialogs();                                          // the rewarded video of the opening
        spin.findViewById(R.id.btn_play).performClick();
        idle();
        assertFalse(played.contains(sound(R.raw.ladup)));
        // Until the ad closes, no sound plays and the wheel has not turned.
        assertEquals(0f, wheel.getRotation(), 0f);
        assertEquals(ads + 1, adDialogs());
        closeAd();
        assertTrue(played.contains(sound(R.raw.ladup)));
        assertTrue(wheel.getRotation() > 0f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AppHarness.waitUntil(() -> "9".equals(mApp.getRemainSpin()));

        // With the ad type switched, the same target shows no new ad and the spin starts at once.
        mApp.setAdType("facebook");
        played.clear();
        int adsShown = adDialogs();
        spin.findViewById(R.id.btn_play).performClick();
        idle();
        assertTrue(played.contains(sound(R.raw.ladup)));
        assertEquals(adsShown, adDialogs());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AppHarness.waitUntil(() -> "8".equals(mApp.getRemainSpin()));
    }

    @Test
    public void theWheelStopReadsOneItemForTheShownValueAndTheSave() {
        signIn(server, 500);
        mApp.setTotCoin("40");
        SpinGameActivity spin = openSpin();
        LuckyWheelView wheel = spin.findViewById(R.id.luckyWheel);

        // Index 3 is "0": a "Try Again" toast and no coins added.
        wheel.startLuckyWheelWithTargetIndex(3);
        idle();
        assertEquals("Try Again \uD83D\uDC4D", ShadowToast.getTextOfLatestToast());
        assertEquals("40", text(spin, R.id.tvTotalCoin));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AppHarness.waitUntil(() -> "9".equals(mApp.getRemainSpin()));

        // Index 7 is "350", so 40 + 350 = 390.
        wheel.startLuckyWheelWithTargetIndex(7);
        idle();
        assertEquals("390", text(spin, R.id.tvTotalCoin));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AppHarness.waitUntil(() -> "8".equals(mApp.getRemainSpin()));
    }

    @Test
    public void whenTheDaysSpinsAreUsedUpPlayShowsTheNoSpinDialogUntilTheNextDay() {
        signIn(server, 500);
        SpinGameActivity spin = openSpin();
        // Ten spins take the remaining count from 9 down to 0.
        for (int left = 9; left >= 0; left--) {
            spinOnce(spin);
            String expected = "" + left;
            AppHarness.waitUntil(() -> expected.equals(mApp.getRemainSpin()));
        }
        played.clear();

        // With no spins left, Play opens the NoSpinDialog and plays no sound.
        spin.findViewById(R.id.btn_play).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SpinGameActivity.NoSpinDialog);
        assertTrue(dialog.isShowing());
        assertTrue(played.isEmpty());
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());

        String balance = server.balanceOf(mApp.getUserID());
        // A fresh screen on the same day shows 10 again, but the server refuses the spin; OK
        // closes the screen and the balance is unchanged.
        SpinGameActivity sameDay = openSpin();
        assertEquals("  10", text(sameDay, R.id.tvSpinEnergy));
        spinOnce(sameDay);
        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("No spins left today. Come back tomorrow.", shadowOf(refused).getMessage().toString());
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(sameDay.isFinishing());
        assertEquals(balance, server.balanceOf(mApp.getUserID()));

        // After the day changes, one spin is accepted and adds 25.
        server.nextDay();
        spinOnce(openSpin());
        AppHarness.waitUntil(() -> "9".equals(mApp.getRemainSpin()));
        assertEquals("" + (Integer.parseInt(balance) + 25), server.balanceOf(mApp.getUserID()));
    }

    @Test
    public void anExpiredSessionOnSaveShowsTheSessionDialog() {
        signIn(server, 500);
        // An ID the server does not know makes the save answer with the session dialog, and the
        // remaining count stays "10".
        mApp.setUserId("no-such-user");
        SpinGameActivity spin = openSpin();

        spin.findViewById(R.id.btn_play).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUtils.SessionExpireDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("10", mApp.getRemainSpin());
    }

    @Test
    public void theRewardedVideoShowsOnceLoadedAndTheNextAfterItCloses() {
        signIn(server, 500);
        openSpin();
        idle();
        // Opening the screen shows a rewarded video dialog with a Close control; closing it brings
        // up another.
        Dialog video = ShadowDialog.getLatestDialog();
        assertTrue(video != null && video.isShowing() && find(video.getWindow().getDecorView(), "Close") != null);
        closeAd();
        assertTrue(ShadowDialog.getLatestDialog() != video && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aSaveThatCannotReachTheServerClosesTheProgressDialogAndShowsTheNetworkDialog() {
        signIn(server, 500);
        SpinGameActivity spin = openSpin();
        // Stopped after the screen has loaded, so only the save fails.
        server.stop();
        spinOnce(spin);
        AppHarness.assertNetworkDialog();
    }

    // ---- helpers ----

    /** Play, and the wheel's turn to its stop. */
    private static void spinOnce(SpinGameActivity spin) {
        // The idle lets the wheel reach its stop; the extra 1500 ms runs the delayed save.
        spin.findViewById(R.id.btn_play).performClick();
        idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static int adDialogs() {
        int ads = 0;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // A dialog counts as an ad when its view tree holds "Close" text.
            if (find(d.getWindow().getDecorView(), "Close") != null) {
                ads++;
            }
        }
        return ads;
    }

    private static SpinGameActivity openSpin() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpinGameActivity.class);
        SpinGameActivity spin = Robolectric.buildActivity(SpinGameActivity.class, intent).setup().get();
        // Returns only once the screen's settings are loaded, as with the tile launch.
        AppHarness.waitUntil(() -> "100".equals(mApp.getCoinValue()));
        return spin;
    }

    private static int[] countChildrenAdded(ViewGroup group) {
        // A one-element array so the listener can increment it and the caller sees the count.
        int[] added = {0};
        // Replaces any hierarchy listener the container already had.
        group.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added[0]++;
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }

    /** The sector under the top of the wheel, from the wheel's rotation. */
    private static int stopIndex(SpinGameActivity spin) {
        LuckyWheelView wheel = spin.findViewById(R.id.luckyWheel);
        // The rotation is clockwise, so the angle from the top is 360 minus it, wrapped: 405 gives
        // 405 % 360 = 45, then (360 - 45) % 360 = 315.
        float fromTop = (360f - wheel.getRotation() % 360f) % 360f;
        // Each of the eight sectors covers 45 degrees, so 315 / 45 gives index 7, "350"; a
        // rotation of 0 gives index 0.
        return (int) (fromTop / (360f / WHEEL.length));
    }

    private static DataSource sound(int rawId) {
        // Builds the android.resource URI for the raw sound, so it can be matched against the data
        // sources recorded in played.
        return DataSource.toDataSource("android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + rawId);
    }
}
