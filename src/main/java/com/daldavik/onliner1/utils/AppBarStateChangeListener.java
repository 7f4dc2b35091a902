/*
 * Turns each app bar offset callback into a collapse fraction and one of three states.
 * onStateProgress runs on every offset change. onStateChanged runs only when the state differs
 * from currentState, which starts at IDLE.
 */
package com.daldavik.onliner1.utils;

import android.support.design.widget.AppBarLayout;

/**
 * Turns the app bar's offset into a collapse progress (0 expanded, 1 collapsed) and a state.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    private State currentState = State.IDLE;
    private float collapseProgress;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        int range = appBarLayout.getTotalScrollRange();
        // The absolute offset over the scroll range gives the fraction; for example, offset -150
        // with range 300 gives 0.5. A zero range gives 0 instead of dividing by zero.
        collapseProgress = range == 0 ? 0f : Math.abs(verticalOffset) / (float) range;

        State state;
        if (verticalOffset == 0) {
            state = State.EXPANDED;
        } else if (range != 0 && Math.abs(verticalOffset) >= range) {
            state = State.COLLAPSED;
        } else {
            state = State.IDLE;
        }
        onStateProgress(state, collapseProgress);
        if (state != currentState) {
            currentState = state;
            onStateChanged(appBarLayout, state);
        }
    }

    public float getCollapseProgress() {
        return collapseProgress;
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    public abstract void onStateProgress(State state, float progress);
}
