/*
 * Lists team members, one row per entry, showing name, mobile number and status from parallel
 * lists at the same position, and logs the member id on each bind. The row count comes from ids. A
 * null ids list counts as zero rows and shows a short "NO Data Found" toast each time the count is
 * requested. memberNames, mobileNumbers and statuses must hold at least as many entries as ids.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.Logger;

import java.util.ArrayList;
import java.util.Random;

public class MyTeamAdapter extends RecyclerView.Adapter<MyTeamAdapter.MyTeamViewHolder> {
    ArrayList<String> ids = null;
    ArrayList<String> mobileNumbers = null;
    ArrayList<String> memberNames = null;
    ArrayList<String> statuses = null;
    ArrayList<String> userCounts = null;
    ArrayList<String> totalUserCounts = null;
    ArrayList<String> allTotalUsers = null;

    private Random random = new Random();
    private Context context;

    public MyTeamAdapter(Context context, ArrayList<String> ids, ArrayList<String> mobileNumbers, ArrayList<String> memberNames, ArrayList<String> statuses, ArrayList<String> userCounts, ArrayList<String> totalUserCounts, ArrayList<String> allTotalUsers) {
        this.ids = ids;
        this.mobileNumbers = mobileNumbers;
        this.memberNames = memberNames;
        this.statuses = statuses;
        this.userCounts = userCounts;
        this.totalUserCounts = totalUserCounts;
        this.allTotalUsers = allTotalUsers;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(MyTeamViewHolder holder, int position) {

        // Each label and its value are split by a newline, so the name shows on the line under
        // "Member Name :", while the status stays on one line.
        holder.title.setText("Member Name : \n" + memberNames.get(position).toString());
        holder.mobileNumber.setText("MO.No : \n" + mobileNumbers.get(position).toString());
        holder.answer.setText("Status : " + statuses.get(position).toString());

        // ids is always long enough here, because the row count is ids.size().
        Logger.log("msg", "CashbackCoinOfferAdapter item.getId()- " + ids.get(position).toString());

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing a NullPointerException on size().
        if (ids == null) {
            Toast.makeText(context, "NO Data Found", Toast.LENGTH_SHORT).show();
            return 0;
        } else {
            return ids.size();
        }
    }

    @Override
    public MyTeamViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_my_team, viewGroup, false);

        return new MyTeamViewHolder(view);
    }

    public static class MyTeamViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout walletLayout;
        public TextView title;
        public TextView answer;
        public TextView mobileNumber;

        public MyTeamViewHolder(View view) {
            super(view);

            title = (TextView) view.findViewById(R.id.tvTitle);
            mobileNumber = (TextView) view.findViewById(R.id.tvMobileNumber);
            answer = (TextView) view.findViewById(R.id.tvAnawer);
            walletLayout = (LinearLayout) view.findViewById(R.id.wallet_layout);

        }
    }
}
