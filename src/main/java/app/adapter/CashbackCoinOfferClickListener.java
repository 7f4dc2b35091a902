/*
 * Forwards a tap on a cashback offer row to the adapter's ItemClickCallback, passing the tapped
 * view and the holder's position as read at click time.
 */
package app.adapter;

import android.view.View;

class CashbackCoinOfferClickListener implements View.OnClickListener {
    final CashbackCoinOfferAdapter.CashbackCoinOfferViewHolder holder;
    final CashbackCoinOfferAdapter adapter;
    CashbackCoinOfferClickListener(CashbackCoinOfferAdapter adapter, CashbackCoinOfferAdapter.CashbackCoinOfferViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(view, holder.getPosition());
    }
}
