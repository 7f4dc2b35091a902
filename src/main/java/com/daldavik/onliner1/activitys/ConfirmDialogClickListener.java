/*
 * Handles the positive choice in the payment confirmation dialog. On click it sends a payment
 * request through host.offer with the current user ID from mApp. The request also carries the
 * payment type, amount and final amount that were captured when this listener was built.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

import com.daldavik.onliner1.utils.mApp;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final RequestPaymentClickListener host;
    final String paymentType;
    final String amount;
    final String finalAmount;
    ConfirmDialogClickListener(RequestPaymentClickListener host, String paymentType, String amount, String finalAmount) {
        this.host = host;
        this.paymentType = paymentType;
        this.amount = amount;
        this.finalAmount = finalAmount;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        mApp.getBalance().replace(",", "");
        host.offer.requestPayment(mApp.getUserID(), paymentType, amount, finalAmount);
    }
}
