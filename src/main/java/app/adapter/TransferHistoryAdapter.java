/*
 * Shows balance transfer history from a list of BalanceEntry objects, one row each with number,
 * payment name, amount, date and status. The status text and date are coloured by status, and a
 * currency icon is chosen from the payment name; newly created rows play the down_from_top
 * animation. Any exception during binding is caught and printed, so one bad entry does not stop
 * the list from drawing.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavik.onliner1.R;

import java.util.List;

import app.model.BalanceEntry;

public class TransferHistoryAdapter extends RecyclerView.Adapter<TransferHistoryAdapter.TransferHistoryViewHolder> {

    private List<BalanceEntry> items;

    private Context context;

    public static class TransferHistoryViewHolder extends RecyclerView.ViewHolder {
        protected TextView number;
        protected TextView queryDate;
        protected TextView status;
        protected TextView amount;
        protected TextView paymentName;
        protected ImageView moneyType;

        public TransferHistoryViewHolder(View v) {
            super(v);
            number =  (TextView) v.findViewById(R.id.txt_number);
            queryDate = (TextView)  v.findViewById(R.id.txt_query_date_t);
            status = (TextView)  v.findViewById(R.id.txt_status_t);
            amount = (TextView) v.findViewById(R.id.txt_amount_t);
            paymentName = (TextView) v.findViewById(R.id.tvPaymentName);
            moneyType = (ImageView) v.findViewById(R.id.ivMoneyType);
        }
    }

    public TransferHistoryAdapter(Context context, List<BalanceEntry> persons) {
        this.items = persons;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(TransferHistoryViewHolder personViewHolder, int i) {
        // The whole bind runs inside one try, so an exception at any step skips every step after
        // it for that row and is printed instead of thrown.
        try {
            final BalanceEntry pi = items.get(i);
            personViewHolder.number.setText(pi.getNumber());
            personViewHolder.paymentName.setText(pi.getPaymentName());
            personViewHolder.amount.setText(pi.getAmount());
            personViewHolder.queryDate.setText(pi.getDate());
            personViewHolder.status.setText(pi.getStatus());
            // The payment name is upper-cased and trimmed before comparing, so only Paypal, in any
            // case, gets the dollar icon; Paytm and every other name get the rupee icon.
            if (pi.getPaymentName().toUpperCase().trim().equals("Paytm".toUpperCase())){
                personViewHolder.moneyType.setImageResource(R.drawable.ic_rupee);
            } else if (pi.getPaymentName().toUpperCase().trim().equals("Paypal".toUpperCase())){
                personViewHolder.moneyType.setImageResource(R.drawable.ic_doller);
            } else {
                personViewHolder.moneyType.setImageResource(R.drawable.ic_rupee);
            }
            // Status gets the same trimmed, case-insensitive match: Pending and Reject each get
            // their own colour, and any other status, for example "Success", falls to the third
            // colour. Status and date always share one colour.
            if (pi.getStatus().toUpperCase().trim().equals("Pending".toUpperCase())){
                personViewHolder.status.setTextColor(Color.parseColor("#e67e22"));
                personViewHolder.queryDate.setTextColor(Color.parseColor("#e67e22"));
            } else if (pi.getStatus().toUpperCase().trim().equals("Reject".toUpperCase())){
                personViewHolder.status.setTextColor(Color.parseColor("#e74c3c"));
                personViewHolder.queryDate.setTextColor(Color.parseColor("#e74c3c"));
            } else {
                personViewHolder.status.setTextColor(Color.parseColor("#27ae60"));
                personViewHolder.queryDate.setTextColor(Color.parseColor("#27ae60"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public TransferHistoryViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_transfer_history, viewGroup, false);
        // The animation runs only here, when a row view is first created, so holders reused for
        // other rows do not replay it.
        Animation animation = AnimationUtils.loadAnimation(context, R.anim.down_from_top);
        v.startAnimation(animation);
        return new TransferHistoryViewHolder(v);
    }

}
