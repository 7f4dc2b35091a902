/*
 * Binds one cashback coin offer per row of a RecyclerView from five parallel string lists that
 * share an index: title, points, charge, amount and logo URL. onCreateViewHolder inflates the row
 * and attaches a click listener once per holder. onBindViewHolder fills the text fields, loads the
 * logo with Glide and picks a currency icon from the title. The row count comes from titles alone,
 * so every other list must hold at least as many entries, or get throws IndexOutOfBoundsException
 * on bind.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.ItemClickCallback;

import java.util.ArrayList;

public class CashbackCoinOfferAdapter extends RecyclerView.Adapter<CashbackCoinOfferAdapter.CashbackCoinOfferViewHolder> {
    private final Context context;
    /**
     * Package-private so the separate click listener class can reach it; that listener reads the
     * field through the adapter on every tap.
     */
    ItemClickCallback itemClickListener;
    ArrayList<String> titles = null;
    ArrayList<String> points = null;
    ArrayList<String> charges = null;
    ArrayList<String> amounts = null;
    ArrayList<String> logoUrls = null;

    public CashbackCoinOfferAdapter(Context context, ArrayList<String> titles, ArrayList<String> points, ArrayList<String> charges, ArrayList<String> amounts, ArrayList<String> logoUrls, ItemClickCallback itemClickListener) {
        this.titles = titles;
        this.points = points;
        this.charges = charges;
        this.amounts = amounts;
        this.logoUrls = logoUrls;
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onBindViewHolder(CashbackCoinOfferViewHolder holder, int position) {
        holder.paymentName.setText(titles.get(position));
        holder.totalAmount.setText("Point - "+points.get(position));
        holder.charge.setText(charges.get(position));
        holder.finalAmount.setText("Amount - "+amounts.get(position));

        // load the logo image into the view
        com.bumptech.glide.Glide.with(context).load(logoUrls.get(position)).into(holder.logo);

        // The title is upper-cased and then trimmed before comparing, so " paypal " and "PayPal"
        // both match; any other title, Paytm included, gets the rupee icon.
        if (titles.get(position).toUpperCase().trim().equals("Paytm".toUpperCase())){
            holder.moneyType.setImageResource(R.drawable.ic_rupee);
        } else if (titles.get(position).toUpperCase().trim().equals("Paypal".toUpperCase())){
            holder.moneyType.setImageResource(R.drawable.ic_doller);
        } else {
            holder.moneyType.setImageResource(R.drawable.ic_rupee);
        }
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public CashbackCoinOfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_cashback_coin_offer, parent, false);
        CashbackCoinOfferViewHolder cvh = new CashbackCoinOfferViewHolder(v);

        // One listener is made per holder here rather than on each bind; it asks the holder for
        // its position when clicked, so it stays correct after the holder is rebound to another
        // row.
        v.setOnClickListener(new CashbackCoinOfferClickListener(this, cvh));
        return cvh;
    }
    public static class CashbackCoinOfferViewHolder extends RecyclerView.ViewHolder {
        private ImageView logo;
        private TextView paymentName;
        private TextView totalAmount;
        private TextView charge;
        private TextView finalAmount;
        private ImageView moneyType;
        private CashbackCoinOfferViewHolder(View v) {
            super(v);
            logo = (ImageView) v.findViewById(R.id.ivLogo);
            paymentName = (TextView) v.findViewById(R.id.tvPaymentName111);
            totalAmount = (TextView) v.findViewById(R.id.tvTotalAmount);
            charge = (TextView) v.findViewById(R.id.tvCharge);
            finalAmount = (TextView) v.findViewById(R.id.tvFinalAmount);
            moneyType=(ImageView) v.findViewById(R.id.ivPayMoneytype);
        }

    }
}
