/*
 * Shows the user's cricket batting history in a single list under the same collapsing header as
 * MyCricketActivity, with the avatar and balance text shrinking and sliding toward the toolbar.
 * onCreate allocates the per-field lists, requests the history when online, and adds a banner from
 * AdMob or Facebook ads according to mApp.getAdType(). It then binds the views and starts the
 * header animation. captureHeaderPositions stores expanded positions whenever the window gains
 * focus, and applyCollapseProgress interpolates sizes and translations from them. Going back
 * rewrites the balance shown by MyCricketActivity.
 */
package com.daldavik.onliner1.activitys;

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
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

import app.adapter.CricketBattingHistoryAdapter;
import com.daldavik.onliner1.utils.AppBarStateChangeListener;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.mApp;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class MyCricketBattingHistoryActivity extends AppCompatActivity {

    //References to Layout Objects
    AppUtils.SessionExpireDialog progressDialog;
    private CircleImageView avatarImage;
    private TextView toolbarTitle;
    private TextView myBalanceText;
    private Space space;
    private AppBarLayout appBar;
    private Toolbar toolbar;
    private RecyclerView historyList;
    private AppBarStateChangeListener offsetListener;
    private float originalTextSize;
    private AdView bannerAd;
    private ImageView backButton;
    /**
     * These arrays hold x,y screen pixel positions of the expanded header views; they stay at 0,0
     * until the first focus gain runs captureHeaderPositions.
     */
    private float[] avatarStartPosition = new float[2];
    private float[] spaceStartPosition = new float[2];
    private float[] titleEndPosition = new float[2];
    private float[] balanceStartPosition = new float[2];

    /**
     * An instance field here, unlike MyCricketActivity's static balanceText.
     */
    public TextView balanceText;
    /**
     * Thirteen per-field lists created empty in onCreate. setupHistoryList passes teamNames,
     * winPoints, lossPoints, statuses and winTeamLogos to the adapter, in that order.
     */
    ArrayList<String> teamNames = null, winPoints = null, lossPoints = null,
            statuses = null, results = null, winTeamLogos = null, team2Logos = null,
            team1Coins = null, team1WinCoins = null, team2Coins = null, team2WinCoins = null,
            battingMessages = null, matchStatuses = null;

    BaseApiService apiService;

    private Spinner amountSpinner, finalAmountSpinner, paymentTypeSpinner;

    /**
     * Sets the header height to a 16:9 ratio of the current display width.
     */
    private void adjustAppBarHeight() {
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(this);
        ViewGroup.LayoutParams params = appBar.getLayoutParams();

        int primaryDisplayWidth = displayMetrics.widthPixels;
        // Truncating integer maths: a 720-pixel-wide display gives 720 * 9 / 16 = 405 pixels.
        params.height = primaryDisplayWidth * 9 / 16;

        appBar.requestLayout();

    }

    /**
     * Needs myBalanceText and appBar bound, so onCreate runs it after initViews.
     */
    private void initHeaderAnimation() {
        //Remember the expanded text size of the balance
        originalTextSize = myBalanceText.getTextSize();

        adjustAppBarHeight();

        addOffsetListener();
    }

    /**
     * Reads historyList, so it is usable only after initViews. Each call appends another divider
     * decoration, and row clicks go to a CricketHistoryClickListener holding this activity.
     */
    final void setupHistoryList() {
        historyList.setHasFixedSize(true);

        historyList.setItemAnimator(new DefaultItemAnimator());

        // dividers between rows
        historyList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // we'll show rows vertically one by one
        historyList.setLayoutManager(new GridLayoutManager(this, 1));

        historyList.setAdapter(new CricketBattingHistoryAdapter(this, teamNames, winPoints,
                lossPoints, statuses, winTeamLogos, new CricketHistoryClickListener(this)));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After super.onBackPressed, the static balance view owned by MyCricketActivity is set to
        // mApp.getBalance(); it throws NullPointerException if MyCricketActivity has never
        // assigned that field.
        MyCricketActivity.balanceText.setText(mApp.getBalance());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_cricket_batting_history);

        backButton = (ImageView) findViewById(R.id.ic_back);
        backButton.setOnClickListener(v -> onBackPressed());

        balanceText = (TextView) findViewById(R.id.tvBalance);
        // Prefixed with the R.string.ruppies_symbol text and a space; myBalanceText gets the bare
        // value in initViews.
        balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());

        apiService = ApiProvider.getApiService();
        // Allocated before loadBattingHistory sends its request, replacing the null initialisers.
        teamNames = new ArrayList<>();
        winPoints = new ArrayList<>();
        lossPoints = new ArrayList<>();
        statuses = new ArrayList<>();
        results = new ArrayList<>();
        winTeamLogos = new ArrayList<>();
        team2Logos = new ArrayList<>();
        team1Coins = new ArrayList<>();
        team1WinCoins = new ArrayList<>();
        team2Coins = new ArrayList<>();
        team2WinCoins = new ArrayList<>();
        battingMessages = new ArrayList<>();
        matchStatuses = new ArrayList<>();

        amountSpinner = (Spinner) findViewById(R.id.spinAmount);
        finalAmountSpinner = (Spinner) findViewById(R.id.spinFinalAmount);
        // Only amountSpinner remains interactive; the other two are disabled and non-clickable.
        finalAmountSpinner.setEnabled(false);
        finalAmountSpinner.setClickable(false);
        paymentTypeSpinner = (Spinner) findViewById(R.id.spinPaymentType);
        paymentTypeSpinner.setEnabled(false);
        paymentTypeSpinner.setClickable(false);

        // Offline, an error dialog replaces the history request, and the second check below also
        // skips the banner.
        if (AppUtils.isNetworkConnected(this)) {
            loadBattingHistory();
        } else {
            AppUtils.showNetworkErrorDialog(this);
        }

        if (AppUtils.isNetworkConnected(this)) {
            try {
                // "Admob" in any capitalisation picks the AdMob banner; any other ad type builds a
                // Facebook banner in the R.id.rlAds container.
                if (mApp.getAdType().toLowerCase().equals(("Admob").toLowerCase())) {
                    MobileAds.initialize(this, AdConfig.AdPlacement.ADMOB_ID);

                    RelativeLayout layout = (RelativeLayout) findViewById(R.id.rlAds);
                    com.google.android.gms.ads.AdView mAdView = new com.google.android.gms.ads.AdView(MyCricketBattingHistoryActivity.this);
                    mAdView.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                    mAdView.setAdUnitId(mApp.getAdmobBanner());

                    AdRequest.Builder adBuilder = new AdRequest.Builder();
                    adBuilder.addTestDevice(getResources().getString(R.string.devise_test_id));
                    adBuilder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                    AdRequest adRequest = adBuilder.build();
                    mAdView.loadAd(adRequest);
                    layout.addView(mAdView);
                } else {
                    // Tablets, per R.bool.is_tablet, get BANNER_HEIGHT_90; other devices get
                    // BANNER_HEIGHT_50.
                    boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                    bannerAd = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                    RelativeLayout rl = (RelativeLayout) findViewById(R.id.rlAds);
                    bannerAd.setAdListener(new BattingHistoryAdListener(MyCricketBattingHistoryActivity.this));
                    rl.addView(bannerAd);
                    bannerAd.loadAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // initHeaderAnimation reads views bound by initViews and creates offsetListener, which
        // captureHeaderPositions needs on the first focus gain.
        initViews();
        initHeaderAnimation();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Positions are taken only on gaining focus, once layout has produced real screen
        // coordinates; false posts no follow-up task.
        if (!hasFocus) return;
        captureHeaderPositions(false);
    }

    private void loadBattingHistory() {
        try {
            // A failure to show the progress dialog is printed and ignored so the request still
            // goes out.
            AppUtils.showProgressDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // History is requested for mApp.getUserID(), and the response goes to a
        // BattingHistoryCallback holding this activity.
        apiService.getIplTaskHistory(mApp.getUserID()).enqueue(new BattingHistoryCallback(this));
    }

    private void initViews() {
        appBar = (AppBarLayout) findViewById(R.id.app_bar);
        avatarImage = (CircleImageView) findViewById(R.id.imageView_avatar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        myBalanceText = (TextView) findViewById(R.id.tvMyBalance);
        myBalanceText.setText(mApp.getBalance());
        space = (Space) findViewById(R.id.space);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        // In this layout the history list is the view with id rvCompletMatch.
        historyList = (RecyclerView) findViewById(R.id.rvCompletMatch);
    }

    /**
     * Moves and scales the avatar and the balance text for the given collapse progress.
     *
     * @param collapseProgress
     */
    void applyCollapseProgress(float collapseProgress) {
        // Linear size change from 80 dp expanded to 32 dp collapsed; progress 0.75 gives 80 - 48 *
        // 0.75 = 44 dp.
        float avatarSize = AppUtils.dpToPx(80 - (80 - 32) * collapseProgress, this);
        float expandedAvatarSize = AppUtils.dpToPx(80.0F, this);

        //DX and DY between avatar and space, on expanded position
        float diffX = spaceStartPosition[0] - avatarStartPosition[0];
        // The whole shrinkage (36 dp at 44 dp) comes off the vertical gap, and half of it (18 dp)
        // comes off the horizontal translation below.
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
        // Linear from the expanded size to toolbarTitle's size; 48 px to 20 px at progress 0.5
        // gives 34 px.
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

        float titleDiffX = titleEndPosition[0] - balanceStartPosition[0] - alignXDiff;
        float titleDiffY = titleEndPosition[1] - balanceStartPosition[1];

        //translate x and y
        float titleTranslationX = titleDiffX * collapseProgress;
        float titleTranslationY = titleDiffY * collapseProgress;

        // Pixels are used because both interpolated sizes come from getTextSize().
        myBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, newTextSize);
        myBalanceText.setTranslationX(titleTranslationX);
        myBalanceText.setTranslationY(titleTranslationY);

    }

    private void addOffsetListener() {
        // captureHeaderPositions calls getCollapseProgress on this listener, so it must be
        // attached before the first focus gain.
        offsetListener = new BattingHistoryOffsetListener(this);
        appBar.addOnOffsetChangedListener(offsetListener);
    }

    private void captureHeaderPositions(boolean startPostponedTransition) {

        // Works at any collapse state: each view's on-screen location has its current translation
        // and the avatar's shrinkage removed to recover the expanded position.
        float currentCollapseProgress = offsetListener.getCollapseProgress();
        float avatarSize = AppUtils.dpToPx(80 - (80 - 32) * currentCollapseProgress, this);
        float expandedAvatarSize = AppUtils.dpToPx(80.0F, this);
        int avatarPos[] = new int[2];
        avatarImage.getLocationOnScreen(avatarPos);
        // x removes half of the size lost and y all of it, as with the avatar translation in
        // applyCollapseProgress.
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
        // The first width uses the balance's current text size and the second the expanded size;
        // the two widths give the alignment offset.
        float collapsedTextWidth = AppUtils.measureTextWidth(tp, myBalanceText.getText().toString());
        tp.setTextSize(originalTextSize);
        float expandedTextWidth = AppUtils.measureTextWidth(tp, myBalanceText.getText().toString());
        float alignXDiff = toolbarTitle.getWidth() > collapsedTextWidth ? (expandedTextWidth - collapsedTextWidth) / 2 : 0;
        int expandedTitlePos[] = new int[2];
        myBalanceText.getLocationOnScreen(expandedTitlePos);
        balanceStartPosition[0] = expandedTitlePos[0] - myBalanceText.getTranslationX() - alignXDiff;
        balanceStartPosition[1] = expandedTitlePos[1] - myBalanceText.getTranslationY();

        if (startPostponedTransition) {
            // With true, a BattingHistoryScrollTask carrying the progress read above is posted to
            // a Handler on the current thread and runs after the current message.
            new Handler().post(new BattingHistoryScrollTask(this, currentCollapseProgress));
        }
    }
}
