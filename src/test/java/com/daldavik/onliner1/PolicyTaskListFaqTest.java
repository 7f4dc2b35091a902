/*
 * Checks the policy task list and the FAQ screen against the local server, each test starting from
 * a user signed in with balance 1000. The policy list fills impression and video counters in mApp
 * from the server and opens Task1Activity from a row. When all impressions are already reported,
 * the list instead finishes and returns to MyTaskActivity. The FAQ tests cover the balance, linked
 * answers and the back button, plus the network dialog both offline and with the server stopped.
 */
package com.daldavik.onliner1;

import static com.daldavik.onliner1.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.daldavik.onliner1.activitys.MyFAQDetailsActivity;
import com.daldavik.onliner1.activitys.MyTaskActivity;
import com.daldavik.onliner1.activitys.StartActivity;
import com.daldavik.onliner1.activitys.Task1Activity;
import com.daldavik.onliner1.activitys.TaskListPolicyActivity;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.utils.mApp;
import java.util.Arrays;
import localserver.LocalServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The policy task list (TaskListPolicyActivity) and the FAQ screen (MyFAQDetailsActivity) against the local server. */
@RunWith(RobolectricTestRunner.class)
public class PolicyTaskListFaqTest {

    private LocalServer server;
    private String userId;

    @Before
    public void setUp() {
        server = AppHarness.server();
        // The id returned by signIn is kept so that tests can report impressions for this user
        // directly through the API.
        userId = signIn(server, 1000);
    }

    @Test
    public void policyTaskListShowsCountersAndServerListAndRowOpensTask1() {
        TaskListPolicyActivity list = start(TaskListPolicyActivity.class);
        assertEquals("Task1", text(list, R.id.tvChallengeName));
        // The balance comes from the signed-in 1000, shown here without a currency prefix.
        assertEquals("1000", text(list, R.id.tvBalance));

        RecyclerView rows = list.findViewById(R.id.rcvInsurancePolicy);
        // The wait ends only when the server's counters have reached mApp, with total impressions
        // at "5", not merely when an adapter exists.
        AppHarness.waitUntil(() -> rows.getAdapter() != null && "5".equals(mApp.getTotalImpression()));
        assertEquals("0", mApp.getSuccessImpression());
        assertEquals("3", mApp.getTotalVideo());
        assertEquals(3, rows.getAdapter().getItemCount());
        // Position 1 is labelled "2:", so the shown number is the position plus one, followed by
        // two spaces and the title.
        View row = laidOut(rows).findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2:  Why insure your health", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        // A click stores the row's question and answer in mApp for the next screen before starting
        // it, and the list stays open.
        row.performClick();
        assertEquals("Why insure your health", mApp.getReadQue());
        assertEquals("A health plan covers hospital bills that would otherwise use up your savings.", mApp.getReadAns());
        assertStarted(list, Task1Activity.class);
        assertFalse(list.isFinishing());
    }

    @Test
    public void policyTaskListClosesToTheTaskScreenWhenAllImpressionsAreDone() throws Exception {
        for (int i = 0; i < 5; i++) {
            // Five impressions are reported first, matching the total of 5, and each body is
            // closed so its connection is released.
            ApiProvider.getApiService().HostIMPData(userId, "1", "0", "Task1").execute().body().close();
        }
        TaskListPolicyActivity list = start(TaskListPolicyActivity.class);
        // With every impression reported, the activity finishes on its own after loading, with no
        // click.
        AppHarness.waitUntil(list::isFinishing);
        assertEquals("5", mApp.getSuccessImpression());
        // Finishing moves the current position on to 2 and opens the task screen.
        assertEquals(2, (int) mApp.getCurrentPosition());
        assertStarted(list, MyTaskActivity.class);
    }

    @Test
    public void faqShowsBalanceAndServerListWithClickableLinks() {
        MyFAQDetailsActivity faq = start(MyFAQDetailsActivity.class);
        assertEquals("\u20B9 1000", text(faq, R.id.tvBalance));

        RecyclerView rows = faq.findViewById(R.id.rcvMyFAQ);
        AppHarness.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        View row = laidOut(rows).findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Where can I get help?", ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
        TextView answer = row.findViewById(R.id.tvAnawer);
        // The server answer keeps its trailing newline, and the URL inside it is turned into a
        // link.
        assertEquals("Write to us from our help page: https://example.com/help\n", answer.getText().toString());
        // Exactly one URLSpan is expected, covering only the address and not the whole answer.
        URLSpan[] links = ((Spanned) answer.getText()).getSpans(0, answer.length(), URLSpan.class);
        assertEquals(1, links.length);
        assertEquals("https://example.com/help", links[0].getURL());
        // LinkMovementMethod is what makes the span respond to taps, since a URLSpan alone is not
        // clickable in a TextView.
        assertTrue(answer.getMovementMethod() instanceof LinkMovementMethod);

        faq.findViewById(R.id.ivBack).performClick();
        assertTrue(faq.isFinishing());
    }

    @Test
    public void faqOfflineShowsTheNetworkDialogAndNoList() {
        goOffline();

        MyFAQDetailsActivity faq = start(MyFAQDetailsActivity.class);
        // The offline dialog is already there when setup returns, before the looper is idled.
        assertEquals("Please check your internet connection!!!",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After idling, no adapter is set, because nothing was fetched while offline.
        assertNull(((RecyclerView) faq.findViewById(R.id.rcvMyFAQ)).getAdapter());
    }

    @Test
    public void faqListsFailingAtNetworkLevelCloseTheProgressAndShowTheNetworkDialog() {
        // With the server stopped, requests fail at the connection level rather than with an error
        // reply.
        server.stop();
        for (Class<? extends Activity> type : Arrays.asList(StartActivity.class, MyFAQDetailsActivity.class)) {
            // Resetting inside the loop makes each check see only the dialog of the activity just
            // started.
            ShadowAlertDialog.reset();
            start(type);
            AppHarness.assertNetworkDialog();
        }
    }

    private <T extends Activity> T start(Class<T> type) {
        // The NEW_TASK and CLEAR_TOP flags are added to every launch, and setup drives the
        // activity through to resumed before it is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
