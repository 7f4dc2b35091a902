/*
 * Robolectric tests of HomeActivity's tiles, of rating the app, and of HomeMenuActivity's drawer,
 * list and back handling, run against a local server that is reset before each test. Most tests
 * first call signIn, which stores a user in mApp and runs SplashScreenActivity until the server's
 * reply fills mApp. Most navigation checks follow one pattern: idle a second, tap, assert nothing
 * started while the interstitial shows, close it with closeAd, then assert the expected screen.
 * Drawer taps go through the toolbar toggle and drawn frames, because the drawer only slides while
 * the window is drawn.
 */
package com.daldavik.onliner1;

import static com.daldavik.onliner1.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.daldavik.onliner1.activitys.BalanceHistoryActivity;
import com.daldavik.onliner1.activitys.CustomPaymentRequestActivity;
import com.daldavik.onliner1.activitys.HomeActivity;
import com.daldavik.onliner1.activitys.HomeMenuActivity;
import com.daldavik.onliner1.activitys.InsurancePolicyActivity;
import com.daldavik.onliner1.activitys.LoginWithGoogle;
import com.daldavik.onliner1.activitys.MyCricketActivity;
import com.daldavik.onliner1.activitys.MyFAQDetailsActivity;
import com.daldavik.onliner1.activitys.MyTaskActivity;
import com.daldavik.onliner1.activitys.MyTeamActivity;
import com.daldavik.onliner1.activitys.ProfileActivity;
import com.daldavik.onliner1.activitys.ReadPolicyActivity;
import com.daldavik.onliner1.activitys.ShareActivity;
import com.daldavik.onliner1.activitys.SpinGameActivity;
import com.daldavik.onliner1.activitys.SplashScreenActivity;
import com.daldavik.onliner1.activitys.TelegramActivity;
import com.daldavik.onliner1.activitys.WalletActivity;
import com.daldavik.onliner1.activitys.WatchAndEarnActivity;
import com.daldavik.onliner1.activitys.YoutubeActivity;
import com.daldavik.onliner1.utils.mApp;
import java.time.Duration;
import localserver.LocalServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home hub (HomeActivity tiles), rating the app and the drawer home (HomeMenuActivity). */
@RunWith(RobolectricTestRunner.class)
public class HomeHubTest {

    /**
     * The package id that both store addresses are built from.
     */
    private static final String PACKAGE = "com.daldavik.onliner1";

    private LocalServer server;

    @Before
    public void setUp() {
        // AppHarness.server resets the server's state, so users created by one test are gone in
        // the next.
        server = AppHarness.server();
    }

    // ---------------------------------------------------------------- job 1: home tiles

    @Test
    public void homeShowsTheUserAndEachTileOpensItsScreenWhenTheAdIsClosed() {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // tvBalance11 shows the bare number and tvHomeBalance adds the rupee sign. Both come from
        // the 1234 that signIn gave the server.
        assertEquals("1234", text(home, R.id.tvBalance11));
        assertEquals("\u20B9 1234", text(home, R.id.tvHomeBalance));
        assertEquals("Asha", text(home, R.id.tvUserName));
        RelativeLayout banner = home.findViewById(R.id.rel_impression_add1);
        // With the ad type left at admob, the banner container's first child is an AdMob AdView.
        assertTrue(banner.getChildAt(0) instanceof com.google.android.gms.ads.AdView);

        // Each row pairs a tile's view id with the activity that tapping it must start.
        Object[][] tiles = {
                {R.id.rlProfile, ProfileActivity.class}, {R.id.ivDailyCheckIn, MyTaskActivity.class},
                {R.id.ivHome105, InsurancePolicyActivity.class}, {R.id.ivTask105, SpinGameActivity.class},
                {R.id.ivWatchVideo105, WatchAndEarnActivity.class},
                {R.id.ivReedeem105, CustomPaymentRequestActivity.class},
                {R.id.ivHistory105, BalanceHistoryActivity.class}, {R.id.ivMyTeam105, MyTeamActivity.class},
                {R.id.ivNotification105, MyFAQDetailsActivity.class}, {R.id.ivTelegram105, TelegramActivity.class},
                {R.id.ivYoutube105, YoutubeActivity.class}, {R.id.ivShare105, ShareActivity.class},
                {R.id.rlCricketBattingList, MyCricketActivity.class}, {R.id.ivWallet105, WalletActivity.class}};
        for (Object[] tile : tiles) {
            // A second of idle time before each tap lets the one-second repeat-tap guard lapse.
            // Without it, every tap after the first would be ignored and assertStarted would fail.
            idle(1);
            home.findViewById((Integer) tile[0]).performClick();
            // The tap only shows the interstitial; the screen opens once the ad is closed.
            assertNull("the ad comes first", shadowOf(home).getNextStartedActivity());
            closeAd();
            assertStarted(home, (Class<?>) tile[1]);
        }
    }

