/*
 * Added by RevealHideRunnable; makes the host view INVISIBLE only when the shrinking circular
 * reveal ends, so the view stays drawn while the circle closes.
 */
package com.daldavik.onliner1.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class RevealHideListener extends AnimatorListenerAdapter {
    final RevealHideRunnable owner;

    RevealHideListener(RevealHideRunnable runnable) {
        this.owner = runnable;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        owner.
                host.
                view.
                setVisibility(View.INVISIBLE);
    }
}
