/*
 * Shows a user's cricket matches in two switchable lists, completed and upcoming, under a
 * collapsing header whose avatar and balance text shrink and slide toward the toolbar as the
 * header collapses. onCreate allocates the per-field match lists, requests the team list when
 * online, and adds a banner from either Google AdMob or Facebook ads depending on
 * mApp.getAdType(). It then binds the views and starts the header animation. The header motion
 * works in two steps: captureHeaderPositions records the expanded screen positions each time the
 * window gains focus, and applyCollapseProgress interpolates size and translation from those
 * positions. A floating button opens the batting history screen, going through an interstitial ad
 * first when the device is online.
 */
package com.daldavik.onliner1.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import app.adapter.CricketTeamAdapter;
import com.daldavik.onliner1.utils.AppBarStateChangeListener;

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
import com.daldavik.onliner1.utils.MovableFloatingActionButton;
import com.daldavik.onliner1.utils.mApp;
import com.sdsmdg.tastytoast.TastyToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Cricket team screen. Manages the collapsing header, toolbar, floating history button,
 * and the lists of completed and upcoming matches.
 */
public class MyCricketActivity extends AppCompatActivity {

    //References to Layout Objects
    AppUtils.SessionExpireDialog progressDialog;
    /**
     * Opens MyCricketBattingHistoryActivity; when online, an interstitial is requested first and
     * openPendingHistory does the navigation.
     */
    MovableFloatingActionButton historyButton;
    private CircleImageView avatarImage;
    private TextView toolbarTitle;
    private TextView myBalanceText;
    private Space space;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private RecyclerView completedMatchList;
    private RecyclerView upcomingMatchList;
    private LinearLayout upcomingMatchTab;
    private LinearLayout completedMatchTab;
    private AppBarStateChangeListener offsetListener;
    /**
     * Balance text size in pixels with the header fully expanded, captured once in
     * initHeaderAnimation and used as the starting size for every interpolation.
     */
    private float originalTextSize;
    private AdView bannerAd;
    private ImageView backButton;
    /**
     * These four arrays hold x,y screen positions in pixels of the header views as they sit when
     * expanded, written by captureHeaderPositions and read by applyCollapseProgress. They stay at
     * 0,0 until the window first gains focus.
     */
    private float[] avatarStartPosition = new float[2];
    private float[] spaceStartPosition = new float[2];
    private float[] titleEndPosition = new float[2];
    private float[] balanceStartPosition = new float[2];

    /**
     * Public and static so MyCricketBattingHistoryActivity.onBackPressed can rewrite this balance;
     * it refers to the view of the most recently created instance.
     */
    public static TextView balanceText;
    InterstitialAd interstitialAd;
    /**
     * Fourteen per-field lists for completed matches, created empty in onCreate and passed
     * together, in this order, to the adapter built in setupCompletedMatchList.
     */
    ArrayList<String> completedScheduleIds = null, completedTeam1Names = null, completedTeam2Names = null,
            completedPlayDates = null, completedPlayTimes = null, completedResults = null, completedTeam1Logos = null,
            completedTeam2Logos = null, completedTeam1Coins = null, completedTeam1WinCoins = null, completedTeam2Coins = null,
            completedTeam2WinCoins = null, completedBattingMessages = null, completedMatchStatuses = null;
    /**
     * The same fourteen fields for upcoming matches, passed in the same order to the adapter built
     * in setupUpcomingMatchList.
     */
    ArrayList<String> upcomingScheduleIds = null, upcomingTeam1Names = null, upcomingTeam2Names = null,
            upcomingPlayDates = null, upcomingPlayTimes = null, upcomingResults = null, upcomingTeam1Logos = null,
            upcomingTeam2Logos = null, upcomingTeam1Coins = null, upcomingTeam1WinCoins = null, upcomingTeam2Coins = null,
            upcomingTeam2WinCoins = null, upcomingBattingMessages = null, upcomingMatchStatuses = null;

