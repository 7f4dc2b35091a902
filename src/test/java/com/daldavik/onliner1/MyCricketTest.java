/*
 * Robolectric tests for the cricket match list, the bet screen and the bet history, against a
 * local server seeded with three matches dated around today. signIn creates a server user and
 * mirrors its id and balance in mApp. openMatchList waits until both tabs together hold the three
 * matches. row lays a RecyclerView out at a fixed size so its view holders exist. openBetScreen
 * replays the intent the list sent, so the bet screen sees the list's extras. placeBet records
 * bets straight through the app's API client to set up history rows, and setMatchResult decides a
 * match to move it between tabs and settle bets.
 */
package com.daldavik.onliner1;

import static com.daldavik.onliner1.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.daldavik.onliner1.activitys.BattingViewActivity;
import com.daldavik.onliner1.activitys.MyCricketActivity;
import com.daldavik.onliner1.activitys.MyCricketBattingHistoryActivity;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;
import com.bumptech.glide.request.Request;
import java.time.Duration;
import java.time.LocalDate;
import localserver.LocalServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Cricket: the match list, opening a match, placing a bet and the bet history (issue 11, jobs 1-4). */
@RunWith(RobolectricTestRunner.class)
public class MyCricketTest {

    /**
     * Obtained from AppHarness before each test. Tests stop it or set match results to change what
     * screens receive.
     */
    private LocalServer server;
    /** Seed: match 1 today, 2 tomorrow (both upcoming), 3 yesterday, won by Kings (completed). */
    private final String today = LocalDate.now().toString();

    @Before
    public void setUp() {
        server = AppHarness.server();
    }

