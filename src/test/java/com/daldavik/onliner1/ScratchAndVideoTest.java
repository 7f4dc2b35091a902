/*
 * Drives the daily scratch card, Watch & Earn and the extra video task against the local server,
 * with media playback simulated through Robolectric. Every media source the app opens is recorded
 * and given a short duration, so idling the looper past that time counts as a fully watched video.
 * Scratching is simulated with touch events across the card, and played sounds are checked against
 * the recorded sources. Each test follows a reward report through to the server balance, mApp and
 * the screen, or checks that nothing is credited when a video is closed early, the user is unknown
 * or the server is unreachable.
 */
package com.daldavik.onliner1;

import static com.daldavik.onliner1.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.daldavik.onliner1.activitys.ExtraTaskActivity;
import com.daldavik.onliner1.activitys.HomeActivity;
import com.daldavik.onliner1.activitys.JackpotActivity;
import com.daldavik.onliner1.activitys.WatchAndEarnActivity;
import com.daldavik.onliner1.utils.mApp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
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

/** The daily scratch card (JackpotActivity), Watch & Earn and the extra video task (ExtraTaskActivity). */
@RunWith(RobolectricTestRunner.class)
public class ScratchAndVideoTest {

    /**
     * This must match the card's losing text exactly, because it is compared with the card text
     * and decides which sounds are expected.
     */
    private static final String BETTER_LUCK = "Better Luck Next Time";

    private LocalServer server;
    /**
     * This list collects every data source handed to a MediaPlayer during one test, in order, for
     * playedAnyOf.
     */
    private final List<DataSource> played = new ArrayList<>();

