/*
 * Item-click handler for the upcoming-matches list of MyCricketActivity. It reads the clicked row
 * from the activity's parallel upcoming* lists. It opens BattingViewActivity with that row's match
 * data only when the row has no result and its play date equals today's date in yyyy-MM-dd form;
 * in every other case it shows a toast.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.view.View;

import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.ItemClickCallback;
import com.daldavik.onliner1.utils.Logger;
import com.sdsmdg.tastytoast.TastyToast;

import java.util.Calendar;

class MyCricketBattingClickListener implements ItemClickCallback {
    final MyCricketActivity activity;

    MyCricketBattingClickListener(MyCricketActivity activity) { this.activity = activity; }

    @Override public void onItemClick(View v, int position) {
        // position indexes every upcoming* list read below, so all of them must stay aligned and
        // hold at least position+1 entries, or get() throws IndexOutOfBoundsException.
        Logger.debug("msg", "clicked position:" + activity.upcomingTeam1Names.get(position).toString());
        Logger.debug("msg", "clicked position:" + activity.upcomingScheduleIds.get(position).toString());

        Calendar c = Calendar.getInstance();
        // Seconds, hour and AM/PM feed only the debug log; the check below uses just year, month
        // and day.
        int seconds = c.get(Calendar.SECOND);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        // Padding makes day 7 read "07"; without it "2024-9-7"-style strings could never equal a
        // stored zero-padded play date.
        int myDate = c.get(Calendar.DATE);
        String D = ""+myDate;
        if(D.length()==1)
        {
            D = "0"+myDate;
        }
        // Calendar.MONTH is zero-based, so +1 turns 0 to 11 into 1 to 12 before padding.
        int month = c.get(Calendar.MONTH) + 1;
        String M = ""+month;
        if(M.length()==1){
            M = "0"+M;
        }
        int year = c.get(Calendar.YEAR);
        int am_pm = c.get(Calendar.AM_PM);

        String cal ="Calendar:\n seconds - " + seconds + "\nhour - " + hour + "\nminutes - " + minutes +"\nmyDate - " + D +"\nmonth - "+ M +"\n year - " + year +"\nam_pm - " + am_pm ;
        Logger.debug("msg",cal);

        Logger.debug("msg","MATCh - "+activity.upcomingPlayDates.get(position).toString()+"=="+year+"-" + M +"-"+D);

        // An empty result string means the match is still open; any other text is treated as
        // completed.
        if (!activity.upcomingResults.get(position).toString().equals("") && activity.upcomingResults.get(position).toString() != null) {
            AppUtils.showToast(activity, "Match Already Completed", TastyToast.INFO);
        } else {

            // Exact string comparison: a play date on another day, or stored in another format,
            // falls to the toast instead of opening the batting screen.
            if (activity.upcomingPlayDates.get(position).toString().equals(year+"-" + M +"-"+D)) {

                // Every extra is the toString() of the same position in the matching upcoming*
                // list, so the new screen receives one consistent row.
                Intent myIntent = new Intent(activity, BattingViewActivity.class);
                myIntent.putExtra("schedule_id", activity.upcomingScheduleIds.get(position).toString());
                myIntent.putExtra("team1_name", activity.upcomingTeam1Names.get(position).toString());
                myIntent.putExtra("team2_name", activity.upcomingTeam2Names.get(position).toString());
                myIntent.putExtra("play_date", activity.upcomingPlayDates.get(position).toString());
                myIntent.putExtra("play_time", activity.upcomingPlayTimes.get(position).toString());
                myIntent.putExtra("result", activity.upcomingResults.get(position).toString());
                myIntent.putExtra("team1_logo", activity.upcomingTeam1Logos.get(position).toString());
                myIntent.putExtra("team2_logo", activity.upcomingTeam2Logos.get(position).toString());
                myIntent.putExtra("team1_coin_batting", activity.upcomingTeam1Coins.get(position).toString());
                myIntent.putExtra("team1_wincoin", activity.upcomingTeam1WinCoins.get(position).toString());
                myIntent.putExtra("team2_coin_batting", activity.upcomingTeam2Coins.get(position).toString());
                myIntent.putExtra("team2_wincoin", activity.upcomingTeam2WinCoins.get(position).toString());
                myIntent.putExtra("batting_message", activity.upcomingBattingMessages.get(position).toString());
                activity.startActivity(myIntent);

            }
            else {
                AppUtils.showToast(activity, "Please check your today MATCH only!!!.", TastyToast.INFO);
            }
        }
    }
}