    @Test
    public void facebookBannerAndInterstitialOpenTheScreenWhenDismissed() {
        signIn();
        // The stored ad type is switched before the activity is built, so HomeActivity sets up the
        // Facebook banner and interstitial.
        mApp.setAdType("facebook");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RelativeLayout banner = home.findViewById(R.id.rel_impression_add1);
        assertTrue(banner.getChildAt(0) instanceof com.facebook.ads.AdView);
        idle(1);
        home.findViewById(R.id.ivMyTeam105).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        closeAd();
        assertStarted(home, MyTeamActivity.class);
    }

    @Test
    public void withNoAdLoadedTheScreenOpensAtOnceAndASecondTapWithinOneSecondIsIgnored() {
        signIn();
        // With an empty interstitial id, taps navigate at once without showing an ad.
        mApp.setAdmobInterstitial("");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idle(1);
        // Remembers the newest dialog, so the check after the tap can show that no new dialog
        // appeared.
        Dialog before = ShadowDialog.getLatestDialog();
        home.findViewById(R.id.ivTelegram105).performClick();
        assertStarted(home, TelegramActivity.class);
        assertTrue("no ad shown", ShadowDialog.getLatestDialog() == before);

        // 900 ms after the Telegram tap is still inside the one-second window, so this Share tap
        // starts nothing. Another 100 ms reaches one second, and the next tap goes through.
        idleMillis(900);
        home.findViewById(R.id.ivShare105).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
        idleMillis(100);
        home.findViewById(R.id.ivShare105).performClick();
        assertStarted(home, ShareActivity.class);
    }

    // ---------------------------------------------------------------- job 2: rate the app

    @Test
    public void rateOpensTheStorePageAndFallsBackToTheWebAddress() {
        signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeMenuActivity menu = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        Uri store = Uri.parse("market://details?id=" + PACKAGE);
        Uri web = Uri.parse("http://play.google.com/store/apps/details?id=" + PACKAGE);
        // With activity checks on, a started intent only counts if the package manager can resolve
        // it, so canOpen decides which address works.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Only the web address resolves at first, so the market intent fails and both the tile and
        // drawer entry 7 (Rate Us) fall back to the http store page.
        canOpen(web);

        home.findViewById(R.id.ivRateUs105).performClick();
        assertEquals(web, shadowOf(home).getNextStartedActivity().getData());
        tapDrawer(menu, 7);
        assertEquals(web, shadowOf(menu).getNextStartedActivity().getData());

        // Once the market address also resolves, the tile and the drawer entry both prefer it.
        canOpen(store);
        home.findViewById(R.id.ivRateUs105).performClick();
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(store, market.getData());
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        tapDrawer(menu, 7);
        assertEquals(store, shadowOf(menu).getNextStartedActivity().getData());
    }

    // ---------------------------------------------------------------- job 3: drawer home

