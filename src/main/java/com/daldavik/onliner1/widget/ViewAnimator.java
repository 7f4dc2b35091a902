/*
 * Fluent builder that gathers view animations into one AnimationSet and attaches it to a view on
 * start. create wraps the view, setDuration and setVisibility store settings, and each
 * applyAnimation call either builds one alpha, scale or translate animation with the current
 * duration and adds it to the set, or, for Reveal and Hide, posts a runnable that plays a separate
 * circular-reveal Animator. start attaches the set and applies the stored visibility. duration,
 * startDelay, view and context are package-private so the reveal runnables can read them.
 */
package com.daldavik.onliner1.widget;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

public class ViewAnimator {

    private Animation animation;
    /**
     * Read when each animation is built, so setDuration affects only animations applied after it;
     * the reveal runnables read it only when they run.
     */
    int duration = 250;
    /**
     * No method here writes it; RevealShowRunnable reads it as the reveal's start delay.
     */
    int startDelay = 0;
    /**
     * Applied by start after the set is attached; defaults to VISIBLE.
     */
    private int visibility = View.VISIBLE;
    private AnimationSet animationSet;
    View view;
    Context context;

    private ViewAnimator(View view) {
        this.context = view.getContext();
        this.view = view;
        // false: each child animation keeps its own interpolator instead of sharing the set's.
        this.animationSet = new AnimationSet(false);
    }

    public static ViewAnimator create(View view) {
        return new ViewAnimator(view);
    }

    public ViewAnimator setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator setVisibility(int visibility) {
        this.visibility = visibility;
        return this;
    }

    /**
     * Each call adds one more animation to the set, except Reveal and Hide, which run their own
     * Animator. Pivots come from the view's current size, which is 0 before layout.
     */
    public ViewAnimator applyAnimation(int animation) {
        // A code not listed leaves this.animation as it was, so the previous animation gets the
        // current duration and is added to the set again.
        switch (animation) {
            case FlipInX:
                this.animation = new AlphaAnimation(0, 1.0f);
                break;
            case FlipOutX:
                this.animation = new AlphaAnimation(1.0f, 0);
                break;
            case FlipInY:
                this.animation =
                        new ScaleAnimation(0, 1.0f, 0, 1.0f,
                                view.getWidth() / 2, view.getHeight() / 2);
                break;
            case FlipOutY:
                this.animation =
                        new ScaleAnimation(1.0f, 0, 1.0f, 0,
                                view.getWidth() / 2, view.getHeight() / 2);
                break;
            case FlipInLeft:
                // Pivots are absolute pixels: (width, 0) is the top-right corner, so the view
                // grows downward from its top edge; FlipInRight pivots on the bottom edge and
                // grows upward.
                this.animation =
                        new ScaleAnimation(1.0f, 1.0f, 0, 1.0f, view.getWidth(),
                                0);
                break;
            case FlipInRight:
                this.animation =
                        new ScaleAnimation(1.0f, 1.0f, 0, 1.0f, view.getWidth(),
                                view.getHeight());
                break;
            case FlipOutRight:
                this.animation =
                        new ScaleAnimation(1.0f, 1.0f, 1.0f, 0, view.getWidth(),
                                view.getHeight());
                break;

            case FlipOutLeft:
                this.animation =
                        new ScaleAnimation(1.0f, 1.0f, 1.0f, 0, view.getWidth(),
                                0);
                break;
            case HorizontalGrow:
                // Height scales between 30% and full size around the bottom edge; width is
                // untouched.
                this.animation = new ScaleAnimation(1.0f,1.0f, 0.3f, 1.0f, view.getWidth(), view.getHeight());
                break;
            case HorizontalShrink:
                this.animation = new ScaleAnimation(1.0f,1.0f, 1.0f, 0.3f, view.getWidth(), view.getHeight());
                break;
            case SlideInUp:
                if(this.context==null) {
                    throw new IllegalArgumentException("context() can not be empty");
                }
                // Starts 360 dp below its place and moves up to it; at density 2.0 that is 720 px.
                this.animation = new TranslateAnimation(0, 0, context.getResources().getDisplayMetrics().density * 360, 0);
                break;
            case SlideOutUp:
                this.animation = new TranslateAnimation(0, 0, 0, context.getResources().getDisplayMetrics().density * 360);
                break;
            case SlideInDown:
                // Width grows from 0 around the right edge, so the view widens leftward.
                this.animation = new ScaleAnimation(0.0f,1.0f, 1.0f, 1.0f, view.getWidth(), 0);
                break;
            case SlideOutDown:
                this.animation = new ScaleAnimation(1.0f,0.0f, 1.0f, 1.0f, 0, 0);
                break;
            case Reveal:
                // Posting defers the work to the view's message queue, so height and duration are
                // read later, not during this call; nothing is added to the set.
                this.view.post(new RevealShowRunnable(this));
                return this;
            case Hide:
                this.view.post(new RevealHideRunnable(this));
                return this;
        }


        this.animation.setDuration(duration);
        this.animationSet.addAnimation(this.animation);

        return this;
    }

    public static final int FlipInX = 0;
    public static final int FlipOutX = 1;
    public static final int FlipInY = 2;
    public static final int FlipOutY = 3;
    public static final int FlipInLeft = 4;
    public static final int FlipInRight = 5;

    public static final int FlipOutRight= 6;
    public static final int FlipOutLeft = 7;
    public static final int SlideInUp = 11;
    public static final int SlideOutUp = 12;
    public static final int SlideInDown = 13;
    public static final int SlideOutDown = 14;
    public static final int Reveal = 15;
    public static final int Hide = 16;
    public static final int HorizontalGrow = 9;
    public static final int HorizontalShrink = 10;

    /**
     * Throws if applyAnimation was never called, or only with Reveal or Hide.
     */
    public void start() {
        if (animation == null) {
            throw (new IllegalArgumentException(
                    "animation() can not be empty"));
        }
        this.animation.setFillAfter(true);

        this.view.setAnimation(this.animationSet);
        this.view.setVisibility(visibility);

    }

}
