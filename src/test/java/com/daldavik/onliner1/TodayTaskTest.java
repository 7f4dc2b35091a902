/*
 * Robolectric tests of the daily task flow: MyTaskActivity's grid of task slots, its Next button
 * and the impression, click, video and install screens they start, all run against the local
 * server for a user signed in with 1000 points. Tests drive ads by tapping labelled views in the
 * latest dialog and move time with idle. Results are read from the server balance, from mApp's
 * counters and flags, and from the Task1 preferences, where the grid marks done slots with
 * connectN keys and stores the date. mApp.getIsClickTask carries the chosen task kind from the
 * grid to the display screen.
 */
package com.daldavik.onliner1;

import static com.daldavik.onliner1.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavik.onliner1.activitys.HomeActivity;
import com.daldavik.onliner1.activitys.ImpressionDisplayActivity;
import com.daldavik.onliner1.activitys.InstallDisplayActivity;
import com.daldavik.onliner1.activitys.MyTaskActivity;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.PackageChangeReceiver;
import com.daldavik.onliner1.utils.mApp;
import java.util.Calendar;
import localserver.LocalServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Today's task from Home's daily check-in tile: the slot grid, Next, and the impression, click, video and install tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1400dp")
public class TodayTaskTest {

    /**
     * With 5 impressions at positions 0 to 4, videos start at 5, clicks at 8 and installs at 11,
     * so the last of the 13 slots is 12.
     */
    private static final int FIRST_VIDEO = 5, FIRST_CLICK = 8, FIRST_INSTALL = 11;  // seed quotas 5, 3, 3, 2

    private LocalServer server;
    private String userId;

    @Before
    public void setUp() {
        server = AppHarness.server();
        // The user starts at 1000 points, and every balance expected below is 1000 plus the
        // rewards earned.
        userId = signIn(server, 1000);
        // Placement names for the other ad type are set so that tests which switch mApp to it find
        // them present.
        mApp.setFbBanner("fb-test-banner-placement");
        mApp.setFbInterstitial("fb-test-interstitial-placement");
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void dailyCheckInShowsBalanceCountersAndOneSlotPerTaskMarkingTheDoneOnes() throws Exception {
        // Two impressions reported through the API before the screen opens must show as done in
        // the counters and the icons.
        api().HostIMPData(userId, "1", "0", "Task1").execute();
        api().HostIMPData(userId, "1", "0", "Task1").execute();

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(1);                                                // its ad loads; taps within 1 s are dropped
        home.findViewById(R.id.ivDailyCheckIn).performClick();
        // Home shows an ad on the tile tap, and the task list is started only after it is closed.
        tapInAd("Close");
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MyTaskActivity.class.getName(), intent.getComponent().getClassName());

        MyTaskActivity task = openTaskList(intent).get();
        assertTrue(text(task, R.id.tvBalance).contains("1000"));
        assertEquals("Task1", text(task, R.id.tvTaskName));
        // Each counter triple reads total, success and fail; the two reported impressions make 2
        // of 5.
        assertEquals("5 2 0", counters(task, R.id.tvImpressionTotal, R.id.tvImpressionSuccess, R.id.tvImpressionFail));
        assertEquals("3 0 0", counters(task, R.id.tvVideoTotal, R.id.tvVideoSuccess, R.id.tvVideoFail));
        assertEquals("3 0 0", counters(task, R.id.tvClickTotal, R.id.tvClickSuccess, R.id.tvClickFail));
        assertEquals("2 0 0", counters(task, R.id.tvInstallTotal, R.id.tvInstallSuccess, R.id.tvInstallFail));

        // 13 slots is the sum of the quotas: 5 + 3 + 3 + 2.
        assertEquals(13, grid(task).getAdapter().getItemCount());
        assertEquals(R.drawable.impression_1, icon(task, 0));
        assertEquals(R.drawable.impression_1, icon(task, 1));
        assertEquals(R.drawable.impression_0, icon(task, 2));
        assertEquals(R.drawable.video_0, icon(task, FIRST_VIDEO));
        assertEquals(R.drawable.click_0, icon(task, FIRST_CLICK));
        assertEquals(R.drawable.install_0, icon(task, FIRST_INSTALL));
        // Opening the grid records slot 1's done marker as key1 = connect1 and stamps today's
        // date.
        assertEquals("connect1", progress().getString("key1", ""));
        assertEquals(today(), progress().getInt("key_name2", 0));
    }