    @Before
    public void setUp() {
        server = AppHarness.server();
        // Every source is reported as 100 ms long with no preparation delay. Idling 2 to 5 seconds
        // therefore always plays a video to the end, while closing it first leaves it unfinished.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> {
            played.add(ds);
            return new ShadowMediaPlayer.MediaInfo(100, 0);
        });
    }

    @Test
    public void scratchingRevealsThePrizeReportsItAndTheCardIsGoneForTheDay() {
        signIn(server, 500);
        JackpotActivity jackpot = Robolectric.buildActivity(JackpotActivity.class).setup().get();
        TextView card = jackpot.findViewById(R.id.scratch_view);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, jackpot.findViewById(R.id.next_day_txt).getVisibility());

        // The card has to be laid out with a real size first, because scratch asserts a positive
        // width and height.
        scratch(card);
        String shown = card.getText().toString();
        assertTrue(Arrays.asList("50", "100", BETTER_LUCK).contains(shown));
        if (shown.equals(BETTER_LUCK)) {
            // A losing card plays one of the baby sounds and a prize plays one of the clap sounds;
            // which one is chosen is not fixed, so any match is accepted.
            assertTrue(playedAnyOf(R.raw.baby1, R.raw.baby2));
        } else {
            assertTrue(playedAnyOf(R.raw.clap1, R.raw.clap2, R.raw.clap3, R.raw.clap4));
        }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Whatever text the card shows, the test expects the balance to go from 500 to 510
        // locally, on the server and on screen.
        AppHarness.waitUntil(() -> "510".equals(mApp.getBalance()));
        assertEquals("510", server.balanceOf(mApp.getUserID()));
        assertEquals("\u20B9 510", text(jackpot, R.id.tvBalance));

        jackpot.findViewById(R.id.gift).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertEquals(View.VISIBLE, jackpot.findViewById(R.id.next_day_txt).getVisibility());

        // A fresh activity also hides the card, so the scratched day outlives the activity
        // instance.
        JackpotActivity again = Robolectric.buildActivity(JackpotActivity.class).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.scratch_view).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.next_day_txt).getVisibility());
    }

    @Test
    public void anUnacceptedReportLeavesTheDayOpenAndTheGiftShowsTheCardAgain() {
        signIn(server, 500);
        // After a real sign-in the id is replaced with one the server does not know, so the
        // scratch report is refused.
        mApp.setUserId("no-such-user");
        JackpotActivity jackpot = Robolectric.buildActivity(JackpotActivity.class).setup().get();
        TextView card = jackpot.findViewById(R.id.scratch_view);

        scratch(card);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The report is finished once the latest dialog has closed, since the progress dialog is
        // what stays up while it runs.
        AppHarness.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The scratch date stays empty and no alert is shown, so a refused report leaves the day
        // open without telling the user.
        assertEquals("", mApp.getDateScratch());
        assertEquals("500", mApp.getBalance());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        jackpot.findViewById(R.id.gift).performClick();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(View.GONE, jackpot.findViewById(R.id.next_day_txt).getVisibility());
    }

    @Test
    public void watchAndEarnFromHomeRewardsAWatchedVideoAndLoadsTheNext() {
        String id = signIn(server, 500);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // One second of idling gives the home screen time to load before the video button is
        // clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        home.findViewById(R.id.ivWatchVideo105).performClick();
        // An ad is dealt with first, and only after it is closed is the Watch & Earn activity
        // started.
        closeAd();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(WatchAndEarnActivity.class.getName(), next.getComponent().getClassName());

        // The recorded intent is replayed, so the activity gets exactly the extras that home sent.
        WatchAndEarnActivity watch = Robolectric.buildActivity(WatchAndEarnActivity.class, next).setup().get();
        idle();
        watch.findViewById(R.id.ivPlayMeNow).performClick();
        Dialog video = shownAd();
        // Five seconds is far past the 100 ms video length, so the video counts as watched and the
        // 20-point report is sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppHarness.waitUntil(() -> "520".equals(mApp.getBalance()));
        assertEquals("520", server.balanceOf(id));
        assertEquals("\u20B9 520", text(watch, R.id.tvBalance));
        assertEquals("1", mApp.getSuccessVideo());
        assertEquals("Well done! 20 points added.", ShadowToast.getTextOfLatestToast());

        close(video);
        // Closing an already watched video must not replace the reward toast with the not-viewed
        // one.
        assertEquals("Well done! 20 points added.", ShadowToast.getTextOfLatestToast());
        watch.findViewById(R.id.ivPlayMeNow).performClick();
        // A different dialog instance shows that the next video was loaded after the close.
        assertTrue(shownAd() != video);
    }

    @Test
    public void watchAndEarnClosedEarlySaysNotViewedSendsNothingAndLoadsTheNext() {
        String id = signIn(server, 500);
        WatchAndEarnActivity watch = Robolectric.buildActivity(WatchAndEarnActivity.class).setup().get();
        idle();
        watch.findViewById(R.id.ivPlayMeNow).performClick();
        Dialog video = shownAd();
        // The ad is closed before the looper runs its 100 ms, so the video never completes.
        closeAd();

        assertEquals("Video not view completely", ShadowToast.getTextOfLatestToast());
        // Even after five more seconds no report goes out: there is no alert and both balances
        // stay at 500.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("500", server.balanceOf(id));
        assertEquals("500", mApp.getBalance());
        watch.findViewById(R.id.ivPlayMeNow).performClick();
        assertTrue(shownAd() != video);
    }

    @Test
    public void extraTaskShowsItsBackgroundAndReportsAWatchedVideo() {
        String id = signIn(server, 500);
        ExtraTaskActivity extra = Robolectric.buildActivity(ExtraTaskActivity.class).setup().get();
        Drawable background = extra.findViewById(R.id.glLayout).getBackground();
        // The background must be a bitmap with real pixels, not a colour or an empty drawable.
        assertTrue(background instanceof BitmapDrawable);
        assertNotNull(((BitmapDrawable) background).getBitmap());

        idle();
        extra.findViewById(R.id.tvPlayVideo).performClick();
        Dialog video = shownAd();
        // As in Watch & Earn, 5 seconds completes the video and adds 20 to make 520.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        AppHarness.waitUntil(() -> "520".equals(mApp.getBalance()));
        assertEquals("520", server.balanceOf(id));
        assertEquals("1", mApp.getSuccessVideo());
        assertEquals("Well done! 20 points added.", ShadowToast.getTextOfLatestToast());

        close(video);
        extra.findViewById(R.id.tvPlayVideo).performClick();
        assertTrue(shownAd() != video);
    }

    @Test
    public void extraTaskClosedEarlyReportsZeroAndShowsTheServerMessage() {
        String id = signIn(server, 500);
        ExtraTaskActivity extra = Robolectric.buildActivity(ExtraTaskActivity.class).setup().get();
        idle();
        extra.findViewById(R.id.tvPlayVideo).performClick();
        shownAd();
        // Closing early here still sends a report, and the server's refusal message is shown in an
        // alert dialog.
        closeAd();

        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Video not completed, no points added.", shadowOf(dialog).getMessage().toString());
        assertEquals("500", server.balanceOf(id));
        assertEquals("500", mApp.getBalance());
    }

    @Test
    public void theJackpotVideoShowsOnceLoadedAndTheNextAfterItCloses() {
        signIn(server, 500);
        Robolectric.buildActivity(JackpotActivity.class).setup();
        idle();
        // The jackpot video is shown on its own once loaded, with no click, so the first idle is
        // enough to see it.
        Dialog video = shownAd();
        closeAd();
        assertTrue(shownAd() != video);
    }

    @Test
    public void aScratchReportThatCannotReachTheServerClosesTheProgressDialogAndShowsTheNetworkDialog() {
        signIn(server, 500);
        JackpotActivity jackpot = Robolectric.buildActivity(JackpotActivity.class).setup().get();
        // The server stops after the activity has loaded, so only the scratch report fails.
        server.stop();
        scratch(jackpot.findViewById(R.id.scratch_view));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppHarness.assertNetworkDialog();
        // The scratch date stays empty, so the card is still offered after a failed report.
        assertEquals("", mApp.getDateScratch());
    }

    @Test
    public void aVideoReportThatCannotReachTheServerClosesTheProgressDialogAndShowsTheNetworkDialog() {
        signIn(server, 500);
        WatchAndEarnActivity watch = Robolectric.buildActivity(WatchAndEarnActivity.class).setup().get();
        idle();
        watch.findViewById(R.id.ivPlayMeNow).performClick();
        // The server stops after play is clicked, so the video starts and only the completion
        // report fails.
        server.stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));   // watched: the report is sent
        AppHarness.assertNetworkDialog();
        assertEquals("500", mApp.getBalance());
    }

    // ---- helpers ----

    /** Drags a finger row by row across the card, as a user scratches it. */
    private static void scratch(View card) {
        // Scratching needs a laid-out card, because the touch points are computed from its size.
        int w = card.getWidth(), h = card.getHeight();
        assertTrue(w > 0 && h > 0);
        // All events of one gesture share this down time, so the view sees them as a single drag.
        long t = SystemClock.uptimeMillis();
        touch(card, t, MotionEvent.ACTION_DOWN, 0, 0);
        for (int row = 0; row < 10; row++) {
            // The finger passes through the middle of each of 10 bands; for height 200 that gives
            // y = 10, 30, and so on up to 190.
            float y = (row + 0.5f) * h / 10f;
            // Even rows are swept left to right and odd rows right to left, so the finger never
            // lifts between rows.
            touch(card, t, MotionEvent.ACTION_MOVE, row % 2 == 0 ? 0 : w, y);
            touch(card, t, MotionEvent.ACTION_MOVE, row % 2 == 0 ? w : 0, y);
        }
        touch(card, t, MotionEvent.ACTION_UP, 0, h);
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        // The event is built with meta state 0, and its event time is taken now while its down
        // time is the gesture's.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        // Events from obtain come from a shared pool and are returned to it once dispatched.
        event.recycle();
    }

    private boolean playedAnyOf(int... rawIds) {
        for (int id : rawIds) {
            // This matches only if the app set its sound with this exact android.resource URI, the
            // package name followed by the numeric resource id.
            String uri = "android.resource://" + RuntimeEnvironment.getApplication().getPackageName() + "/" + id;
            if (played.contains(DataSource.toDataSource(uri))) {
                return true;
            }
        }
        return false;
    }

    /** The "Ad" dialog on screen now. */
    private static Dialog shownAd() {
        Dialog ad = ShadowDialog.getLatestDialog();
        assertNotNull(ad);
        assertTrue(ad.isShowing());
        // The dialog must be showing and hold a view that find locates with "Close", which is what
        // tells an ad dialog apart from others.
        assertNotNull(find(ad.getWindow().getDecorView(), "Close"));
        return ad;
    }

    private static void close(Dialog ad) {
        find(ad.getWindow().getDecorView(), "Close").performClick();
        // Idling after the click lets the app react to the close, such as loading the next video,
        // before the test goes on.
        idle();
    }
}
