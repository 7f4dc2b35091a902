/*
 * Passes a tap on a match row to the adapter's ItemClickCallback, together with the holder's
 * position as read when the tap happens.
 */
package app.adapter;

import android.view.View;

class CricketTeamClickListener implements View.OnClickListener {
    final CricketTeamAdapter.CricketTeamViewHolder holder;
    final CricketTeamAdapter adapter;
    CricketTeamClickListener(CricketTeamAdapter adapter, CricketTeamAdapter.CricketTeamViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }
    @Override
    public void onClick(View view) {
        adapter.itemClickListener.onItemClick(view, holder.getPosition());
    }
}
