/*
 * Responds to a tap on an option in the offer's list. It reads that option's entries from the
 * offer's parallel lists and asks the user to confirm in a non-cancelable dialog. YES passes the
 * option to CashBackConfirmListener, which sends the request, and NO goes to
 * CoinRequestCancelListener.
 */
package com.daldavik.onliner1.activitys;

import android.app.AlertDialog;
import android.view.View;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.ItemClickCallback;
import com.daldavik.onliner1.utils.Logger;
import com.daldavik.onliner1.utils.mApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

class CoinRequestItemListener implements ItemClickCallback {
    final CashBackCoinOffer offer;

    CoinRequestItemListener(CashBackCoinOffer offer) {
        this.offer = offer;
    }

    @Override
    public void onItemClick(View view, int p) {
        Logger.debug("msg", "clicked position:" + offer.paymentTypes.get(p).toString());

        // Position p indexes paymentTypes, amounts and finalAmounts together, so all three must
        // hold an entry at p. The charges and logoUrls lists are not read here.
        String paymentType = offer.paymentTypes.get(p).toString();
        String amount = offer.amounts.get(p).toString();
        String finalAmount = offer.finalAmounts.get(p).toString();

        Logger.debug("msg", "Pass Data Is :-" + paymentType + "\n" + "amount1 :- " + amount + "\n" + "User Id :- " + mApp.getUserID() + "\n" + "finalAmount1 :- " + finalAmount);

        Date date1 = Calendar.getInstance().getTime();
        Logger.debug("msg", "date1 = " + date1);
        // The pattern gives a two-digit day, the month abbreviation in the default locale and a
        // four-digit year, separated by dashes.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MMM-yyyy");
        String date = dateFormat.format(date1);
        Logger.debug("msg", "dateFormat :- " + dateFormat);

        // The balance in the message is the value stored in mApp at the moment of the tap.
        String message = "Hey " + mApp.getUsername() + ", you have " + mApp.getBalance() + " coins in your account as at " + date + " .\n\n" + "Do you want to request for payment?";

        // Because the dialog is not cancelable, only YES or NO closes it. Back and taps outside
        // the dialog do not.
        new AlertDialog.Builder(offer).setIcon(R.drawable.appicon).setTitle("Request Coin").setMessage(message).setCancelable(false).setPositiveButton("YES", new CashBackConfirmListener(this, paymentType, amount, finalAmount)).setNegativeButton("NO", new CoinRequestCancelListener(this)).show();
    }
}