    @Test
    public void nextOpensTheImpressionTaskFirst() {
        MyTaskActivity task = openTaskList(taskIntent()).get();
        // With nothing done, Next picks an impression task, stores IMPRESSIONTASK and finishes the
        // grid.
        task.findViewById(R.id.llButtonNext).performClick();

        assertStarted(task, ImpressionDisplayActivity.class);
        assertEquals("IMPRESSIONTASK", mApp.getIsClickTask());
        assertTrue(task.isFinishing());
    }

    @Test
    public void impressionTasksAreCreditedAsImpressionsAndOkOnTheAlertLeaves() {
        // Each pass opens a new grid, taps slot 0 or 1 and completes the impression it starts, so
        // the success counter climbs from 1 to 2.
        for (int slot = 0; slot < 2; slot++) {
            ImpressionDisplayActivity display = Robolectric.buildActivity(ImpressionDisplayActivity.class,
                    startedFromSlot(slot)).setup().get();
            completeImpression(display);
            assertEquals(String.valueOf(slot + 1), mApp.getSuccessImpression());
        }
        // Two impressions at 10 points each take the balance from 1000 to 1020.
        assertEquals("1020", server.balanceOf(userId));
        MyTaskActivity task = openTaskList(taskIntent()).get();
        assertEquals("5 2 0", counters(task, R.id.tvImpressionTotal, R.id.tvImpressionSuccess, R.id.tvImpressionFail));
        assertEquals("3 0 0", counters(task, R.id.tvClickTotal, R.id.tvClickSuccess, R.id.tvClickFail));
        assertEquals(R.drawable.impression_1, icon(task, 1));
        assertNull(shadowOf(task).getNextStartedActivity());       // not reported again as a click
    }

    @Test
    public void clickTaskTapOnTheAdIsReportedWhenTheGridReturns() {
        ImpressionDisplayActivity display = Robolectric.buildActivity(ImpressionDisplayActivity.class,
                startedFromNext(1)).setup().get();
        assertEquals("CLICKTASK", mApp.getIsClickTask());
        idle();
        tapInAd("Ad");
        // Tapping the ad changes the stored click config from 111 to 111aaa, and the grid later
        // reports that as a click.
        assertEquals("111aaa", mApp.getClickConfigAds());
        tapInAd("Close");
        // Back returns to the grid, which reports the click, toasts 15 points and then moves on to
        // Home.
        display.onBackPressed();

        MyTaskActivity task = Robolectric.buildActivity(MyTaskActivity.class,
                assertStarted(display, MyTaskActivity.class)).setup().get();
        AppHarness.waitUntil(() -> "Well done! 15 points added.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1015", server.balanceOf(userId));
        assertStarted(task, HomeActivity.class);
    }

    @Test
    public void videoSlotRewardIsReportedAndTheTaskScreenReturns() {
        MyTaskActivity task = openTaskList(taskIntent()).get();
        tapSlot(task, FIRST_VIDEO);
        // Five seconds lets the rewarded video reach its reward; closing it after two seconds is
        // refused in videoClosedEarlyIsNotReported.
        idle(5);
        AppHarness.waitUntil(() -> "1020".equals(mApp.getBalance()));
        assertEquals("1020", server.balanceOf(userId));
        assertEquals("1", text(task, R.id.tvVideoSuccess));
        assertEquals("Well done! 20 points added.", ShadowToast.getTextOfLatestToast());
        // The video slot is marked done under its own position, as key5 = connect5.
        assertEquals("connect" + FIRST_VIDEO, progress().getString("key" + FIRST_VIDEO, ""));

        // Closing the ad after the reward makes the grid start itself again.
        tapInAd("Close");
        assertStarted(task, MyTaskActivity.class);
    }

