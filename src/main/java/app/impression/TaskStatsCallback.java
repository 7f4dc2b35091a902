/*
 * Loads the day's task statistics for ImpressionFragment and builds the slot grid from them. A
 * "success" reply fills AdConfig, mApp and the fragment's impression, install, video and click
 * views. From these it derives per-kind counts, a day limit, a done total and an impression ratio,
 * which the next button uses to choose the next task. The shared preferences are then seeded with
 * done-slot markers when no date is stored, and cleared when the stored date is not today. Finally
 * the RecyclerView gets a grid sized to the slot count, and the fragment gets four parallel lists
 * of labels, totals, successes and failures.
 */
package app.impression;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import okhttp3.ResponseBody;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.AdConfig;
import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class TaskStatsCallback implements Callback<ResponseBody> {
    final ImpressionFragment fragment;

    TaskStatsCallback(ImpressionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        // If the fragment has no activity, the method returns before dismissing the progress
        // dialog, not just before the error dialog.
        Logger.error("msg", "onFailure: ERROR > " + t.toString());
        if (fragment.getActivity() == null) return; // the task screen left before the failure
        AppUtils.dismissProgressDialog();
        AppUtils.showNetworkErrorDialog(fragment.getActivity());
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        try {
            // The progress dialog is closed on every HTTP response before anything else is
            // checked, and any error from closing it is ignored. onFailure closes it too.
            AppUtils.dismissProgressDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }


        if (response.isSuccessful()) {
            try {
                // A missing key makes getString throw JSONException, caught at the bottom. The
                // steps after that key are skipped, including the grid setup and the task lists,
                // while the writes already made stay.
                JSONObject resp = new JSONObject(response.body().string());
                if (resp.getString("status").equals("success")) {
                    AdConfig.impressionStats.message = resp.getString("message");


                    //Total Impressions Stats
                    AdConfig.impressionStats.totalImpression = resp.getString("totalImpression");
                    AdConfig.impressionStats.successImpression = resp.getString("successImpression");
                    AdConfig.impressionStats.failImpression = resp.getString("failImpression");

                    // The values go through mApp, and the views are then filled from mApp's
                    // getters; the same pattern repeats for installs, videos and clicks.
                    mApp.setTotalImpression(resp.getString("totalImpression"));
                    mApp.setSuccessImpression(resp.getString("successImpression"));
                    mApp.setFailImpression(resp.getString("failImpression"));


                    fragment.impressionTotal.setText(mApp.getTotalImpression());
                    fragment.impressionSuccess.setText(mApp.getSuccessImpression());
                    fragment.impressionFail.setText(mApp.getFailImpression());


                    //Total Install Stats
                    AdConfig.impressionStats.totalInstall = resp.getString("totalInstall");
                    AdConfig.impressionStats.successInstall = resp.getString("successInstall");
                    AdConfig.impressionStats.failInstall = resp.getString("failInstall");

                    mApp.setTotalInstall(resp.getString("totalInstall"));
                    mApp.setSuccessInstall(resp.getString("successInstall"));
                    mApp.setFailInstall(resp.getString("failInstall"));


                    fragment.installTotal.setText(mApp.getTotalInstall());
                    fragment.installSuccess.setText(mApp.getSuccessInstall());
                    fragment.installFail.setText(mApp.getFailInstall());


                    //Total Video Stats
                    AdConfig.impressionStats.totalVideo = resp.getString("totalVideo");
                    AdConfig.impressionStats.successVideo = resp.getString("successVideo");
                    AdConfig.impressionStats.failVideo = resp.getString("failVideo");

                    mApp.setTotalVideo(resp.getString("totalVideo"));
                    mApp.setSuccessVideo(resp.getString("successVideo"));
                    mApp.setFailVideo(resp.getString("failVideo"));


                    fragment.videoTotal.setText(mApp.getTotalVideo());
                    fragment.videoSuccess.setText(mApp.getSuccessVideo());
                    fragment.videoFail.setText(mApp.getFailVideo());


                    //Total Click Stats
                    AdConfig.impressionStats.totalClick = resp.getString("totalClick");
                    AdConfig.impressionStats.successClick = resp.getString("successClick");
                    AdConfig.impressionStats.failClick = resp.getString("failClick");

                    // Only the message is logged here; the counts themselves are not.
                    Logger.debug("msg", "getWalletinfoResp() - message :- " + AdConfig.impressionStats.message);

                    mApp.setTotalClick( resp.getString("totalClick") );
                    mApp.setSuccessClick( resp.getString("successClick") );
                    mApp.setFailClick( resp.getString("failClick") );

                    fragment.clickTotal.setText(mApp.getTotalClick());
                    fragment.clickSuccess.setText(mApp.getSuccessClick());
                    fragment.clickFail.setText(mApp.getFailClick());



                    // "yyyyMMdd" formats the whole date, e.g. 20240305, so the same day number in
                    // another month or year counts as another day.
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
                    String date = simpleDateFormat.format(Calendar.getInstance().getTime());
                    // today is an 8-digit number such as 20240305, well within int range. It is
                    // boxed, but storedDate below is an int, so the != test unboxes it and
                    // compares values.
                    Integer today = Integer.valueOf(date);

                    //Current Stats
                    fragment.successImpressions = Integer.parseInt( resp.getString("successImpression"));
                    fragment.successVideos = Integer.parseInt(resp.getString("successVideo"));
                    fragment.successClicks = Integer.parseInt(resp.getString("successClick"));
                    fragment.successInstalls = Integer.parseInt(resp.getString("successInstall"));



                    //Fetch Data Real
                    ImpressionFragment.impressionCount = Integer.parseInt(resp.getString("totalImpression"));
                    ImpressionFragment.videoCount = Integer.parseInt(resp.getString("totalVideo"));
                    ImpressionFragment.clickCount = Integer.parseInt(resp.getString("totalClick"));
                    ImpressionFragment.installCount = Integer.parseInt(resp.getString("totalInstall"));

                    // The three totals are parsed back from the views. NumberFormatException is not caught
                    // by the handlers at the bottom.
                    fragment.totalImpressions = Integer.parseInt(fragment.impressionTotal.getText().toString());
                    fragment.totalInstalls = Integer.parseInt(fragment.installTotal.getText().toString());
                    fragment.totalClicks = Integer.parseInt(fragment.clickTotal.getText().toString());


                    //Day limit
                    fragment.dayCounter = fragment.totalImpressions + fragment.totalInstalls + fragment.totalClicks;


                    //Current Success Task Count
                    fragment.impressionSuccessNum = Integer.parseInt(fragment.impressionSuccess.getText().toString());
                    fragment.installSuccessNum = Integer.parseInt(fragment.installSuccess.getText().toString());
                    fragment.clickSuccessNum = Integer.parseInt(fragment.clickSuccess.getText().toString());


                    //total success task
                    fragment.totalDone = fragment.impressionSuccessNum + fragment.installSuccessNum + fragment.clickSuccessNum;

                    Logger.debug("msg", "ImpSuccess ******  :- " + fragment.impressionSuccessNum);
                    Logger.debug("msg", "******  :- " + fragment.totalDone);


                    // When installsAndClicks is 0, ratio keeps whatever value the fragment already held.
                    int installsAndClicks = fragment.totalInstalls + fragment.totalClicks;

                    if (installsAndClicks == 0) {
                        //Do nothing
                    } else {
                        // float division, so a fractional ratio keeps its fraction
                        fragment.ratio = (float) fragment.totalImpressions / installsAndClicks;
                    }

                    // ratio is rounded to the nearest whole number. round is captured by the
                    // listener below and stays fixed until the next response.
                    int round = Math.round(fragment.ratio);

                    Logger.debug("msg", "****** Round  :- " + round + "\n Float value :- " + fragment.ratio);



                    /**
                     * on Next Button click
                     */
                    fragment.nextButtonLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {


                            // Below the day limit, the next task depends on totalDone being an
                            // exact multiple of round up to 16. Odd multiples go to the click
                            // task, even ones to the install task, and anything else to the
                            // impression task. With round 2, totalDone 2 goes to click, 4 to
                            // install, and 5 or 34 to impression. With round 0, totalDone 0
                            // matches the first test and goes to click.
                            if (fragment.dayCounter > fragment.totalDone) {


                                if (fragment.totalDone == (round * 1)) {
                                    Logger.debug("msg", "TotSuccess 1 :- " + fragment.totalDone);
                                    fragment.routeClickTask();
                                } else if (fragment.totalDone == (round * 2)) {
                                    Logger.debug("msg", "TotSuccess 2 :- " + fragment.totalDone);
                                    fragment.routeInstallTask();
                                } else if (fragment.totalDone == (round * 3)) {
                                    Logger.debug("msg", "TotSuccess 3 :- " + fragment.totalDone);
                                    fragment.routeClickTask();
                                } else if (fragment.totalDone == (round * 4)) {
                                    Logger.debug("msg", "TotSuccess 4 :- " + fragment.totalDone);
                                    fragment.routeInstallTask();
                                } else if (fragment.totalDone == (round * 5)) {
                                    Logger.debug("msg", "TotSuccess 5 :- " + fragment.totalDone);
                                    fragment.routeClickTask();
                                } else if (fragment.totalDone == (round * 6)) {
                                    Logger.debug("msg", "TotSuccess 6 :- " + fragment.totalDone);
                                    fragment.routeInstallTask();
                                } else if (fragment.totalDone == (round * 7)) {
                                    Logger.debug("msg", "TotSuccess 7 :- " + fragment.totalDone);
                                    fragment.routeClickTask();
                                } else if (fragment.totalDone == (round * 8)) {
                                    Logger.debug("msg", "TotSuccess 8 :- " + fragment.totalDone);
                                    fragment.routeInstallTask();
                                } else if (fragment.totalDone == (round * 9)) {
                                    Logger.debug("msg", "TotSuccess 9 :- " + fragment.totalDone);
                                    fragment.routeClickTask();
                                } else if (fragment.totalDone == (round * 10)) {
                                    Logger.debug("msg", "TotSuccess 10 :- " + fragment.totalDone);
                                    fragment.routeInstallTask();
                                } else if (fragment.totalDone == (round * 11)) {
                                    Logger.debug("msg", "TotSuccess 11 :- " + fragment.totalDone);
                                    fragment.routeClickTask();
                                } else if (fragment.totalDone == (round * 12)) {
                                    Logger.debug("msg", "TotSuccess 12 :- " + fragment.totalDone);
                                    fragment.routeInstallTask();
                                } else if (fragment.totalDone == (round * 13)) {
                                    Logger.debug("msg", "TotSuccess 13 :- " + fragment.totalDone);
                                    fragment.routeClickTask();
                                } else if (fragment.totalDone == (round * 14)) {
                                    Logger.debug("msg", "TotSuccess 14 :- " + fragment.totalDone);
                                    fragment.routeInstallTask();
                                } else if (fragment.totalDone == (round * 15)) {
                                    Logger.debug("msg", "TotSuccess 15 :- " + fragment.totalDone);
                                    fragment.routeClickTask();
                                } else if (fragment.totalDone == (round * 16)) {
                                    Logger.debug("msg", "TotSuccess 16 :- " + fragment.totalDone);
                                    fragment.routeInstallTask();
                                } else {
                                    Logger.debug("msg", "TotSuccess 7 :- " + fragment.totalDone);

                                    fragment.routeImpressionTask();
                                }


                            } else {
                                Logger.debug("msg", "Task Complited :- " + fragment.totalDone);
                                fragment.routeImpressionTask();
                            }
                        }
                    });



                    // "key_name2" holds the date of the last seeding. Since today is a yyyyMMdd date,
                    // 0 can only mean it was never stored.
                    int seededDate = ImpressionFragment.prefs.getInt("key_name2", 0); //0 is the default value


                    // Seeding happens when no date is stored, which includes right after the clear
                    // below. After a day change, the first response therefore clears everything,
                    // and only the next response stores today and re-seeds the markers.
                    if (seededDate == 0) {
                        Logger.debug("msg", "****** First time Add Date ******");
                        // The date is committed before any markers, so once it is set the next
                        // response skips seeding.
                        ImpressionFragment.prefsEditor.putInt("key_name2", today);
                        ImpressionFragment.prefsEditor.commit();


                        // Marks completed slots as "key<n>" = "connect<n>", which
                        // ImpressionClickListener treats as done. Each loop writes into its own
                        // range. For example, impressionCount 5 and successVideos 2 mark slots 5
                        // and 6.
                        if (fragment.successImpressions != 0) {
                            // The loop runs successImpressions times and marks slots 0 to
                            // successImpressions − 1.
                            for (int i = 0; i <= fragment.successImpressions - 1; i++) {

                                Logger.debug("msg", "For Impression--> " + (fragment.successImpressions - 1) );
                                ImpressionFragment.prefsEditor.putString("key" + i, "connect" + i);
                                ImpressionFragment.prefsEditor.commit();
                                ImpressionFragment.prefsEditor.apply();
                            }
                        }


                        if (fragment.successVideos != 0) {
                            for (int i = 0; i <= fragment.successVideos - 1; i++) {

                                Logger.debug("msg", "For Video --> " + (fragment.successVideos - 1) );
                                ImpressionFragment.prefsEditor.putString("key" + (ImpressionFragment.impressionCount + i), "connect" + (ImpressionFragment.impressionCount + i) );
                                ImpressionFragment.prefsEditor.commit();
                                ImpressionFragment.prefsEditor.apply();
                            }
                        }


                        if (fragment.successClicks != 0) {
                            for (int i = 0; i <= fragment.successClicks - 1; i++) {

                                Logger.debug("msg", "For Click --> " + (fragment.successClicks - 1) );
                                // Click markers start after the impression and video ranges. With
                                // impressionCount 5 and videoCount 2, the first click marker is
                                // "key7".
                                ImpressionFragment.prefsEditor.putString("key" + (ImpressionFragment.impressionCount + ImpressionFragment.videoCount + i), "connect" + (ImpressionFragment.impressionCount + ImpressionFragment.videoCount + i) );
                                ImpressionFragment.prefsEditor.commit();
                                ImpressionFragment.prefsEditor.apply();
                            }
                        }



                        if (fragment.successInstalls != 0) {
                            for (int i = 0; i <= fragment.successInstalls - 1; i++) {

                                Logger.debug("msg", "For Install --> " + (fragment.successInstalls - 1) );
                                // Install markers start after the impression, video and click
                                // ranges, the same offset ImpressionClickListener uses for its
                                // install range.
                                ImpressionFragment.prefsEditor.putString("key" + (ImpressionFragment.impressionCount + ImpressionFragment.videoCount + ImpressionFragment.clickCount + i), "connect" + (ImpressionFragment.impressionCount + ImpressionFragment.videoCount + ImpressionFragment.clickCount + i) );
                                ImpressionFragment.prefsEditor.commit();
                                ImpressionFragment.prefsEditor.apply();
                            }
                        }


                    }


                    // The date is re-read after seeding, so a date written above on this response
                    // equals today and is not cleared.
                    int storedDate = ImpressionFragment.prefs.getInt("key_name2", 0); //0 is the default value

                    if (today != storedDate) {

                        Logger.debug("msg", "Data Clear");

                        // clear removes every key in this preferences file, including key_name2
                        // and all "key<n>" markers. Every slot then counts as not done until the
                        // next response re-seeds.
                        ImpressionFragment.prefsEditor.clear();
                        ImpressionFragment.prefsEditor.commit();


                    } else {
                        Logger.debug("msg", "Dtae match :- " + today + "==" + storedDate);
                    }


                    // Any exception in this block, such as a missing view, is only logged, and the
                    // task lists below are still built.
                    try {
                        if (AppUtils.isNetworkConnected(fragment.getActivity())) {
                            fragment.diamondList = (RecyclerView) fragment.rootView.findViewById(R.id.recyclerView);

                            fragment.diamondList.setHasFixedSize(true);

                            fragment.diamondList.setItemAnimator(new DefaultItemAnimator());

                            fragment.diamondList.addItemDecoration(new DividerItemDecoration(fragment.getActivity(), DividerItemDecoration.VERTICAL));


                            // slotCount is the total number of slots across all four ranges.
                            int slotCount = ImpressionFragment.impressionCount + ImpressionFragment.videoCount + ImpressionFragment.clickCount + ImpressionFragment.installCount;


                            // The column count grows with the slot count: up to 20 slots use 3
                            // columns, 21–30 use 4, 31–33 use 5, and more use 6. For example, 25
                            // slots give 4 columns.
                            if (slotCount <= 20) {
                                fragment.diamondList.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 3));
                            } else if (slotCount <= 30) {
                                fragment.diamondList.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 4));
                            } else if (slotCount <= 33) {
                                fragment.diamondList.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 5));
                            } else {
                                fragment.diamondList.setLayoutManager(new GridLayoutManager(fragment.getActivity(), 6));
                            }


                            Logger.debug("msg", "TotalCount :- " + slotCount);


                            // checkConnections is called with the slot count before the adapter is
                            // attached.
                            fragment.checkConnections("key", "value", slotCount);


                            // The adapter is given this callback, wrapped in SlotClickListener,
                            // along with the total slot count.
                            fragment.diamondList.setAdapter(new ImpressionFragment.ImpressionAdapter(fragment.getActivity(), slotCount, new SlotClickListener(this)));

                        } else {
                            // Without a network connection the grid is not rebuilt; only the error
                            // dialog is shown.
                            AppUtils.showNetworkErrorDialog(fragment.getActivity());
                        }
                    } catch (Exception e) {
                        Logger.debug("msg", "Problem Occured 222!!");
                    }


                    // These four lists are parallel and indexed video, impression, install, click.
                    fragment.taskLabels = new ArrayList<>();
                    fragment.taskLabels.add("Video Task");
                    fragment.taskLabels.add("Impression Task");
                    fragment.taskLabels.add("Install Task");
                    fragment.taskLabels.add("Click Task");



                    fragment.taskTotals = new ArrayList<>();

                    // The strings come from mApp's getters, in the same video, impression,
                    // install, click order as taskLabels.
                    fragment.taskTotals.add(mApp.getTotalVideo());
                    fragment.taskTotals.add(mApp.getTotalImpression());
                    fragment.taskTotals.add(mApp.getTotalInstall());
                    fragment.taskTotals.add(mApp.getTotalClick());

                    fragment.taskSuccesses = new ArrayList<>();
                    fragment.taskSuccesses.add(mApp.getSuccessVideo());
                    fragment.taskSuccesses.add(mApp.getSuccessImpression());
                    fragment.taskSuccesses.add(mApp.getSuccessInstall());
                    fragment.taskSuccesses.add(mApp.getSuccessClick());

                    fragment.taskFailures = new ArrayList<>();
                    fragment.taskFailures.add(mApp.getFailVideo());
                    fragment.taskFailures.add(mApp.getFailImpression());
                    fragment.taskFailures.add(mApp.getFailInstall());
                    fragment.taskFailures.add(mApp.getFailClick());

                } else if (resp.getString("status").equals("session_expired")) {
                    String msg = resp.getString("message");
                    // The session dialog replaces the reference in progressDialog and is
                    // non-cancelable, so the back key does not dismiss it.
                    fragment.progressDialog = new AppUtils.SessionExpireDialog(fragment.getActivity(), msg);
                    fragment.progressDialog.setCancelable(false);
                    fragment.progressDialog.show();
                } else {
                    String err = resp.getString("message");
                    AppUtils.showMessageDialog(fragment.getActivity(), err);
                }
            } catch (JSONException e) {
                // On a parse or read error the progress dialog has already been closed at the top,
                // so only the stack trace is left.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // On a non-2xx reply the dialog is already closed, and nothing else changes.
            Logger.debug("msg", "getWalletinfoResp Resp FAIL ");
        }
    }
}