    @Test
    public void drawerEntriesOfASignedInUserOpenTheirPagesAfterTheAd() {
        signIn();
        HomeMenuActivity menu = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        assertEquals("\u20B9 1234", text(menu, R.id.tvHomeBalance));
        // The referral line is a fixed label followed by the pin that signIn stored.
        assertEquals("Attachment Code - PIN0001", text(menu, R.id.tvReferralCode));
        assertEquals("9876543210", text(menu, R.id.tvMobNum));
        RecyclerView drawer = menu.findViewById(R.id.rvDrawerList);
        String[] titles = {"Home", "Today Task", "Payment Request", "Payment History", "Notification",
                "My Team", "Share", "Rate Us", "Telegram", "Youtube"};
        // A signed-in user gets ten drawer entries, in this order, and positions below index into
        // this array.
        assertEquals(titles.length, drawer.getAdapter().getItemCount());

        // Position 0, Home, only closes the drawer and starts nothing.
        tapDrawer(menu, 0);
        assertNull(shadowOf(menu).getNextStartedActivity());
        assertFalse(((DrawerLayout) menu.findViewById(R.id.DrawerLayout)).isDrawerOpen(GravityCompat.START));

        // Position 7, Rate Us, is left out here because it opens the store page rather than a
        // screen. The rating test covers it.
        Object[][] entries = {{1, MyTaskActivity.class}, {2, CustomPaymentRequestActivity.class},
                {3, BalanceHistoryActivity.class}, {4, MyFAQDetailsActivity.class}, {5, MyTeamActivity.class},
                {6, ShareActivity.class}, {8, TelegramActivity.class}, {9, YoutubeActivity.class}};
        for (Object[] entry : entries) {
            idle(1);
            int position = (Integer) entry[0];
            // tapDrawer returns the tapped row's title, which checks that each position holds the
            // expected entry.
            assertEquals(titles[position], tapDrawer(menu, position));
            assertNull("the ad comes first", shadowOf(menu).getNextStartedActivity());
            closeAd();
            assertStarted(menu, (Class<?>) entry[1]);
        }
    }

    @Test
    public void drawerOpensAtOnceWithoutAnAdOrAfterTheFacebookAdAndIgnoresAQuickSecondTap() {
        signIn();
        mApp.setAdmobInterstitial("");
        HomeMenuActivity menu = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        idle(1);
        tapDrawer(menu, 5);
        assertStarted(menu, MyTeamActivity.class);
        RecyclerView drawer = menu.findViewById(R.id.rvDrawerList);
        // This tap comes about 0.64 s after the entry 5 tap, through the frames that tapDrawer
        // draws afterwards. That is still within the one-second guard.
        drawer.findViewHolderForAdapterPosition(8).itemView.performClick();
        assertNull("a second tap within 1 s", shadowOf(menu).getNextStartedActivity());

        mApp.setAdType("facebook");
        // A fresh activity is built after the switch, so it reads the facebook ad type.
        HomeMenuActivity fb = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        idle(1);
        tapDrawer(fb, 8);
        assertNull(shadowOf(fb).getNextStartedActivity());
        closeAd();
        assertStarted(fb, TelegramActivity.class);
    }