    @Test
    public void installSlotReportsAnAppInstalledWhileItsCountdownRuns() {
        MyTaskActivity task = openTaskList(taskIntent()).get();
        tapSlot(task, FIRST_INSTALL);
        InstallDisplayActivity install = Robolectric.buildActivity(InstallDisplayActivity.class,
                assertStarted(task, InstallDisplayActivity.class)).setup().get();
        // The install flag is empty while the install screen's countdown runs.
        assertEquals("", mApp.getPkgInstall100());

        // An install broadcast during the countdown earns 50 points: 1000 to 1050.
        packageAdded("com.example.game");
        AppHarness.waitUntil(() -> "1050".equals(mApp.getBalance()));
        assertEquals("1050", server.balanceOf(userId));
        assertEquals("Well done! 50 points added.", ShadowToast.getTextOfLatestToast());

        // Idling 31 seconds runs the countdown out; the screen then returns to the grid and the
        // flag reads 1.
        idle(31);
        assertStarted(install, MyTaskActivity.class);
        assertEquals("1", mApp.getPkgInstall100());
    }

    // ---------------------------------------------------------------- rules and error paths

    @Test
    public void offlineShowsTheNetworkDialogAndNextWaitsForTheTaskData() {
        goOffline();

        MyTaskActivity task = Robolectric.buildActivity(MyTaskActivity.class, taskIntent()).setup().get();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Please check your internet connection!!!", shadowOf(dialog).getMessage().toString());
        // Offline, the counters keep their 00 placeholder because no task data arrived.
        assertEquals("00", text(task, R.id.tvImpressionTotal));

        task.findViewById(R.id.llButtonNext).performClick();
        assertEquals("Wait until load task data!!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(task).getNextStartedActivity());
    }

    @Test
    public void anUnreachableServerClosesTheProgressDialogAndShowsTheNetworkDialog() {
        // Stopping the server makes the request fail, so the progress dialog must be closed before
        // the network dialog is shown.
        server.stop();
        Robolectric.buildActivity(MyTaskActivity.class, taskIntent()).setup();
        AppHarness.assertNetworkDialog();
    }

    @Test
    public void nextRoutesByTheRoundedRatioOfImpressionsToInstallsAndClicks() throws Exception {
        // The seed is private to LocalServer, so reflection raises the install quota to 3 in place
        // before the grid fetches it.
        java.lang.reflect.Field seed = LocalServer.class.getDeclaredField("seed");
        seed.setAccessible(true);                                  // quotas 5 impressions : 3 + 3, a ratio of 5/6
        ((com.google.gson.JsonObject) seed.get(server)).getAsJsonObject("task").getAsJsonObject("quota")
                .addProperty("install", 3);
        MyTaskActivity task = openTaskList(taskIntent()).get();
        // 5 / (3 + 3) is about 0.83 and 5 / (2 + 3) is 1.0; both round to 1, and either way Next
        // must choose an impression.
        task.findViewById(R.id.llButtonNext).performClick();
        assertEquals("IMPRESSIONTASK", mApp.getIsClickTask());     // rounds to 1, as 5 : 2 + 3 does
    }

    @Test
    public void aNewDayClearsTheSlotMarkers() {
        // today() % 28 + 1 gives a number from 1 to 28, which can never equal an eight-digit
        // yyyyMMdd value, so the grid sees a new day.
        progress().edit().putInt("key_name2", today() % 28 + 1).putString("key3", "connect3").commit();

        MyTaskActivity task = openTaskList(taskIntent()).get();
        assertEquals("", progress().getString("key3", ""));
        assertEquals(0, progress().getInt("key_name2", 0));
        // Once its marker is cleared, slot 3 shows the not-done impression icon again.
        assertEquals(R.drawable.impression_0, icon(task, 3));
    }

    /**
     * The shorter screen overrides the class's 1400dp height, so not every slot fits and scrolling
     * recycles views.
     */
    @Test
    @Config(qualifiers = "w360dp-h720dp")
    public void slotIconsFollowTheirSlotsWhenTheGridScrolls() {
        MyTaskActivity task = openTaskList(taskIntent()).get();
        for (int i = 0; i < 20; i++) grid(task).scrollBy(0, 20);   // swiped down: slots are bound again
        idle();
        // Recycled holders must show the icon of their new position: an install at 12 and a click
        // at 10.
        assertEquals(R.drawable.install_0, icon(task, FIRST_INSTALL + 1));
        assertEquals(R.drawable.click_0, icon(task, FIRST_CLICK + 2));
    }

    @Test
    public void aWholeDayDoneThroughTheAppThenNextSaysTheQuotaIsComplete() {
        // The three videos are done first through their slots, so Next then chooses only among
        // impressions, clicks and installs.
        for (int video = FIRST_VIDEO; video < FIRST_CLICK; video++) {
            MyTaskActivity task = openTaskList(taskIntent()).get();
            tapSlot(task, video);
            idle(5);
            // The video success counter must reach 1, 2 and 3 in turn before the next slot is
            // tapped.
            String done = String.valueOf(video - FIRST_VIDEO + 1);
            AppHarness.waitUntil(() -> done.equals(mApp.getSuccessVideo()));
            tapInAd("Close");
            assertStarted(task, MyTaskActivity.class);
        }
        // Ten taps on Next cover the remaining 5 impressions, 3 clicks and 2 installs, and each
        // tap records which kind Next chose.
        String[] order = new String[10];
        for (int i = 0; i < order.length; i++) {
            MyTaskActivity task = openTaskList(taskIntent()).get();
            task.findViewById(R.id.llButtonNext).performClick();
            // The balance is read before the task so that each branch can wait until its reward
            // lands.
            String before = mApp.getBalance();
            order[i] = mApp.getIsClickTask();
            if (order[i].equals("INSTALLTASK")) {
                InstallDisplayActivity install = Robolectric.buildActivity(InstallDisplayActivity.class,
                        assertStarted(task, InstallDisplayActivity.class)).setup().get();
                // A different package name at each step makes every broadcast a new install.
                packageAdded("com.example.app" + i);
                AppHarness.waitUntil(() -> !before.equals(mApp.getBalance()));
                idle(31);
                assertStarted(install, MyTaskActivity.class);
                continue;
            }
            ImpressionDisplayActivity display = Robolectric.buildActivity(ImpressionDisplayActivity.class,
                    assertStarted(task, ImpressionDisplayActivity.class)).setup().get();
            if (order[i].equals("CLICKTASK")) {
                idle();
                tapInAd("Ad");
                tapInAd("Close");
                display.onBackPressed();
                MyTaskActivity grid = Robolectric.buildActivity(MyTaskActivity.class,
                        assertStarted(display, MyTaskActivity.class)).setup().get();
                AppHarness.waitUntil(() -> !before.equals(mApp.getBalance()));
                // After a reported click the grid moves on to Home, as in the single click test.
                assertStarted(grid, HomeActivity.class);
            } else {
                completeImpression(display);
            }
        }
        // The expected order pins Next's choice rule for this seed, so any change to its ratio or
        // rounding shows up here.
        assertEquals("[IMPRESSIONTASK, CLICKTASK, INSTALLTASK, CLICKTASK, INSTALLTASK, CLICKTASK, "
                + "IMPRESSIONTASK, IMPRESSIONTASK, IMPRESSIONTASK, IMPRESSIONTASK]", java.util.Arrays.toString(order));
        assertEquals("1255", server.balanceOf(userId));                // 3 x 20 + 5 x 10 + 3 x 15 + 2 x 50

        MyTaskActivity task = openTaskList(taskIntent()).get();
        assertEquals("5 3 2 3", text(task, R.id.tvImpressionSuccess) + " " + text(task, R.id.tvVideoSuccess)
                + " " + text(task, R.id.tvInstallSuccess) + " " + text(task, R.id.tvClickSuccess));
        // With every quota met, Next shows the quota toast and starts nothing.
        task.findViewById(R.id.llButtonNext).performClick();
        assertEquals("Today task quota is complited!!!.Try unto next DAY.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(task).getNextStartedActivity());
    }

    @Test
    public void slotsOpenTheirTaskAndDoneSlotsDoNothing() throws Exception {
        api().HostIMPData(userId, "1", "0", "Task1").execute();
        mApp.setIsClickTask("CLICKTASK");                          // left from an earlier click task
        MyTaskActivity task = openTaskList(taskIntent()).get();

        tapSlot(task, 0);                                          // done
        assertNull(shadowOf(task).getNextStartedActivity());

        tapSlot(task, 1);
        assertStarted(task, ImpressionDisplayActivity.class);
        // Tapping an impression slot replaces the leftover CLICKTASK with IMPRESSIONTASK.
        assertEquals("IMPRESSIONTASK", mApp.getIsClickTask());
        assertEquals(R.drawable.impression_1, icon(task, 1));
    }

    @Test
    public void impressionIsReportedAlsoOnTheFacebookPathAndWhenTheAdsFail() {
        // The first half runs with the facebook ad type, and the second with admob and an empty
        // interstitial id.
        mApp.setAdType("facebook");
        ImpressionDisplayActivity display = Robolectric.buildActivity(ImpressionDisplayActivity.class,
                startedFromSlot(0)).setup().get();
        idle();
        tapInAd("Close");
        idle(10);
        // The countdown ends by showing Completed, and the report follows.
        assertEquals("Completed", text(display, R.id.tvImpressionTime));
        AppHarness.waitUntil(() -> "1".equals(mApp.getSuccessImpression()));

        mApp.setAdType("admob");
        mApp.setAdmobInterstitial("");
        display = Robolectric.buildActivity(ImpressionDisplayActivity.class, startedFromSlot(1)).setup().get();
        idle(10);                                               // no ad: the countdown starts at once
        assertEquals("Completed", text(display, R.id.tvImpressionTime));
        AppHarness.waitUntil(() -> "2".equals(mApp.getSuccessImpression()));
        idle();                                                 // no ad after the report either
        assertAlertLeaves(display, "Well done! 10 points added.");
        // With no ad shown, the click config stays at 111, so nothing is reported as a click.
        assertEquals("111", mApp.getClickConfigAds());
        // Two impressions at 10 points take the balance from 1000 to 1020.
        assertEquals("1020", server.balanceOf(userId));
    }

    @Test
    public void impressionReportRefusedOrExpiredShowsTheServersMessage() throws Exception {
        // Five reported impressions fill the quota of 5 and earn 50 points, so the sixth report is
        // refused and the balance stays at 1050.
        for (int i = 0; i < 5; i++) api().HostIMPData(userId, "1", "0", "Task1").execute();
        mApp.setIsClickTask("IMPRESSIONTASK");
        // The screen is built straight from the task intent, with the flag set by hand as though
        // Next had chosen an impression.
        ImpressionDisplayActivity display = Robolectric.buildActivity(ImpressionDisplayActivity.class, taskIntent()).setup().get();
        idle();
        tapInAd("Close");
        idle(10);
        AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Today's impression quota is complete. Try again tomorrow.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals("1050", server.balanceOf(userId));

        // An id the server does not know brings the session-expired dialog instead of the quota
        // message.
        mApp.setUserId("no-such-user");
        Robolectric.buildActivity(ImpressionDisplayActivity.class, taskIntent()).setup().get();
        idle();
        tapInAd("Close");
        idle(10);
        TextView message = AppHarness.sessionDialog().findViewById(R.id.tvCenterText);
        assertEquals("Your session has expired. Please log in again.", message.getText().toString());
    }

    @Test
    public void backBeforeTheEndOfTheImpressionReportsNothing() {
        ImpressionDisplayActivity display = Robolectric.buildActivity(ImpressionDisplayActivity.class,
                startedFromNext(0)).setup().get();
        idle();
        tapInAd("Close");
        // Back comes three seconds into the countdown, and the ten seconds after it show that no
        // report arrives late.
        idle(3);
        display.onBackPressed();
        idle(10);

        MyTaskActivity task = openTaskList(assertStarted(display, MyTaskActivity.class)).get();
        assertEquals("111", mApp.getClickConfigAds());
        assertEquals("0", text(task, R.id.tvClickSuccess));
        assertEquals("1000", server.balanceOf(userId));
        // With nothing reported, the grid does not move on to Home.
        assertNull(shadowOf(task).getNextStartedActivity());
    }

    @Test
    public void closingTheClickAdWithoutTappingReportsNothing() {
        ImpressionDisplayActivity display = Robolectric.buildActivity(ImpressionDisplayActivity.class,
                startedFromNext(1)).setup().get();
        idle();
        tapInAd("Close");
        // The click ad is closed without a tap, which leaves the config at 111.
        idle(15);
        assertEquals("111", mApp.getClickConfigAds());

        ActivityController<MyTaskActivity> grid = openTaskList(taskIntent());
        tapSlot(grid.get(), FIRST_CLICK + 1);                      // the first click slot is done
        idle();
        tapInAd("Close");
        // Pausing and resuming the grid is when a pending click would be reported; here there is
        // none.
        grid.pause().resume();
        idle();
        assertEquals("1000", server.balanceOf(userId));
        assertNull(shadowOf(grid.get()).getNextStartedActivity());
    }

    @Test
    public void clickSlotTapIsReportedWhenTheGridResumes() {
        ActivityController<MyTaskActivity> grid = openTaskList(taskIntent());
        tapSlot(grid.get(), FIRST_CLICK);
        idle();
        tapInAd("Ad");                                             // leaves the app
        grid.pause().resume();                                     // and comes back
        AppHarness.waitUntil(() -> "1015".equals(mApp.getBalance()));
        assertEquals("Well done! 15 points added.", ShadowToast.getTextOfLatestToast());
        // The first click slot is marked done as key8 = connect8.
        assertEquals("connect" + FIRST_CLICK, progress().getString("key" + FIRST_CLICK, ""));
        assertStarted(grid.get(), HomeActivity.class);
    }

    @Test
    public void videoClosedEarlyIsNotReported() {
        MyTaskActivity task = openTaskList(taskIntent()).get();
        tapSlot(task, FIRST_VIDEO);
        // Two seconds is short of the reward, so closing now is refused with a toast.
        idle(2);
        tapInAd("Close");
        idle(5);
        assertEquals("Video not view completely", ShadowToast.getTextOfLatestToast());
        assertEquals("1000", server.balanceOf(userId));
        assertNull(shadowOf(task).getNextStartedActivity());
    }

    @Test
    public void repliesArrivingAfterTheTaskScreenLeftDoNotCrash() {
        ActivityController<MyTaskActivity> grid = openTaskList(taskIntent());
        tapSlot(grid.get(), FIRST_VIDEO);
        idle(5);                                                // rewarded: the report is on its way
        // The grid is destroyed while the video report is still on its way, so the reply must be
        // handled without the screen.
        grid.pause().stop().destroy();
        AppHarness.waitUntil(() -> "1020".equals(mApp.getBalance()));

        // Setting the tapped-ad marker by hand makes the next grid report a click when back is
        // pressed.
        mApp.setClickConfigAds("111aaa");
        grid = Robolectric.buildActivity(MyTaskActivity.class, taskIntent()).create().start().resume();
        grid.get().onBackPressed();                                // reports the click, leaves before the reply
        grid.pause().stop().destroy();
        // The 1020 from the video plus the 15-point click gives 1035.
        AppHarness.waitUntil(() -> "1035".equals(mApp.getBalance()));
        idle();
        assertEquals("1035", server.balanceOf(userId));
    }

    @Test
    public void installsAreReportedOnlyWhileTheInstallTaskRuns() {
        // An install before the task starts earns nothing.
        packageAdded("com.example.before");
        InstallDisplayActivity install = Robolectric.buildActivity(InstallDisplayActivity.class,
                startedFromNext(2)).setup().get();
        // Back ends the install task early; the install after that earns nothing either, although
        // the flag still reads 1.
        install.onBackPressed();
        assertStarted(install, MyTaskActivity.class);
        packageAdded("com.example.after");
        idle(1);
        assertEquals("1000", server.balanceOf(userId));
        assertEquals("1", mApp.getPkgInstall100());
    }

    // ---------------------------------------------------------------- helpers

    private static BaseApiService api() {
        return ApiProvider.getApiService();
    }

    /** The intent Home's tile sends. */
    private static Intent taskIntent() {
        return new Intent(RuntimeEnvironment.getApplication(), MyTaskActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    /** Opens the task list and waits until its counters and slots are shown. */
    private static ActivityController<MyTaskActivity> openTaskList(Intent intent) {
        // An adapter on the grid means the task data reply has arrived; the extra second runs
        // whatever the screen posts after that.
        ActivityController<MyTaskActivity> controller = Robolectric.buildActivity(MyTaskActivity.class, intent).setup();
        MyTaskActivity task = controller.get();
        AppHarness.waitUntil(() -> grid(task) != null && grid(task).getAdapter() != null);
        idle(1);
        return controller;
    }

    /** Opens the grid and taps a slot: the screen the slot starts. */
    private static Intent startedFromSlot(int position) {
        MyTaskActivity task = openTaskList(taskIntent()).get();
        tapSlot(task, position);
        // The intent is taken off the grid's queue, and the caller builds it into the slot's
        // screen.
        return shadowOf(task).getNextStartedActivity();
    }

    /** Closes the impression's ad, runs its countdown to the report, closes the ad after it, then OK on "Alert Me". */
    private static void completeImpression(ImpressionDisplayActivity display) {
        // Reading the balance first lets the wait notice the 10-point reward.
        String before = mApp.getBalance();
        idle();
        tapInAd("Close");
        idle(10);
        assertEquals("Completed", text(display, R.id.tvImpressionTime));
        AppHarness.waitUntil(() -> !before.equals(mApp.getBalance()));
        idle();
        tapInAd("Close");                                       // the interstitial after the report
        assertAlertLeaves(display, "Well done! 10 points added.");
    }

    /** The "Alert Me" dialog shows the server's message, and OK finishes the screen. */
    private static void assertAlertLeaves(Activity screen, String message) {
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Alert Me", shadowOf(alert).getTitle().toString());
        assertEquals(message, shadowOf(alert).getMessage().toString());
        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(screen.isFinishing());
    }

    /** Reports `done` clicks, opens the grid and taps Next: the screen Next starts. */
    private Intent startedFromNext(int done) {
        try {
            for (int i = 0; i < done; i++) api().HostCLKData(userId, "1", "0", "Task1").execute();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        // The balance is reset to 1000 after the reported clicks, so the test's totals start from
        // there.
        server.setBalance(userId, 1000);
        MyTaskActivity task = openTaskList(taskIntent()).get();
        task.findViewById(R.id.llButtonNext).performClick();
        return shadowOf(task).getNextStartedActivity();
    }

    private static RecyclerView grid(Activity task) {
        return task.findViewById(R.id.recyclerView);
    }

    private static void tapSlot(Activity task, int position) {
        // findViewHolderForAdapterPosition gives null for a slot that is not laid out; the tall
        // class screen keeps all 13 bound.
        grid(task).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    private static int icon(Activity task, int position) {
        ImageView view = grid(task).findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivDiamond);
        // The icon is compared by the drawable resource it was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    private static SharedPreferences progress() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("Task1", Context.MODE_PRIVATE);
    }

    /** Today as the yyyyMMdd number the grid stores in "key_name2". */
    private static int today() {
        Calendar now = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; for example, month index 2 and day 15 of
        // year Y give Y*10000 + 300 + 15.
        return now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
    }

    private static String counters(Activity activity, int total, int success, int fail) {
        return text(activity, total) + " " + text(activity, success) + " " + text(activity, fail);
    }

    /**
     * The system's broadcast for a newly installed app, to the receiver the manifest declares for it
     * (addressed to it: Robolectric registers manifest receivers by their actions only, without the
     * filter's "package" data scheme).
     */
    private static void packageAdded(String pkg) {
        Context app = RuntimeEnvironment.getApplication();
        // The package name travels in the intent's data as a package: Uri.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:" + pkg))
                .setComponent(new ComponentName(app, PackageChangeReceiver.class)));
        idle();
    }

    /** Taps the view showing `label` in the shown ad ("Ad" is a click, "Close" closes it). */
    private static void tapInAd(String label) {
        Dialog ad = ShadowDialog.getLatestDialog();
        // The ad is whichever dialog was shown last, and it must still be showing.
        assertTrue("no ad shown", ad != null && ad.isShowing());
        View view = find(ad.getWindow().getDecorView(), label);
        assertNotNull(label, view);
        view.performClick();
        // Idling after the tap runs the work the click posted.
        idle();
    }
}
