package com.daldavik.onliner1.activitys;

import android.support.design.widget.AppBarLayout;

import com.daldavik.onliner1.utils.AppBarStateChangeListener;

/**
 * Only the overload that takes the progress acts: it passes it to applyCollapseAnimation. The
 * other overload does nothing.
 */
class OfferAppBarListener extends AppBarStateChangeListener {
    final CashBackCoinOffer offer;

    OfferAppBarListener(CashBackCoinOffer offer) {
        this.offer = offer;
    }

    @Override
    public void onStateChanged(AppBarLayout appBarLayout, State state) {
    }

    @Override
    public void onStateProgress(State state, float progress) {
        offer.applyCollapseAnimation(progress);
    }
}
