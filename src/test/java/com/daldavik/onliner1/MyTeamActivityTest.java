/*
 * Checks the My Team screen against a local server, with members counted by who signed up using
 * the signed-in user's pin. The first test builds that data through the app's own API, opens the
 * activity and reads the list rows. The second test runs the activity three times, once for each
 * failure: an unknown user id, a stopped server and an offline device. The user id and balance
 * that the activity shows are set on mApp before it is built.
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
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.daldavik.onliner1.activitys.MyTeamActivity;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;
import java.io.IOException;
import localserver.LocalServer;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** My Team: the referred members from getnetworkinfo/ (issue 11, job 5). */
@RunWith(RobolectricTestRunner.class)
public class MyTeamActivityTest {

    private LocalServer server;

    @Before
    public void setUp() {
        // Each test gets its server from AppHarness, and the second test stops it partway through.
        server = AppHarness.server();
    }

    @Test
    public void myTeamShowsTheMessageAndTheMembersWhoJoinedWithTheUsersPin() throws Exception {
        String id = server.createUser("Asha", "9000000001", "secret1", "asha@example.com");
        // The sign-in response carries the new user's pin under content.my_pin, and that pin is
        // what the referral sign-ups below must pass.
        String pin = new JSONObject(ApiProvider.getApiService().HostinData("9000000001", "secret1", "imei")
                .execute().body().string()).getJSONObject("content").getString("my_pin");
        // Two members join with Asha's pin, and each sign-up must answer with text containing
        // "success".
        signUp("Ravi", "9000000002", pin);
        signUp("Meena", "9000000003", pin);
        // This user joins without the pin, so the count stays at 2 and "Other" must not appear in
        // the list.
        server.createUser("Other", "9000000004", "secret1", "other@example.com");
        mApp.setUserId(id);
        // The balance is read from mApp rather than from the server, so "250" is shown even though
        // the server never holds it.
        mApp.setBalance("250");

        // The list arrives asynchronously, so the activity is only set up here and the rows are
        // checked after the wait.
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), MyTeamActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP)).setup().get();
        RecyclerView members = team.findViewById(R.id.rcvMyFAQ);
        // The wait needs both an adapter and exactly two items, because the adapter may be set
        // before the response has filled it.
        AppHarness.waitUntil(() -> members.getAdapter() != null && members.getAdapter().getItemCount() == 2);

        assertEquals("\u20B9 250", ((TextView) team.findViewById(R.id.tvBalance)).getText().toString());
        assertEquals("You have 2 members", ((TextView) team.findViewById(R.id.tvMyteaMessage)).getText().toString());
        // Rows follow the sign-up order: Ravi at position 0 and Meena at position 1.
        View first = row(members, 0);
        assertEquals("Member Name : \nRavi", text(first, R.id.tvTitle));
        assertEquals("MO.No : \n9000000002", text(first, R.id.tvMobileNumber));
        assertEquals("Status : Active", text(first, R.id.tvAnawer));
        assertEquals("Member Name : \nMeena", text(row(members, 1), R.id.tvTitle));
    }

    @Test
    public void anExpiredSessionGetsTheSessionDialogAndAServerOutOfReachOrOfflineTheNetworkDialog() {
        // No user "999" exists on this server, so the request fails as an expired session.
        mApp.setUserId("999");
        Robolectric.buildActivity(MyTeamActivity.class).setup();
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUtils.SessionExpireDialog);
        Dialog expired = ShadowDialog.getLatestDialog();
        assertTrue(expired.isShowing());
        // The session dialog cannot be dismissed by back or an outside touch, so the user cannot
        // skip it.
        assertFalse(shadowOf(expired).isCancelable());

        // The server out of reach: the progress dialog closes and the network dialog shows.
        server.stop();
        // Both shadow dialog trackers are cleared so that the latest dialog checked next comes
        // from the new activity and not from the session dialog.
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MyTeamActivity.class).setup();
        AppHarness.assertNetworkDialog();

        // This reset stops the network dialog from the stopped server being mistaken for the
        // offline one.
        ShadowAlertDialog.reset();
        goOffline();
        MyTeamActivity offline = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        // Draining the main looper runs any queued work, so a null adapter afterwards means no
        // list was loaded at all.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        assertEquals("Please check your internet connection!!!", shadowOf(dialog).getMessage().toString());
        assertNull(((RecyclerView) offline.findViewById(R.id.rcvMyFAQ)).getAdapter());
    }

    /** Sign-up with the user's pin as referral code, through the app's own API (Lon_sig/). */
    private static void signUp(String name, String mobile, String pin) throws IOException {
        // Only the referral pin and the identity fields differ between calls; the password, device
        // fields and address stay fixed.
        assertTrue(ApiProvider.getApiService().HostupData(mobile, name, "secret1", pin, "imei", "1", "127.0.0.1")
                .execute().body().string().contains("success"));
    }

    private static View row(RecyclerView list, int position) {
        // Idling first lets queued adapter updates land before the layout pass.
        shadowOf(Looper.getMainLooper()).idle();
        // A RecyclerView makes view holders only during layout, and without this measure and
        // layout at a fixed 480 by 1600 size the lookup below would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // A missing holder fails with the row position in the message.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }
}