    @Test
    public void matchListShowsBalanceUpcomingAndCompletedTabsAndCollapsesItsHeader() {
        MyCricketActivity list = openMatchList(signIn("Asha", "9000000001", 500));
        assertEquals("\u20B9 500", text(list, R.id.tvBalance));

        RecyclerView upcoming = list.findViewById(R.id.rvUpcomingMatch);
        // Position 0 of the upcoming tab is today's match, which is the only one that can be bet
        // on.
        View today = row(upcoming, 0);
        assertEquals("* Lions", text(today, R.id.tvTeam1));
        assertEquals("* Tigers", text(today, R.id.tvTeam2));
        assertEquals("Date - " + this.today, text(today, R.id.play_date));
        assertEquals("Time - 19:30", text(today, R.id.play_time));
        assertEquals("Today Match", text(today, R.id.tvComplet_Status));
        assertEquals(list.getResources().getColor(R.color.green),
                ((TextView) today.findViewById(R.id.tvComplet_Status)).getCurrentTextColor());
        assertEquals(View.GONE, today.findViewById(R.id.llResult).getVisibility());
        // Glide keeps its Request as the view's tag, so a Request there shows a logo load was
        // started.
        assertTrue(today.findViewById(R.id.ivTeam1Logo).getTag() instanceof Request);
        assertTrue(today.findViewById(R.id.ivTeam2Logo).getTag() instanceof Request);
        View tomorrow = row(upcoming, 1);
        assertEquals("* Eagles", text(tomorrow, R.id.tvTeam1));
        assertEquals("Upcoming Match", text(tomorrow, R.id.tvComplet_Status));

        RecyclerView completed = list.findViewById(R.id.rvCompletMatch);
        // The completed tab stays hidden until its header is tapped. idle lets the switch run
        // before the checks.
        assertEquals(View.GONE, completed.getVisibility());
        list.findViewById(R.id.llCompletMatch).performClick();
        idle();
        assertEquals(View.VISIBLE, completed.getVisibility());
        assertEquals(View.GONE, upcoming.getVisibility());
        View done = row(completed, 0);
        assertEquals("* Kings", text(done, R.id.tvTeam1));
        assertEquals("Match Completed", text(done, R.id.tvComplet_Status));
        assertEquals("Kings won", text(done, R.id.result));
        assertEquals(View.VISIBLE, done.findViewById(R.id.llResult).getVisibility());
        // Tapping the tab that is already shown only toasts.
        list.findViewById(R.id.llCompletMatch).performClick();
        assertEquals("Completed Match", ShadowToast.getTextOfLatestToast());
        list.findViewById(R.id.llUpcomingMatch).performClick();
        assertEquals(View.VISIBLE, upcoming.getVisibility());
        assertEquals(View.GONE, completed.getVisibility());

        // The app-bar listener shrinks the header balance towards the toolbar title as it collapses.
        TextView headerBalance = list.findViewById(R.id.tvMyBalance);
        float expanded = headerBalance.getTextSize();
        ((AppBarLayout) list.findViewById(R.id.app_bar)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Allows 0.5 px for float rounding between the two text sizes.
        assertEquals(((TextView) list.findViewById(R.id.toolbar_title)).getTextSize(), headerBalance.getTextSize(), 0.5f);
        assertNotEquals(expanded, headerBalance.getTextSize(), 0.5f);
    }

    @Test
    public void todaysUpcomingMatchOpensTheBetScreenWithItsThirteenExtras() {
        MyCricketActivity list = openMatchList(signIn("Asha", "9000000001", 500));
        row(list.findViewById(R.id.rvUpcomingMatch), 0).performClick();

        Intent bet = shadowOf(list).getNextStartedActivity();
        assertEquals(BattingViewActivity.class.getName(), bet.getComponent().getClassName());
        String[][] extras = {{"schedule_id", "1"}, {"team1_name", "Lions"}, {"team2_name", "Tigers"},
                {"play_date", today}, {"play_time", "19:30"}, {"result", ""},
                {"team1_logo", "https://example.com/img/lions.png"}, {"team2_logo", "https://example.com/img/tigers.png"},
                {"team1_coin_batting", "100"}, {"team1_wincoin", "190"}, {"team2_coin_batting", "100"},
                {"team2_wincoin", "190"}, {"batting_message", "Pick the team you think will win. Stake 100 points, win 190."}};
        // Matching the count means the intent carries no extras beyond these thirteen.
        assertEquals(extras.length, bet.getExtras().size());
        for (String[] extra : extras) {
            // The key is used as the failure message, so a mismatch names the extra.
            assertEquals(extra[0], extra[1], bet.getStringExtra(extra[0]));
        }
    }

    @Test
    public void otherDaysAndDecidedMatchesDoNotOpen() {
        // Deciding match 1 moves today's match to the completed tab, leaving only tomorrow's as
        // upcoming.
        server.setMatchResult("1", "Tigers");
        MyCricketActivity list = openMatchList(signIn("Asha", "9000000001", 500));

        // Tomorrow's match (now the only upcoming one) can't be bet on yet.
        RecyclerView upcoming = list.findViewById(R.id.rvUpcomingMatch);
        assertEquals(1, upcoming.getAdapter().getItemCount());
        row(upcoming, 0).performClick();
        assertEquals("Please check your today MATCH only!!!.", ShadowToast.getTextOfLatestToast());

        // Today's match, decided, sits in the completed tab and says so.
        list.findViewById(R.id.llCompletMatch).performClick();
        idle();
        View decided = row(list.findViewById(R.id.rvCompletMatch), 0);
        assertEquals("* Lions", text(decided, R.id.tvTeam1));
        assertEquals("Date - " + today, text(decided, R.id.play_date));
        assertEquals("Match Completed", text(decided, R.id.tvComplet_Status));
        assertEquals("Tigers won", text(decided, R.id.result));
        decided.performClick();
        assertEquals("Match Already Completed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void betOnTeamOneTakesItsStakeAndBackReturnsToTheMatchList() {
        String id = signIn("Asha", "9000000001", 500);
        BattingViewActivity bet = openBetScreen(openMatchList(id));
        assertEquals("\u20B9 500", text(bet, R.id.tvBalance));
        assertEquals("* Lions", text(bet, R.id.tvTeam1));
        assertEquals("100", text(bet, R.id.tvTeam1Coinbatting));

        bet.findViewById(R.id.llTeam1).performClick();
        bet.findViewById(R.id.llPlayCrickerNow).performClick();
        // 500 minus the 100 stake leaves 400. The reply is asynchronous, so this waits on mApp.
        AppHarness.waitUntil(() -> "400".equals(mApp.getBalance()));
        assertEquals("You picked Lions. Good luck!", ShadowToast.getTextOfLatestToast());
        assertEquals("\u20B9 400", text(bet, R.id.tvBalance));
        assertEquals("400", server.balanceOf(id));
        // The button must be tappable again once the reply is handled.
        assertTrue(bet.findViewById(R.id.llPlayCrickerNow).isClickable());

        bet.findViewById(R.id.ic_back).performClick();
        assertTrue(bet.isFinishing());
        Intent back = shadowOf(bet).getNextStartedActivity();
        assertEquals(MyCricketActivity.class.getName(), back.getComponent().getClassName());
        // Back relaunches the list with exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }

    @Test
    public void playNowNeedsATeamAStakeBelowTheBalanceAndOneBetPerMatch() {
        String id = signIn("Asha", "9000000001", 100);
        BattingViewActivity bet = openBetScreen(openMatchList(id));

        bet.findViewById(R.id.llPlayCrickerNow).performClick();
        assertEquals("Select your team...", ShadowToast.getTextOfLatestToast());

        // A 100-point stake needs more than 100 points.
        bet.findViewById(R.id.llTeam2).performClick();
        bet.findViewById(R.id.llPlayCrickerNow).performClick();
        // With a balance of 100, a 100 stake is refused in a dialog, and the server balance is
        // unchanged.
        assertEquals("You don't have enough points. Please earn point and try again!!!", latestDialogMessage());
        assertEquals("100", server.balanceOf(id));

        // Team 2 chosen after team 1: its name and stake are what the server gets.
        mApp.setBalance("1000");
        server.setBalance(id, 1000);
        // Tapping team 1 and then team 2 leaves team 2 selected, so the server receives the second
        // team's name.
        bet.findViewById(R.id.llTeam1).performClick();
        bet.findViewById(R.id.llTeam2).performClick();
        bet.findViewById(R.id.llPlayCrickerNow).performClick();
        // 1000 minus 100 leaves 900.
        AppHarness.waitUntil(() -> "900".equals(mApp.getBalance()));
        assertEquals("You picked Tigers. Good luck!", ShadowToast.getTextOfLatestToast());

        // A second pick on the same match: the server's refusal in a dialog, nothing taken.
        bet.findViewById(R.id.llPlayCrickerNow).performClick();
        AppHarness.waitUntil(() -> "You already picked a team for this match.".equals(latestDialogMessage()));
        assertEquals("900", server.balanceOf(id));
        assertEquals("\u20B9 900", text(bet, R.id.tvBalance));
    }

    @Test
    public void historyOpensAfterTheInterstitialAndShowsAPendingThenWonBet() {
        mApp.setAdType("admob");
        mApp.setAdmobInterstitial("ca-app-pub-3940256099942544/1033173712");
        String winner = signIn("Asha", "9000000001", 500);
        // signIn leaves mApp on the second user, so openMatchList later switches the id back to
        // the first.
        String loser = signIn("Ravi", "9000000002", 500);
        placeBet(loser, "Tigers");
        placeBet(winner, "Lions");

        MyCricketActivity list = openMatchList(winner);
        list.findViewById(R.id.fabHistory).performClick();
        idle();
        // The history tap shows the interstitial first and starts nothing until its Close button
        // is clicked.
        assertNull(shadowOf(list).getNextStartedActivity());
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        clickText(ad.getWindow().getDecorView(), "Close");
        idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyCricketBattingHistoryActivity.class.getName(), next.getComponent().getClassName());

        // openHistory waits until exactly one bet row is shown.
        MyCricketBattingHistoryActivity history = openHistory(next, 1);
        View pending = row(history.findViewById(R.id.rvCompletMatch), 0);
        assertEquals("Lions", text(pending, R.id.tvTeamName));
        assertEquals("pending", text(pending, R.id.tvStatus));
        assertEquals("Pending Point : 100", text(pending, R.id.tvPoint));
        assertTrue(pending.findViewById(R.id.ivWinTeamLogo).getTag() instanceof Request);
        // 500 minus the 100 stake shows 400.
        assertEquals("\u20B9 400", text(history, R.id.tvBalance));
        // The row has nothing to open: a tap starts nothing and shows nothing.
        pending.performClick();
        idle();
        assertNull(shadowOf(history).getNextStartedActivity());
        // A null latest toast means the tap showed no toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        // Back refreshes the match list's balance.
        mApp.setBalance("450");
        history.findViewById(R.id.ic_back).performClick();
        assertTrue(history.isFinishing());
        assertEquals("450", text(list, R.id.tvBalance));

        // Once decided, the winner's bet pays its win points.
        server.setMatchResult("1", "Lions");
        MyCricketBattingHistoryActivity settled = openHistory(historyIntent(), 1);
        View win = row(settled.findViewById(R.id.rvCompletMatch), 0);
        assertEquals("Win", text(win, R.id.tvStatus));
        assertEquals("Win Point : 190", text(win, R.id.tvPoint));
        assertEquals("\u20B9 590", text(settled, R.id.tvBalance));
    }

    @Test
    public void aLostBetShowsItsLossAndWithoutAnAdTheHistoryOpensAtOnce() {
        String id = signIn("Ravi", "9000000002", 500);
        placeBet(id, "Tigers");
        server.setMatchResult("1", "Lions");
        MyCricketActivity list = openMatchList(id);

        // The history is opened with historyIntent here, not through the button, so no ad is
        // involved.
        View loss = row(openHistory(historyIntent(), 1).findViewById(R.id.rvCompletMatch), 0);
        assertEquals("Tigers", text(loss, R.id.tvTeamName));
        assertEquals("Loss", text(loss, R.id.tvStatus));
        assertEquals("Loss Point : - 100", text(loss, R.id.tvPoint));

        // Online with no interstitial unit: no ad to wait for, the history screen opens at once.
        mApp.setAdType("admob");
        // An empty interstitial unit means no ad is loaded, so the tap navigates straight away.
        mApp.setAdmobInterstitial("");
        list.findViewById(R.id.fabHistory).performClick();
        idle();
        assertStarted(list, MyCricketBattingHistoryActivity.class);

        // Offline: no ad, the history screen opens at once (and shows the network dialog).
        goOffline();
        // Comparing with the dialog from before the tap shows the tap itself opened no dialog. The
        // network dialog appears only once the history screen is built.
        Dialog before = ShadowDialog.getLatestDialog();
        list.findViewById(R.id.fabHistory).performClick();
        idle();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(MyCricketBattingHistoryActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(before, ShadowDialog.getLatestDialog());
        Robolectric.buildActivity(MyCricketBattingHistoryActivity.class, next).setup();
        assertEquals("Please check your internet connection!!!", latestDialogMessage());
    }

    @Test
    public void aServerOutOfReachClosesTheSpinnerAndShowsTheNetworkDialogOnTheBetTheListAndTheHistory() {
        BattingViewActivity bet = openBetScreen(openMatchList(signIn("Asha", "9000000001", 500)));
        server.stop();
        // Both dialog shadows are cleared before each step so assertNetworkDialog only sees that
        // step's dialog.
        resetDialogs();
        bet.findViewById(R.id.llTeam1).performClick();
        bet.findViewById(R.id.llPlayCrickerNow).performClick();
        AppHarness.assertNetworkDialog();
        // Even after the failure, the play button must be tappable again.
        assertTrue(bet.findViewById(R.id.llPlayCrickerNow).isClickable());

        resetDialogs();
        Robolectric.buildActivity(MyCricketActivity.class, listIntent()).setup();
        AppHarness.assertNetworkDialog();

        resetDialogs();
        Robolectric.buildActivity(MyCricketBattingHistoryActivity.class, historyIntent()).setup();
        AppHarness.assertNetworkDialog();
    }

    @Test
    public void anExpiredSessionGetsTheSessionDialogOnTheListAndTheHistory() {
        // Id "999" is not a user on the server, so both screens get an expired-session reply.
        mApp.setUserId("999");
        mApp.setBalance("50");
        Robolectric.buildActivity(MyCricketActivity.class, listIntent()).setup();
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUtils.SessionExpireDialog);
        Dialog expired = ShadowDialog.getLatestDialog();
        assertTrue(expired.isShowing());
        assertFalse(shadowOf(expired).isCancelable());
        // The expired session also sets the stored balance to "0".
        assertEquals("0", mApp.getBalance());

        // Cleared so the waitUntil below finds the history screen's dialog, not the list's.
        ShadowDialog.reset();
        Robolectric.buildActivity(MyCricketBattingHistoryActivity.class, historyIntent()).setup();
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUtils.SessionExpireDialog);
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
    }

    // ---- helpers ----

    private String signIn(String name, String mobile, int balance) {
        // Each user gets a distinct e-mail made from the lower-cased name.
        String id = server.createUser(name, mobile, "secret1", name.toLowerCase() + "@example.com");
        server.setBalance(id, balance);
        mApp.setUserId(id);
        mApp.setCheckLogin(true);
        // The stored balance matches the server's, so screens showing mApp agree with it before
        // any fetch.
        mApp.setBalance(String.valueOf(balance));
        return id;
    }

    /** Home's tile intent; waits for getScheduleList/ (three seeded matches, two upcoming). */
    private MyCricketActivity openMatchList(String userId) {
        mApp.setUserId(userId);
        MyCricketActivity list = Robolectric.buildActivity(MyCricketActivity.class, listIntent()).setup().get();
        RecyclerView upcoming = list.findViewById(R.id.rvUpcomingMatch);
        RecyclerView completed = list.findViewById(R.id.rvCompletMatch);
        AppHarness.waitUntil(() -> upcoming.getAdapter() != null && completed.getAdapter() != null
                && upcoming.getAdapter().getItemCount() + completed.getAdapter().getItemCount() == 3);
        return list;
    }

    /** Taps today's match and starts the bet screen with the intent the list sent. */
    private BattingViewActivity openBetScreen(MyCricketActivity list) {
        row(list.findViewById(R.id.rvUpcomingMatch), 0).performClick();
        // This is the intent the list built for the row, with all thirteen extras.
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(BattingViewActivity.class, intent).setup().get();
    }

    private MyCricketBattingHistoryActivity openHistory(Intent intent, int rows) {
        MyCricketBattingHistoryActivity history =
                Robolectric.buildActivity(MyCricketBattingHistoryActivity.class, intent).setup().get();
        RecyclerView list = history.findViewById(R.id.rvCompletMatch);
        // Waits for an exact row count, so a late or extra row keeps it waiting.
        AppHarness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return history;
    }

    /** A bet placed through the app's own API (saveIplTaskData/) with that team's stake. */
    private void placeBet(String userId, String team) {
        try {
            // execute runs the request synchronously, and the test passes only if the reply body
            // contains "success".
            assertTrue(com.daldavik.onliner1.api.ApiProvider.getApiService()
                    .saveIplTaskData(userId, "1", team, "100", "1").execute().body().string().contains("success"));
        } catch (java.io.IOException e) {
            // Wrapped so a transport failure fails the test without a throws clause.
            throw new AssertionError(e);
        }
    }

    private static Intent listIntent() {
        // Uses the same flags the app uses to open the list.
        return new Intent(RuntimeEnvironment.getApplication(), MyCricketActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private static Intent historyIntent() {
        // Uses the same flags as listIntent, here for the history screen.
        return new Intent(RuntimeEnvironment.getApplication(), MyCricketBattingHistoryActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    }

    private static View row(RecyclerView list, int position) {
        // idle applies pending adapter updates first. Robolectric does not lay out views itself,
        // so the list is measured and placed at 480x1600 for view holders to exist.
        idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // The message names the position when that row was not laid out.
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    private static void resetDialogs() {
        // Both are cleared because the network dialog may be recorded by either shadow.
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
    }

    private static String latestDialogMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert dialog has been shown since the last reset.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static void clickText(View view, String label) {
        // A depth-first walk that clicks every Button whose text equals the label. contentEquals
        // compares it with the CharSequence from getText.
        if (view instanceof Button && label.contentEquals(((Button) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), label);
            }
        }
    }
}
