/*
 * Drives the app's wallet, payment-request, history, request-tab, balance-transfer and cash-back
 * screens under Robolectric against a local server, checking what each screen shows and what the
 * server's balance becomes. Each case signs a user in through signIn, which writes the same
 * balance to the server and to mApp, then reaches a screen either by tapping a Home tile through
 * an interstitial (fromHomeTile) or by building it directly (open). Both paths advance the main
 * looper past the screens' early-tap guard before any click. Dialogs are read through the shadow
 * trackers, so resetDialogs clears them before a step whose dialog must be told apart from earlier
 * ones.
 */
package com.daldavik.onliner1;

import static com.daldavik.onliner1.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.daldavik.onliner1.activitys.BalanceHistoryActivity;
import com.daldavik.onliner1.activitys.CashBackCoinOffer;
import com.daldavik.onliner1.activitys.CustomPaymentRequestActivity;
import com.daldavik.onliner1.activitys.HomeActivity;
import com.daldavik.onliner1.activitys.NotUseBalanceRequestActivity;
import com.daldavik.onliner1.activitys.RequestActivity;
import com.daldavik.onliner1.activitys.TransferchatActivity;
import com.daldavik.onliner1.activitys.WalletActivity;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;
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

/** Wallet, payment request, payment history, request tabs, balance transfer and cash-back offer. */
@RunWith(RobolectricTestRunner.class)
public class WalletPaymentsTest {

    /**
     * Mobile number given to the signed-in user; rows and forms are expected to echo it back.
     */
    private static final String MOBILE = "9876543210";
    /**
     * Text colour expected on a history row's status for a pending request; REJECT and SOLVED are
     * the colours for rejected and successful ones.
     */
    private static final int PENDING = Color.parseColor("#e67e22");
    private static final int REJECT = Color.parseColor("#e74c3c");
    private static final int SOLVED = Color.parseColor("#27ae60");

