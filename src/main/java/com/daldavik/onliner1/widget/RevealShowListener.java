/*
 * Added by RevealShowRunnable; makes the host view VISIBLE when the reveal starts, so a hidden
 * view appears as the circle begins to grow.
 */
package com.daldavik.onliner1.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RevealShowListener extends AnimatorListenerAdapter{
    final RevealShowRunnable outer;

    RevealShowListener(RevealShowRunnable revealShowRunnable) {
        this.outer = revealShowRunnable;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        outer.
                host.
                view.
                setVisibility(View.VISIBLE);
    }
}