    BaseApiService apiService;

    private Spinner amountSpinner, finalAmountSpinner, paymentTypeSpinner;
    /**
     * Starts at 0 and is set to 13 by the history button before an interstitial is requested;
     * openPendingHistory acts only while it holds 13.
     */
    private int pendingAction;

    /**
     * Sets the header height to a 16:9 ratio of the current display width.
     */
    private void adjustAppBarHeight() {
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(this);
        ViewGroup.LayoutParams params = appBar.getLayoutParams();

        int primaryDisplayWidth = displayMetrics.widthPixels;
        // Integer arithmetic truncates: a 1080-pixel-wide display gives 1080 * 9 / 16 = 607
        // pixels.
        params.height = primaryDisplayWidth * 9 / 16;

        appBar.requestLayout();

    }

    /**
     * Reads myBalanceText and appBar, which stay null until initViews runs, so onCreate calls this
     * after initViews.
     */
    private void initHeaderAnimation() {
        //Remember the expanded text size of the balance
        originalTextSize = myBalanceText.getTextSize();

        adjustAppBarHeight();
        addOffsetListener();

    }

    /**
     * Reads completedMatchList, so it can only be called once initViews has run. addItemDecoration
     * appends, so each call adds one more divider decoration to the same view.
     */
    final void setupCompletedMatchList() {
        completedMatchList.setHasFixedSize(true);

        completedMatchList.setItemAnimator(new DefaultItemAnimator());

        // dividers between rows
        completedMatchList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // we'll show rows vertically one by one
        completedMatchList.setLayoutManager(new GridLayoutManager(this, 1));

        // Row clicks from this list go to a MatchClickListener holding this activity, while the
        // upcoming list uses MyCricketBattingClickListener.
        completedMatchList.setAdapter(new CricketTeamAdapter(this, completedScheduleIds, completedTeam1Names,
                completedTeam2Names, completedPlayDates, completedPlayTimes, completedResults, completedTeam1Logos, completedTeam2Logos, completedTeam1Coins,
                completedTeam1WinCoins, completedTeam2Coins, completedTeam2WinCoins, completedBattingMessages, completedMatchStatuses, new MatchClickListener(this)));
    }

    /**
     * Same setup as setupCompletedMatchList, applied to the upcoming list, with the same need for
     * initViews to have run first.
     */
    final void setupUpcomingMatchList() {
        upcomingMatchList.setHasFixedSize(true);

        upcomingMatchList.setItemAnimator(new DefaultItemAnimator());

        // dividers between rows
        upcomingMatchList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // we'll show rows vertically one by one
        upcomingMatchList.setLayoutManager(new GridLayoutManager(this, 1));

        upcomingMatchList.setAdapter(new CricketTeamAdapter(this, upcomingScheduleIds, upcomingTeam1Names,
                upcomingTeam2Names, upcomingPlayDates, upcomingPlayTimes, upcomingResults, upcomingTeam1Logos, upcomingTeam2Logos, upcomingTeam1Coins,
                upcomingTeam1WinCoins, upcomingTeam2Coins, upcomingTeam2WinCoins, upcomingBattingMessages, upcomingMatchStatuses, new MyCricketBattingClickListener(this)));
    }