    /**
     * Local server that answers the app's API calls; cases also change request statuses, read
     * balances and stop it through this handle.
     */
    private LocalServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Takes the harness's local server so each case can seed users and read balances from it.
        server = AppHarness.server();
    }

    @Test
    public void walletTileShowsEveryCreditFromTheServerAndTheBalance() throws Exception {
        // Two requests of 600 and 700 take the balance from 5000 to 3700; marking the second one
        // (TXN1002) successful leaves 600 pending and 700 withdrawn, which the WalletData fields
        // below must report.
        String id = signIn(5000);
        ApiProvider.getApiService().savePaytmRequest(id, "paytm", "600").execute();
        ApiProvider.getApiService().savePaytmRequest(id, "paytm", "700").execute();
        server.setRequestStatus("TXN1002", "Success", "");
        // Copies the server's balance into mApp, because the wallet's balance field is expected to
        // show 3700 rather than the 5000 set at sign-in.
        mApp.setBalance(server.balanceOf(id));

        WalletActivity wallet = open(WalletActivity.class, fromHomeTile(R.id.ivWallet105));
        // Point totals arrive from an asynchronous call, so the case waits for the first of them
        // before reading any.
        AppHarness.waitUntil(() -> text(wallet, R.id.tvTotalCreadit).length() > 0);

        assertEquals("Total Point : 200", text(wallet, R.id.tvTotalCreadit));
        assertEquals("Earn Point : 0", text(wallet, R.id.tvMyCredit));
        assertEquals("Welcome Point : 200", text(wallet, R.id.tvWelcomeCoin));
        assertEquals("\u20B9 3700", text(wallet, R.id.tvBalance));
        assertEquals("0", AdConfig.WalletData.friendCredit);
        assertEquals("0", AdConfig.WalletData.installCredit);
        assertEquals("0", AdConfig.WalletData.referralCredit);
        assertEquals("600", AdConfig.WalletData.pendingWithdrawal);
        assertEquals("700", AdConfig.WalletData.totalWithdrawal);
    }

    @Test
    public void paymentRequestTileSendsTheAmountAndTheHistoryShowsItPendingAfterAnAd() {
        // Starts from 5000; sending 600 must leave 4400 on the server, in mApp and in Home's
        // static balance view.
        String id = signIn(5000);
        CustomPaymentRequestActivity pay = open(CustomPaymentRequestActivity.class, fromHomeTile(R.id.ivReedeem105));
        // Before the request the balance shows as a bare "5000"; after it, the screen rewrites the
        // field with the rupee sign and a dot, as the later assertions expect.
        assertEquals(MOBILE, text(pay, R.id.mobedit_paytm));
        assertEquals("5000", text(pay, R.id.avlblnc));
        AppHarness.waitUntil(() -> text(pay, R.id.tvWelcomeCoin).length() > 0);
        assertEquals("200", text(pay, R.id.tvWelcomeCoin));
        assertEquals("0", text(pay, R.id.tvMyCredit));

        ((EditText) pay.findViewById(R.id.amtedit_login)).setText("600");
        pay.findViewById(R.id.sendreq).performClick();
        // The request is asynchronous, so waiting on mApp's balance marks the point at which the
        // reply has been handled.
        AppHarness.waitUntil(() -> "4400".equals(mApp.getBalance()));
        assertEquals("Your request for 600 points has been received.", latestMessage());
        assertEquals("\u20B9.4400", text(pay, R.id.avlblnc));
        assertEquals("\u20B9.4400", text(pay, R.id.avlblnc1));
        assertEquals("4400", HomeActivity.homeBalance.getText().toString());
        assertEquals("4400", server.balanceOf(id));
        // The amount field is cleared after a successful request so the same amount is not sent
        // twice by accident.
        assertEquals("", text(pay, R.id.amtedit_login));

        pay.findViewById(R.id.llHistory).performClick();
        // The history button shows an interstitial first; no activity may start until it is
        // closed, which the null check below proves.
        AppHarness.waitUntil(() -> adShowing());
        assertNull(shadowOf(pay).getNextStartedActivity());
        closeAd();
        // Once the ad closes, the pending start opens the history, whose single row is the 600
        // request still pending.
        BalanceHistoryActivity history = open(BalanceHistoryActivity.class, shadowOf(pay).getNextStartedActivity());
        RecyclerView list = history.findViewById(R.id.cardList);
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("\u20B9 4400", text(history, R.id.tvBalance));
        assertRow(list, 0, "paytm", MOBILE, "Pending", PENDING);
    }

    @Test
    public void paymentRequestRefusesAnEmptyAmountAndShowsTheServersRefusal() {
        String id = signIn(5000);
        CustomPaymentRequestActivity pay = open(CustomPaymentRequestActivity.class,
                new Intent(context, CustomPaymentRequestActivity.class));
        AppHarness.waitUntil(() -> text(pay, R.id.tvWelcomeCoin).length() > 0);
        EditText amount = pay.findViewById(R.id.amtedit_login);

        // With the field empty the click is refused locally with a toast and a field error, before
        // any call to the server.
        pay.findViewById(R.id.sendreq).performClick();
        assertEquals("Please enter your amount...", ShadowToast.getTextOfLatestToast());
        assertEquals("Enter Amount", amount.getError().toString());

        // 9000 exceeds the 5000 balance; the server refuses it, the typed amount stays in the
        // field and neither balance changes.
        amount.setText("9000");
        pay.findViewById(R.id.sendreq).performClick();
        AppHarness.waitUntil(() -> "You don't have enough points.".equals(latestMessage()));
        assertEquals("9000", amount.getText().toString());
        assertEquals("5000", text(pay, R.id.avlblnc));
        assertEquals("5000", server.balanceOf(id));
    }

    @Test
    public void historyButtonWaitsForTheFacebookAdAndOpensAtOnceOffline() {
        signIn(5000);
        // Switches to the other ad type so the history button must wait for that network's
        // interstitial before opening.
        mApp.setAdType("facebook");
        CustomPaymentRequestActivity pay = open(CustomPaymentRequestActivity.class,
                new Intent(context, CustomPaymentRequestActivity.class));
        pay.findViewById(R.id.llHistory).performClick();
        AppHarness.waitUntil(() -> adShowing());
        closeAd();
        assertStarted(BalanceHistoryActivity.class, shadowOf(pay).getNextStartedActivity());

        // Goes back to the first ad type and drops the connection; the screen warns on open, and
        // the history button then opens the history at once with no ad.
        mApp.setAdType("admob");
        goOffline();
        CustomPaymentRequestActivity offline = open(CustomPaymentRequestActivity.class,
                new Intent(context, CustomPaymentRequestActivity.class));
        assertEquals("Please check your internet connection!!!", latestMessage());
        offline.findViewById(R.id.llHistory).performClick();
        assertStarted(BalanceHistoryActivity.class, shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void historyTileListsRequestsWithStatusColoursAndARowOpensItsAnswer() throws Exception {
        String id = signIn(5000);
        ApiProvider.getApiService().savePaytmRequest(id, "paytm", "600").execute();
        ApiProvider.getApiService().savePaytmRequest(id, "paytm", "700").execute();
        // Third request, of 2000 points with a charge amount of 20, later shown as "$20" when its
        // row is tapped.
        ApiProvider.getApiService().saveDomesticRequest(id, "Paypal", "2000", "20").execute();
        // Request ids follow creation order, so TXN1002 is the 700 request and TXN1003 the 2000
        // one; the history lists newest first, giving Reject, Success, Pending from the top.
        server.setRequestStatus("TXN1002", "Success", "");
        server.setRequestStatus("TXN1003", "Reject", "Wrong account");
        String today = LocalDate.now().toString();

        BalanceHistoryActivity history = open(BalanceHistoryActivity.class, fromHomeTile(R.id.ivHistory105));
        RecyclerView list = history.findViewById(R.id.cardList);
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 3);
        // 5000 minus 600, 700 and 2000 would be negative, yet 3700 is expected here, so the third
        // request is assumed not to reduce the balance shown.
        assertEquals("\u20B9 3700", text(history, R.id.tvBalance));
        assertRow(list, 0, "Paypal", MOBILE, "Reject", REJECT);
        assertRow(list, 1, "paytm", MOBILE, "Success", SOLVED);
        assertRow(list, 2, "paytm", MOBILE, "Pending", PENDING);
        assertEquals(today, rowText(list, 2, R.id.txt_query_date_t));

        // Tapping a row starts a screen with the request's amount and status as extras; here only
        // the extras are checked.
        tapRow(list, 0);
        Intent paypal = shadowOf(history).getNextStartedActivity();
        assertEquals("$20", paypal.getStringExtra("amount"));
        assertEquals("Reject", paypal.getStringExtra("status"));

        tapRow(list, 2);
        TransferchatActivity chat = open(TransferchatActivity.class, shadowOf(history).getNextStartedActivity());
        // The 600-point request is shown as an amount of 6, that is 100 points per unit, together
        // with the mobile number and the date it was made.
        assertEquals("Your amount is 6 and Mobile is " + MOBILE, text(chat, R.id.txt_ques));
        assertEquals(today, text(chat, R.id.txt_ques_date));
        assertEquals("We are working on your request. Please be patient we will be right there soon",
                text(chat, R.id.txt_answer));
        assertEquals("Your Query Is Pending...!!!", text(chat, R.id.txt_status_footer));
    }

    @Test
    public void requestTabsPageBetweenTheRequestFormAndTheHistory() throws Exception {
        String id = signIn(5000);
        ApiProvider.getApiService().savePaytmRequest(id, "paytm", "600").execute();
        mApp.setBalance(server.balanceOf(id));
        // Home is set up first, as in the cash-back cases, before a screen that updates the shared
        // balance.
        Robolectric.buildActivity(HomeActivity.class).setup();
        RequestActivity tabs = open(RequestActivity.class, new Intent(context, RequestActivity.class));
        TabLayout tabLayout = tabs.findViewById(R.id.tab_layout);
        ViewPager pager = tabs.findViewById(R.id.pager);
        assertEquals("Request", tabLayout.getTabAt(0).getText().toString());
        assertEquals("History", tabLayout.getTabAt(1).getText().toString());

        AppHarness.waitUntil(() -> text(tabs, R.id.tvWelcomeCoin).length() > 0);
        // The 600 request already taken from 5000 leaves 4400, which the tab's form shows; a
        // further 500 must bring it to 3900.
        assertEquals("\u20B9 4400", text(tabs, R.id.avlblnc));
        ((EditText) tabs.findViewById(R.id.amtedit_login)).setText("500");
        tabs.findViewById(R.id.sendreq).performClick();
        AppHarness.waitUntil(() -> "3900".equals(mApp.getBalance()));
        assertEquals("\u20B9.3900", text(tabs, R.id.avlblnc));
        assertEquals("Your request for 500 points has been received.", latestMessage());

        // Selecting the History tab must move the pager to page 1, and setting the pager back to 0
        // must reselect the first tab, so the two stay linked both ways.
        tabLayout.getTabAt(1).select();
        assertEquals(1, pager.getCurrentItem());
        RecyclerView list = tabs.findViewById(R.id.cardList);
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertRow(list, 0, "paytm", MOBILE, "Pending", PENDING);
        tapRow(list, 0);
        Intent row = shadowOf(tabs).getNextStartedActivity();
        assertStarted(TransferchatActivity.class, row);
        // The 600-point request appears in the tab's history as an amount of "6", the same
        // points-to-rupees scaling as in the chat screen.
        assertEquals("6", row.getStringExtra("amount"));
        assertEquals("Pending", row.getStringExtra("status"));

        pager.setCurrentItem(0);
        assertEquals(0, tabLayout.getSelectedTabPosition());
    }

    @Test
    public void balanceTransferShowsTheChargeAndSendsTheTypedPoints() {
        String id = signIn(5000);
        NotUseBalanceRequestActivity transfer = open(NotUseBalanceRequestActivity.class,
                new Intent(context, NotUseBalanceRequestActivity.class));
        // The charge rate and rate line come from the server, so the case waits for them before
        // typing.
        AppHarness.waitUntil(() -> text(transfer, R.id.tvTransferCharge).length() > 0);
        assertEquals("Transaction Charge are 2 %", text(transfer, R.id.tvTransferCharge));
        assertEquals("1 Rupee = 100 Points", text(transfer, R.id.tvRupeeToPaisa));
        assertEquals(MOBILE, text(transfer, R.id.etPaytmMobileNumber));

        ((EditText) transfer.findViewById(R.id.etPaytmPaisa)).setText("1000");
        // 1000 points at 100 per rupee is 10.0 rupees; a 2% charge is 0.2, shown as 0.19999999
        // because it is computed in float, leaving 9.8.
        assertEquals("1000 Points = 10.0 Rupee", text(transfer, R.id.tvPaisaToRupee));
        assertEquals("Final charges are 0.19999999 Rupee", text(transfer, R.id.tvFinalCharge));
        assertEquals("Final Amount are 9.8 Rupee", text(transfer, R.id.tvFinalAmount));

        transfer.findViewById(R.id.btnSubmitPaisa).performClick();
        // The submit takes the full 1000 points from 5000, so both the server and the screen's
        // balance must reach 4000.
        AppHarness.waitUntil(() -> "4000".equals(server.balanceOf(id)));
        AppHarness.waitUntil(() -> "4000".equals(text(transfer, R.id.tvBalance)));
        assertEquals("Your transfer request has been received.", latestMessage());
        assertEquals("4000", mApp.getBalance());

        BalanceHistoryActivity history = open(BalanceHistoryActivity.class,
                new Intent(context, BalanceHistoryActivity.class));
        RecyclerView list = history.findViewById(R.id.cardList);
        AppHarness.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        assertRow(list, 0, "paytm", MOBILE, "Pending", PENDING);
        // The transfer shows in the history as 10, the rupee value of the 1000 points sent.
        assertEquals("10", rowText(list, 0, R.id.txt_amount_t));
    }

    @Test
    public void balanceTransferChecksTheNumberTheMinimumAndTheBalance() {
        String id = signIn(5000);
        NotUseBalanceRequestActivity transfer = open(NotUseBalanceRequestActivity.class,
                new Intent(context, NotUseBalanceRequestActivity.class));
        AppHarness.waitUntil(() -> text(transfer, R.id.tvTransferCharge).length() > 0);
        EditText points = transfer.findViewById(R.id.etPaytmPaisa);
        View submit = transfer.findViewById(R.id.btnSubmitPaisa);

        // Checks run in order: empty field, below the 500 minimum, then above the balance; each
        // refusal is shown as a dialog message.
        submit.performClick();
        assertEquals("Please enter Paytm paisa!!!", latestMessage());
        points.setText("400");
        submit.performClick();
        assertEquals("Minimum Transfer Points is 500", latestMessage());
        points.setText("6000");
        submit.performClick();
        assertEquals("You available Balance is 5000", latestMessage());
        // Clears the tracked dialog so the next message read comes from this click and not from
        // the previous refusal.
        ShadowAlertDialog.reset();
        // A value too large for an int must still be caught as over the balance instead of failing
        // on parsing.
        points.setText("99999999999");
        submit.performClick();
        assertEquals("You available Balance is 5000", latestMessage());

        // Lets any late work run for a second, then confirms none of the refused inputs reached
        // the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("5000", server.balanceOf(id));
    }

    @Test
    public void cashBackOfferRedeemsTheChosenVoucherAndCollapsesItsHeader() {
        String id = signIn(5000);
        Robolectric.buildActivity(HomeActivity.class).setup();
        CashBackCoinOffer offer = open(CashBackCoinOffer.class, new Intent(context, CashBackCoinOffer.class));
        RecyclerView list = offer.findViewById(R.id.recyclerView);
        // The list's adapter is set only after the offers load, so it is checked for null before
        // counting its three rows.
        AppHarness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("5000", text(offer, R.id.tvMyBalance));
        assertEquals("Paypal", rowText(list, 2, R.id.tvPaymentName111));
        assertEquals("Point - 1000", rowText(list, 1, R.id.tvTotalAmount));
        assertEquals("Amount - 10", rowText(list, 1, R.id.tvFinalAmount));

        ((Spinner) offer.findViewById(R.id.spinAmount)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", ((Spinner) offer.findViewById(R.id.spinFinalAmount)).getSelectedItem());
        offer.findViewById(R.id.btnPaymentRequest).performClick();
        // The request button asks for confirmation first; only its positive button sends the
        // request, which takes 1000 from 5000.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Request Payment", shadowOf(confirm).getTitle().toString());
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("Hey Asha, Can you reedim \u20B9 10 amount"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitUntil(() -> "4000".equals(server.balanceOf(id)));
        AppHarness.waitUntil(() -> "4000".equals(text(offer, R.id.tvMyBalance)));
        assertEquals("Your Paytm request has been received.", latestMessage());
        assertEquals("4000", HomeActivity.homeBalance.getText().toString());

        // With the header expanded the avatar is 80 dp wide; collapsing it without animation and
        // letting the offset listener run must shrink it to 32 dp.
        View avatar = offer.findViewById(R.id.imageView_avatar);
        assertEquals(Math.round(AppUtils.dpToPx(80, offer)), avatar.getLayoutParams().width);
        ((AppBarLayout) offer.findViewById(R.id.app_bar)).setExpanded(false, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(Math.round(AppUtils.dpToPx(32, offer)), avatar.getLayoutParams().width);
    }

    @Test
    public void cashBackRowAsksAboutTheCoinsAndRedeemsThatRow() {
        String id = signIn(5000);
        Robolectric.buildActivity(HomeActivity.class).setup();
        CashBackCoinOffer offer = open(CashBackCoinOffer.class, new Intent(context, CashBackCoinOffer.class));
        RecyclerView list = offer.findViewById(R.id.recyclerView);
        AppHarness.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);

        // Tapping a row opens a coin confirmation for that row's offer; confirming redeems it, and
        // the balance drop from 5000 to 3000 shows this third offer costs 2000 points.
        row(list, 2).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Request Coin", shadowOf(confirm).getTitle().toString());
        assertTrue(shadowOf(confirm).getMessage().toString().startsWith("Hey Asha, you have 5000 coins"));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.waitUntil(() -> "3000".equals(server.balanceOf(id)));
        AppHarness.waitUntil(() -> "3000".equals(text(offer, R.id.tvMyBalance)));
        assertEquals("Your Paypal request has been received.", latestMessage());
    }

    @Test
    public void anExpiredSessionStopsEachScreen() {
        signIn(5000);
        // Replaces the signed-in id with "999", for which the server's replies are expected to
        // report an expired session on every screen below.
        mApp.setUserId("999");

        WalletActivity wallet = open(WalletActivity.class, new Intent(context, WalletActivity.class));
        AppHarness.waitUntil(() -> "Your session has expired. Please log in again.".equals(latestMessage()));
        // Fields stay empty because the screen stops on the expired session instead of filling its
        // data.
        assertEquals("", text(wallet, R.id.tvTotalCreadit));

        NotUseBalanceRequestActivity transfer = open(NotUseBalanceRequestActivity.class,
                new Intent(context, NotUseBalanceRequestActivity.class));
        // This screen and the next use the app's own session dialog rather than an alert, so
        // ShadowDialog is checked and reset between screens.
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUtils.SessionExpireDialog);
        assertEquals("", text(transfer, R.id.tvTransferCharge));

        ShadowDialog.reset();
        CashBackCoinOffer offer = open(CashBackCoinOffer.class, new Intent(context, CashBackCoinOffer.class));
        AppHarness.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AppUtils.SessionExpireDialog);
        assertEquals("0", text(offer, R.id.tvMyBalance));

        ShadowDialog.reset();
        open(BalanceHistoryActivity.class, new Intent(context, BalanceHistoryActivity.class));
        // The session dialog cannot be cancelled, so the user cannot dismiss it and stay on the
        // screen.
        assertFalse(shadowOf(sessionDialog()).isCancelable());
        ShadowDialog.reset();
        open(RequestActivity.class, new Intent(context, RequestActivity.class));
        assertFalse(shadowOf(sessionDialog()).isCancelable());
    }

    @Test
    public void aServerOutOfReachClosesTheSpinnerAndShowsTheNetworkDialogOnEachPaymentScreen() {
        signIn(5000);
        CustomPaymentRequestActivity pay = open(CustomPaymentRequestActivity.class,
                new Intent(context, CustomPaymentRequestActivity.class));
        // Both screens finish their first load before the server stops, so every failure below
        // comes from an action taken afterwards.
        AppHarness.waitUntil(() -> text(pay, R.id.tvWelcomeCoin).length() > 0);
        CashBackCoinOffer offer = open(CashBackCoinOffer.class, new Intent(context, CashBackCoinOffer.class));
        AppHarness.waitUntil(() -> offer.<RecyclerView>findViewById(R.id.recyclerView).getAdapter() != null);
        server.stop();

        resetDialogs();
        ((EditText) pay.findViewById(R.id.amtedit_login)).setText("600");
        pay.findViewById(R.id.sendreq).performClick();
        AppHarness.assertNetworkDialog();
        ((Spinner) offer.findViewById(R.id.spinAmount)).setSelection(1);
        idle();
        offer.findViewById(R.id.btnPaymentRequest).performClick();
        // The confirmation is taken before the reset, so the network dialog checked next can only
        // come from the positive button's request.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        resetDialogs();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.assertNetworkDialog();
        // Opening each screen fresh with the server gone must also show the network dialog, as
        // must the request tab both on open and on submit.
        for (Class<? extends Activity> screen : java.util.Arrays.asList(CustomPaymentRequestActivity.class,
                BalanceHistoryActivity.class, CashBackCoinOffer.class)) {
            resetDialogs();
            open(screen, new Intent(context, screen));
            AppHarness.assertNetworkDialog();
        }
        resetDialogs();
        RequestActivity tabs = open(RequestActivity.class, new Intent(context, RequestActivity.class));
        AppHarness.assertNetworkDialog();
        resetDialogs();
        ((EditText) tabs.findViewById(R.id.amtedit_login)).setText("600");
        tabs.findViewById(R.id.sendreq).performClick();
        AppHarness.assertNetworkDialog();
    }

    // ---- helpers ----

    private String signIn(int balance) {
        // Creates the user on the server and mirrors the same name, number and balance into mApp,
        // so the app acts as signed in and both sides start equal.
        String id = server.createUser("Asha", MOBILE, "secret1", "asha@example.com");
        server.setBalance(id, balance);
        mApp.setUserId(id);
        mApp.setCheckLogin(true);
        mApp.setUsername("Asha");
        mApp.setMobileNo(MOBILE);
        mApp.setBalance(String.valueOf(balance));
        // Ad type and unit ids are set here because screens read them when deciding which
        // interstitial to show.
        mApp.setAdType("admob");
        mApp.setAdmobBanner("ca-app-pub-3940256099942544/6300978111");
        mApp.setAdmobInterstitial("ca-app-pub-3940256099942544/1033173712");
        mApp.setFbBanner("fb-test-banner-placement");
        mApp.setFbInterstitial("fb-test-interstitial-placement");
        return id;
    }

    /** Taps a Home tile: Home shows its loaded interstitial first and opens the screen when it closes. */
    private Intent fromHomeTile(int tileId) {
        // Home must load its interstitial before the tap, hence the looper idle before passing the
        // tap guard and clicking.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        passTapGuard();
        home.findViewById(tileId).performClick();
        AppHarness.waitUntil(() -> adShowing());
        closeAd();
        // The started intent is returned for open to check and build, since Robolectric does not
        // launch it on its own.
        return shadowOf(home).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        // Fails early if the intent targets a different screen than the one about to be built.
        assertStarted(screen, intent);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        passTapGuard();
        return activity;
    }

    /** The screens drop taps within 1 s of the clock's start (elapsedRealtime is the uptime on a device). */
    private static void passTapGuard() {
        // After the first call the clock is past 1500 ms, so later calls do nothing; 1500 leaves a
        // margin over the 1 s guard.
        if (SystemClock.elapsedRealtime() < 1500) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        }
    }

    private static void assertStarted(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    private static boolean adShowing() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // An ad counts as showing when the latest dialog is on screen and holds a view labelled
        // "Close".
        return dialog != null && dialog.isShowing() && find(dialog.getWindow().getDecorView(), "Close") != null;
    }

    private static void resetDialogs() {
        ShadowDialog.reset();
        ShadowAlertDialog.reset();
    }

    private static String latestMessage() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Returns null when no alert dialog has been shown since the last reset.
        return dialog == null ? null : shadowOf(dialog).getMessage().toString();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring and laying out at 480 by 2000 px binds the rows, since the layout manager
        // finds only rows it has laid out; 2000 px is tall enough for the three-row lists used
        // here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    private static void assertRow(RecyclerView list, int position, String name, String number, String status, int colour) {
        assertEquals(name, rowText(list, position, R.id.tvPaymentName));
        assertEquals(number, rowText(list, position, R.id.txt_number));
        assertEquals(status, rowText(list, position, R.id.txt_status_t));
        assertEquals(colour, ((TextView) row(list, position).findViewById(R.id.txt_status_t)).getCurrentTextColor());
    }

    /** A tap as RecyclerItemTouchListener sees it: down and up on the row. */
    private static void tapRow(RecyclerView list, int position) {
        View child = row(list, position);
        // Touches 5 px inside the row's corner so the point falls on that row and not on its
        // neighbour.
        float x = child.getLeft() + 5;
        float y = child.getTop() + 5;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up 50 ms apart form a short tap; idling then runs whatever the listener posts,
        // such as starting an activity.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
