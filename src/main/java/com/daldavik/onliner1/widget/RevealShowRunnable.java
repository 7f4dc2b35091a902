/*
 * Posted by ViewAnimator for Reveal: grows a circular reveal from radius 0 to 1000 px with the
 * host's start delay and duration, and shows the view through RevealShowListener.
 */
package com.daldavik.onliner1.widget;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.ViewAnimationUtils;

class RevealShowRunnable implements Runnable{
    final ViewAnimator host;

    RevealShowRunnable(ViewAnimator viewAnimator) {
        this.host = viewAnimator;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void run() {
        // cx uses the display width, not the view's, so on a 1080 px wide screen the centre is x =
        // 540 in view coordinates.
        int cx = host
                .context
                .getResources()
                .getDisplayMetrics()
                .widthPixels / 2;
        int cy = host
                .view
                .getHeight() / 2;

        Animator anim = ViewAnimationUtils.createCircularReveal(host.view, cx, cy, 0f,1000);
        anim.setStartDelay(host.startDelay);
        anim.setDuration(host.duration);
        anim.addListener(new RevealShowListener(this));
        anim.start();
    }
}
