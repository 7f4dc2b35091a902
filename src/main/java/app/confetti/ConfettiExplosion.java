/*
 * Throws a one-time burst of image pieces out from the point (x, y) inside a container view, then
 * removes them. The static factory stores the container, the point and the frames that
 * ConfettiBitmaps builds from the given bitmaps. oneShot then adds one ImageView per piece to the
 * container and animates each piece outward. A piece fades as it moves and takes itself out of the
 * container when its animation ends. Calling oneShot again starts a further burst, because nothing
 * limits it to one call.
 */
package app.confetti;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import java.util.List;
import java.util.Random;

/**
 * A one-shot burst: pieces of the given bitmaps fly out from (x, y) in random directions and fade.
 */
public class ConfettiExplosion {

    /**
     * Each burst has 24 pieces, and the frames are reused in turn by index. With 5 frames, frames
     * 0 to 3 are used five times and frame 4 is used four times.
     */
    private static final int PIECES = 24;
    private static final long DURATION = 1500;

    private final ViewGroup container;
    private final int x;
    private final int y;
    private final List<Bitmap> frames;
    private final Random random = new Random();

    private ConfettiExplosion(ViewGroup container, int x, int y, Bitmap[] bitmaps) {
        this.container = container;
        this.x = x;
        this.y = y;
        this.frames = ConfettiBitmaps.buildFrames(bitmaps, 0);
    }

    public static ConfettiExplosion explosion(ViewGroup container, int x, int y, Bitmap[] bitmaps) {
        return new ConfettiExplosion(container, x, y, bitmaps);
    }

    public ConfettiExplosion oneShot() {
        // With no frames the call adds no views and starts no animations.
        if (frames.isEmpty()) {
            return this;
        }
        float density = container.getResources().getDisplayMetrics().density;
        // Pieces fly at least half the container's larger side, and never less than 150dp. For a
        // 1080x1920 container at density 3, the radius is max(960, 450) = 960.
        float radius = Math.max(Math.max(container.getWidth(), container.getHeight()) / 2f, 150 * density);
        final Interpolator fade = ConfettiBitmaps.getInterpolator();
        for (int i = 0; i < PIECES; i++) {
            Bitmap bitmap = frames.get(i % frames.size());
            final ImageView piece = new ImageView(container.getContext());
            piece.setImageBitmap(bitmap);
            container.addView(piece, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Subtracting half the bitmap size centres each piece on (x, y) in the container's
            // coordinates.
            piece.setX(x - bitmap.getWidth() / 2f);
            piece.setY(y - bitmap.getHeight() / 2f);

            double angle = random.nextDouble() * 2 * Math.PI;
            // Each piece travels between 40% and 100% of the radius.
            float distance = radius * (0.4f + 0.6f * random.nextFloat());
            // Each piece takes a random direction and a random spin of up to half a turn either
            // way.
            piece.animate()
                    .translationXBy((float) Math.cos(angle) * distance)
                    .translationYBy((float) Math.sin(angle) * distance)
                    .rotationBy(360f * (random.nextFloat() - 0.5f))
                    .setDuration(DURATION)
                    .setInterpolator(new DecelerateInterpolator())
                    .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            // Alpha comes from the animation fraction passed through the shared
                            // fade interpolator.
                            piece.setAlpha(fade.getInterpolation(animation.getAnimatedFraction()));
                        }
                    })
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // Removing the piece at the end stops the views from building up in
                            // the container over repeated bursts.
                            container.removeView(piece);
                        }
                    });
        }
        // Returns this at once, and the animations keep running after the call returns.
        return this;
    }
}
