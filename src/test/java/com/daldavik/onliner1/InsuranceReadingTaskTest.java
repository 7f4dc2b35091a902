/*
 * Robolectric tests for the insurance policy list, the policy reader, the five-task picker, the
 * reading task and the four timed tasks, all against the local server. setUp signs in a user with
 * 1000 points. Each finished task credits 10, so balances are checked as 1010, 1020 and so on.
 * Screens are built through start with new-task and clear-top flags. idle(n) advances the
 * countdowns, and waitUntil waits for server replies. Interstitials must be closed with closeAd
 * before the next screen is expected.
 */
package com.daldavik.onliner1;

import static com.daldavik.onliner1.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldavik.onliner1.activitys.InsurancePolicyActivity;
import com.daldavik.onliner1.activitys.InsuranceTypeActivity;
import com.daldavik.onliner1.activitys.MyTaskActivity;
import com.daldavik.onliner1.activitys.ReadPolicyActivity;
import com.daldavik.onliner1.activitys.Task1Activity;
import com.daldavik.onliner1.activitys.Task2Activity;
import com.daldavik.onliner1.activitys.Task3Activity;
import com.daldavik.onliner1.activitys.Task4Activity;
import com.daldavik.onliner1.activitys.Task5Activity;
import com.daldavik.onliner1.activitys.TaskListPolicyActivity;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.mApp;
import com.daldavik.onliner1.widget.CircleCountDownView;
import java.util.Arrays;
import java.util.List;
import localserver.LocalServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Insurance policies, the task picker and the reading/timed tasks (Task1–Task5) against the local server. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceReadingTaskTest {

    /**
     * The order here fixes the expected balance and success count for each pass of
     * timedTasksReportTheirEndAndReturnToThePicker.
     */
    private static final List<Class<? extends Activity>> TIMED_TASKS =
            Arrays.asList(Task2Activity.class, Task3Activity.class, Task4Activity.class, Task5Activity.class);

    private LocalServer server;
    private String userId;

    @Before
    public void setUp() {
        server = AppHarness.server();
        // Kept so tests can read the user's balance straight from the server and compare it with
        // mApp.
        userId = signIn(server, 1000);
    }

    @Test
    public void insurancePolicyListOpensReadPolicyAfterTheInterstitial() {
        InsurancePolicyActivity policies = start(InsurancePolicyActivity.class);
        assertEquals("\u20B9 1000", text(policies, R.id.tvBalance));

        // laidOut is needed because view holders exist only after layout.
        RecyclerView list = laidOut(policies.findViewById(R.id.rcvInsurancePolicy));
        assertEquals(5, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        // Titles carry their 1-based number, so position 1 shows "2:".
        assertEquals("2:  What is a premium?", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        row.performClick();
        // The tap stores the question and answer in mApp before the ad is shown.
        // ReadPolicyActivity later reads them from there.
        assertEquals("What is a premium?", mApp.getReadQue());
        assertEquals("The premium is the amount you pay, monthly or yearly, to keep the policy active.", mApp.getReadAns());

        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        // While the interstitial is up, nothing has been started yet. The reader opens only after
        // closeAd.
        assertNull(shadowOf(policies).getNextStartedActivity());
        closeAd();
        assertStarted(policies, ReadPolicyActivity.class);
    }

    @Test
    public void policyRowOpensReadPolicyAfterTheFacebookInterstitialOrAtOnceOffline() {
        mApp.setAdType("facebook");
        mApp.setFbInterstitial("fb-test-interstitial-placement");
        InsurancePolicyActivity policies = start(InsurancePolicyActivity.class);
        laidOut(policies.findViewById(R.id.rcvInsurancePolicy)).findViewHolderForAdapterPosition(0).itemView.performClick();
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        closeAd();
        assertStarted(policies, ReadPolicyActivity.class);

        // Offline there is no ad to wait for, so tapping position 4, the last of the five
        // policies, opens the reader at once.
        goOffline();
        InsurancePolicyActivity offline = start(InsurancePolicyActivity.class);
        laidOut(offline.findViewById(R.id.rcvInsurancePolicy)).findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals("Can I cancel my policy?", mApp.getReadQue());
        assertStarted(offline, ReadPolicyActivity.class);
    }

    @Test
    public void readPolicyShowsTheStoredQuestionAndAnswerAndBackReturns() {
        mApp.setReadQue("What is a premium?");
        mApp.setReadAns("The amount you pay.");
        ReadPolicyActivity read = start(ReadPolicyActivity.class);
        assertEquals("What is a premium?", text(read, R.id.tvQuestion));
        // The screen appends a newline to the answer.
        assertEquals("The amount you pay.\n", text(read, R.id.tvAnsewer));

        read.findViewById(R.id.ivBack).performClick();
        assertTrue(read.isFinishing());
    }

    @Test
    public void pickerImagesOpenTheFiveTasks() {
        InsuranceTypeActivity picker = start(InsuranceTypeActivity.class);
        int[] images = {R.id.ivTask1, R.id.ivTask2, R.id.ivTask3, R.id.ivTask4, R.id.ivTask5};
        List<Class<? extends Activity>> tasks = Arrays.asList(TaskListPolicyActivity.class, Task2Activity.class,
                Task3Activity.class, Task4Activity.class, Task5Activity.class);
        // Image i must open task class i. The first image opens the policy list, and the others
        // open a timed task directly.
        for (int i = 0; i < images.length; i++) {
            picker.findViewById(images[i]).performClick();
            assertStarted(picker, tasks.get(i));
        }
    }

    @Test
    public void pickerTaskOneListsThePoliciesAndTheChosenOneIsReadAndCredited() {
        InsuranceTypeActivity picker = start(InsuranceTypeActivity.class);
        picker.findViewById(R.id.ivTask1).performClick();
        // assertStarted returns the started intent, which is used to build that screen with the
        // same extras.
        TaskListPolicyActivity list = Robolectric.buildActivity(TaskListPolicyActivity.class,
                assertStarted(picker, TaskListPolicyActivity.class)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rcvInsurancePolicy);
        // The adapter is set only after the policy list has loaded.
        AppHarness.waitUntil(() -> rows.getAdapter() != null);
        laidOut(rows).findViewHolderForAdapterPosition(1).itemView.performClick();

        Task1Activity task = Robolectric.buildActivity(Task1Activity.class,
                assertStarted(list, Task1Activity.class)).setup().get();
        assertEquals("Why insure your health", text(task, R.id.tvQuestion));
        assertEquals("A health plan covers hospital bills that would otherwise use up your savings.\n",
                text(task, R.id.tvAnsewer));
        // A non-empty task message marks the task-start reply. idle(5) then runs the five-second
        // countdown, and finishing it credits 10 (1000 to 1010).
        AppHarness.waitUntil(() -> text(task, R.id.tvGetTastMsg).length() > 0);
        idle(5);
        AppHarness.waitUntil(() -> "1010".equals(mApp.getBalance()));
        assertEquals("1010", server.balanceOf(userId));
    }

    @Test
    public void pickerOfflineOnlyShowsTheNetworkDialog() {
        goOffline();
        InsuranceTypeActivity picker = start(InsuranceTypeActivity.class);
        assertEquals("Please check your internet connection!!!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // performClick returns false when no click listener is set, so offline the picker images
        // stay inert.
        assertFalse(picker.findViewById(R.id.ivTask1).performClick());
        assertNull(shadowOf(picker).getNextStartedActivity());
    }

    @Test
    public void readingTaskCountsDownReportsThenSharesAndReturns() {
        mApp.setReadQue("What is a premium?");
        mApp.setReadAns("The amount you pay.");
        Task1Activity task = start(Task1Activity.class);
        AppHarness.waitUntil(() -> text(task, R.id.tvGetTastMsg).length() > 0);
        assertEquals("Read the text until the timer ends, then share it.", text(task, R.id.tvGetTastMsg));
        assertEquals("What is a premium?", text(task, R.id.tvQuestion));
        assertEquals("The amount you pay.\n", text(task, R.id.tvAnsewer));

        CircleCountDownView countDown = task.findViewById(R.id.circle_count_down_view);
        assertEquals(View.VISIBLE, countDown.getVisibility());
        idle(2);
        // After 2 of 5 seconds this reads 3, so getElapsedTime counts down.
        assertEquals(3, countDown.getElapsedTime());
        // During the countdown, back and share each only toast, and the screen stays open.
        task.onBackPressed();
        assertEquals("Please wait for 5 seconds ", ShadowToast.getTextOfLatestToast());
        task.findViewById(R.id.ivShare).performClick();
        assertEquals("Please Watch Impression Until Given Time To Share This Dialougs", ShadowToast.getTextOfLatestToast());
        assertFalse(task.isFinishing());

        // The remaining 3 seconds end the countdown, which hides the view and triggers the credit.
        idle(3);
        assertEquals(View.GONE, countDown.getVisibility());
        AppHarness.waitUntil(() -> "1010".equals(mApp.getBalance()));
        assertEquals("1010", server.balanceOf(userId));
        assertEquals("Well done! 10 points added.", ShadowToast.getTextOfLatestToast());
        // Ten more seconds add nothing, so a run is credited only once.
        idle(10);
        assertEquals("1010", server.balanceOf(userId));

        task.findViewById(R.id.ivShare).performClick();
        AppHarness.waitUntil(() -> shadowOf(task).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(task).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        // The shared text starts with the answer, two blank lines, then the app message.
        // startsWith allows more to follow.
        assertTrue(shared, shared.startsWith("The amount you pay.\n\n\nI earn points every day with this app."));

        // After completion, back finishes the task, records position 2 in mApp and opens
        // MyTaskActivity.
        task.onBackPressed();
        assertTrue(task.isFinishing());
        assertEquals(2, (int) mApp.getCurrentPosition());
        assertStarted(task, MyTaskActivity.class);
    }

    @Test
    public void readingTaskWithAnExpiredSessionShowsTheLogoutDialogAndNoCountdown() {
        // An id the server does not know makes the task-start request fail as an expired session.
        mApp.setUserId("no-such-user");
        Task1Activity task = start(Task1Activity.class);
        TextView message = AppHarness.sessionDialog().findViewById(R.id.tvCenterText);
        assertEquals("Your session has expired. Please log in again.", message.getText().toString());
        assertNotEquals(View.VISIBLE, task.findViewById(R.id.circle_count_down_view).getVisibility());
    }

    @Test
    public void readingTaskOpenedOfflineAsksForTheNetworkOnShareAndLeavesOnBack() {
        goOffline();
        Task1Activity task = start(Task1Activity.class);
        task.findViewById(R.id.ivShare).performClick();
        assertEquals("Please check your internet connection!!!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        task.onBackPressed();
        assertTrue(task.isFinishing());
        assertStarted(task, MyTaskActivity.class);
    }

    @Test
    public void aTimedTaskClosedWhileItsCountdownRunsStopsTheCountdown() {
        // The timed tasks read their countdown length from mApp. "5" matches the idle(5) calls
        // below.
        mApp.setImpressionTime("5");
        for (Class<? extends Activity> type : Arrays.asList(Task2Activity.class, Task3Activity.class)) {
            ActivityController<? extends Activity> task = Robolectric.buildActivity(type).setup();
            idle(1);
            CircleCountDownView countDown = task.get().findViewById(R.id.circle_count_down_view);
            // Destroying the screen mid-countdown must stop it, so the reading taken right after
            // must not move over the next ten seconds.
            task.pause().stop().destroy();
            int left = countDown.getElapsedTime();
            idle(10);
            assertEquals(left, countDown.getElapsedTime());
        }
    }

    @Test
    public void timedTasksReportTheirEndAndReturnToThePicker() {
        mApp.setImpressionTime("5");
        for (int i = 0; i < TIMED_TASKS.size(); i++) {
            // Cleared each pass, so the i + 1 asserted below must be written during that pass.
            AdConfig.ImpressionStats.successImpression = null;
            Activity task = start(TIMED_TASKS.get(i));
            assertEquals(View.VISIBLE, task.findViewById(R.id.circle_count_down_view).getVisibility());
            idle(5);
            // The same user is credited each pass: i = 0 expects 1010, and i = 3 expects 1040.
            String balance = String.valueOf(1010 + 10 * i);
            AppHarness.waitUntil(() -> balance.equals(mApp.getBalance()));
            assertEquals(balance, server.balanceOf(userId));
            assertEquals(String.valueOf(i + 1), AdConfig.ImpressionStats.successImpression);
            assertEquals("Well done! 10 points added.", ShadowToast.getTextOfLatestToast());
            assertTrue(task.isFinishing());
            assertStarted(task, InsuranceTypeActivity.class);
        }
    }

    @Test
    public void backDuringATimedTaskReportsAFailClosesAndStopsTheCountdown() {
        mApp.setImpressionTime("5");
        for (Class<? extends Activity> type : TIMED_TASKS) {
            // Cleared so the waitUntil below finds this pass's fail dialog.
            ShadowAlertDialog.reset();
            Activity task = start(type);
            idle(1);
            CircleCountDownView countDown = task.findViewById(R.id.circle_count_down_view);
            task.onBackPressed();
            // Read right after back. The countdown must be frozen from here on.
            int left = countDown.getElapsedTime();
            AppHarness.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Task not completed, no points added.", shadowOf(alert).getMessage().toString());

            idle(10);
            assertEquals(left, countDown.getElapsedTime());
            // The view stays visible but frozen, the balance stays at 1000, and no screen is
            // started until the dialog is confirmed.
            assertEquals(View.VISIBLE, countDown.getVisibility());
            assertEquals("1000", server.balanceOf(userId));
            assertNull(shadowOf(task).getNextStartedActivity());
            alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Idling lets the positive button's click run the step that finishes the task.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(task.isFinishing());
        }
    }

    /**
     * Uses the same flags the app uses to reopen these screens.
     */
    private <T extends Activity> T start(Class<T> type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
