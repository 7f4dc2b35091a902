/*
 * Shows a cricket batting history, one row per entry, from five parallel string lists indexed by
 * position: team name, win points, loss points, status and logo URL. onCreateViewHolder inflates
 * the row and attaches a click listener once per holder. onBindViewHolder sets the text, picks a
 * point label and background drawable from the status, and loads the team logo through Glide. The
 * count comes from teamNames, so the other lists need at least that many entries.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.ItemClickCallback;

import java.util.ArrayList;

public class CricketBattingHistoryAdapter extends RecyclerView.Adapter<CricketBattingHistoryAdapter.CricketBattingHistoryViewHolder> {
    private final Context context;
    ItemClickCallback itemClickListener;
    ArrayList<String> teamNames = null;
    ArrayList<String> points = null;
    ArrayList<String> lossPoints = null;
    ArrayList<String> statuses = null;
    ArrayList<String> logoUrls = null;

    public CricketBattingHistoryAdapter(Context context, ArrayList<String> teamNames, ArrayList<String> points, ArrayList<String> lossPoints, ArrayList<String> statuses, ArrayList<String> logoUrls, ItemClickCallback itemClickListener) {
        this.teamNames = teamNames;
        this.points = points;
        this.lossPoints = lossPoints;
        this.statuses = statuses;
        this.logoUrls = logoUrls;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(CricketBattingHistoryViewHolder holder, int position) {
        // Concatenating with "" turns a null name or status into the text "null" instead of
        // throwing, but the equals checks below still need a non-null status.
        holder.teamName.setText(""+teamNames.get(position));
        holder.status.setText(""+statuses.get(position));
        // Status matching is exact and case-sensitive: "Win", "Loss" and lowercase "pending". Any
        // other status clears the point text and the row background.
        if (statuses.get(position).equals("Win")){
            holder.point.setText("Win Point : "+ points.get(position));
            holder.row.setBackgroundResource(R.drawable.dash_gap_win_bg);
        }else if (statuses.get(position).equals("Loss")){
            // The Loss and pending branches both read lossPoints, and points is read only for Win.
            // With a loss value of 20 the text is "Loss Point : - 20".
            holder.point.setText("Loss Point : - "+lossPoints.get(position));
            holder.row.setBackgroundResource(R.drawable.dash_gap_loss_bg);
        } else if (statuses.get(position).equals("pending")){
            holder.point.setText("Pending Point : "+lossPoints.get(position));
            holder.row.setBackgroundResource(R.drawable.dash_gap_pending_bg);
        } else {
            // This reset is needed because holders are reused; without it a recycled row would
            // keep the previous entry's point text and coloured background.
            holder.point.setText("");
            holder.row.setBackgroundResource(0);
        }

        // load the team logo image into the view
        com.bumptech.glide.Glide.with(context).load(logoUrls.get(position)).into(holder.teamLogo);
    }

    @Override
    public int getItemCount() {
        return teamNames.size();
    }

    @Override
    public CricketBattingHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_my_cricket_batting_history, parent, false);
        CricketBattingHistoryViewHolder cvh = new CricketBattingHistoryViewHolder(v);

        // The listener is tied to the holder, not to a position, and looks up the position when
        // tapped.
        v.setOnClickListener(new CricketBattingHistoryClickListener(this, cvh));
        return cvh;
    }

    public static class CricketBattingHistoryViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout row;
        private ImageView teamLogo;
        private TextView teamName;
        private TextView point;
        private TextView status;

        private CricketBattingHistoryViewHolder(View v) {
            super(v);
            row = (RelativeLayout) v.findViewById(R.id.rlMain);
            teamLogo = (ImageView) v.findViewById(R.id.ivWinTeamLogo);
            teamName = (TextView) v.findViewById(R.id.tvTeamName);
            point = (TextView) v.findViewById(R.id.tvPoint);
            status=(TextView) v.findViewById(R.id.tvStatus);
        }

    }
}
