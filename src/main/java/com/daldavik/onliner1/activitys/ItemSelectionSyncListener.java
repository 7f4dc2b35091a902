package com.daldavik.onliner1.activitys;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the final-amount and payment-type spinners on the same index, so the chosen values
 * describe one option.
 */
class ItemSelectionSyncListener implements AdapterView.OnItemSelectedListener {
    final CashBackCoinOffer offer;

    ItemSelectionSyncListener(CashBackCoinOffer offer) {
        this.offer = offer;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The spinners' adapters must line up by index; the position must exist in both.
        offer.finalAmountSpinner.setSelection(position);
        offer.paymentTypeSpinner.setSelection(position);
    }

    @Override
    public void onNothingSelected(AdapterView<?> p) {
    }
}
