/*
 * Builds the home screen: a toolbar with a navigation drawer, a single-column list filled from a
 * bundled JSON asset, and, for logged-in users, a banner ad plus the mobile number, code and
 * balance read from mApp. The drawer menu depends on mApp.isCheckLogin(): guests get four entries
 * (Home, which only closes the drawer, then share, rate and login), while logged-in users get ten,
 * eight of which record a target code in pendingPage and then either show a preloaded interstitial
 * or, when none is loaded, open the target screen at once. openPendingPage turns pendingPage into
 * the screen to start, and loadAd builds a fresh interstitial after each use. mApp.getAdType()
 * chooses AdMob or Facebook Audience Network for both the banner and the interstitial.
 */
package com.daldavik.onliner1.activitys;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.adapter.DrawerAdapter;
import app.adapter.InsurancePolicyAdapter;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class HomeMenuActivity extends AppCompatActivity {

    // Declaring Your View and Variables

    private Toolbar toolbar;
    RecyclerView drawerList;
    DrawerLayout drawerLayout;
    ActionBarDrawerToggle drawerToggle;

    /**
     * Static, so it holds the balance view of the most recently created instance and can be
     * reached without a reference to the activity; onCreate assigns it before either menu branch
     * writes to it.
     */
    public static TextView balanceText;
    private RecyclerView policyList;
    private TextView mobileNumView, referralCodeView;
    private ImageView backImage;

    Context context;

    private BaseApiService apiService;

    /**
     * Guest drawer entries; titles and icons are parallel arrays, and the index of each pair is
     * the position the guest click handler tests, so 0 is Home and 3 is Login. Reordering or
     * adding an entry means changing both arrays and the matching position check together.
     */
    String guestMenuTitles[] = {"Home", "Share", "Rate Us", "Login"};
    int guestMenuIcons[] = {R.drawable.ic_home, R.drawable.share, R.drawable.rateus, R.drawable.login_btn};

    /**
     * Logged-in drawer entries, parallel to menuIcons by index; the click handler in onCreate
     * branches on these positions, for example 4 is Notification, which opens
     * MyFAQDetailsActivity, and 8 is Telegram.
     */
    String menuTitles[] = {"Home", "Today Task", "Payment Request", "Payment History", "Notification", "My Team", "Share", "Rate Us", "Telegram", "Youtube"};
    int menuIcons[] = {R.drawable.ic_home, R.drawable.todaywork, R.drawable.ic_redeem, R.drawable.ic_history, R.drawable.ic_notification,R.drawable.myteam, R.drawable.share, R.drawable.rateus, R.drawable.telegram, R.drawable.youtube};

    /**
     * Read once from mApp when the instance is constructed, before onCreate runs.
     */
    String userName = mApp.getUsername();
    int appIconRes = R.drawable.appicon;
    /**
     * Elapsed-realtime stamp of the last accepted drawer click, shared by every debounced menu
     * entry, so a tap on one entry also blocks a different entry for one second.
     */
    private long lastClickTime = 0;
    /**
     * Target screen code written by drawer clicks and openReadPolicy just before an interstitial
     * is shown; openPendingPage reads it to decide what to start. Its default of 0 maps to
     * ProfileActivity.
     */
    private int pendingPage;
    /**
     * Facebook interstitial, assigned only by the non-AdMob branch of loadAd; each call there
     * replaces it with a new instance.
     */
    private InterstitialAd interstitialAd;
    private AdView fbBanner;

    /**
     * AdMob banner, created in onCreate only for logged-in users when the ad type is AdMob.
     */
    private com.google.android.gms.ads.AdView adMobBanner;

    /**
     * AdMob interstitial, assigned only by the AdMob branch of loadAd; each call there swaps in a
     * new instance.
     */
    private com.google.android.gms.ads.InterstitialAd adMobInterstitial;

    /**
     * Setup order matters: layout, toolbar, policy list, header views, interstitial preload, then
     * the login-dependent header, banner and drawer menu, and last the drawer layout and its
     * toggle.
     */
    @SuppressLint("WrongViewCast")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, otherwise those lookups
        // return null.
        setContentView(R.layout.activity_home_menu);
        context = this;
        toolbar = (Toolbar) findViewById(R.id.toolbar);        // Attaching the layout to the toolbar object
        setSupportActionBar(toolbar);                          // Setting toolbar as the ActionBar with setSupportActionBar() call
        apiService = ApiProvider.getApiService();

        // Found here, before the login branch either writes the balance into it or clears it.
        balanceText = (TextView) findViewById(R.id.tvHomeBalance);
        policyList = (RecyclerView) findViewById(R.id.rcvInsurancePolicy);

        // Tells RecyclerView its own size does not depend on adapter content, so content changes
        // do not force it to re-measure itself.
        policyList.setHasFixedSize(true);
        policyList.setItemAnimator(new DefaultItemAnimator());
        policyList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // A grid with one span gives a single-column list, with the vertical divider decoration
        // drawn between rows.
        policyList.setLayoutManager(new GridLayoutManager(this, 1));
        // loadFaqs sets the adapter on policyList, so it has to run after policyList is found and
        // configured above.
        loadFaqs();

        mobileNumView = (TextView) findViewById(R.id.tvMobNum);
        referralCodeView = (TextView) findViewById(R.id.tvReferralCode);
        backImage = (ImageView) findViewById(R.id.image_back);

        // The back arrow shares onBackPressed, so it closes an open drawer first and finishes the
        // activity only when the drawer is shut.
        backImage.setOnClickListener(view -> onBackPressed());

        drawerList = (RecyclerView) findViewById(R.id.rvDrawerList);    // Assigning the RecyclerView Object to the xml View
        drawerList.setHasFixedSize(true);

        // Drawer entries are laid out two per row.
        drawerList.setLayoutManager(new GridLayoutManager(HomeMenuActivity.this, 2));

        // Requests an interstitial before any menu exists, so one may already be loaded when the
        // first drawer item is tapped; this runs for guests too.
        loadAd();

        // Check whether user tried to login or not
        // for.if Login than, display full menu with user details
        // Else display an Guest user and menu with Login
        if (mApp.isCheckLogin()) {
            // The referral code is shown with the label "Attachment Code - "; concatenating the
            // mobile number with an empty string turns whatever mApp returns into text.
            referralCodeView.setText("Attachment Code - " + mApp.getMyPin());
            mobileNumView.setText("" + mApp.getMobileNo());

            // Lower-casing both sides makes the match case-insensitive, so "AdMob" or "ADMOB"
            // selects AdMob, while every other ad type value takes the Facebook branch. The same
            // test picks the interstitial in loadAd and in the click handlers.
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                // Initialises the AdMob SDK with the app id from AdConfig before the banner
                // request is built.
                MobileAds.initialize(getApplicationContext(), AdConfig.AdPlacement.appId);
                final AdRequest.Builder builder = new AdRequest.Builder();
                // Registers the device id from resources as a test device, so requests made on
                // that device receive test ads.
                builder.addTestDevice(getResources().getString(R.string.devise_test_id));
                final AdRequest adRequest = builder.build();

                adMobBanner = new com.google.android.gms.ads.AdView(HomeMenuActivity.this);
                adMobBanner.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                adMobBanner.setAdUnitId(mApp.getAdmobBanner());

                // The banner is added to the rel_impression_add2 container before loading, so it
                // shows in place once an ad arrives.
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.rel_impression_add2);
                layout.addView(adMobBanner);

                adMobBanner.loadAd(adRequest);
            } else {
                // is_tablet is a boolean resource; true picks the 90 dp tall Facebook banner,
                // false the 50 dp one.
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                fbBanner = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                fbBanner.setAdListener(new HomeMenuAdListener(this));
                RelativeLayout layout = (RelativeLayout) findViewById(R.id.rel_impression_add2);
                layout.addView(fbBanner);
                fbBanner.loadAd();
            }
            String referralText = "Referral Code : " + mApp.getMyPin();
            // Balance text is the ruppies_symbol string resource, a space, then mApp.getBalance();
            // guests get an empty string instead.
            balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());

            // The lambda tests position with separate if statements; each position matches at most
            // one block, and paths that do not return early reach closeDrawers at the end.
            // drawerLayout is assigned later in onCreate, which works because the lambda only runs
            // on a tap after onCreate has finished.
            drawerList.setAdapter(new DrawerAdapter(menuTitles, menuIcons, (view, position) -> {

                Logger.log("msg", "Drawer Pos :- " + position);
                // Home only logs; the drawer then closes and this screen stays.
                if (position == 0) {
                    Logger.log("msg", "Home Pos :- " + position);
                }

                // Task entry: stores page 1, so openPendingPage starts MyTaskActivity after the
                // interstitial, the same screen the no-ad path opens directly.
                if (position == 1) {// ACTIVITY_TASK
                    Logger.log("msg", "Task Pos :- " + position);
                    try {
                        //mis-clicking prevention, using threshold of 1000 ms
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        // pendingPage is set before show(), because openPendingPage reads it once
                        // the ad is closed.
                        pendingPage = 1;

                        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                            // A loaded interstitial is shown instead of navigating; only when none
                            // is ready does this branch start the screen itself. adMobInterstitial
                            // is assigned only by the AdMob branch of loadAd, so this check relies
                            // on loadAd having run with the same ad type.
                            if (adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, MyTaskActivity.class);
                                // With CLEAR_TOP, if the target activity is already in the task,
                                // the activities above it are finished rather than a second copy
                                // being stacked on top.
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                // Applies the slide_in and slide_out animations, the same pair
                                // used for the other in-app screens started from this class.
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            // Runs whether or not an ad was shown: it builds a fresh interstitial
                            // and replaces the field, so the next click checks the new instance
                            // while the one on screen keeps its own listener.
                            loadAd();
                        } else {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, MyTaskActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Payment Request: page 5 maps to CustomPaymentRequestActivity in openPendingPage.
                if (position == 2) {// REDDEM

                    Logger.log("msg", "Reddem Pos :- " + position);

                    try {
                        //mis-clicking prevention, using threshold of 1000 ms
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                            return;
                        }

                        lastClickTime = SystemClock.elapsedRealtime();

                        pendingPage = 5;

                        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                            if (adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, CustomPaymentRequestActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        } else {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, CustomPaymentRequestActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // History: page 6 maps to BalanceHistoryActivity.
                if (position == 3) { // HISTORY

                    Logger.log("msg", "History Pos :- " + position);

                    try {
                        //mis-clicking prevention, using threshold of 1000 ms
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                            return;
                        }

                        lastClickTime = SystemClock.elapsedRealtime();
                        pendingPage = 6;

                        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                            if (adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, BalanceHistoryActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        } else {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, BalanceHistoryActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Notification: page 8 maps to MyFAQDetailsActivity, the screen both branches open
                // here; the same one-second debounce applies.
                if (position == 4) { // NOTIFICATION

                    Logger.log("msg", "Message Pos :- " + position);

                    try {
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                            return;
                        }
                        lastClickTime = SystemClock.elapsedRealtime();
                        pendingPage = 8;

                        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                            if (adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, MyFAQDetailsActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        } else {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, MyFAQDetailsActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        }


                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // My Team: page 7 maps to MyTeamActivity; page codes do not follow drawer order,
                // since position 5 stores 7.
                if (position == 5) {  // My Team ACTIVITY_TEAM

                    Logger.log("msg", "Group Pos :- " + position);

                    try {
                        //mis-clicking prevention, using threshold of 1000 ms
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                            return;
                        }

                        lastClickTime = SystemClock.elapsedRealtime();
                        pendingPage = 7;

                        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                            if (adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, MyTeamActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        } else {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, MyTeamActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Share for logged-in users opens ShareActivity through page 11, whereas the guest
                // menu sends a text share chooser directly.
                if (position == 6) {// SHARE

                    Logger.log("msg", "Share Pos :- " + position);

                    try {
                        //mis-clicking prevention, using threshold of 1000 ms
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                            return;
                        }

                        lastClickTime = SystemClock.elapsedRealtime();

                        pendingPage = 11;

                        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                            if (adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, ShareActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        } else {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, ShareActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (position == 7) {// RATE US

                    Logger.log("msg", "Rate Us Pos :- " + position);
                    Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page out of the back stack once the user leaves
                    // it, and NEW_DOCUMENT with MULTIPLE_TASK opens it as a separate task.
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                    }
                }

                // Telegram: page 9 maps to TelegramActivity.
                if (position == 8) { // TELEGRAM

                    Logger.log("msg", "Telegram Pos :- " + position);

                    try {
                        //mis-clicking prevention, using threshold of 1000 ms
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                            return;
                        }

                        lastClickTime = SystemClock.elapsedRealtime();
                        pendingPage = 9;

                        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                            if (adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, TelegramActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        } else {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, TelegramActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        }

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                // Youtube: page 10 maps to YoutubeActivity.
                if (position == 9) { // YOUTUBE

                    Logger.log("msg", "Youtube Pos :- " + position);

                    try {
                        //mis-clicking prevention, using threshold of 1000 ms
                        if (SystemClock.elapsedRealtime() - lastClickTime < 1000){
                            return;
                        }

                        lastClickTime = SystemClock.elapsedRealtime();

                        pendingPage = 10;

                        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
                            if (adMobInterstitial.isLoaded()) {
                                adMobInterstitial.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, YoutubeActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        } else {
                            if (interstitialAd.isAdLoaded()) {
                                interstitialAd.show();
                            } else {
                                Intent i = new Intent(HomeMenuActivity.this, YoutubeActivity.class);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                            }
                            loadAd();
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                // Close Drawer after item click in RecyclerList
                drawerLayout.closeDrawers();
            }));

        } else {
             // Guests see no balance: the text is cleared, and this branch creates no banner.
             balanceText.setText("");

            // Guest handler: no debounce and no interstitial, so each entry acts at once.
            drawerList.setAdapter(new DrawerAdapter(guestMenuTitles, guestMenuIcons, (view, position) -> {
                Logger.log("msg", "Drawer Pos :- " + position);

                if (position == 0) {
                    Logger.log("msg", "Home Pos :- " + position);
                }

                // Builds a plain-text share with a subject and a message ending in the store link
                // for this package; createChooser makes the user pick the target app each time,
                // and any failure is only printed.
                if (position == 1) {// SHARE
                    Logger.log("msg", "Share Pos :- " + position);
                    try {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("text/plain");

                        // Add data to the intent, the receiving app will decide what to do with it.
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Share App Now");

                        shareIntent.putExtra(Intent.EXTRA_TEXT,
                                "Hey, Download " + getResources().getString(R.string.app_name) + " app with " +
                                        "amazing kahaniyo ke sath. Also share it with your friends." +
                                        "\n\n" +
                                        "https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName());

                        startActivity(Intent.createChooser(shareIntent, "choose one"));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                if (position == 2) {// RATE US

                    Logger.log("msg", "Rate Us Pos :- " + position);
                    Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                    Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    try {
                        startActivity(goToMarket);
                    } catch (ActivityNotFoundException e) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                    }
                }

                // Login opens LoginWithGoogle at once, with no ad shown first.
                if (position == 3) { // LOGIN

                    Logger.log("msg", "Login Pos :- " + position);

                    Intent i = new Intent(HomeMenuActivity.this, LoginWithGoogle.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(i);
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }

                // Closing drawer on item click
                drawerLayout.closeDrawers();

            }));
        }

        // Drawer Open and Close
        // And finally we will initialise and  Drawer Layout and Drawer Toggle.
        drawerLayout = (DrawerLayout) findViewById(R.id.DrawerLayout); // Drawer object Assigned to the view

        // Created only after drawerLayout is found, because the toggle is bound to that layout and
        // the toolbar.
        drawerToggle = new HomeMenuDrawerToggle(this, this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawerLayout.setDrawerListener(drawerToggle); // Drawer Listener set to the Drawer toggle
        // syncState sets the toolbar indicator from the drawer's current open or closed state;
        // later changes reach the toggle through the listener set above.
        drawerToggle.syncState();

    }

    /**
     * Creates a new interstitial for the current ad type, attaches its listener and starts
     * loading, dropping any earlier instance held in the field. It runs from onCreate and after
     * every accepted debounced drawer click; exceptions are printed rather than thrown.
     */
    final void loadAd() {

        if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())) {
            try {
                final AdRequest.Builder builder = new AdRequest.Builder();
                builder.addTestDevice(getResources().getString(R.string.devise_test_id));
                final AdRequest adRequest = builder.build();

                adMobInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
                // The listener is attached before loading so that this instance's load and close
                // events reach the activity.
                adMobInterstitial.setAdListener(new HomeMenuAdmobInterstitialListener(this));
                adMobInterstitial.setAdUnitId(mApp.getAdmobInterstitial());

                // No load request is made when mApp supplies a blank unit id; the instance is then
                // never loaded, so drawer clicks navigate directly.
                if (!adMobInterstitial.getAdUnitId().equals("")) {
                    adMobInterstitial.loadAd(adRequest);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            try {
                // The Facebook interstitial takes its placement id from mApp.getFbInterstitial()
                // at construction.
                interstitialAd = new InterstitialAd(this, mApp.getFbInterstitial());
                interstitialAd.setAdListener(new HomeMenuInterstitialListener(this));
                interstitialAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Closes the drawer if it is open at the start edge; only a back press with the drawer shut
     * finishes the activity.
     */
    @Override
    public void onBackPressed() {
        // If the drawer is open, close it on back press
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else
            finish();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Starts the screen recorded in pendingPage: 0 Profile, 1 MyTask, 2 InsurancePolicy, 3
     * SpinGame, 4 WatchAndEarn, 5 CustomPaymentRequest, 6 BalanceHistory, 7 MyTeam, 8
     * MyFAQDetails, 9 Telegram, 10 Youtube, 11 Share, 12 MyCricket, 14 ReadPolicy. Any other value
     * starts nothing, and pendingPage is left as it is, so a repeat call opens the same screen
     * again.
     */
    public void openPendingPage() {
        // 0 is also the field's default, so a call before any menu choice opens ProfileActivity.
        if (pendingPage == 0) {
            Intent i = new Intent(HomeMenuActivity.this, ProfileActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        if (pendingPage == 1) {
            Intent i = new Intent(HomeMenuActivity.this, MyTaskActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        if (pendingPage == 2) {
            Intent i = new Intent(HomeMenuActivity.this, InsurancePolicyActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        if (pendingPage == 3) {
            Intent i = new Intent(HomeMenuActivity.this, SpinGameActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        if (pendingPage == 4) {
            Intent i = new Intent(HomeMenuActivity.this, WatchAndEarnActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        if (pendingPage == 5) {
            Intent i = new Intent(HomeMenuActivity.this, CustomPaymentRequestActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        if (pendingPage == 6) {
            Intent i = new Intent(HomeMenuActivity.this, BalanceHistoryActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        if (pendingPage == 7) {
            Intent i = new Intent(HomeMenuActivity.this, MyTeamActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        if (pendingPage == 8) {
            Intent i = new Intent(HomeMenuActivity.this, MyFAQDetailsActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        if (pendingPage == 9) {
            Intent i = new Intent(HomeMenuActivity.this, TelegramActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        if (pendingPage == 10) {
            Intent i = new Intent(HomeMenuActivity.this, YoutubeActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        if (pendingPage == 11) {
            Intent i = new Intent(HomeMenuActivity.this, ShareActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        if (pendingPage == 12) {
            Intent i = new Intent(HomeMenuActivity.this, MyCricketActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }

        // Page 14 is the list item stored by HomeMenuItemClickListener (title and answer in mApp).
        if (pendingPage == 14) {
            Intent i = new Intent(HomeMenuActivity.this, ReadPolicyActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    /**
     * Opens ReadPolicyActivity for the tapped list item: after the interstitial when one is
     * loaded (the ad listeners call openPendingPage on close), at once otherwise.
     */
    final void openReadPolicy() {
        // Set first so that all three branches, including the direct call, end up on page 14.
        pendingPage = 14;
        // The literal is already lower case, so this gives the same result as the comparisons
        // elsewhere in the class.
        boolean admob = mApp.getAdType().toLowerCase().equals("admob");
        // The && stops before adMobInterstitial is touched when the type is not AdMob; likewise
        // the Facebook instance is checked only on the non-AdMob path.
        if (admob && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        } else if (!admob && interstitialAd.isAdLoaded()) {
            interstitialAd.show();
        } else {
            openPendingPage();
        }
    }

    /**
     * Fills policyList from the bundled asset json/grammar_resp.json, not from the network.
     * Expected shape:
     * {"status":"success","message":"...","content":[{"title":"T","answer":"A","type":"X"}]}; a
     * missing key throws JSONException, which is printed and ends parsing.
     */
    public void loadFaqs() {

        InputStream inputStream;
        try {

            inputStream = getAssets().open("json/grammar_resp.json");
            // available() is taken as the total size and one read() fills the buffer; the whole
            // buffer is then decoded as UTF-8.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);

            inputStream.close();

            String messageString = new String(buffer, "UTF-8");

            Logger.log("msg", "loadJSONFromAsset() - json :- " + messageString);

            ArrayList<String> titleList = new ArrayList<>();
            ArrayList<String> answerList = new ArrayList<>();
            ArrayList<String> typeList = new ArrayList<>();
            try {
                JSONObject obj = new JSONObject(messageString);
                // Only "success" fills the list; any status other than "success" and
                // "session_expired" shows its message through AppUtils.showMessageDialog.
                if (obj.getString("status").equals("success")) {
                    // Stores the top-level message in the shared static AdConfig.FaqData.message,
                    // where other classes can read it.
                    AdConfig.FaqData.message = obj.getString("message");

                    Logger.log("msg", "getMyFAQDetailsResp() - message :- " + AdConfig.ApiMessage.message);

                    JSONArray content = obj.getJSONArray("content");

                    // An empty content array leaves policyList without an adapter, so the list
                    // stays blank.
                    if (content.length() != 0) {

                        for (int i = 0; i < content.length(); i++) {
                            JSONObject jsonObject = content.getJSONObject(i);

                            // The three lists stay parallel, with item i's title, answer and type
                            // at index i, and are passed together to the adapter and to
                            // HomeMenuItemClickListener.
                            titleList.add(jsonObject.getString("title"));
                            answerList.add(jsonObject.getString("answer"));
                            typeList.add(jsonObject.getString("type"));

                            // A new adapter is built and set on each iteration with the items read
                            // so far, so after the loop the last one holds every item; if a later
                            // item throws, the rows added before it stay displayed.
                            InsurancePolicyAdapter policyAdapter = new InsurancePolicyAdapter(this, titleList, answerList, typeList, new HomeMenuItemClickListener(this, titleList, answerList));
                            policyList.setAdapter(policyAdapter);

                            Logger.log("msg", "MyFAQ title :- " + jsonObject.getString("title"));

                        }
                    }

                } else if (obj.getString("status").equals("session_expired")) {
                     obj.getString("message");

                } else {
                    AppUtils.showMessageDialog(this, obj.getString("message"));
                }
            } catch (JSONException e) {
            e.printStackTrace();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
