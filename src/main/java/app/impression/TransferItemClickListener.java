/*
 * Opens TransferchatActivity for a tapped balance-history row. It passes the entry's transaction
 * id, amount, account id, request date and status, plus a reply text chosen by status; long
 * presses do nothing.
 */
package app.impression;

import android.content.Intent;
import android.view.View;

import app.model.BalanceEntry;

import com.daldavik.onliner1.activitys.TransferchatActivity;
import com.daldavik.onliner1.utils.RecyclerItemTouchListener;

class TransferItemClickListener
    implements RecyclerItemTouchListener.OnItemClickListener {

    final BalanceHistoryFragment fragment;

    TransferItemClickListener(BalanceHistoryFragment balanceHistoryFragment) {
        fragment = balanceHistoryFragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        // position indexes the fragment's items, the same list the adapter displays.
        BalanceEntry entry = fragment.items.get(position);
        Intent intent = new Intent(fragment.getActivity(), TransferchatActivity.class);
        intent.putExtra("transaction_id", entry.getTransactionId());
        // Paytm amounts are passed without the dollar sign
        if (entry.getName().toUpperCase().equals("Paytm".toUpperCase())) {
            intent.putExtra("amount", entry.getAmount());
        } else {
            intent.putExtra("amount", "$" + entry.getAmount());
        }
        intent.putExtra("account_id", entry.getAccountId());
        intent.putExtra("request_date", entry.getRequestDate());
        String status = entry.getStatus();
        // The status is trimmed and uppercased, so " pending " counts as pending; every other
        // status gets the received-balance text.
        if (!status.toUpperCase().trim().equals("Pending".toUpperCase())) {
            intent.putExtra("status", entry.getStatus());
            intent.putExtra("answer", "Check Your Paytm.. You have receaved balance");
        } else {
            intent.putExtra("status", entry.getStatus());
            intent.putExtra("answer", "We are working on your request. Please be patient we will be right there soon");
        }
        fragment.startActivity(intent);
    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
