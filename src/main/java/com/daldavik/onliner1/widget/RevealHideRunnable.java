/*
 * Posted by ViewAnimator for Hide: plays a circular reveal whose radius shrinks from 1000 px to 0,
 * centred at half the screen width and half the view height, then hides the view through
 * RevealHideListener.
 */
package com.daldavik.onliner1.widget;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewAnimationUtils;

class RevealHideRunnable implements Runnable {
    final ViewAnimator host;

    RevealHideRunnable(ViewAnimator viewAnimator) {
        this.host = viewAnimator;
    }

    /**
     * createCircularReveal exists only from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void run() {
        int cx = host
                .context
                .getResources()
                .getDisplayMetrics()
                .widthPixels / 2;
        int cy = host
                .view
                .getHeight() / 2;

        Animator anim =
                ViewAnimationUtils.createCircularReveal(host.view, cx, cy, 1000,0f);
        anim.setDuration(host.duration);
        anim.addListener(new RevealHideListener(this));
        anim.start();
    }
}
