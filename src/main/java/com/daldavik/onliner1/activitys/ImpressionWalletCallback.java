package com.daldavik.onliner1.activitys;

/**
 * Owner of AlertAdListener: the screen its "Alert Me" dialog is shown on and finishes. The
 * impression screen's countdown is reported by ImpressionFragment (click flag), so no reply is
 * handled here.
 */
class ImpressionWalletCallback {
    final ImpressionDisplayActivity activity;

    ImpressionWalletCallback(ImpressionDisplayActivity activity) {
        this.activity = activity;
    }
}
