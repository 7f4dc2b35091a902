/*
 * Forwards a tap on a batting history row to the adapter's ItemClickCallback, with the tapped view
 * and the position the holder has at click time, so reused holders report their current row.
 */
package app.adapter;

import android.view.View;

class CricketBattingHistoryClickListener implements View.OnClickListener {
    final CricketBattingHistoryAdapter.CricketBattingHistoryViewHolder holder;
    final CricketBattingHistoryAdapter adapter;
    CricketBattingHistoryClickListener(CricketBattingHistoryAdapter adapter, CricketBattingHistoryAdapter.CricketBattingHistoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(view, holder.getPosition());
    }
}
