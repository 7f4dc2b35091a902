/*
 * Lists cricket matches, each row built from fourteen parallel string lists that share a position
 * index; team names, date, time, result and both logo URLs are the ones read on bind.
 * onBindViewHolder reads the device clock to build today's date as zero-padded year-month-day
 * text. It fills the names, date, time and result and loads both logos with Glide. It then sets
 * the status label: a row with a result is marked completed, and a row without one is labelled as
 * today's or an upcoming match, with its result block hidden. Taps go through a per-holder click
 * listener to the ItemClickCallback.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.ItemClickCallback;

import java.util.ArrayList;
import java.util.Calendar;

public class CricketTeamAdapter extends RecyclerView.Adapter<CricketTeamAdapter.CricketTeamViewHolder> {
    ArrayList<String> matchIds = null;
    ArrayList<String> team1Names = null;
    ArrayList<String> team2Names = null;
    ArrayList<String> dates = null;
    ArrayList<String> times = null;
    ArrayList<String> results = null;
    ArrayList<String> team1Logos = null;
    ArrayList<String> team2Logos = null;
    ArrayList<String> team1Coins = null;
    ArrayList<String> team1WinCoins = null;
    ArrayList<String> team2Coins = null;
    ArrayList<String> team2WinCoins = null;
    ArrayList<String> battingMessages = null;
    ArrayList<String> matchStatuses = null;

    private final Context context;
    ItemClickCallback itemClickListener;

    public CricketTeamAdapter(Context context, ArrayList<String> matchIds, ArrayList<String> team1Names, ArrayList<String> team2Names, ArrayList<String> dates, ArrayList<String> times, ArrayList<String> results, ArrayList<String> team1Logos, ArrayList<String> team2Logos, ArrayList<String> team1Coins, ArrayList<String> team1WinCoins, ArrayList<String> team2Coins, ArrayList<String> team2WinCoins, ArrayList<String> battingMessages, ArrayList<String> matchStatuses, ItemClickCallback itemClickListener) {
        this.matchIds = matchIds;
        this.team1Names = team1Names;
        this.team2Names = team2Names;
        this.dates = dates;
        this.times = times;
        this.results = results;
        this.team1Logos = team1Logos;
        this.team2Logos = team2Logos;
        this.team1Coins = team1Coins;
        this.team1WinCoins = team1WinCoins;
        this.team2Coins = team2Coins;
        this.team2WinCoins = team2WinCoins;
        this.battingMessages = battingMessages;
        this.matchStatuses = matchStatuses;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(CricketTeamViewHolder holder, int position) {
        // The clock is read on every bind, so a row bound just after midnight is compared against
        // the new day.
        Calendar rightNow = Calendar.getInstance();
        int currentSec = rightNow.get(Calendar.SECOND);
        int currentHour24hr = rightNow.get(Calendar.HOUR_OF_DAY);
        int currentMinute = rightNow.get(Calendar.MINUTE);
        int currentDate = rightNow.get(Calendar.DATE);
        String currentDateString;
        // Day and month are padded to two digits so the built text can match a date written in
        // year-month-day form with two-digit fields; day 7 becomes "07" while day 12 stays "12".
        if (("" + currentDate).length() == 1) {
            currentDateString = "0" + currentDate;
        } else {
            currentDateString = "" + currentDate;
        }
        // Calendar.MONTH counts from 0, so 1 is added to get the usual 1 to 12 month number before
        // padding.
        int currentMonth = rightNow.get(Calendar.MONTH) + 1;
        String currenMontString;
        if (("" + currentMonth).length() == 1) {
            currenMontString = "0" + currentMonth;
        } else {
            currenMontString =  "" + currentMonth;
        }
        int currentYear = rightNow.get(Calendar.YEAR);
        int currentAmPm = rightNow.get(Calendar.AM_PM);//AM-Index(0)/PM-Index(1)

        // This is the default label and colour for rows that have a result. Rows with an empty
        // result overwrite them below.
        holder.completionStatus.setText("Match Completed");
        // These are reset on every bind because holders are reused; otherwise a completed match
        // could keep the green or red colour of the match last bound to the same holder.
        holder.completionStatus.setTextColor(context.getResources().getColor(R.color.black));
        holder.team1Name.setText("* "+team1Names.get(position));
        holder.team2Name.setText("* "+team2Names.get(position));
        holder.playDate.setText("Date - "+dates.get(position));
        holder.playTime.setText("Time - "+ times.get(position));
        // A null result would show as "null" here, but that row takes the empty-result branch
        // below, which hides the result block.
        holder.result.setText(""+results.get(position));

        // load both team logo images into their views
        com.bumptech.glide.Glide.with(context).load(team1Logos.get(position)).into(holder.team1Logo);
        com.bumptech.glide.Glide.with(context).load(team2Logos.get(position)).into(holder.team2Logo);

        // The null check comes first so equals is never called on null; both null and empty text
        // mean the match has no result yet.
        if (results.get(position) == null || results.get(position).equals("")) {
            // if match date is today
            if (dates.get(position).toString().equals(currentYear + "-" + currenMontString + "-" + currentDateString)) {

                holder.completionStatus.setText("Today Match");
                holder.completionStatus.setTextColor(context.getResources().getColor(R.color.green));
            } else {
                holder.completionStatus.setText("Upcoming Match");
                holder.completionStatus.setTextColor(context.getResources().getColor(R.color.red));
            }
            // hide the result while the match is not completed
            if (holder.resultLayout.getVisibility() == View.VISIBLE) {
                holder.resultLayout.setVisibility(View.GONE);
            }
        } else {
            // Both blocks are made visible again in case this holder was last bound to a match
            // without a result, which hides the result block.
            if (holder.completionStatusLayout.getVisibility() == View.GONE) {
                holder.completionStatusLayout.setVisibility(View.VISIBLE);
            }
            if (holder.resultLayout.getVisibility() == View.GONE) {
                holder.resultLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public int getItemCount() {
        return team1Names.size();
    }

    @Override
    public CricketTeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_cricket_team, parent, false);
        CricketTeamViewHolder cvh = new CricketTeamViewHolder(v);

        v.setOnClickListener(new CricketTeamClickListener(this, cvh));
        return cvh;
    }

    public static class CricketTeamViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout resultLayout;
        private LinearLayout completionStatusLayout;
        private TextView completionStatus;
        private ImageView team1Logo;
        private ImageView team2Logo;
        private TextView team1Name;
        private TextView team2Name;
        private TextView playDate;
        private TextView playTime;
        private TextView result;

        private CricketTeamViewHolder(View v) {
            super(v);
            resultLayout = (LinearLayout) v.findViewById(R.id.llResult);
            completionStatusLayout = (LinearLayout) v.findViewById(R.id.llComplet_Status);
            completionStatus = (TextView) v.findViewById(R.id.tvComplet_Status);
            team1Logo = (ImageView) v.findViewById(R.id.ivTeam1Logo);
            team2Logo = (ImageView) v.findViewById(R.id.ivTeam2Logo);
            team1Name = (TextView) v.findViewById(R.id.tvTeam1);
            team2Name = (TextView) v.findViewById(R.id.tvTeam2);
            playDate = (TextView) v.findViewById(R.id.play_date);
            playTime = (TextView) v.findViewById(R.id.play_time);
            result = (TextView) v.findViewById(R.id.result);
        }

    }
}
