/*
 * Negative-button handler for the coin request dialog. It runs no code, so pressing NO only closes
 * the dialog and sends no request.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class CoinRequestCancelListener implements DialogInterface.OnClickListener {
    final CoinRequestItemListener parent;

    CoinRequestCancelListener(CoinRequestItemListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
