/*
 * Robolectric tests for a signed-in user's start screen, the profile screen, the HomeActivity_IN
 * entry screen and the win screen. setUp registers a user on the local server and writes the same
 * details into mApp, so screens that read either source see matching values. It also clears
 * HomeActivity.profileimage, a static that Profile writes and Home reads. Profile picture cases
 * tap the picture, pick an item from the option dialog, capture the camera or gallery intent that
 * is started and hand a result back. The camera helper edits the package's permission grant, while
 * galleryImage and the Gallery provider supply the image bytes and the MediaStore row.
 */
package com.daldavik.onliner1;

import static com.daldavik.onliner1.AppHarness.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavik.onliner1.activitys.HomeActivity;
import com.daldavik.onliner1.activitys.HomeActivity_IN;
import com.daldavik.onliner1.activitys.LoginActivity;
import com.daldavik.onliner1.activitys.ProfileActivity;
import com.daldavik.onliner1.activitys.SignupActivity;
import com.daldavik.onliner1.activitys.StartActivity;
import com.daldavik.onliner1.activitys.WinActivity;
import com.daldavik.onliner1.utils.mApp;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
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
import org.robolectric.shadows.ShadowToast;

/** The start screen, the profile and the two screens nothing starts, for a signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class StartAndProfileTest {

    private LocalServer server;
    private Application app;

    @Before
    public void setUp() {
        server = AppHarness.server();
        app = RuntimeEnvironment.getApplication();
        String id = server.createUser("Asha", "9876543210", "secret1", "asha@example.com");
        server.setBalance(id, 750);
        mApp.setUserId(id);
        mApp.setUsername("Asha");
        mApp.setEmail("asha@example.com");
        mApp.setMyPin("PIN0001");
        mApp.setMobileNo("9876543210");
        mApp.setBalance("750");
        mApp.setAdType("admob");
        mApp.setAdmobBanner("ca-app-pub-3940256099942544/6300978111");
        mApp.setCheckLogin(true);
        // profileimage is static, so without this reset a picture set in one test would still be
        // there in the next.
        HomeActivity.profileimage = null;
    }

    @Test
    public void startScreenShowsBalanceFaqsAndOneBannerAndStartOpensHome() {
        StartActivity start = launch(StartActivity.class, new Intent(app, StartActivity.class));
        RecyclerView faqs = start.findViewById(R.id.rcvMyFAQ);
        // The FAQ list is filled after a server reply, so the test waits for its adapter to hold
        // three entries before checking the rest of the screen.
        AppHarness.waitUntil(() -> faqs.getAdapter() != null && faqs.getAdapter().getItemCount() == 3);

        assertEquals("\u20B9 750", ((TextView) start.findViewById(R.id.tvBalance)).getText().toString());
        ViewGroup banner = start.findViewById(R.id.adView_View);
        // With the ad type set to admob in setUp, the banner container must hold exactly one
        // child, labelled Ad.
        assertEquals(1, banner.getChildCount());
        assertEquals("Ad", ((TextView) banner.getChildAt(0)).getText().toString());
        start.findViewById(R.id.llStart).performClick();
        next(start, HomeActivity.class);
        // Start opens Home without finishing itself, so it stays on the back stack.
        assertFalse(start.isFinishing());
    }

    @Test
    public void startBackAsksBeforeExitAndYesClosesTheApp() {
        StartActivity start = launch(StartActivity.class, new Intent(app, StartActivity.class));

        // Back and the ivBack icon raise the same exit question: the negative button keeps the
        // screen and the positive button finishes it.
        start.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Are you sure you want to exit?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the click posted before isFinishing is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(start.isFinishing());

        start.findViewById(R.id.ivBack).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(start.isFinishing());
    }

    @Test
    public void profileFromHomeShowsTheUserAndAGalleryPictureThatHomeShowsToo() {
        HomeActivity home = launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));  // taps within 1 s of boot are ignored
        home.findViewById(R.id.rlProfile).performClick();
        ProfileActivity profile = launch(ProfileActivity.class, next(home, ProfileActivity.class));

        assertEquals("Name : Asha", text(profile, R.id.tvTitle));
        assertEquals("Email Id : asha@example.com", text(profile, R.id.tvEmailId));
        assertEquals("PIN No : PIN0001", text(profile, R.id.tvMyPin));
        assertEquals("Mo. No : 9876543210", text(profile, R.id.tvMobileNumber));
        assertEquals("\u20B9 750", text(profile, R.id.tvEarnAmount));

        // Image id 1 is the one whose MediaStore row carries a file path; id 2, used in a separate
        // test, has none.
        Uri picked = galleryImage("1");
        // With the grant in place the tap opens the option dialog rather than the permission
        // toast.
        camera(true);
        profile.findViewById(R.id.ivProfilePic).performClick();
        chooseOption(1);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returning the picked Uri as an OK result makes Profile decode it, save it in mApp as a
        // non-empty string and show it.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        assertNotEquals("", mApp.getProfilePicBitmap());
        String shown = picture(profile.findViewById(R.id.ivProfilePic));
        // Leaving Profile must carry the picture into HomeActivity.profileimage, and a newly built
        // Home must show the same bitmap, compared by description.
        profile.onBackPressed();
        assertTrue(profile.isFinishing());
        assertEquals(shown, picture(HomeActivity.profileimage));
        HomeActivity again = launch(HomeActivity.class, new Intent(app, HomeActivity.class));
        assertEquals(shown, picture(again.findViewById(R.id.ivProfilePic)));
    }

    @Test
    public void profileCameraPictureIsOfferedOnlyWithTheCameraPermission() {
        camera(false);
        ProfileActivity profile = launch(ProfileActivity.class, new Intent(app, ProfileActivity.class));
        profile.findViewById(R.id.ivProfilePic).performClick();
        // Without the grant the tap only shows this toast; after granting, the same tap opens the
        // options.
        assertEquals("Camera Permission error 1", ShadowToast.getTextOfLatestToast());

        camera(true);
        profile.findViewById(R.id.ivProfilePic).performClick();
        chooseOption(0);
        Intent capture = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The camera result carries its picture as a Bitmap extra named data rather than as a Uri,
        // so no content provider is involved.
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888));
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, photo);

        assertNotEquals("", mApp.getProfilePicBitmap());
        assertNotNull(picture(profile.findViewById(R.id.ivProfilePic)));
    }

    @Test
    public void profileGalleryPictureWithoutAFilePathIsStillStoredAndShown() {
        ProfileActivity profile = launch(ProfileActivity.class, new Intent(app, ProfileActivity.class));
        // Id 2 makes the provider's DATA column null, so Profile gets no file path, yet the
        // picture must still be stored and shown.
        Uri picked = galleryImage("2");
        camera(true);
        profile.findViewById(R.id.ivProfilePic).performClick();
        chooseOption(1);
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));

        assertNotEquals("", mApp.getProfilePicBitmap());
        assertNotNull(picture(profile.findViewById(R.id.ivProfilePic)));
    }

    @Test
    public void profileBackReturnsWhenHomeWasNeverCreated() {
        // Profile is opened directly rather than from Home, so back must finish it even though
        // Home never ran.
        ProfileActivity profile = launch(ProfileActivity.class, new Intent(app, ProfileActivity.class));
        camera(true);
        profile.findViewById(R.id.ivProfilePic).performClick();
        chooseOption(0);
        Intent capture = shadowOf(profile).getNextStartedActivityForResult().intent;
        Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888));
        shadowOf(profile).receiveResult(capture, Activity.RESULT_OK, photo);

        profile.findViewById(R.id.ivBack).performClick();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void entryScreenNothingStartsOpensLoginAndSignup() {
        HomeActivity_IN entry = launch(HomeActivity_IN.class, new Intent(app, HomeActivity_IN.class));
        entry.findViewById(R.id.loginbtn).performClick();
        // Each next call takes one intent off the queue, so login and register are checked as two
        // separate launches in that order.
        next(entry, LoginActivity.class);
        entry.findViewById(R.id.regbtn).performClick();
        next(entry, SignupActivity.class);
    }

    @Test
    public void winScreenShowsTheBalanceAndBackCloses() {
        WinActivity win = launch(WinActivity.class, new Intent(app, WinActivity.class));
        // The win screen shows the stored balance exactly as it is, with no currency sign.
        assertEquals("750", text(win, R.id.tvBalance));
        win.findViewById(R.id.ivBack).performClick();
        assertTrue(win.isFinishing());
    }

    // ---- helpers ----

    private static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup drives create, start and resume; idling afterwards runs the work those callbacks
        // posted.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static Intent next(Activity from, Class<? extends Activity> expected) {
        // getNextStartedActivity removes the intent it returns and gives null when nothing was
        // started, which would fail here with a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The CAMERA grant as the package manager reports it (it counts its own requested ones granted). */
    private void camera(boolean granted) {
        // Editing the internal mutable PackageInfo changes what later permission checks see,
        // without reinstalling the package.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        List<String> requested = new ArrayList<>(Arrays.asList(info.requestedPermissions));
        // Removing CAMERA first means that granting it twice never lists it twice.
        requested.remove(Manifest.permission.CAMERA);
        if (granted) {
            requested.add(Manifest.permission.CAMERA);
        }
        info.requestedPermissions = requested.toArray(new String[0]);
        // The flags array runs parallel to requestedPermissions, so once the list is edited the
        // old flags would no longer line up with it.
        info.requestedPermissionsFlags = null;
    }

    /** What an image view shows: its bitmap's description (the decoded bytes' checksum). */
    private static String picture(ImageView view) {
        // The cast assumes the view shows a BitmapDrawable; any other drawable throws
        // ClassCastException.
        return shadowOf(((BitmapDrawable) view.getDrawable()).getBitmap()).getDescription();
    }

    /** Taps an item of the "Select Option" list (0 Take Photo, 1 Choose From Gallery). */
    private static void chooseOption(int position) {
        // The option list is a support-library AlertDialog, so it is fetched through ShadowDialog
        // and cast rather than through ShadowAlertDialog.
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The position is passed as both position and id to the list's item-click listener.
        dialog.getListView().performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A picture in the device's gallery: its bytes and its MediaStore row (a file path for id 1 only). */
    private Uri galleryImage(String id) {
        Uri uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 12x9 bitmap encoded as PNG at quality 100 gives the image decoder real bytes to read.
        Bitmap.createBitmap(12, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(app.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));
        // Registering Gallery under the MediaStore authority makes queries on the picked Uri reach
        // it.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        return uri;
    }

    /**
     * Answers every query with one row that holds only the DATA column; inserts, deletes and
     * updates change nothing.
     */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            // Only the last path segment 1 gets a path, and any other id gets null, which is the
            // no-path case.
            cursor.addRow(new Object[]{"1".equals(uri.getLastPathSegment()) ? "/sdcard/DCIM/Camera/IMG_1.png" : null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every Uri reports PNG, which matches the bytes galleryImage registers.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
