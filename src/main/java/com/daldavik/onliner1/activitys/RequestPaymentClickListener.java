/*
 * Builds a payment confirmation from the three spinners' current selections and shows it in a
 * non-cancelable dialog. The message is stored in offer.confirmMessage. It uses the
 * R.string.ruppies_symbol resource for Paytm and a dollar sign for every other payment type. The
 * YES and NO buttons receive the selections through ConfirmDialogClickListener and
 * IgnoreDialogClickListener.
 */
package com.daldavik.onliner1.activitys;

import android.app.AlertDialog;
import android.view.View;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class RequestPaymentClickListener implements View.OnClickListener {
    final CashBackCoinOffer offer;

    RequestPaymentClickListener(CashBackCoinOffer offer) {
        this.offer = offer;
    }

    @Override
    public void onClick(View view) {
        // getSelectedItem returns null when a spinner has no selection, so each spinner needs a
        // selected item before this click.
        String paymentType = offer.paymentTypeSpinner.getSelectedItem().toString();
        String amount = offer.amountSpinner.getSelectedItem().toString();
        String finalAmount = offer.finalAmountSpinner.getSelectedItem().toString();

        Logger.debug("msg", "Pass Data Is :-" + paymentType + "\n" + "amount1 :- " + amount + "\n" + "User Id :- " + mApp.getUserID() + "\n" + "finalAmount1 :- " + finalAmount);

        Date date1 = Calendar.getInstance().getTime();
        Logger.debug("msg", "date1 = " + date1);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String date = dateFormat.format(date1);
        Logger.debug("msg", "dateFormat :- " + dateFormat);

        // Both sides are upper-cased, so the match ignores case: paytm and PAYTM also take this
        // branch.
        if (paymentType.toUpperCase().equals("Paytm".toUpperCase())) {

            offer.confirmMessage = "Hey " + mApp.getUsername() + ", Can you reedim " + offer.getString(R.string.ruppies_symbol) + " " + finalAmount + " amount as at " + date + " .\n\n" + "Do you want to request for payment?";
        } else {
            offer.confirmMessage = "Hey " + mApp.getUsername() + ", Can you reedim $ " + finalAmount + " amount as at " + date + " .\n\n" + "Do you want to request for payment?";
        }

        // The dialog shows offer.confirmMessage as set just above, so its text always matches the
        // branch taken.
        new AlertDialog.Builder(offer).setIcon(R.drawable.appicon).setTitle("Request Payment").setMessage(offer.confirmMessage).setCancelable(false).setPositiveButton("YES", new ConfirmDialogClickListener(this, paymentType, amount, finalAmount)).setNegativeButton("NO", new IgnoreDialogClickListener(this)).show();
    }
}
