/*
 * Runs the home screen. onCreate shows the balance, user name, title and any stored profile
 * picture, gives each tile an entry animation, and wires most tiles and rows to one click pattern.
 * That pattern drops taps within a second of the last accepted one, records a numeric
 * selectedTarget, then either shows the loaded interstitial of the configured ad network or starts
 * the tile's activity directly, and always ends by calling loadInterstitialAd. openSelectedScreen
 * maps the same selectedTarget numbers back to activities, and the ad listener objects built here
 * are each given this activity. onActivityResult takes a camera or gallery image, stores it as
 * base64 text through mApp, and shows it in the static profileimage view.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;
import com.daldavik.onliner1.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class HomeActivity extends AppCompatActivity {
    private Toolbar toolbar;
    /**
     * titleText is bound to tvUserName first and later rebound to tvTitle in onCreate, so after
     * onCreate it refers to the title view, not the user name view.
     */
    private TextView titleText, balance_text;
    private BaseApiService apiService;
    private AdView adView;
    /**
     * Replaced by a new instance on each loadInterstitialAd call when the ad type is not admob.
     * Click handlers on that path check isAdLoaded on whatever instance is current.
     */
    private InterstitialAd interstitialAdFB;
    /**
     * Replaced by a new instance on each loadInterstitialAd call when the ad type is admob. Click
     * handlers on that path check isLoaded on it.
     */
    private com.google.android.gms.ads.InterstitialAd interstitialAd;
    private InputStream inputStream;
    public TextView homeTitle;
    /**
     * Static, so the view is held by the class rather than by one instance. onCreate and both
     * image branches of onActivityResult write bitmaps into it.
     */
    public static CircleImageView profileimage;
    /**
     * Request codes compared with requestCode in onActivityResult: 1 selects the camera branch and
     * 2 selects the gallery branch.
     */
    private final int requestCamera = 1;
    private final int requestGallery = 2;
    /**
     * Last bitmap taken from the camera or gallery result. Each branch compresses it to JPEG bytes
     * at quality 50.
     */
    private Bitmap pickedBitmap;
    /**
     * Set by onActivityResult: to the JPEG file written under external storage for the camera, or
     * to the file at the looked-up path for the gallery.
     */
    private File imageFile = null;
    private String imagePath = null;
    /**
     * Static, like profileimage. onCreate fills it with the currency symbol string followed by the
     * balance.
     */
    public static TextView homeBalance;
    /**
     * Shared by every debounced handler, so a tap on any tile within 1000 ms of the last accepted
     * tap on any tile is dropped. Example: a tap is accepted at elapsedRealtime 5000; a tap at
     * 5800 gives 800 < 1000 and returns; a tap at 6100 gives 1100 and passes. It starts at 0.
     */
    private long lastClickTime;
    /**
     * Parallel arrays of eight entries each; the title at index i goes with the icon at index i,
     * so both must change together.
     */
    String[] mMenuTitles = new String[]{"Task", "MyChain","Redeem","Redeem Statement","Subscribe & Earn","Join Telegram & Earn","Share App","Rate"};
    int[] mMenuIcons = {R.drawable.todaywork, R.drawable.myteam,R.drawable.ic_redeem,R.drawable.ic_history,R.drawable.youtube,R.drawable.telegram, R.drawable.share, R.drawable.rateus};
    /**
     * Field initialisers run when the activity object is built, before onCreate. Prefixing with ""
     * turns the value into a String; a null reference becomes the text "null".
     */
    String primaryId = "" + mApp.getPrimaryId();
    String secondaryId = "" + mApp.getSecondaryId();
    /**
     * Reused by every click handler. Each handler loads a fresh image_click animation into it
     * before starting it on its own view.
     */
    Animation clickAnimation;
    private Animation entryAnimation;
    int appIconRes = R.drawable.appicon;
    /**
     * Written by each debounced click before any ad is shown, and read by openSelectedScreen.
     * Values 0 to 13 each name one activity, for example 12 for MyCricketActivity and 13 for
     * WalletActivity. The default 0 maps to ProfileActivity.
     */
    int selectedTarget;
    /**
     * The branch is picked by requestCode alone; resultCode is not read. Any request code other
     * than 1 or 2 does nothing beyond the super call.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        inputStream = null;

        if (requestCode == requestCamera) {
            //Camera
            try {
                // The returned Uri is discarded. If data is null this call throws, and the outer
                // catch skips the whole camera branch, leaving the profile picture as it was.
                data.getData();
                // Takes the bitmap carried in the result's extras under the key "data". The later
                // steps all work from this bitmap.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                pickedBitmap = bitmap;
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // These JPEG bytes, at quality 50, are only what gets written to the file. The
                // stored profile picture is encoded separately as PNG from the same bitmap.
                pickedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                Logger.debug("Activity", "Pick from Camera::>>> ");
                // The file name is "IMG_", then the current time as yyyyMMdd_HHmmss in the default
                // locale, then ".jpg". Two captures within the same second get the same name.
                String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
                String imageFileName = "IMG_" + timeStamp + ".jpg";
                // The folder is external storage plus the app_name string. createNewFile does not
                // create that folder; if it is absent, the IOException is caught and logged.
                imageFile = new File(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name), imageFileName);
                FileOutputStream fo;
                try {
                    imageFile.createNewFile();
                    fo = new FileOutputStream(imageFile);
                    // The inner try/finally closes the stream even if write throws. The outer
                    // catches then log the error.
                    try {
                        fo.write(bytes.toByteArray());
                    } finally {
                        fo.close();
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Runs whether or not the file write succeeded, because the write errors were
                // caught above.
                imagePath = imageFile.getAbsolutePath();
                // The full bitmap is stored as base64 PNG text. What is shown is then decoded from
                // the value mApp returns, not from the local bitmap.
                mApp.setProfilePicBitmap(encodeBitmapToBase64(bitmap));
                profileimage.setImageBitmap(decodeBase64Bitmap(mApp.getProfilePicBitmap()));
                Logger.info("msg", "bitmap 1: " + bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == requestGallery) {
            //Gallery
            // A cancelled pick delivers no intent
            Uri selectedImage = data != null ? data.getData() : null;
            try {
                // With a null Uri, including a cancelled pick, this call throws. The catch then
                // leaves the profile picture and the image fields unchanged.
                pickedBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImage);
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                // The compressed bytes are not written anywhere in this branch. Only the base64
                // PNG stored through mApp carries the image on.
                pickedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                Logger.debug("Activity", "Pick from Gallery::>>> ");
                mApp.setProfilePicBitmap(encodeBitmapToBase64(pickedBitmap));
                profileimage.setImageBitmap(decodeBase64Bitmap(mApp.getProfilePicBitmap()));
                // Depends on the Uri having a MediaStore DATA column. getPathFromUri throws when
                // it has none, after the profile update above.
                imagePath = getPathFromUri(selectedImage);
                // If getPathFromUri threw above, this line is not reached, so imagePath and
                // imageFile keep their earlier values.
                imageFile = new File(imagePath.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
            finish();
    }

    /**
     * The order matters. setContentView must come before any findViewById, and loadInterstitialAd
     * runs before any click listener can fire, so the interstitial field for the current ad type
     * already exists when a tap checks it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        apiService = ApiProvider.getApiService();

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Sets the task name to "Task1" each time the home screen is created.
        mApp.setTaskName("Task1");
        homeTitle=(TextView)findViewById(R.id.tvHomeTitle);
        loadInterstitialAd();
        balance_text = (TextView) findViewById(R.id.tvBalance11);
        // Prefixing with "" turns whatever type getBalance returns into text.
        balance_text.setText("" + mApp.getBalance());
        titleText = (TextView) findViewById(R.id.tvUserName);
        titleText.setText("" + mApp.getUsername());
        profileimage = (CircleImageView) findViewById(R.id.ivProfilePic);
        // Only decodes when the stored string is not empty. equals is called on the returned
        // value, so it must not be null here.
        if (!mApp.getProfilePicBitmap().equals("")) {
            profileimage.setImageBitmap(decodeBase64Bitmap(mApp.getProfilePicBitmap()));
        }

        final ImageView ivNavigator = (ImageView)findViewById(R.id.ivNavigator);
        // Entry animations start while onCreate runs. Each tile gets up_from_bottom, except the
        // daily check-in tile, which gets zoom_award_gift.
        clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        ivNavigator.startAnimation(clickAnimation);
        final RelativeLayout rlProfile = (RelativeLayout)findViewById(R.id.rlProfile);
        // The click animation plays before the debounce check, so even dropped taps animate. The
        // same holds in every handler below.
        rlProfile.setOnClickListener(v -> {
            clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
            rlProfile.startAnimation(clickAnimation);
            try {
                // ignore repeated taps within one second
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 0 is the number openSelectedScreen maps to ProfileActivity, the same screen
                // opened below when no ad is ready.
                selectedTarget = 0;
                // "admob".toLowerCase() is just "admob", so this is a case-insensitive match. Any
                // other value, including an empty one, takes the Facebook branch. If getAdType
                // returns null, the catch swallows the error and nothing opens.
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    // When an ad is ready, only the ad is shown and no activity is started here.
                    // selectedTarget keeps the choice for openSelectedScreen.
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        // NEW_TASK with CLEAR_TOP: if the target activity is already in the task,
                        // the activities above it are removed. overridePendingTransition must
                        // follow startActivity directly to apply the slide animations.
                        startActivity(new Intent(HomeActivity.this, ProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    // Runs on both paths and builds a new ad object, replacing the one just shown
                    // or checked. The next tap therefore sees a fresh ad that may still be
                    // loading.
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, ProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        final ImageView ivCricket = (ImageView)findViewById(R.id.ivCricket);
        clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        ivCricket.startAnimation(clickAnimation);
        final RelativeLayout rlCricketBattingList = (RelativeLayout)findViewById(R.id.rlCricketBattingList);
        rlCricketBattingList.setOnClickListener(v -> {
            clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
            rlCricketBattingList.startAnimation(clickAnimation);
            try {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 12 maps to MyCricketActivity in openSelectedScreen, matching the direct start
                // below.
                selectedTarget = 12;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, MyCricketActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, MyCricketActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        final ImageView ivHome = (ImageView) findViewById(R.id.ivHome105);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        ivHome.startAnimation(entryAnimation);
        ivHome.setOnClickListener(v -> {
            Logger.info("msg", "Item click Home ");
            try {
                clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
                ivHome.startAnimation(clickAnimation);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 2 maps to InsurancePolicyActivity in openSelectedScreen, the same activity this
                // tile starts when no ad is ready.
                selectedTarget = 2;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, InsurancePolicyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, InsurancePolicyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        final ImageView ivNotification = (ImageView) findViewById(R.id.ivNotification105);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        ivNotification.startAnimation(entryAnimation);
        ivNotification.setOnClickListener(v -> {
            Logger.info("msg", "Item click Notification ");
            try {
                clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
                ivNotification.startAnimation(clickAnimation);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 8 maps to MyFAQDetailsActivity in openSelectedScreen, matching this tile's
                // direct start.
                selectedTarget = 8;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, MyFAQDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, MyFAQDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        final ImageView ivRewards = (ImageView) findViewById(R.id.ivHistory105);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        ivRewards.startAnimation(entryAnimation);
        ivRewards.setOnClickListener(v -> {
            Logger.info("msg", "Item click Payment History ");
            try {
                clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
                ivRewards.startAnimation(clickAnimation);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 6 maps to BalanceHistoryActivity in openSelectedScreen, matching this tile's
                // direct start.
                selectedTarget = 6;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, BalanceHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, BalanceHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        // This tile opens WatchAndEarnActivity with target 4.
        final ImageView ivWatchVideo = (ImageView) findViewById(R.id.ivWatchVideo105);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        ivWatchVideo.startAnimation(entryAnimation);
        ivWatchVideo.setOnClickListener(v -> {
            Logger.info("msg", "Item click Payment History ");
            try {
                clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
                ivWatchVideo.startAnimation(clickAnimation);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                selectedTarget = 4;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, WatchAndEarnActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, WatchAndEarnActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        final ImageView ivTask = (ImageView) findViewById(R.id.ivTask105);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        ivTask.startAnimation(entryAnimation);
        ivTask.setOnClickListener(v -> {
            clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
            ivTask.startAnimation(clickAnimation);
            try {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 3 maps to SpinGameActivity in openSelectedScreen, matching this tile's direct
                // start.
                selectedTarget = 3;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, SpinGameActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, SpinGameActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        final ImageView ivWallet = (ImageView) findViewById(R.id.ivWallet105);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        ivWallet.startAnimation(entryAnimation);
        ivWallet.setOnClickListener(v -> {
            clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
            ivWallet.startAnimation(clickAnimation);
            try {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 13 maps to WalletActivity in openSelectedScreen, matching this tile's direct
                // start.
                selectedTarget = 13;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, WalletActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, WalletActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        final ImageView dailyCheckIn = (ImageView) findViewById(R.id.ivDailyCheckIn);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.zoom_award_gift);
        dailyCheckIn.startAnimation(entryAnimation);
        dailyCheckIn.setOnClickListener(v -> {
            Logger.info("msg", "Item click Paytm Request ");
            try {
                clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
                dailyCheckIn.startAnimation(clickAnimation);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 1 maps to MyTaskActivity in openSelectedScreen, matching this tile's direct
                // start.
                selectedTarget = 1;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, MyTaskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, MyTaskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        final ImageView ivRedeamReq = (ImageView) findViewById(R.id.ivReedeem105);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        ivRedeamReq.startAnimation(entryAnimation);
        ivRedeamReq.setOnClickListener(v -> {
            Logger.info("msg", "Item click Paytm Request ");
            try {
                clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
                ivRedeamReq.startAnimation(clickAnimation);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 5 maps to CustomPaymentRequestActivity in openSelectedScreen, matching this
                // tile's direct start.
                selectedTarget = 5;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, CustomPaymentRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, CustomPaymentRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        final ImageView ivMyTeam105 = (ImageView) findViewById(R.id.ivMyTeam105);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        ivMyTeam105.startAnimation(entryAnimation);
        ivMyTeam105.setOnClickListener(v -> {
            Logger.info("msg", "Item click My Team ");
            try {
                clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
                ivMyTeam105.startAnimation(clickAnimation);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 7 maps to MyTeamActivity in openSelectedScreen, matching this tile's direct
                // start.
                selectedTarget = 7;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, MyTeamActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, MyTeamActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });

        final ImageView shareApp = (ImageView) findViewById(R.id.ivShare105);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        shareApp.startAnimation(entryAnimation);
        shareApp.setOnClickListener(v -> {
            Logger.info("msg", "Share Frag ");
            try {
                clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
                shareApp.startAnimation(clickAnimation);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 11 maps to ShareActivity in openSelectedScreen, matching this tile's direct
                // start.
                selectedTarget = 11;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, ShareActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, ShareActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        final ImageView rateApp = (ImageView) findViewById(R.id.ivRateUs105);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        rateApp.startAnimation(entryAnimation);
        // Unlike the other tiles, this click is handled by a RateAppClickListener built with this
        // activity and the view, not by a lambda here. The debounce and selectedTarget steps
        // written in this method do not run for it here.
        rateApp.setOnClickListener(new RateAppClickListener(this, rateApp));


        final ImageView ivTelegram = (ImageView) findViewById(R.id.ivTelegram105);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        ivTelegram.startAnimation(entryAnimation);
        ivTelegram.setOnClickListener(v -> {
            Logger.info("msg", "Telegram Join & Earn ");
            try {
                clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
                ivTelegram.startAnimation(clickAnimation);
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 9 maps to TelegramActivity in openSelectedScreen, matching this tile's direct
                // start.
                selectedTarget = 9;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, TelegramActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, TelegramActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });


        final ImageView ivYoutube = (ImageView) findViewById(R.id.ivYoutube105);
        entryAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.up_from_bottom);
        ivYoutube.startAnimation(entryAnimation);
        ivYoutube.setOnClickListener(v -> {
            Logger.info("msg", "Item click Youtube ");
            clickAnimation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.image_click);
            ivYoutube.startAnimation(clickAnimation);
            try {
                if (SystemClock.elapsedRealtime() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = SystemClock.elapsedRealtime();
                // 10 maps to YoutubeActivity in openSelectedScreen, matching this tile's direct
                // start.
                selectedTarget = 10;
                if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                    if (interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, YoutubeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                } else {
                    if (interstitialAdFB.isAdLoaded()) {
                        interstitialAdFB.show();
                    } else {
                        startActivity(new Intent(HomeActivity.this, YoutubeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                        overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    }
                    loadInterstitialAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        homeBalance = (TextView) findViewById(R.id.tvHomeBalance);
        // The text is the ruppies_symbol string, one space, then the balance. A separate view,
        // balance_text, shows the balance without the symbol.
        homeBalance.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());

        // createFromAsset throws if the font file is missing from assets, and nothing here catches
        // that, so onCreate would fail.
        Typeface fontFace2 = Typeface.createFromAsset(getAssets(), "fonts/AQUATICO-REGULAR.OTF");
        // This rebinds titleText from the user name view to the title view. Only the title view
        // gets the custom typeface.
        titleText = (TextView) findViewById(R.id.tvTitle);
        titleText.setText("" + mApp.getAppTitle());
        titleText.setTypeface(fontFace2);


        // A banner is added only when a network is connected at creation time; nothing here
        // retries later. It uses the same case-insensitive admob test as the click handlers.
        if (AppUtils.isNetworkConnected(this)) {
            if (!mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {

                // The is_tablet boolean resource picks the banner height: 90 on tablets, 50
                // otherwise.
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                adView = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                // The listener is given this activity. The banner then goes into the
                // rel_impression_add1 container and starts loading.
                adView.setAdListener(new HomeActivityAdListener(this));
                RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rel_impression_add1);
                adLayout.addView(adView);
                adView.loadAd();
            } else {


                RelativeLayout adLayout = (RelativeLayout) findViewById(R.id.rel_impression_add1);
                // The AdMob banner takes its size from BANNER and its unit id from mApp. It is
                // loaded and then added to the same rel_impression_add1 container.
                com.google.android.gms.ads.AdView admobBanner = new com.google.android.gms.ads.AdView(this);
                admobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                admobBanner.setAdUnitId(mApp.getAdmobBanner());
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                adRequestBuilder.addTestDevice("YOUR_TEST_DEVICE_ID");
                AdRequest adRequest = adRequestBuilder.build();
                admobBanner.loadAd(adRequest);
                adLayout.addView(admobBanner);

            }

        }
    }


    /**
     * Builds a new interstitial for the network that getAdType selects, wires a listener holding
     * this activity, and starts loading, replacing any earlier instance. Any exception is printed
     * and swallowed, so the field may keep its previous instance.
     */
    private void loadInterstitialAd() {
        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
            try {
                AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
                // The test device id comes from the devise_test_id string resource, not from mApp.
                adRequestBuilder.addTestDevice(getResources().getString(R.string.devise_test_id));
                AdRequest adRequest = adRequestBuilder.build();

                    // The object is assigned before the unit id check. With an empty unit id no
                    // load is requested, isLoaded stays false, and taps open their activity
                    // directly.
                    interstitialAd = new com.google.android.gms.ads.InterstitialAd(HomeActivity.this);
                    interstitialAd.setAdListener(new HomeAdListener(this));
                    interstitialAd.setAdUnitId(mApp.getAdmobInterstitial());
                    if (!interstitialAd.getAdUnitId().equals("")) {
                        interstitialAd.loadAd(adRequest);
                    }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The Facebook interstitial takes its placement id from mApp and is always asked
                // to load, with no empty-id check.
                interstitialAdFB = new InterstitialAd(this, mApp.getFbInterstitial());
                interstitialAdFB.setAdListener(new HomeInterstitialListener(this));
                interstitialAdFB.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the screen that was chosen before the interstitial ad was shown.
     */
    public void openSelectedScreen() {
        // The checks are independent ifs over distinct values, so at most one matches. Any value
        // outside 0 to 13 opens nothing. Each activity here must match the one its tile starts
        // directly.
        if (selectedTarget == 0) {
            startActivity(new Intent(HomeActivity.this, ProfileActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 1) {
            startActivity(new Intent(HomeActivity.this, MyTaskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 2) {
            startActivity(new Intent(HomeActivity.this, InsurancePolicyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 3) {
            startActivity(new Intent(HomeActivity.this, SpinGameActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 4) {
            startActivity(new Intent(HomeActivity.this, WatchAndEarnActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 5) {
            startActivity(new Intent(HomeActivity.this, CustomPaymentRequestActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 6) {
            startActivity(new Intent(HomeActivity.this, BalanceHistoryActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 7) {
            startActivity(new Intent(HomeActivity.this, MyTeamActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 8) {
            startActivity(new Intent(HomeActivity.this, MyFAQDetailsActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 9) {
            startActivity(new Intent(HomeActivity.this, TelegramActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 10) {
            startActivity(new Intent(HomeActivity.this, YoutubeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 11) {
            startActivity(new Intent(HomeActivity.this, ShareActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 12) {
            startActivity(new Intent(HomeActivity.this, MyCricketActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
        if (selectedTarget == 13) {
            startActivity(new Intent(HomeActivity.this, WalletActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Encodes a bitmap as a base64 PNG string
     */
    public String encodeBitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect. The output can be much larger
        // than the quality-50 JPEG bytes made in onActivityResult.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] b = baos.toByteArray();
        // Base64.DEFAULT inserts line breaks into long output. decodeBase64Bitmap decodes with the
        // same flag, which accepts them.
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * decodeText for base 64 image
     */
    public Bitmap decodeBase64Bitmap(String imageEncoded) {
        Bitmap decodedByte = null;
        try {
            // Bad base64 throws and is caught, and a null input also throws on the way in; both
            // give null. Bytes that are not an image make decodeByteArray return null. Callers
            // therefore get null on any failure.
            byte[] imageAsBytes = Base64.decode(imageEncoded, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length);
        } catch (Exception e) {
            e.getMessage();
        }
        return decodedByte;
    }

    public String getPathFromUri(Uri uri) {
        // Queries only the MediaStore DATA column for the Uri. managedQuery leaves the cursor's
        // lifecycle to the activity, and no close is made here. A null cursor would make the next
        // line throw.
        Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        // The result of moveToFirst is not checked. With an empty cursor, getString throws, which
        // the gallery branch's catch absorbs.
        cursor.moveToFirst();
        return cursor.getString(column_index);
    }

}