    @Test
    public void guestDrawerSharesTheAppRatesItAndOpensLogin() {
        // Without signIn the guest sees an empty balance and a drawer of only four entries.
        HomeMenuActivity menu = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        assertEquals("", text(menu, R.id.tvHomeBalance));
        RecyclerView drawer = menu.findViewById(R.id.rvDrawerList);
        assertEquals(4, drawer.getAdapter().getItemCount());

        assertEquals("Home", tapDrawer(menu, 0));
        assertNull(shadowOf(menu).getNextStartedActivity());

        assertEquals("Share", tapDrawer(menu, 1));
        // Share wraps an ACTION_SEND plain-text intent in a chooser. Its text ends with the https
        // store address.
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .endsWith("https://play.google.com/store/apps/details?id=" + PACKAGE));

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // The guest's Rate Us opens the https address, while the signed-in fallback in the rating
        // test uses http.
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE);
        canOpen(web);
        assertEquals("Rate Us", tapDrawer(menu, 2));
        assertEquals(web, shadowOf(menu).getNextStartedActivity().getData());
        // Activity checks are switched back off before the Login tap.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);

        assertEquals("Login", tapDrawer(menu, 3));
        assertStarted(menu, LoginWithGoogle.class);
    }

    @Test
    public void listItemOpensTheReadingScreenWithItsTitleAndAnswer() {
        signIn();
        HomeMenuActivity menu = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        RecyclerView list = menu.findViewById(R.id.rcvInsurancePolicy);
        // The list has five items. The item at position 1 is titled with the number 2, so titles
        // are numbered from 1.
        assertEquals(5, list.getAdapter().getItemCount());
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2:  What is a premium?", text(first, R.id.tvTitle));

        first.performClick();
        assertNull("the ad comes first", shadowOf(menu).getNextStartedActivity());
        closeAd();
        assertStarted(menu, ReadPolicyActivity.class);
        // The tapped item's question and answer are stored in mApp when its screen is started.
        assertEquals("What is a premium?", mApp.getReadQue());
        assertTrue(mApp.getReadAns().startsWith("The premium is the amount you pay"));

        // Offline, the tap opens the reading screen at once, with no ad to close first.
        goOffline();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertStarted(menu, ReadPolicyActivity.class);
        assertEquals("What does a health insurance policy cover?", mApp.getReadQue());
    }

    @Test
    public void backClosesTheDrawerFirstThenTheScreen() {
        signIn();
        HomeMenuActivity menu = Robolectric.buildActivity(HomeMenuActivity.class).setup().get();
        DrawerLayout drawer = menu.findViewById(R.id.DrawerLayout);
        openDrawer(menu);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        // The first back press only closes the open drawer. frames lets the closing slide finish
        // before the drawer is checked.
        menu.onBackPressed();
        frames(menu);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        assertTrue(menu.isFinishing());
    }

    // ---------------------------------------------------------------- helpers

    /** A signed-in user as sign-in leaves it (the server's first user has pin PIN0001), then menu/ at start. */
    private void signIn() {
        // Unlike AppHarness.signIn, this also stores the username, pin and mobile number. It lets
        // the splash screen's server reply fill the rest of mApp rather than storing ad ids
        // itself.
        String id = server.createUser("Asha", "9876543210", "secret1", "asha@example.com");
        server.setBalance(id, 1234);
        mApp.setUserId(id);
        mApp.setUsername("Asha");
        mApp.setMyPin("PIN0001");
        mApp.setMobileNo("9876543210");
        mApp.setCheckLogin(true);
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Waits for the splash's reply to reach mApp, then idles three seconds for anything the
        // splash schedules. Taking the started intent off the queue means later
        // getNextStartedActivity calls only see intents from the screen under test.
        AppHarness.waitUntil(() -> !mApp.getFbNative().isEmpty());
        idle(3);
        shadowOf(splash).getNextStartedActivity();
    }

    /** Taps the toolbar's drawer button (the drawer toggle) and lets the slide run. */
    private static void openDrawer(HomeMenuActivity menu) {
        Toolbar toolbar = menu.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked; the drawer toggle is expected to be
        // one.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) toolbar.getChildAt(i).performClick();
        }
        frames(menu);
        assertTrue(((DrawerLayout) menu.findViewById(R.id.DrawerLayout)).isDrawerOpen(GravityCompat.START));
    }

    /** Draws frames for 0.64 s: the drawer slides in computeScroll, which only drawing calls. */
    private static void frames(Activity activity) {
        // The bitmap is only a drawing target. 40 frames 16 ms apart advance the looper clock by
        // 640 ms.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 40; i++) {
            idleMillis(16);
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Opens the drawer with the toolbar's button, taps the entry, returns its title. */
    private static String tapDrawer(HomeMenuActivity menu, int position) {
        openDrawer(menu);
        RecyclerView drawer = menu.findViewById(R.id.rvDrawerList);
        View item = drawer.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        frames(menu);
        // The title is read after the tap, from the same row view.
        return text(item, R.id.tvDrawerName);
    }

    private static void canOpen(Uri uri) {
        // A made-up resolver entry for ACTION_VIEW on exactly this uri, so that the package
        // manager resolves it when activity checks are on.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, uri), info);
    }

    private static void idleMillis(int millis) {
        // Moves the looper clock forward, running tasks posted within that delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
