/*
 * Click handler that asks the JackpotActivity to set up its scratch card on every click. The
 * clicked view itself is not examined.
 */
package com.daldavik.onliner1.activitys;

import android.annotation.SuppressLint;
import android.view.View;

class JackpotClickListener implements View.OnClickListener {
    final JackpotActivity activity;

    JackpotClickListener(JackpotActivity jackpotActivity) {
        activity = jackpotActivity;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View view) {
        activity.setupScratchCard();
    }
}
