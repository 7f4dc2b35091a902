// Local stand-in for the ScratchView library's ScratchTextView (not served by the registries).
package com.cooltechworks.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text covered by a grey card of {@link #GRID} x {@link #GRID} cells. Touching clears the cells
 * whose centre lies within {@link #BRUSH_DP} dp of the finger's path; after each touch that clears
 * something the cleared share (0..1) is reported, and once it reaches {@link #REVEAL_SHARE} the
 * whole cover goes and {@code onRevealed} is called, once. Touches before the view has a size do
 * nothing.
 */
public class ScratchTextView extends TextView {

    public interface IRevealListener {
        void onRevealed(ScratchTextView tv);

        void onRevealPercentChangedListener(ScratchTextView stv, float percent);
    }

    public static final int GRID = 10;
    public static final float REVEAL_SHARE = 0.5f;
    public static final float BRUSH_DP = 20f;

    /**
     * The cover is a coarse grid here, so the reported share moves in steps of 1/100; the real
     * library erases a bitmap overlay pixel by pixel and measures the share of transparent pixels.
     */
    private final boolean[][] cleared = new boolean[GRID][GRID];
    private final Paint coverPaint = new Paint();
    private int clearedCount;
    private boolean revealed;
    private float lastX = Float.NaN, lastY = Float.NaN;
    private IRevealListener revealListener;

    public ScratchTextView(Context context) {
        this(context, null);
    }

    public ScratchTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coverPaint.setColor(0xFFB0B0B0);
    }

    public void setRevealListener(IRevealListener listener) {
        revealListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (revealed) {
            return;
        }
        float cw = getWidth() / (float) GRID, ch = getHeight() / (float) GRID;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                if (!cleared[row][col]) {
                    canvas.drawRect(col * cw, row * ch, (col + 1) * cw, (row + 1) * ch, coverPaint);
                }
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (revealed || getWidth() <= 0 || getHeight() <= 0) {
            return super.onTouchEvent(event);
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                lastX = x;
                lastY = y;
                scratchTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                scratchTo(x, y);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastX = Float.NaN;
                lastY = Float.NaN;
                return true;
            default:
                return true;
        }
    }

    /** Clears along the segment from the last point to (x, y), then reports. */
    private void scratchTo(float x, float y) {
        float fromX = Float.isNaN(lastX) ? x : lastX, fromY = Float.isNaN(lastY) ? y : lastY;
        float radius = BRUSH_DP * getResources().getDisplayMetrics().density;
        int before = clearedCount;
        float len = (float) Math.hypot(x - fromX, y - fromY);
        int steps = Math.max(1, (int) Math.ceil(len / (radius / 2f)));
        for (int s = 0; s <= steps; s++) {
            clearAround(fromX + (x - fromX) * s / steps, fromY + (y - fromY) * s / steps, radius);
        }
        lastX = x;
        lastY = y;
        if (clearedCount == before) {
            return;
        }
        float share = clearedCount / (float) (GRID * GRID);
        if (revealListener != null) {
            revealListener.onRevealPercentChangedListener(this, share);
        }
        if (share >= REVEAL_SHARE) {
            revealed = true;
            invalidate();
            if (revealListener != null) {
                revealListener.onRevealed(this);
            }
        } else {
            invalidate();
        }
    }

    private void clearAround(float x, float y, float radius) {
        float cw = getWidth() / (float) GRID, ch = getHeight() / (float) GRID;
        for (int row = 0; row < GRID; row++) {
            for (int col = 0; col < GRID; col++) {
                if (cleared[row][col]) {
                    continue;
                }
                float left = col * cw, top = row * ch;
                boolean inside = x >= left && x < left + cw && y >= top && y < top + ch;
                if (inside || Math.hypot(left + cw / 2f - x, top + ch / 2f - y) <= radius) {
                    cleared[row][col] = true;
                    clearedCount++;
                }
            }
        }
    }
}
