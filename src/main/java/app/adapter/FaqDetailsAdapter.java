/*
 * Renders FAQ entries as rows, each with a title and an answer taken from two parallel lists at
 * the same index; the row count comes from titles. Each bind turns web addresses in the answer
 * into tappable links tinted with the app's yellow colour and writes the title to the log. Rows
 * have no click handling.
 */
package app.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.Logger;

import java.util.ArrayList;
import java.util.Random;

public class FaqDetailsAdapter extends RecyclerView.Adapter<FaqDetailsAdapter.FaqDetailsViewHolder> {
    ArrayList<String> titles = null;
    ArrayList<String> answers = null;
    ArrayList<String> extras = null;
    private Random random = new Random();
    private Context context;

    public FaqDetailsAdapter(Context context, ArrayList<String> titles, ArrayList<String> answers, ArrayList<String> extras) {

        this.titles = titles;
        this.answers = answers;
        this.extras = extras;
        this.context = context;

    }

    @Override
    public void onBindViewHolder(FaqDetailsViewHolder holder, int position) {

        holder.title.setText("" + titles.get(position).toString());
        // A newline is appended to the answer, so the text ends with an empty line.
        holder.answer.setText(answers.get(position).toString()+"\n");

        // Linkify works on the text already set, so it must run after setText; links added before
        // would be lost when the text was replaced.
        Linkify.addLinks(holder.answer, Linkify.WEB_URLS);
        holder.answer.setLinkTextColor(ContextCompat.getColor(context, R.color.yellow));

        Logger.log("msg", "CashbackCoinOfferAdapter title- " + titles.get(position).toString());

    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public FaqDetailsViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {


        // Inflates with the context given to the constructor rather than the parent's, so the row
        // uses that context's theme.
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_faq_details, viewGroup, false);

        return new FaqDetailsViewHolder(view);
    }

    public static class FaqDetailsViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout walletLayout;
        public TextView title;
        public TextView answer;

        @SuppressWarnings("ResourceType")
        public FaqDetailsViewHolder(View view) {
            super(view);


            title = (TextView) view.findViewById(R.id.tvTitle);
            answer = (TextView) view.findViewById(R.id.tvAnawer);
            walletLayout = (LinearLayout) view.findViewById(R.id.wallet_layout);

        }
    }
}
