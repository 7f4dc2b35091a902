/*
 * Robolectric tests for the share, channel-join, subscribe and profile-picture flows, run against
 * the in-process local server. Each test first calls signIn, which creates a server user, copies
 * that user's fields into mApp and runs the splash screen until its startup fetch finishes. A
 * screen is then built, and the test waits for its progress dialog to close before checking views,
 * toasts, the clipboard and started intents. Later tests reset or stop the server, or make intents
 * unresolvable, to check failure handling. State read by more than one screen, such as the profile
 * picture and the subscribe link, passes through mApp.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.daldavik.onliner1.activitys.HomeActivity;
import com.daldavik.onliner1.activitys.ProfileActivity;
import com.daldavik.onliner1.activitys.ShareActivity;
import com.daldavik.onliner1.activitys.SplashScreenActivity;
import com.daldavik.onliner1.activitys.TelegramActivity;
import com.daldavik.onliner1.activitys.YoutubeActivity;
import com.daldavik.onliner1.activitys.YoutubeWebviewActivity;
import com.daldavik.onliner1.utils.mApp;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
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

/** Share the app, join Telegram and subscribe on YouTube, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class HomeLinksTest {

    /**
     * Taken from AppHarness before each test. Some tests reset or stop it to imitate an unknown
     * account or an unreachable server.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = AppHarness.server();
    }

    @Test
    public void shareShowsCodeAndBalanceCopiesTheCodeAndSharesTheServerText() {
        signIn();
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        // The screen loads the code and balance behind a progress dialog, so the assertions below
        // must wait until that dialog closes.
        waitForReply();
        assertEquals("PIN0001", text(share, R.id.tvRefferCode));
        // The 1234 given to setBalance in signIn comes back with the rupee sign prepended.
        assertEquals("\u20B9 1234", text(share, R.id.tvBalance));

        // One tap must both toast and put the bare code on the primary clip.
        share.findViewById(R.id.tvRefferCode).performClick();
        assertEquals("Referral code copied", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) share.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("PIN0001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        share.findViewById(R.id.tvShareAppData).performClick();
        // The share goes through a chooser, so the ACTION_SEND intent is the one wrapped in
        // EXTRA_INTENT, not the started intent itself.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The text comes from the server, so only the phrase that carries the user's code is
        // checked, not the whole message.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("Join with my code PIN0001"));
    }

    @Test
    public void telegramShowsTheJoinConfigAndJoinOpensTheServerLink() {
        signIn();
        TelegramActivity telegram = Robolectric.buildActivity(TelegramActivity.class).setup().get();
        // These are asserted straight after setup, with no waitForReply.
        assertEquals("Name : Asha", text(telegram, R.id.tvTitle));
        assertEquals("PIN No : PIN0001", text(telegram, R.id.tvMyPin));
        assertEquals("Join our Telegram channel for daily tips and bonus codes.", text(telegram, R.id.tvJoinDesc));

        telegram.findViewById(R.id.tvJoinLink).performClick();
        assertEquals("Wait for JOIN CHANNEL Button...Click on it to earn money.", ShadowToast.getTextOfLatestToast());
        // The link is fetched only after the tap, so the start happens later. peek leaves the
        // intent queued so that getNextStartedActivity below can take it.
        AppHarness.waitUntil(() -> shadowOf(telegram).peekNextStartedActivity() != null);
        Intent join = shadowOf(telegram).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, join.getAction());
        assertEquals("https://t.me/example_earn_channel", join.getDataString());
    }

    @Test
    public void avatarChosenInTelegramIsTheOneHomeAndProfileShow() {
        signIn();
        TelegramActivity telegram = Robolectric.buildActivity(TelegramActivity.class).setup().get();
        telegram.findViewById(R.id.ivProfilePic).performClick();
        // The picture tap opens a list dialog. Item 0 is the camera option, as the
        // ACTION_IMAGE_CAPTURE check below confirms.
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView options = picker.getListView();
        // performItemClick needs a row view, so one is built from the adapter for position 0.
        options.performItemClick(options.getAdapter().getView(0, null, options), 0, 0);
        Intent camera = shadowOf(telegram).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());

        Bitmap photo = Bitmap.createBitmap(48, 32, Bitmap.Config.ARGB_8888);
        // The result carries the bitmap under the "data" extra, where camera captures put their
        // thumbnail.
        shadowOf(telegram).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        // mApp keeps the picture as a string, so non-empty means one was stored.
        assertTrue(!mApp.getProfilePicBitmap().isEmpty());

        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Activity profile = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // All three screens must show the same 48x32 bitmap. That size proves Home and Profile
        // read the stored picture rather than showing a default.
        for (Activity screen : new Activity[]{telegram, home, profile}) {
            Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivProfilePic)).getDrawable()).getBitmap();
            assertEquals(48, shown.getWidth());
            assertEquals(32, shown.getHeight());
        }
    }

    @Test
    public void youtubeSubscribeStoresTheServerLinkAndOpensItInTheWebView() {
        signIn();
        YoutubeActivity youtube = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        youtube.findViewById(R.id.tvSubscribe).performClick();
        AppHarness.waitUntil(() -> shadowOf(youtube).peekNextStartedActivity() != null);
        Intent next = shadowOf(youtube).getNextStartedActivity();
        assertEquals(YoutubeWebviewActivity.class.getName(), next.getComponent().getClassName());
        // The link must be stored in mApp by the time the web view screen is started.
        assertEquals("https://www.youtube.com/@example_earn_channel", mApp.getShareYoutube());

        // Building from the captured intent gives the web view screen exactly what the subscribe
        // tap sent.
        YoutubeWebviewActivity web = Robolectric.buildActivity(YoutubeWebviewActivity.class, next).setup().get();
        WebView view = web.findViewById(R.id.webView);
        assertEquals("https://www.youtube.com/@example_earn_channel", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void anAccountTheServerNoLongerKnowsGetsItsMessageAndNoLink() {
        signIn();
        // reset makes the server forget the user signIn created while mApp still holds its id, so
        // each request below comes back as an unknown account.
        server.reset();
        String expired = "Your session has expired. Please log in again.";

        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        waitForReply();
        assertEquals(expired, ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.tvShareAppData).performClick();
        // With nothing loaded, a share tap only toasts and starts no chooser.
        assertEquals("Please Wait...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());

        TelegramActivity telegram = Robolectric.buildActivity(TelegramActivity.class).setup().get();
        telegram.findViewById(R.id.tvJoinLink).performClick();
        waitForReply();
        assertEquals(expired, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(telegram).getNextStartedActivity());

        YoutubeActivity youtube = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        youtube.findViewById(R.id.tvSubscribe).performClick();
        waitForReply();
        assertEquals(expired, ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(youtube).getNextStartedActivity());
        // A refused subscribe leaves the stored link empty.
        assertEquals("", mApp.getShareYoutube());
    }

    @Test
    public void aJoinLinkThatNoAppCanOpenIsToldInsteadOfCrashing() {
        signIn();
        TelegramActivity telegram = Robolectric.buildActivity(TelegramActivity.class).setup().get();
        // With checkActivities on, startActivity throws when no activity resolves the intent. The
        // screen must catch that and toast instead of crashing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        telegram.findViewById(R.id.tvJoinLink).performClick();
        waitForReply();
        assertEquals("No app can open https://t.me/example_earn_channel", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void joinAndSubscribeFailingAtNetworkLevelCloseTheProgressAndShowTheNetworkDialog() {
        signIn();
        TelegramActivity telegram = Robolectric.buildActivity(TelegramActivity.class).setup().get();
        YoutubeActivity youtube = Robolectric.buildActivity(YoutubeActivity.class).setup().get();
        // Stopped only after both screens are built, so their setup succeeds and only the taps
        // fail at network level.
        server.stop();
        Object[][] taps = {{telegram, R.id.tvJoinLink}, {youtube, R.id.tvSubscribe}};
        for (Object[] tap : taps) {
            // Cleared each pass so assertNetworkDialog sees the dialog from this tap, not the one
            // from the previous pass.
            ShadowAlertDialog.reset();
            ((Activity) tap[0]).findViewById((Integer) tap[1]).performClick();
            AppHarness.assertNetworkDialog();
        }
    }

    @Test
    public void aCancelledGalleryPickChangesNothingAndAPickWithNoFilePathIsStored() {
        signIn();
        TelegramActivity telegram = Robolectric.buildActivity(TelegramActivity.class).setup().get();
        // A cancelled pick arrives with null data and must leave the stored picture untouched.
        shadowOf(telegram).receiveResult(pickFromGallery(telegram), Activity.RESULT_CANCELED, null);
        // An empty string means no picture has been stored.
        assertEquals("", mApp.getProfilePicBitmap());

        // A document-style content URI with no file path behind it. The image must be read through
        // the content resolver.
        Uri picked = Uri.parse("content://com.android.providers.media.documents/document/image%3A12");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // registerInputStream makes opening that URI return these PNG bytes, a 40x30 image.
        shadowOf(telegram.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(telegram).receiveResult(pickFromGallery(telegram), Activity.RESULT_OK, new Intent().setData(picked));
        assertFalse(mApp.getProfilePicBitmap().isEmpty());
    }

    /** Taps the picture and chooses the gallery; returns the pick intent. */
    private static Intent pickFromGallery(TelegramActivity telegram) {
        // The same picker dialog as the camera test. Item 1 is the gallery choice.
        telegram.findViewById(R.id.ivProfilePic).performClick();
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        options.performItemClick(options.getAdapter().getView(1, null, options), 1, 1);
        // Returned so the caller can feed a result back for exactly this request.
        return shadowOf(telegram).getNextStartedActivityForResult().intent;
    }

    /** A signed-in user as sign-in leaves it (the server's first user has pin PIN0001), then menu/ at start. */
    private void signIn() {
        // The id returned here is the key the server uses for balance and session checks.
        String id = server.createUser("Asha", "9876543210", "secret1", "asha@example.com");
        server.setBalance(id, 1234);
        mApp.setUserId(id);
        mApp.setUsername("Asha");
        mApp.setMyPin("PIN0001");
        mApp.setMobileNo("9876543210");
        mApp.setCheckLogin(true);
        // The splash screen runs so that its startup fetch fills mApp. A non-empty native ad value
        // marks that fetch as done.
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        AppHarness.waitUntil(() -> !mApp.getFbNative().isEmpty());
        // Advancing the main looper three seconds lets the splash screen's delayed step run. Its
        // started intent is then consumed so it cannot be taken for an intent a later screen
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shadowOf(splash).getNextStartedActivity();
    }

    /** The screen's progress dialog closes when the server's reply has been handled. */
    private static void waitForReply() {
        // Captures whichever dialog is latest at call time, so this must be called right after the
        // step that shows the progress dialog.
        Dialog progress = ShadowDialog.getLatestDialog();
        AppHarness.waitUntil(() -> !progress.isShowing());
    }
}
