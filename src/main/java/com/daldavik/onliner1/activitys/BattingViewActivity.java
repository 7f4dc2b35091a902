/*
 * Shows one cricket match from the launching intent's extras, lets the user pick one of its two
 * teams, and sends a bet for that team's stake. The two team-container click handlers share state
 * with the play button through selectedTeamName and selectedBetCoin. The last team tapped wins,
 * and the play button reads those fields when pressed. A valid press checks the stored balance
 * against the stake and checks connectivity. It then calls placeBet, which queues the API request
 * and hands the reply to BattingViewCallback. Back navigation always returns to MyCricketActivity.
 */
package com.daldavik.onliner1.activitys;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;
import com.sdsmdg.tastytoast.TastyToast;

public class BattingViewActivity extends AppCompatActivity {

    /**
     * selectedTeamName stays empty until a team container is tapped, and the play button treats
     * empty as "no team chosen". wifiFlag is only assigned just before placeBet is called.
     */
    String wifiFlag , scheduleId = "",selectedTeamName = "",selectedBetCoin = "";
    private ImageView backButton,team1Logo,team2Logo;
    TextView balanceText;
    private TextView team1Name,team2Name,playDate,playTime,resultText,team1Coin,team2Coin,team1WinCoin,team2WinCoin,battingMessage;
    private LinearLayout team1Container,team2Container;
    LinearLayout playNowButton;
    BaseApiService apiService;
    private AdView adView;

