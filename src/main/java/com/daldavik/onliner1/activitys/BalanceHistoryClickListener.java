/*
 * Handles taps on rows of the balance history list. The tapped entry is looked up by position in
 * the activity's balanceList, and its fields are copied as extras into an Intent that opens
 * TransferchatActivity. Long presses do nothing.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.view.View;

import app.model.BalanceEntry;

import com.daldavik.onliner1.utils.RecyclerItemTouchListener;

class BalanceHistoryClickListener implements RecyclerItemTouchListener.OnItemClickListener {
    final BalanceHistoryActivity activity;

    BalanceHistoryClickListener(BalanceHistoryActivity balanceHistoryActivity) {
        this.activity = balanceHistoryActivity;
    }

    @Override
    public void onItemClick(View view, int position) {

        // position must be a valid index into balanceList, or get throws before any Intent is
        // built.
        final BalanceEntry bb = activity.balanceList.get(position);

        Intent mIntent = new Intent(activity, TransferchatActivity.class);
        mIntent.putExtra("transaction_id", bb.getTransactionId());

        // The payment method is compared case-insensitively. Paytm amounts pass unchanged; any
        // other method gets a dollar prefix, so 25 becomes "$25".
        if (bb.getPaymentMethod().toUpperCase().equals("Paytm".toUpperCase())) {
            mIntent.putExtra("amount", bb.getAmount());
        } else {
            mIntent.putExtra("amount", "$" + bb.getAmount());
        }

        mIntent.putExtra("account_id", bb.getAccountId());
        mIntent.putExtra("request_date", bb.getRequestDate());

        // Status is trimmed and upper-cased, so " pending " counts as pending. Both branches send
        // the status; only the answer text differs.
        if (!bb.getStatus().toUpperCase().trim().equals("Pending".toUpperCase())) {
            mIntent.putExtra("status", bb.getStatus());
            mIntent.putExtra("answer", "Check Your Paytm.. You have receaved balance");

        } else {
            mIntent.putExtra("status", bb.getStatus());
            mIntent.putExtra("answer", "We are working on your request. Please be patient we will be right there soon");
        }

        activity.startActivity(mIntent);


    }

    @Override
    public void onItemLongClick(View view, int position) {
    }
}
