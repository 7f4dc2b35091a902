/*
 * Handles the dialog's other choice. onClick has an empty body, so picking it sends no payment
 * request.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class IgnoreDialogClickListener implements DialogInterface.OnClickListener {
    final RequestPaymentClickListener host;
    IgnoreDialogClickListener(RequestPaymentClickListener host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