    /**
     * Both sides are lowercased before comparing, so any capitalisation of "Admob" selects the
     * AdMob interstitial and every other ad type falls to the Facebook branch. Exceptions from
     * either branch are printed and swallowed.
     */
    private void loadInterstitialAd() {
        if (mApp.getAdType().toLowerCase().equals(("Admob").toLowerCase())) {
            try {
                AdRequest.Builder adBuilder = new AdRequest.Builder();
                adBuilder.addTestDevice(getResources().getString(R.string.devise_test_id));
                AdRequest adRequest = adBuilder.build();
                com.google.android.gms.ads.InterstitialAd mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
                mInterstitialAd.setAdListener(new MyCricketAdmobInterstitialListener(this, mInterstitialAd));
                mInterstitialAd.setAdUnitId(mApp.getAdmobInterstitial());
                // When the configured AdMob interstitial unit id is empty, no ad is loaded and the
                // pending history screen is opened straight away.
                if (!mInterstitialAd.getAdUnitId().equals("")) {
                    mInterstitialAd.loadAd(adRequest);
                } else {
                    openPendingHistory();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            try {
                // The Facebook interstitial is kept in a field, unlike the AdMob one, which lives
                // only in this call.
                interstitialAd = new InterstitialAd(this, mApp.getFbInterstitial());
                interstitialAd.setAdListener(new MyCricketInterstitialListener(this));
                // Load a new interstitial ad
                interstitialAd.loadAd();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed and copies mApp.getBalance() into the home screen's
        // static balance view; HomeActivity.homeBalance must already be set or this throws
        // NullPointerException.
        HomeActivity.homeBalance.setText(mApp.getBalance());
    }

    @Override
    protected void onDestroy() {
        // bannerAd is assigned only in the Facebook branch of onCreate, so it stays null when
        // AdMob serves the banner.
        if (bannerAd != null) {
            bannerAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cricket_team);

        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(v -> onBackPressed());

        balanceText = (TextView) findViewById(R.id.tvBalance);
        // Shows the balance prefixed with the R.string.ruppies_symbol text and a space, while
        // myBalanceText in initViews shows the bare value.
        balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());

        historyButton = (MovableFloatingActionButton) findViewById(R.id.fabHistory);
        historyButton.setOnClickListener((View v) -> {
            // Online, the click records the pending action and leaves navigation to
            // openPendingHistory once the interstitial is handled. Offline, it opens the history
            // screen at once with NEW_TASK and CLEAR_TOP flags and the slide animations.
            if (AppUtils.isNetworkConnected(this)) {
                // the history screen is opened once the interstitial is done
                pendingAction = 13;
                loadInterstitialAd();
            } else {
                try {
                    startActivity(new Intent(MyCricketActivity.this, MyCricketBattingHistoryActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                } catch (ActivityNotFoundException ae) {
                    startActivity(new Intent(MyCricketActivity.this, MyCricketBattingHistoryActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                }
            }
        });

        // All twenty-eight lists are allocated before loadTeamList sends its request, replacing
        // the null field initialisers.
        apiService = ApiProvider.getApiService();
        completedScheduleIds = new ArrayList<>();
        completedTeam1Names = new ArrayList<>();
        completedTeam2Names = new ArrayList<>();
        completedPlayDates = new ArrayList<>();
        completedPlayTimes = new ArrayList<>();
        completedResults = new ArrayList<>();
        completedTeam1Logos = new ArrayList<>();
        completedTeam2Logos = new ArrayList<>();
        completedTeam1Coins = new ArrayList<>();
        completedTeam1WinCoins = new ArrayList<>();
        completedTeam2Coins = new ArrayList<>();
        completedTeam2WinCoins = new ArrayList<>();
        completedBattingMessages = new ArrayList<>();
        completedMatchStatuses = new ArrayList<>();

        upcomingScheduleIds = new ArrayList<>();
        upcomingTeam1Names = new ArrayList<>();
        upcomingTeam2Names = new ArrayList<>();
        upcomingPlayDates = new ArrayList<>();
        upcomingPlayTimes = new ArrayList<>();
        upcomingResults = new ArrayList<>();
        upcomingTeam1Logos = new ArrayList<>();
        upcomingTeam2Logos = new ArrayList<>();
        upcomingTeam1Coins = new ArrayList<>();
        upcomingTeam1WinCoins = new ArrayList<>();
        upcomingTeam2Coins = new ArrayList<>();
        upcomingTeam2WinCoins = new ArrayList<>();
        upcomingBattingMessages = new ArrayList<>();
        upcomingMatchStatuses = new ArrayList<>();

        amountSpinner = (Spinner) findViewById(R.id.spinAmount);
        finalAmountSpinner = (Spinner) findViewById(R.id.spinFinalAmount);
        // The final-amount and payment-type spinners are disabled and made non-clickable; only
        // amountSpinner stays interactive.
        finalAmountSpinner.setEnabled(false);
        finalAmountSpinner.setClickable(false);
        paymentTypeSpinner = (Spinner) findViewById(R.id.spinPaymentType);
        paymentTypeSpinner.setEnabled(false);
        paymentTypeSpinner.setClickable(false);

        // The network is checked separately for the data request and for the banner; offline, an
        // error dialog replaces the request and no banner is added.
        if (AppUtils.isNetworkConnected(this)) {
            loadTeamList();
        } else {
            AppUtils.showNetworkErrorDialog(this);
        }
        if (AppUtils.isNetworkConnected(this)) {
            try {
                // The same case-insensitive "Admob" test as in loadInterstitialAd decides which
                // banner SDK fills the R.id.rlAds container.
                if (mApp.getAdType().toLowerCase().equals(("Admob").toLowerCase())) {
                    MobileAds.initialize(this, AdConfig.AdPlacement.ADMOB_ID);

                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.rlAds);
                    com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(MyCricketActivity.this);
                    mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    mAdView.setAdUnitId(mApp.getAdmobBanner());

                    AdRequest.Builder adBuilder = new AdRequest.Builder();
                    adBuilder.addTestDevice(getResources().getString(R.string.devise_test_id));
                    adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                    AdRequest adRequest = adBuilder.build();
                    mAdView.loadAd(adRequest);
                    layout.addView(mAdView);
                } else {
                    // Facebook banner height follows R.bool.is_tablet: BANNER_HEIGHT_90 on
                    // tablets, BANNER_HEIGHT_50 otherwise.
                    boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                    bannerAd = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                    RelativeLayout rl = (RelativeLayout) findViewById(R.id.rlAds);
                    bannerAd.setAdListener(new MyCricketAdListener(MyCricketActivity.this));
                    rl.addView(bannerAd);
                    bannerAd.loadAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // initViews must come before initHeaderAnimation, which reads the views it binds and
        // creates the offset listener that captureHeaderPositions later needs.
        initViews();
        initHeaderAnimation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // By the time the window gains focus the views have been laid out, so getLocationOnScreen
        // returns real coordinates. Passing false means no postponed offset task is posted.
        if (!hasFocus) return;
        captureHeaderPositions(false);
    }

    private void initViews() {
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        avatarImage = (CircleImageView) findViewById(R.id.imageView_avatar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        myBalanceText = (TextView) findViewById(R.id.tvMyBalance);
        myBalanceText.setText(mApp.getBalance());
        space = (Space) findViewById(R.id.space);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        completedMatchList = (RecyclerView) findViewById(R.id.rvCompletMatch);
        upcomingMatchList = (RecyclerView) findViewById(R.id.rvUpcomingMatch);
        upcomingMatchTab = (LinearLayout) findViewById(R.id.llUpcomingMatch);
        completedMatchTab = (LinearLayout) findViewById(R.id.llCompletMatch);

        // Tapping a tab highlights it with fade_rectangle and resets the other to dash_gape, then
        // shows its list and hides the other. Tapping the tab whose list is already visible only
        // shows an info toast.
        upcomingMatchTab.setOnClickListener(v -> {
            upcomingMatchTab.setBackgroundResource(R.drawable.fade_rectangle);
            completedMatchTab.setBackgroundResource(R.drawable.dash_gape);
            if (upcomingMatchList.getVisibility() == View.GONE) {
                completedMatchList.setVisibility(View.GONE);
                upcomingMatchList.setVisibility(View.VISIBLE);
            } else {
                AppUtils.showToast(this, "Upcoming Match", TastyToast.INFO);
            }
        });
        completedMatchTab.setOnClickListener(v -> {
            completedMatchTab.setBackgroundResource(R.drawable.fade_rectangle);
            upcomingMatchTab.setBackgroundResource(R.drawable.dash_gape);
            if (completedMatchList.getVisibility() == View.GONE) {
                completedMatchList.setVisibility(View.VISIBLE);
                upcomingMatchList.setVisibility(View.GONE);
            } else {
                AppUtils.showToast(this, "Completed Match", TastyToast.INFO);
            }
        });
    }

    private void loadTeamList() {
        try {
            // A failure to show the progress dialog is printed and ignored, so the request for
            // mApp.getUserID() is still sent and its response goes to a ScheduleResponseCallback
            // holding this activity.
            AppUtils.showProgressDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.myCricketTeamList(mApp.getUserID()).enqueue(new ScheduleResponseCallback(this));
    }

    /**
     * Moves and scales the avatar and the balance text for the given collapse progress.
     *
     * @param collapseProgress
     */
    void applyCollapseProgress(float collapseProgress) {
        // Progress 0 gives the expanded layout and 1 the collapsed one. The avatar size moves
        // linearly from 80 dp to 32 dp, so progress 0.5 gives 80 - 48 * 0.5 = 56 dp.
        float avatarSize = AppUtils.dpToPx(80 - (80 - 32) * collapseProgress, this);
        float expandedAvatarSize = AppUtils.dpToPx(80.0F, this);

        //DX and DY between avatar and space, on expanded position
        float diffX = spaceStartPosition[0] - avatarStartPosition[0];
        // The vertical gap loses the whole size shrinkage, while translationX below loses half of
        // it. At 56 dp the shrinkage is 24 dp, so x is offset by 12 dp.
        float diffY = spaceStartPosition[1] - avatarStartPosition[1] - (expandedAvatarSize - avatarSize);

        //Simply translate the view to the new position
        float translationX = (diffX - (expandedAvatarSize - avatarSize) / 2) * collapseProgress;
        float translationY = diffY * collapseProgress;
        avatarImage.getLayoutParams().width = Math.round(avatarSize);
        avatarImage.getLayoutParams().height = Math.round(avatarSize);
        avatarImage.setTranslationX(translationX);
        avatarImage.setTranslationY(translationY);

        float expandedTextSize = originalTextSize;
        float collapsedTextSize = toolbarTitle.getTextSize();
        // Text size interpolates linearly from the expanded size to the toolbar title's size. With
        // 48 px and 20 px, progress 0.25 gives 48 + (20 - 48) * 0.25 = 41 px.
        float newTextSize = expandedTextSize + ((collapsedTextSize - expandedTextSize) * collapseProgress);

        //Measure how width will be with this font size (to apply the same align our expanded title text view does)
        Paint tp = new Paint(myBalanceText.getPaint());
        tp.setTextSize(newTextSize);
        String newTextValue = myBalanceText.getText().toString();
        float collapsedTextWidth = AppUtils.measureTextWidth(tp, newTextValue);

        //But keep expanded size to take size measures
        tp.setTextSize(originalTextSize);
        String expandedTextValue = myBalanceText.getText().toString();
        float expandedTextWidth = AppUtils.measureTextWidth(tp, expandedTextValue);

        //Offset that keeps the text alignment while it shrinks
        float alignXDiff = toolbarTitle.getWidth() > collapsedTextWidth ? (expandedTextWidth - collapsedTextWidth) / 2 : 0;

        // Distance from the balance's expanded position to the toolbar title; at progress 1 the
        // full distance is applied, placing the text at the title's position.
        float titleDiffX = titleEndPosition[0] - balanceStartPosition[0] - alignXDiff;
        float titleDiffY = titleEndPosition[1] - balanceStartPosition[1];

        //translate x and y
        float titleTranslationX = titleDiffX * collapseProgress;
        float titleTranslationY = titleDiffY * collapseProgress;

        // COMPLEX_UNIT_PX is required because newTextSize derives from getTextSize(), which
        // reports pixels.
        myBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        myBalanceText.setTranslationX(titleTranslationX);
        myBalanceText.setTranslationY(titleTranslationY);

    }

    /**
     * The listener holds this activity, and captureHeaderPositions reads its getCollapseProgress,
     * so this must run before the window first gains focus.
     */
    private void addOffsetListener() {
        offsetListener = new MyCricketAppBarListener(this);
        appBar.addOnOffsetChangedListener(offsetListener);
    }

    /**
     * Finds where the header views would sit fully expanded, whatever the current collapse state.
     * It takes each view's on-screen location and removes its current translation and the shift
     * caused by the avatar's shrinkage.
     */
    private void captureHeaderPositions(boolean startPostponedTransition) {

        float currentCollapseProgress = offsetListener.getCollapseProgress();
        float avatarSize = AppUtils.dpToPx(80 - (80 - 32) * currentCollapseProgress, this);
        float expandedAvatarSize = AppUtils.dpToPx(80.0F, this);
        int avatarPos[] = new int[2];
        avatarImage.getLocationOnScreen(avatarPos);
        // x removes half of the size lost and y all of it, e.g. 12 dp and 24 dp while the avatar
        // is at 56 dp.
        avatarStartPosition[0] = avatarPos[0] - avatarImage.getTranslationX() - (expandedAvatarSize - avatarSize) / 2;
        avatarStartPosition[1] = avatarPos[1] - avatarImage.getTranslationY() - (expandedAvatarSize - avatarSize);
        int spacePos[] = new int[2];
        space.getLocationOnScreen(spacePos);
        spaceStartPosition[0] = spacePos[0];
        spaceStartPosition[1] = spacePos[1];
        int titlePos[] = new int[2];
        toolbarTitle.getLocationOnScreen(titlePos);
        titleEndPosition[0] = titlePos[0];
        titleEndPosition[1] = titlePos[1];


        Paint tp = new Paint(myBalanceText.getPaint());
        // The paint copy still carries the balance's current, possibly shrunk, text size, so this
        // first width is at the present size; the next is at the expanded size.
        float collapsedTextWidth = AppUtils.measureTextWidth(tp, myBalanceText.getText().toString());
        tp.setTextSize(originalTextSize);
        float expandedTextWidth = AppUtils.measureTextWidth(tp, myBalanceText.getText().toString());
        float alignXDiff = toolbarTitle.getWidth() > collapsedTextWidth ? (expandedTextWidth - collapsedTextWidth) / 2 : 0;
        int expandedTitlePos[] = new int[2];
        myBalanceText.getLocationOnScreen(expandedTitlePos);
        // Removing the current translation and alignXDiff gives the expanded x that
        // applyCollapseProgress measures from.
        balanceStartPosition[0] = expandedTitlePos[0] - myBalanceText.getTranslationX() - alignXDiff;
        balanceStartPosition[1] = expandedTitlePos[1] - myBalanceText.getTranslationY();

        if (startPostponedTransition) {
            // With true, a task carrying the progress read above is posted to a Handler on the
            // current thread, so it runs after the current message finishes.
            new Handler().post(new AppBarOffsetRunnable(this, currentCollapseProgress));
        }
    }

    public void openPendingHistory() {
        // Reached from the interstitial flow, and directly from loadInterstitialAd when the AdMob
        // unit id is empty; it does nothing unless the history button set pendingAction to 13.
        if (pendingAction == 13) {

            try {
                startActivity(new Intent(MyCricketActivity.this, MyCricketBattingHistoryActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            } catch (ActivityNotFoundException ae) {
                startActivity(new Intent(MyCricketActivity.this, MyCricketBattingHistoryActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            }
        }
    }


}
