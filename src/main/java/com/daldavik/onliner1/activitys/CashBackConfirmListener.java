/*
 * Positive-button handler for the coin request dialog. When YES is pressed, it passes the chosen
 * option's name, amount and final amount, together with the current user ID, to the offer's
 * requestPayment.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

import com.daldavik.onliner1.utils.mApp;

class CashBackConfirmListener implements DialogInterface.OnClickListener {
    final CoinRequestItemListener parent;
    final String amount;
    final String finalAmount;
    final String name;

    CashBackConfirmListener(CoinRequestItemListener parent, String name, String amount, String finalAmount) {
        this.parent = parent;
        this.name = name;
        this.amount = amount;
        this.finalAmount = finalAmount;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The user ID is read when the button is clicked, not when the dialog was built.
        parent.offer.requestPayment(mApp.getUserID(), name, amount, finalAmount);
    }
}
