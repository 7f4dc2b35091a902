package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

import com.daldavik.onliner1.utils.mApp;

class ConfirmDialogClickListener implements DialogInterface.OnClickListener {

    final RequestPaymentClickListener host;
    final String value1;
    final String value2;
    final String value3;
    ConfirmDialogClickListener(RequestPaymentClickListener host, String val1, String val2, String val3) {
        this.host = host;
        this.value1 = val1;
        this.value2 = val2;
        this.value3 = val3;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        mApp.getBalance().replace(",", "");
        // Sends the current user id with the three values captured when the dialog was built.
        host.offer.requestPayment(mApp.getUserID(), value1, value2, value3);
    }
}
