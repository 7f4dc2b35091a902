/*
 * Lists cashback coin offers fetched from the server and lets the user send a payment request for
 * one of them. It also animates a collapsing app bar. Five ArrayLists created in onCreate are
 * shared with the spinners and the offer adapter, which wrap the same list objects. Those lists
 * are filled from the voucher-list reply handled by BalanceResponseCallback. When the window gains
 * focus, captureStartPositions records the on-screen positions of the avatar, spacer, title and
 * balance. applyCollapseAnimation then moves and resizes the avatar and balance text between those
 * points by the collapse fraction. That fraction is supplied through offsetCallback, which is
 * attached to the app bar in initAnimation.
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
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.Spinner;
import android.widget.TextView;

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

import app.adapter.CashbackCoinOfferAdapter;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class CashBackCoinOffer extends AppCompatActivity {
	BaseApiService apiService;
	AppUtils.SessionExpireDialog sessionDialog;

	TextView myBalanceText;
	Spinner amountSpinner,finalAmountSpinner,paymentTypeSpinner;
	private AppBarLayout appBar;
	private Toolbar toolbar;
	private RecyclerView recyclerView;
	private Button paymentRequestButton;

	private CircleImageView avatarImage;
	private TextView toolbarTitle;
	private Space spacer;

	/**
	 * Each array holds screen coordinates as [x, y]. captureStartPositions writes them and
	 * applyCollapseAnimation reads them.
	 */
	private float[] avatarStartPos = new float[2];
	private float[] spacerPos = new float[2];
	private float[] titlePos = new float[2];
	private float[] balancePos = new float[2];

	/**
	 * This is the balance text size in pixels before any collapse. It is the size the animation
	 * starts from at percent 0.
	 */
	private float initialTextSize;

	private AppBarStateChangeListener offsetCallback;
	String confirmMessage;

	/**
	 * These lists run in parallel, so one index gives one offer's payment type, amount, charge,
	 * final amount and logo URL.
	 */
	ArrayList<String> paymentTypes = null,amounts = null,charges = null,finalAmounts = null,logoUrls = null;

    private AdView adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cash_back_coin_offer);

		apiService = ApiProvider.getApiService();

		paymentTypes = new ArrayList<>();
		amounts = new ArrayList<>();
		charges = new ArrayList<>();
		finalAmounts = new ArrayList<>();
		logoUrls = new ArrayList<>();

		paymentRequestButton = findViewById(R.id.btnPaymentRequest);
		amountSpinner = findViewById(R.id.spinAmount);
		finalAmountSpinner = findViewById(R.id.spinFinalAmount);
		// The final-amount and payment-type spinners cannot be operated by the user. In
		// setupRecyclerView only amountSpinner gets a selection listener.
		finalAmountSpinner.setEnabled(false);
		finalAmountSpinner.setClickable(false);
		paymentTypeSpinner = findViewById(R.id.spinPaymentType);
		paymentTypeSpinner.setEnabled(false);
		paymentTypeSpinner.setClickable(false);

		// The voucher list is fetched only when a network is available. Otherwise an error dialog
		// is shown and the lists stay empty.
		if (AppUtils.isNetworkConnected(this)) {
			loadVoucherList();
		} else {
			AppUtils.showNetworkErrorDialog(CashBackCoinOffer.this);
		}

		if (AppUtils.isNetworkConnected(this)){
			// Any exception during ad setup is printed and swallowed, so the rest of onCreate
			// still runs.
			try{
				if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())){
					MobileAds.initialize(this, AdConfig.AdPlacement.ADMOB_APP_ID);
					RelativeLayout ads = findViewById(R.id.rlAds);
					com.google.android.gms.ads.AdView add = new com.google.android.gms.ads.AdView(this);
					add.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
					add.setAdUnitId(mApp.getAdmobBanner());
					AdRequest.Builder builder = new AdRequest.Builder();
					builder.addTestDevice(getResources().getString(R.string.devise_test_id));
					builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
					add.loadAd(builder.build());
					ads.addView(add);
				}else {
					boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
					adView = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
					adView.setAdListener(new CashBackCoinOfferAdListener(this));
					RelativeLayout relativeLayout = findViewById(R.id.rlAds);
					relativeLayout.addView(adView);
					adView.loadAd();
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}

		// bindViews must run before initAnimation, because initAnimation reads myBalanceText and
		// appBar.
		bindViews();
		initAnimation();

		paymentRequestButton.setOnClickListener(new RequestPaymentClickListener(this));
	}


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Positions are captured only once the window has focus, when layout is done and
		// getLocationOnScreen gives real coordinates. Passing false records the positions without
		// reapplying the animation.
		if (!hasFocus) {
			return;
		}
		captureStartPositions(false);
	}

	private void loadVoucherList() {
		try {
			AppUtils.showProgressDialog(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		apiService.getGiftVoucherList(mApp.getUserID()).enqueue(new BalanceResponseCallback(this));
	}

	private void setupAppBarListener() {
		offsetCallback = new OfferAppBarListener(this);
		appBar.addOnOffsetChangedListener(offsetCallback);
	}

	final void setupRecyclerView() {
		// use this setting to improve performance if you know that changes
		// in content do not change the layout size of the RecyclerView
		recyclerView.setHasFixedSize(true);
		// A one-column GridLayoutManager with vertical dividers gives a plain vertical list.
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
		recyclerView.setLayoutManager(new GridLayoutManager(this, 1));

		// The adapters wrap the shared lists directly rather than copies.
		ArrayAdapter<String> finalAmountAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,finalAmounts);
		finalAmountSpinner.setAdapter(finalAmountAdapter);

		ArrayAdapter<String> paymentTypeAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,paymentTypes);
		paymentTypeSpinner.setAdapter(paymentTypeAdapter);

		ArrayAdapter<String> amountAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item,amounts);
		amountSpinner.setAdapter(amountAdapter);

		amountSpinner.setOnItemSelectedListener(new ItemSelectionSyncListener(this));

		CashbackCoinOfferAdapter offerAdapter = new CashbackCoinOfferAdapter(this,paymentTypes,amounts,charges,finalAmounts,logoUrls,new CoinRequestItemListener(this));
		recyclerView.setAdapter(offerAdapter);
	}

	private void resizeAppBar() {
		int screenWidth = AppUtils.getDisplayMetrics(this).widthPixels;
		ViewGroup.LayoutParams layoutParams = appBar.getLayoutParams();
		// The app bar gets a 16:9 height from the screen width using integer math. For example, a
		// width of 1080 gives 9720 / 16 = 607 pixels.
		layoutParams.height = screenWidth * 9 / 16;
		appBar.requestLayout();
	}

	private void initAnimation() {
		// The text size is read before the app bar listener is attached, so no collapse has
		// changed it yet.
		initialTextSize = myBalanceText.getTextSize();
		resizeAppBar();
		setupAppBarListener();
	}

	private void bindViews() {
		appBar = findViewById(R.id.app_bar);
		avatarImage = findViewById(R.id.imageView_avatar);
		toolbarTitle = findViewById(R.id.toolbar_title);
		myBalanceText = findViewById(R.id.tvMyBalance);
		myBalanceText.setText(mApp.getBalance());
		spacer = findViewById(R.id.space);
		toolbar = findViewById(R.id.toolbar);
		recyclerView = findViewById(R.id.recyclerView);
	}

	void applyCollapseAnimation(float percent) {
		// The avatar shrinks linearly from 80 dp at percent 0 to 32 dp at percent 1, so percent
		// 0.5 gives 56 dp. The vertical target is reduced by the shrink, and half the shrink
		// shifts x so the smaller image stays centred on the spacer.
		float size = AppUtils.dpToPx(80 - 48 * percent, this);
		float fullSize = AppUtils.dpToPx(80, this);
		float destX = spacerPos[0] - avatarStartPos[0];
		float destY = (spacerPos[1] - avatarStartPos[1] - (fullSize - size));
		destX = destX - ((fullSize - size)) / 2;

		destY *= percent;
		destX *= percent;

		avatarImage.getLayoutParams().width = Math.round(size);
		avatarImage.getLayoutParams().height = Math.round(size);
		avatarImage.setTranslationX(destX);
		avatarImage.setTranslationY(destY);

		// The text size interpolates linearly from initialTextSize toward the toolbar title's size
		// as percent goes from 0 to 1.
		float y = (initialTextSize - (initialTextSize - toolbarTitle.getTextSize()) * percent);

		Paint txtPaint = new Paint(myBalanceText.getPaint());
		txtPaint.setTextSize(y);
		float destBalanceX = AppUtils.measureTextWidth(txtPaint,myBalanceText.getText().toString());
		txtPaint.setTextSize(initialTextSize);
		float midBalanceX = AppUtils.measureTextWidth(txtPaint,myBalanceText.getText().toString());

		float deltaBalanceX = 0;
		// When the title is wider than the shrunken text, half the width lost by shrinking is
		// added to the start x. This keeps the balance centred while it scales.
		if(toolbarTitle.getWidth() > destBalanceX){
			deltaBalanceX = (midBalanceX - destBalanceX)/2;
		}
		destBalanceX = balancePos[0] + deltaBalanceX;
		// The translation is the distance from the corrected balance position to the title
		// position, scaled by percent.
		destBalanceX = (titlePos[0] - destBalanceX) * percent;
		float destBalanceY = (titlePos[1] - balancePos[1]) * percent;

		myBalanceText.setTextSize(TypedValue.COMPLEX_UNIT_PX, y);
		myBalanceText.setTranslationX(destBalanceX);
		myBalanceText.setTranslationY(destBalanceY);
	}

	private void captureStartPositions(boolean applyAnimation) {
		//save first position
		float progress = offsetCallback.getCollapseProgress();
		float size = AppUtils.dpToPx(80 - 48 * (progress), this);
		float fullSize = AppUtils.dpToPx(80, this);
		int[] location = new int[2];
		avatarImage.getLocationOnScreen(location);
		avatarStartPos[0] = location[0] - avatarImage.getTranslationX();
		avatarStartPos[1] = location[1] - avatarImage.getTranslationY() - (fullSize - size);
		avatarStartPos[0] = avatarStartPos[0] - ((fullSize - size)) / 2;

		spacer.getLocationOnScreen(location);
		spacerPos[0] = location[0];
		spacerPos[1] = location[1];

		toolbarTitle.getLocationOnScreen(location);
		titlePos[0] = location[0];
		titlePos[1] = location[1];

		Paint txtPaint = new Paint(myBalanceText.getPaint());
		// midBalanceX is the width at the current size and destBalanceX the width at the initial
		// size. Half their difference is the centring shift that applyCollapseAnimation adds,
		// which is removed here.
		float midBalanceX = AppUtils.measureTextWidth(txtPaint,myBalanceText.getText().toString());
		txtPaint.setTextSize(initialTextSize);
		float destBalanceX = AppUtils.measureTextWidth(txtPaint,myBalanceText.getText().toString());

		float deltaBalanceX = 0;
		if(toolbarTitle.getWidth() > midBalanceX){
			deltaBalanceX = (destBalanceX - midBalanceX)/2;
		}
		myBalanceText.getLocationOnScreen(location);
		balancePos[0] = location[0] - myBalanceText.getTranslationX() - deltaBalanceX;
		balancePos[1] = location[1] - myBalanceText.getTranslationY();

		// Posting through a Handler reapplies the animation at the captured progress on a later
		// message-loop pass.
		if (applyAnimation) {
			new Handler().post(new OffsetRunnable(this,progress));
		}
	}

	/**
	 * Shows a progress dialog, then sends the request; CashBackRequestCallback handles the reply.
	 */
	final void requestPayment(String userId, String paymentType, String amount, String finalAmount){
		try {
			AppUtils.showProgressDialog(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		apiService.saveDomesticRequest(userId,paymentType,amount,finalAmount).enqueue(new CashBackRequestCallback(this));
	}
}
