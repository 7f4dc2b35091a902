/*
 * Holds an offset fixed at construction. When run, it applies that offset through the offer's
 * applyCollapseAnimation.
 */
package com.daldavik.onliner1.activitys;

class OffsetRunnable implements Runnable {
    final float offset;
    final CashBackCoinOffer offer;

    OffsetRunnable(CashBackCoinOffer offer, float offset) {
        this.offer = offer;
        this.offset = offset;
    }

    @Override
    public void run() {
        offer.applyCollapseAnimation(offset);
    }
}
