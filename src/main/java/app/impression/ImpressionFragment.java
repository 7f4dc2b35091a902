/*
 * Shows the user's daily counters for impression, video, click and install tasks and sends the
 * user on to the next unfinished kind of task. onCreateView opens a preference file for the
 * current task, enqueues the task-data request, wires the rows and the next button to the route
 * methods, and starts the interstitial and rewarded video ads. The route methods decide only by
 * comparing the text of the total and success views, so they work only once those views hold
 * loaded numbers. Reward and click results go to the server with a Wi-Fi flag. The static counters
 * and prefs are read by the nested ImpressionAdapter to draw one icon per task slot.
 */
package app.impression;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.daldavik.onliner1.R;
import com.daldavik.onliner1.activitys.ImpressionDisplayActivity;
import com.daldavik.onliner1.activitys.InstallDisplayActivity;
import com.daldavik.onliner1.activitys.MyTaskActivity;
import com.daldavik.onliner1.api.ApiProvider;
import com.daldavik.onliner1.api.BaseApiService;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.AppUtils.SessionExpireDialog;
import com.daldavik.onliner1.utils.ItemClickCallback;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Registered as the rewarded video listener in onCreateView, so the reward callbacks below act on
 * this fragment's flags and views.
 */
public class ImpressionFragment extends Fragment implements com.google.android.gms.ads.reward.RewardedVideoAdListener {

