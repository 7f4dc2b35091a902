/*
 * Shows insurance policy entries as numbered rows, each with a title and an answer from two
 * parallel lists indexed by position, and reports row taps to an ItemClickCallback. The row count
 * is taken from titles, and every bind also writes the title to the log.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.ItemClickCallback;
import com.daldavik.onliner1.utils.Logger;

import java.util.ArrayList;
import java.util.Random;

public class InsurancePolicyAdapter extends RecyclerView.Adapter<InsurancePolicyAdapter.InsurancePolicyViewHolder> {
    ArrayList<String> titles = null;
    ArrayList<String> answers = null;
    ArrayList<String> extras = null;
    private Random random = new Random();
    private Context context;
    ItemClickCallback itemClickListener;

    public InsurancePolicyAdapter(Context context, ArrayList<String> titles, ArrayList<String> answers, ArrayList<String> extras, ItemClickCallback itemClickListener) {
        this.titles = titles;
        this.answers = answers;
        this.extras = extras;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public void onBindViewHolder(InsurancePolicyViewHolder holder, int position) {
        // Numbering starts at 1, so position 0 with the title "Cover" is shown as "1:  Cover",
        // with two spaces after the colon.
        holder.title.setText((position + 1) + ":  " + titles.get(position).toString());
        holder.answer.setText("" + answers.get(position).toString());
        Logger.log("msg", "CashbackCoinOfferAdapter title- " + titles.get(position).toString());

    }

    @Override
    public InsurancePolicyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflation uses the constructor's context, and attachToRoot is false because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_insurance_policy, viewGroup, false);
        final InsurancePolicyViewHolder holder = new InsurancePolicyViewHolder(view);
        // The listener is attached once, when the holder is created, and reads the holder's
        // position on each tap, so it follows the holder to whichever row it is rebound to.
        view.setOnClickListener(v -> {
            itemClickListener.onItemClick(v, holder.getPosition());
        });


        return holder;
    }

    public static class InsurancePolicyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public TextView answer;
        public LinearLayout walletLayout;

        public InsurancePolicyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.tvTitle);
            answer = (TextView) view.findViewById(R.id.tvAnawer);
            walletLayout = (LinearLayout) view.findViewById(R.id.wallet_layout);
        }
    }
}
