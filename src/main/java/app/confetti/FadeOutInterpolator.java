/*
 * Keeps output at 1 until input reaches 0.9, then drops it linearly: 0.95 gives 0.5 and 1.0 gives
 * 0.
 */
package app.confetti;

import android.view.animation.Interpolator;

final class FadeOutInterpolator implements Interpolator {
    FadeOutInterpolator() {
    }

    @Override
    public float getInterpolation(float input) {
        return (input >= 0.9f) ? 1.0f - ((input - 0.9f) * 10.0f) : 1.0f;
    }
}