    private LinearLayout impressionLayout, videoLayout, clickLayout, installLayout;
    private TextView taskNameView;
    TextView impressionTotal, videoTotal, clickTotal, installTotal;
    TextView impressionSuccess, videoSuccess, clickSuccess, installSuccess;
    TextView impressionFail, videoFail, clickFail, installFail;
    ArrayList<String> taskTotals, taskSuccesses, taskFailures, taskLabels;
    /**
     * Static so ImpressionAdapter, a static nested class, can split its positions into impression,
     * video, click and install slots without holding the fragment.
     */
    public static int clickCount, videoCount, installCount, impressionCount, currentSlot;
    /**
     * Opened in onCreateView under the current task name; the adapter reads slot completion from
     * it, so it must be set before any row is bound.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;
    LinearLayout nextButtonLayout;
    RecyclerView diamondList;
    /**
     * Today's day of the month as a plain number, e.g. 7 on the seventh, since the "d" pattern has
     * no leading zero.
     */
    public static Integer dayOfMonth;
    SessionExpireDialog progressDialog;
    /**
     * Obtained from MobileAds in onCreateView; onPause, onResume and onDestroy forward the
     * activity lifecycle to it.
     */
    static RewardedVideoAd rewardedVideoAd;
    com.google.android.gms.ads.InterstitialAd interstitialAd;
    View rootView;
    /**
     * rewardEarned is 1 from the moment a reward is granted until the ad closes;
     * onRewardedVideoAdClosed reads it to tell a fully watched video from an early close, then
     * resets it to 0.
     */
    int rewardEarned = 0, successImpressions, impressionLimit, successVideos, successClicks, successInstalls, totalImpressions,
            installSuccessNum, clickSuccessNum, totalInstalls, totalDone, dayCounter, totalClicks, slotCount, impressionSuccessNum;
    float ratio;
    /**
     * Both are sent as strings: watchedFlag is "1" for a granted reward and "0" otherwise;
     * networkState is "0" when the Wi-Fi radio is enabled and "1" when it is not.
     */
    String networkState, watchedFlag;
    BaseApiService apiService;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Logger.log("msg", "onAttach()");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_impression, container, false);

        // The service is taken first because the task-data request just below is made through it.
        apiService = ApiProvider.getApiService();
        // Naming the file after the task keeps the "key<n>" completion marks of each task apart.
        prefs = getActivity().getSharedPreferences(mApp.getTaskName(), Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat df_date_en = new SimpleDateFormat("d");
        dayOfMonth = Integer.valueOf(df_date_en.format(calendar.getTime()));
        Logger.log("msg", "Date :- " + String.valueOf(dayOfMonth));

        // Offline no request is made, so the totals are not filled from the server and the route
        // methods keep rejecting taps while a total reads "00".
        if (AppUtils.isNetworkConnected(getActivity())) {
            loadTaskData();
        } else {
            AppUtils.showNetworkErrorDialog(getActivity());
        }

        // Records page 0 in mApp as the current pager item each time this view is created.
        mApp.setViewPagerCurrentItem(0);

        taskNameView = (TextView) rootView.findViewById(R.id.tvTaskName);
        taskNameView.setText("" + mApp.getTaskName());


        nextButtonLayout = (LinearLayout) rootView.findViewById(R.id.llButtonNext);
        nextButtonLayout.setOnClickListener(v -> routeImpressionTask()); // until the counters arrive: "Wait until load task data!!!"

        impressionTotal = (TextView) rootView.findViewById(R.id.tvImpressionTotal);
        impressionSuccess = (TextView) rootView.findViewById(R.id.tvImpressionSuccess);
        impressionFail = (TextView) rootView.findViewById(R.id.tvImpressionFail);

        videoTotal = (TextView) rootView.findViewById(R.id.tvVideoTotal);
        videoSuccess = (TextView) rootView.findViewById(R.id.tvVideoSuccess);
        videoFail = (TextView) rootView.findViewById(R.id.tvVideoFail);

        installTotal = (TextView) rootView.findViewById(R.id.tvInstallTotal);
        installSuccess = (TextView) rootView.findViewById(R.id.tvInstallSuccess);
        installFail = (TextView) rootView.findViewById(R.id.tvInstallFail);

        clickTotal = (TextView) rootView.findViewById(R.id.tvClickTotal);
        clickSuccess = (TextView) rootView.findViewById(R.id.tvClickSuccess);
        clickFail = (TextView) rootView.findViewById(R.id.tvClickFail);

        impressionLayout = (LinearLayout) rootView.findViewById(R.id.llImpression1);
        videoLayout = (LinearLayout) rootView.findViewById(R.id.llVideo1);
        installLayout = (LinearLayout) rootView.findViewById(R.id.llInstall1);
        clickLayout = (LinearLayout) rootView.findViewById(R.id.llClick1);

        com.google.android.gms.ads.AdRequest.Builder builder1 = new com.google.android.gms.ads.AdRequest.Builder();
        // Adding the test device id from resources makes that device receive test ads for this
        // request.
        builder1.addTestDevice(getResources().getString(R.string.devise_test_id));
        com.google.android.gms.ads.AdRequest adRequest1 = builder1.build();

        interstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        interstitialAd.setAdUnitId(mApp.getAdmobInterstitial());
        interstitialAd.loadAd(adRequest1);

        // The listener is set before showRewardedVideo so the reward and close callbacks reach
        // this fragment.
        rewardedVideoAd = com.google.android.gms.ads.MobileAds.getRewardedVideoAdInstance(getActivity());
        rewardedVideoAd.setRewardedVideoAdListener(this);
        showRewardedVideo();


        // The impression row gets no listener of its own and is reached through the next button;
        // each other row gets a listener that is handed this fragment.
        videoLayout.setOnClickListener(new VideoTaskRowListener(this));

        installLayout.setOnClickListener(new InstallTaskRowListener(this));

        clickLayout.setOnClickListener(new ClickTaskRowListener(this));

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        rewardedVideoAd.destroy(getActivity());
        Logger.log("msg", "onDestroy()");

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Dismissed here so the dialog does not outlive the view it was shown over; the null check
        // covers a view where none was shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        Logger.log("msg", "onDestroyView()");

    }

    @Override
    public void onDetach() {
        super.onDetach();
        Logger.log("msg", "onDetach()");

    }

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume are forwarded with the host activity, as the rewarded video API
        // expects.
        rewardedVideoAd.pause(getActivity());
        Logger.log("msg", "onPause()");

    }

    @Override
    public void onResume() {
        super.onResume();
        rewardedVideoAd.resume(getActivity());
        // balanceText is a static view on MyTaskActivity and is refreshed from the balance held in
        // mApp on every resume.
        MyTaskActivity.balanceText.setText(mApp.getBalance());

        // "111aaa" acts as a one-shot marker: the first resume that finds it resets it to "111"
        // and sends a click result with watchedFlag "1"; any other value is reset to "111", so a
        // later resume sends nothing.
        if (mApp.getClickConfigAds().equals("111aaa")) {
            mApp.setClickConfigAds("111");
            Logger.log("msg", "REWARD");
            rewardEarned = 1;
            watchedFlag = "1";
            // Only whether the Wi-Fi radio is enabled is checked, not whether it is connected; the
            // application context is used to look up the service.
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                networkState = "0";
            } else {
                networkState = "1";
            }
            Logger.log("msg", "MY Reward!!!");
            // Called after both flags are set, because sendClickData reads watchedFlag and
            // networkState from the fields.
            sendClickData();

        } else {
            mApp.setClickConfigAds("111");
        }
        Logger.log("msg", "onResume() Impression Frag");

    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("msg", "onStart() - " + mApp.getClickConfigAds());
        Logger.log("msg", "onStart()");

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("msg", "onStop()");

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
    }

    @Override
    public void onRewardedVideoAdClosed() {
        // Check the reward type watchflag
        if (rewardEarned == 1) {
            // Reset before navigating so the next close without a reward takes the incomplete
            // branch.
            rewardEarned = 0;
            mApp.setCurrentPosition(2);
            // Position 2 is stored in mApp before MyTaskActivity is brought to the front;
            // CLEAR_TOP removes the activities above it.
            Intent intent = new Intent(getActivity(), MyTaskActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            getActivity().startActivity(intent);

            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        } else {
            Logger.log("msg", "Not Watch Full adds!");
            // The user sees a toast when online, or the network error dialog when offline; the
            // outer catch only logs.
            watchedFlag = "0";
            WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wifiManager.isWifiEnabled()) {
                networkState = "0";
            } else {
                networkState = "1";
            }
            try {
                if (AppUtils.isNetworkConnected(getActivity())) {
                    try {
                        Toast.makeText(getActivity(), "Video not view completely", Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    AppUtils.showNetworkErrorDialog(getActivity());

                }
            } catch (Exception e) {
                Logger.log("msg", "Problem Occured !!");
            }

        }
        // A new rewarded video is requested after every close, whether or not the reward was
        // earned.
        showRewardedVideo();
    }

    @Override
    public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {

        Logger.log("msg", "REWARD");
        // Set here so that the close callback which follows takes the navigation branch instead of
        // the toast.
        rewardEarned = 1;
        Logger.log("msg", "MY Reward!!!");
        watchedFlag = "1";
        WifiManager wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            networkState = "0";
        } else {
            networkState = "1";
        }
        try {
            if (AppUtils.isNetworkConnected(getActivity())) {
                try {
                    // The video result goes through HostVDOData, and its response is handled by
                    // WalletUpdateCallback.
                    sendVideoData();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                AppUtils.showNetworkErrorDialog(getActivity());

            }
        } catch (Exception e) {
            Logger.log("msg", "Problem Occured !!");
        }
    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    final void loadClickConfigs() {
        // Requests the click configuration for this user and task; TaskStatsCallback gets the
        // response and is handed this fragment.
        apiService.getClickConfigs(mApp.getUserID(), mApp.getTaskName()).enqueue(new TaskStatsCallback(this));
    }

    // Load Task Data
    @SuppressLint("ResourceType")
    private void loadTaskData() {
        try {
            // A failure to show the progress dialog is only printed; the request below is still
            // sent.
            AppUtils.showProgressDialog(getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Only the user id is sent; TaskDataCallback gets the response and is handed this
        // fragment.
        apiService.getTaskDataBydate(mApp.getUserID()).enqueue(new TaskDataCallback(this));
    }

    private void showRewardedVideo() {
        String adUnitId = mApp.getAdmobRewardedVideo();
        com.google.android.gms.ads.AdRequest.Builder builder = new com.google.android.gms.ads.AdRequest.Builder();
        builder.addTestDevice(getResources().getString(R.string.devise_test_id));
        // Each call starts a new load with the configured rewarded unit id and the test device,
        // then calls show on the shared instance.
        rewardedVideoAd.loadAd(adUnitId, builder.build());
        rewardedVideoAd.show();
    }

    // Send click data
    private void sendClickData() {
        // Sends the user id, watchedFlag, networkState and task name, so the caller must set both
        // flags first, as onResume does.
        apiService.HostCLKData(mApp.getUserID(), watchedFlag, networkState, mApp.getTaskName()).enqueue(new ClickSaveCallback(this));
    }

    // Send video data
    private void sendVideoData() {
        // Same fields as sendClickData but through HostVDOData; onRewarded sets the flags just
        // before calling it.
        apiService.HostVDOData(mApp.getUserID(), watchedFlag, networkState, mApp.getTaskName()).enqueue(new WalletUpdateCallback(this));
    }

    /**
     * Draws one icon per task slot; being static, it reads the counts and prefs through the
     * fragment's static fields, so those must be set before binding.
     */
    public static class ImpressionAdapter extends RecyclerView.Adapter<ImpressionAdapter.DiamondViewHolder> {


        ArrayList<String> impressionIds = null, videoIds = null, clickIds = null, installIds = null, taskIds = null;
        private final Context context;
        private Integer itemCount;
        int position;
        ItemClickCallback itemClickListener;

        public ImpressionAdapter(Context context, Integer itemCount, ItemClickCallback itemClickListener) {
            this.context = context;
            this.itemCount = itemCount;
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            // itemCount is an Integer, so a null passed to the constructor fails here when it is
            // unboxed.
            return itemCount;
        }

        public static class DiamondViewHolder extends RecyclerView.ViewHolder {
            public ImageView iconView;

            private DiamondViewHolder(View view) {
                super(view);
                iconView = (ImageView) view.findViewById(R.id.ivDiamond);

            }
        }

        @Override
        public DiamondViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_diamond, parent, false);
            final DiamondViewHolder diamondViewHolder = new DiamondViewHolder(view);
            final ImageView bounceImageView = (ImageView) view.findViewById(R.id.ivDiamond);
            // The listener receives the adapter, the holder and the holder's own icon view, found
            // again by the same id.
            view.setOnClickListener(new ImpressionClickListener(this, diamondViewHolder, bounceImageView));
            return diamondViewHolder;
        }

        // Positions are grouped in order: impressions, videos, clicks, installs.
        // A slot whose pref "key<position>" holds "connect<position>" is shown as done.
        @Override
        public void onBindViewHolder(DiamondViewHolder holder, int position) {
            // Only the most recently bound position is kept in this field.
            this.position = position;

            holder.iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder.iconView.setPadding(8, 8, 8, 8);
            // With impressionCount 3, videoCount 2, clickCount 1 and installCount 2, positions 0
            // to 2 get the impression icon, 3 and 4 the video icon, 5 the click icon and 6 and 7
            // the install icon; a position past the total keeps whatever image the recycled view
            // had.
            if (position <= impressionCount - 1 && impressionCount != 0) {
                Logger.log("msg", "TotImpression :" + position);
                try {
                    holder.iconView.setImageResource(R.drawable.impression_0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (position <= (impressionCount + videoCount) - 1 && videoCount != 0) {
                Logger.log("msg", "TotVideo :" + position);
                try {
                    holder.iconView.setImageResource(R.drawable.video_0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (position <= ((impressionCount + videoCount) + clickCount) - 1 && clickCount != 0) {
                Logger.log("msg", "TotClick :" + position);
                try {
                    holder.iconView.setImageResource(R.drawable.click_0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (position <= (((impressionCount + videoCount) + clickCount) + installCount) - 1 && installCount != 0) {
                Logger.log("msg", "TotInstall :" + position);
                try {
                    holder.iconView.setImageResource(R.drawable.install_0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A missing key reads as the empty string, which never equals "connect<position>", so
            // unmarked slots keep the plain icon; a match repeats the same range test to swap in
            // the done icon.
            if (prefs.getString("key" + position, "").equals("connect" + position)) {
                Logger.log("msg",
                        "-----" + prefs.getString("key" + position, "").equals("connect" + position));

                if (position <= impressionCount - 1 && impressionCount != 0) {
                    Logger.log("msg", "TotImpression :" + position);
                    try {
                        holder.iconView.setImageResource(R.drawable.impression_1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (position <= (impressionCount + videoCount) - 1 && videoCount != 0) {
                    Logger.log("msg", "TotVideo :" + position);
                    try {
                        holder.iconView.setImageResource(R.drawable.video_1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (position <= ((impressionCount + videoCount) + clickCount) - 1 && clickCount != 0) {
                    Logger.log("msg", "TotClick :" + position);
                    try {
                        holder.iconView.setImageResource(R.drawable.click_1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (position <= (((impressionCount + videoCount) + clickCount) + installCount) - 1 && installCount != 0) {
                    Logger.log("msg", "TotInstall :" + position);
                    try {
                        holder.iconView.setImageResource(R.drawable.install_1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void onRewardedVideoCompleted() {

    }


    public void routeClickTask() {
        // A click total of "00" means no data yet; "0", or a total equal to the success count,
        // means no click is left, so the search moves on to installs and from there to
        // impressions.
        if (clickTotal.getText().toString().toUpperCase().equals("00".toUpperCase())) {
            Toast.makeText(getActivity(), "Wait until load task data!!!", Toast.LENGTH_SHORT).show();
            return;
        } else if (clickTotal.getText().toString().toUpperCase().equals("0")) {
            routeInstallTaskFallback();
        } else if (clickTotal.getText().toString().toUpperCase().equals(clickSuccess.getText().toString().toUpperCase())) {
            routeInstallTaskFallback();
        } else {

            try {
                // The task kind is stored in mApp as an upper-case tag, here "CLICKTASK"; clicks
                // and impressions both open ImpressionDisplayActivity.
                mApp.setIsClickTask("ClickTask".toUpperCase());
                getActivity().finish();
                Intent intent = new Intent(getActivity(), ImpressionDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same tests as routeClickTask, but with no click left it goes straight to
     * routeImpressionTask; routeInstallTask uses this, so installs, then clicks, then the
     * impression chain are tried.
     */
    public void routeClickTaskFallback() {
        if (clickTotal.getText().toString().toUpperCase().equals("00".toUpperCase())) {
            Toast.makeText(getActivity(), "Wait until load task data!!!", Toast.LENGTH_SHORT).show();
            return;
        } else if (clickTotal.getText().toString().toUpperCase().equals("0")) {
            routeImpressionTask();
        } else if (clickTotal.getText().toString().toUpperCase().equals(clickSuccess.getText().toString().toUpperCase())) {
            routeImpressionTask();
        } else {

            try {
                mApp.setIsClickTask("ClickTask".toUpperCase());
                getActivity().finish();
                Intent intent = new Intent(getActivity(), ImpressionDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Ends every chain: it calls no other route method, so the fallbacks cannot loop. Impressions
     * come first; once impression success equals its total, clicks are tried, then installs, and
     * the quota toast shows only when all three are finished or absent.
     */
    public void routeImpressionTask() {
        if (impressionTotal.getText().toString().toUpperCase().equals("00".toUpperCase())) {
            Toast.makeText(getActivity(), "Wait until load task data!!!", Toast.LENGTH_SHORT).show();
            return;
        } else if (impressionTotal.getText().toString().toUpperCase().equals(impressionSuccess.getText().toString().toUpperCase())) {
            // Example: impressions 5 of 5, click total "0", install total "2" with success "1":
            // the install texts differ, so InstallDisplayActivity opens with the tag
            // "INSTALLTASK".
            if (clickTotal.getText().toString().toUpperCase().equals("0")) {
                if (installTotal.getText().toString().toUpperCase().equals("0")) {
                    Toast.makeText(getActivity(), "Today task quota is complited!!!.Try unto next DAY.", Toast.LENGTH_SHORT).show();
                } else if (installTotal.getText().toString().toUpperCase().equals(installSuccess.getText().toString().toUpperCase())) {
                    Toast.makeText(getActivity(), "Today task quota is complited!!!.Try unto next DAY.", Toast.LENGTH_SHORT).show();
                } else {
                    mApp.setIsClickTask("InstallTask".toUpperCase());
                    Intent intent = new Intent(getActivity(), InstallDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    getActivity().finish();
                }
            } else if (clickTotal.getText().toString().toUpperCase().equals(clickSuccess.getText().toString().toUpperCase())) {
                if (installTotal.getText().toString().toUpperCase().equals("0")) {
                    Toast.makeText(getActivity(), "Today task quota is complited!!!.Try unto next DAY.", Toast.LENGTH_SHORT).show();
                } else if (installTotal.getText().toString().toUpperCase().equals(installSuccess.getText().toString().toUpperCase())) {
                    Toast.makeText(getActivity(), "Today task quota is complited!!!.Try unto next DAY.", Toast.LENGTH_SHORT).show();
                } else {
                    mApp.setIsClickTask("InstallTask".toUpperCase());
                    Intent intent = new Intent(getActivity(), InstallDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                    getActivity().finish();
                }
            } else {

                // Clicks remain, so the click task opens even though the user started from the
                // impression button.
                try {
                    mApp.setIsClickTask("ClickTask".toUpperCase());
                    getActivity().finish();
                    Intent intent = new Intent(getActivity(), ImpressionDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            // Reached when the impression total text differs from the success text, e.g. "10"
            // against "4"; the tag "IMPRESSIONTASK" tells the display screen which kind to run.
            try {
                mApp.setIsClickTask("ImpressionTask".toUpperCase());
                getActivity().finish();
                Intent intent = new Intent(getActivity(), ImpressionDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Installs are tried first; with none left it hands over to routeClickTaskFallback, which in
     * turn ends at routeImpressionTask.
     */
    public void routeInstallTask() {

        if (installTotal.getText().toString().toUpperCase().equals("00".toUpperCase())) {
            Toast.makeText(getActivity(), "Wait until load task data!!!", Toast.LENGTH_SHORT).show();
            return;
        } else if (installTotal.getText().toString().toUpperCase().equals("0")) {
            routeClickTaskFallback();
        } else if (installTotal.getText().toString().toUpperCase().equals(installSuccess.getText().toString().toUpperCase())) {
            routeClickTaskFallback();
        } else {
            mApp.setIsClickTask("InstallTask".toUpperCase());
            Intent intent = new Intent(getActivity(), InstallDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            getActivity().finish();
        }
    }

    /**
     * Used by routeClickTask once clicks are finished; with no install left it ends the chain at
     * routeImpressionTask.
     */
    public void routeInstallTaskFallback() {
        if (installTotal.getText().toString().toUpperCase().equals("00".toUpperCase())) {
            Toast.makeText(getActivity(), "Wait until load task data!!!", Toast.LENGTH_SHORT).show();
            return;
        } else if (installTotal.getText().toString().toUpperCase().equals("0")) {
            routeImpressionTask();
        } else if (installTotal.getText().toString().toUpperCase().equals(installSuccess.getText().toString().toUpperCase())) {
            routeImpressionTask();
        } else {
            mApp.setIsClickTask("InstallTask".toUpperCase());
            Intent intent = new Intent(getActivity(), InstallDisplayActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            getActivity().overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
            getActivity().finish();
        }
    }

    /**
     * Logs each slot i from 1 to itemCount whose pref "key<i>" holds "connect<i>"; it changes no
     * state, and an itemCount of zero or less logs nothing.
     */
    void checkConnections(String key, String connect, int itemCount) {

        for (int i = 1; i <= itemCount; i++) {

            if (prefs.getString("key" + i, "").equals("connect" + i)) {
                Logger.log("connect", prefs.getString("key" + i, "connect" + i));
            }
        }
    }
}
