/*
 * Item-click handler for the completed-matches list of MyCricketActivity. It reads the clicked row
 * from the activity's parallel completed* lists, builds today's date as yyyy-MM-dd, and shows a
 * toast when the row already has a result or when its play date is not today. Apart from logging,
 * it opens nothing and changes no state.
 */
package com.daldavik.onliner1.activitys;

import android.util.Log;
import android.view.View;

import com.daldavik.onliner1.utils.AppUtils;
import com.daldavik.onliner1.utils.ItemClickCallback;
import com.daldavik.onliner1.utils.Logger;
import com.sdsmdg.tastytoast.TastyToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

class MatchClickListener implements ItemClickCallback {
    final MyCricketActivity activity;

    MatchClickListener(MyCricketActivity activity) { this.activity = activity; }

    @Override public void onItemClick(View v, int position) {

        // position indexes every completed* list, so those lists must stay aligned and hold at
        // least position+1 entries, or get() throws IndexOutOfBoundsException.
        Logger.debug("msg", "clicked position:" + activity.completedTeam1Names.get(position).toString());
        Logger.debug("msg", "clicked position:" + activity.completedScheduleIds.get(position).toString());

        Calendar c = Calendar.getInstance();
        int seconds = c.get(Calendar.SECOND);
        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minutes = c.get(Calendar.MINUTE);
        // Day and month are zero-padded so the built string matches play dates stored as
        // yyyy-MM-dd: day 5 and month 3 give "05" and "03".
        int myDate = c.get(Calendar.DATE);
        String D = ""+myDate;
        if(D.length()==1)
        {
            D = "0"+myDate;
        }
        // Calendar.MONTH counts from 0, so +1 yields 1 to 12.
        int month = c.get(Calendar.MONTH) + 1;
        String M = ""+month;
        if(M.length()==1){
            M = "0"+M;
        }
        int year = c.get(Calendar.YEAR);
        int am_pm = c.get(Calendar.AM_PM);

        String cal ="Calendar:\n seconds - " + seconds + "\nhour - " + hour + "\nminutes - " + minutes +"\nmyDate - " + D +"\nmonth - "+ M +"\n year - " + year +"\nam_pm - " + am_pm ;
        Logger.debug("msg",cal);

        Log.w("msg","MATCh - "+activity.completedPlayDates.get(position).toString()+"=="+year+"-" + M +"-"+D);

        // The parsed fixed date feeds only the log line below; neither branch reads it.
        SimpleDateFormat format = new SimpleDateFormat("MMMM d yyyy HH:mm:ss", Locale.ENGLISH);
        Date myDate1 = null;
        try {
            myDate1 = format.parse("July 13 2012 08:43:12");
        } catch (ParseException e1) {
            e1.printStackTrace();
        }
        //You can compare two date using after() or before() method.

        Log.w("msg", "isafter - "+myDate1.after(new Date()));

        // A non-empty result marks the match as completed; only an empty result leads to the date
        // comparison.
        if (!activity.completedResults.get(position).toString().equals("") && activity.completedResults.get(position).toString() != null) {
            AppUtils.showToast(activity, "Match Already Completed", TastyToast.INFO);
        }
        else {
            // A row dated today falls through with no toast and no other action.
            if (!activity.completedPlayDates.get(position).toString().equals(year+"-" + M +"-"+D)){
                AppUtils.showToast(activity, "Matech is already completed....", TastyToast.INFO);

            }
        }
    }
}