    @Override
    public void onBackPressed() {
        // Finishes this screen and starts MyCricketActivity with CLEAR_TOP, so an existing
        // instance of it is brought to the front instead of stacking a new one.
        try {
            finish();
            startActivity(new Intent(this, MyCricketActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        } catch (ActivityNotFoundException e) {
            finish();
            startActivity(new Intent(this,MyCricketActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
            overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batting_view);

        apiService = ApiProvider.getApiService();

        // A banner is requested only when online. Both sides are lowercased, so any casing of
        // "admob" selects the Google banner, and every other value selects the com.facebook.ads
        // banner. Either banner goes into rel_impression_add1.
        if (AppUtils.isNetworkConnected(this)){
            if (mApp.getAdType().toLowerCase().equals("admob".toLowerCase())){
                MobileAds.initialize(this, AdConfig.AdPlacement.ADMOB_APP_ID);
                RelativeLayout adLayout = findViewById(R.id.rel_impression_add1);
                com.google.android.gms.ads.AdView add = new com.google.android.gms.ads.AdView(this);
                add.setAdSize(com.google.android.gms.ads.AdSize.BANNER);
                add.setAdUnitId(mApp.getAdmobBanner());
                AdRequest.Builder builder = new AdRequest.Builder();
                // Requests from the two registered test devices are served test ads.
                builder.addTestDevice(getResources().getString(R.string.devise_test_id));
                builder.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
                add.loadAd(builder.build());
                adLayout.addView(add);
            }else {
                // The com.facebook.ads banner is 90 high when the is_tablet resource is true and
                // 50 high otherwise.
                boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
                adView = new AdView(this, mApp.getFbBanner(), isTablet ? AdSize.BANNER_HEIGHT_90 : AdSize.BANNER_HEIGHT_50);
                adView.setAdListener(new BattingViewAdListener(this));
                RelativeLayout relativeLayout = findViewById(R.id.rel_impression_add1);
                relativeLayout.addView(adView);
                adView.loadAd();
            }
        }

        backButton = findViewById(R.id.ic_back);
        backButton.setOnClickListener(v -> onBackPressed());

        balanceText = findViewById(R.id.tvBalance);
        // The balance is prefixed with the currency symbol from resources and a space.
        balanceText.setText(getResources().getString(R.string.ruppies_symbol) + " " + mApp.getBalance());

        playNowButton = findViewById(R.id.llPlayCrickerNow);
        team1Container = findViewById(R.id.llTeam1);
        team2Container = findViewById(R.id.llTeam2);
        team1Name = findViewById(R.id.tvTeam1);
        team2Name = findViewById(R.id.tvTeam2);
        playDate = findViewById(R.id.play_date);
        playTime = findViewById(R.id.play_time);
        resultText = findViewById(R.id.result);
        team1Logo = findViewById(R.id.ivTeam1Logo);
        team2Logo = findViewById(R.id.ivTeam2Logo);
        team1Coin = findViewById(R.id.tvTeam1Coinbatting);
        team2Coin = findViewById(R.id.tvTeam2Coinbatting);
        team1WinCoin = findViewById(R.id.team1WinCoin);
        team2WinCoin = findViewById(R.id.team2WinCoin);
        battingMessage = findViewById(R.id.tvBattingMessage);

        // Every field comes from string extras. A missing extra yields null, and the
        // concatenations then show the text "null" after the prefix.
        Intent intent = getIntent();
        scheduleId = intent.getStringExtra("schedule_id");
        team1Name.setText("* " +intent.getStringExtra("team1_name"));
        team2Name.setText("* " +intent.getStringExtra("team2_name"));
        playDate.setText("Date - " +intent.getStringExtra("play_date"));
        playTime.setText("Time - " +intent.getStringExtra("play_time"));
        resultText.setText(intent.getStringExtra("result"));
        team1Coin.setText(intent.getStringExtra("team1_coin_batting"));
        team2Coin.setText(intent.getStringExtra("team2_coin_batting"));
        team1WinCoin.setText(intent.getStringExtra("team1_wincoin"));
        team2WinCoin.setText(intent.getStringExtra("team2_wincoin"));
        // load the team logos from their URLs
        Glide.with(this).load(intent.getStringExtra("team1_logo")).into(team1Logo);
        Glide.with(this).load(intent.getStringExtra("team2_logo")).into(team2Logo);
        battingMessage.setText(intent.getStringExtra("batting_message"));

        // Tapping a team records its name and stake and highlights its container while resetting
        // the other. Tapping the other team later overwrites both fields.
        team1Container.setOnClickListener(v -> {
            selectedTeamName = ""+intent.getStringExtra("team1_name");
            selectedBetCoin = intent.getStringExtra("team1_coin_batting");
            team1Container.setBackgroundResource(R.drawable.fade_rectangle);
            team2Container.setBackgroundResource(R.drawable.dash_gape);
        });

        team2Container.setOnClickListener(v -> {
            selectedTeamName = ""+intent.getStringExtra("team2_name");
            selectedBetCoin = intent.getStringExtra("team2_coin_batting");
            team2Container.setBackgroundResource(R.drawable.fade_rectangle);
            team1Container.setBackgroundResource(R.drawable.dash_gape);
        });

        playNowButton.setOnClickListener(v -> {
            if(selectedTeamName.toString().equals("") || selectedTeamName.toString() == null){
                AppUtils.showToast(BattingViewActivity.this, "Select your team...", TastyToast.INFO);
            }else {
                // The balance is parsed as a Float and the stake as an Integer. A stake string
                // that is not a whole number makes Integer.valueOf throw.
                Float currentTotPoint = Float.valueOf(mApp.getBalance());
                int bettingPoint = Integer.valueOf(selectedBetCoin);

                Logger.info("msg", "currentTotPoint - " + currentTotPoint + "\n bettingPoint - " + bettingPoint);
                // The balance must be strictly greater than the stake. A balance of 100 with a
                // stake of 100 is rejected, while 101 goes through.
                if (currentTotPoint <= bettingPoint) {
                    Logger.info("msg", "Insuffient Point");
                    AppUtils.showMessageDialog(BattingViewActivity.this, "You don't have enough points. Please earn point and try again!!!");
                } else {
                    if (AppUtils.isNetworkConnected(BattingViewActivity.this)) {
                        // wifiFlag becomes "0" when Wi-Fi is enabled and "1" otherwise. It is sent
                        // as the last argument of the bet request.
                        WifiManager wifiManager = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE));
                        if(wifiManager.isWifiEnabled()) {
                            wifiFlag = "0";
                        }else {
                            wifiFlag = "1";
                        }
                        placeBet(mApp.getUserID(),scheduleId,selectedTeamName,selectedBetCoin,wifiFlag);
                        // The button is made unclickable after the request is queued, so further
                        // taps do not send a second bet.
                        playNowButton.setClickable(false);
                    } else {
                        AppUtils.showNetworkErrorDialog(BattingViewActivity.this);
                    }
                }
            }
        });
    }

    /**
     * Shows a progress dialog and then queues the request asynchronously. A failure while showing
     * the dialog is only printed, so the request is still sent. BattingViewCallback, which holds
     * this activity, handles the reply.
     */
    private void placeBet(String user_id, String schedule_id, String team_name, String match_coin, String wifiValue) {
        try {
            AppUtils.showProgressDialog(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        apiService.saveIplTaskData(
                user_id,
                schedule_id,
                team_name,
                match_coin,
                wifiValue).
                enqueue(new BattingViewCallback(this));
    }
}
