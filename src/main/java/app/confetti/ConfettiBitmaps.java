/*
 * Turns an array of bitmaps into a flat frame list and supplies one shared fade-out interpolator.
 * buildFrames passes every bitmap through the primary, secondary and tertiary effect methods in
 * that order. getInterpolator builds its instance on the first call and returns that same object
 * afterwards.
 */
package app.confetti;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

public class ConfettiBitmaps {
    private static Interpolator interpolator;
    private static final Paint paint;

    static {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
    }

    public static Interpolator getInterpolator() {
        if (interpolator == null) {
            interpolator = new FadeOutInterpolator();
        }

        return interpolator;
    }

    /**
     * Frames come out in groups of three per input bitmap, in input order, so two bitmaps give six
     * frames and an empty array gives an empty list.
     */
    public static List<Bitmap> buildFrames(Bitmap[] bmps, int layerElevation) {
        List<Bitmap> frames = new ArrayList<Bitmap>();

        for (Bitmap bmp : bmps) {
            frames.add(applyPrimaryEffect(bmp, layerElevation));
            frames.add(applySecondaryEffect(bmp, layerElevation));
            frames.add(applyTertiaryEffect(bmp, layerElevation));
        }

        return frames;
    }

    public static Bitmap applyPrimaryEffect(Bitmap bmp, int elevation) {
        return bmp;
    }

    public static Bitmap applySecondaryEffect(Bitmap bmp, int elevation) {
        return bmp;
    }

    public static Bitmap applyTertiaryEffect(Bitmap bmp, int elevation) {
        return bmp;
    }
}
