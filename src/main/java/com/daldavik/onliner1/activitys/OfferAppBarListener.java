package com.daldavik.onliner1.activitys;

import android.support.design.widget.AppBarLayout;

import b.e.a.c.a_2;

/**
 * Only the overload that takes an offset acts: it passes finalX to applyCollapseAnimation. The
 * other overload does nothing.
 */
class OfferAppBarListener extends a_2 {
    final CashBackCoinOffer offer;

    OfferAppBarListener(CashBackCoinOffer offer) {
        this.offer = offer;
    }

    @Override
    public void a(AppBarLayout appBarLayout, a_2.a_3 state) {
    }

    @Override
    public void a(a_2.a_3 state, float finalX) {
        offer.applyCollapseAnimation(finalX);
    }
}
