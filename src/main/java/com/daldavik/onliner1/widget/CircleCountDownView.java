/*
 * Draws a countdown as a faint full ring, a clockwise arc from the top whose sweep is the progress
 * percentage, and the seconds left as centred text. The setters configure the times before
 * counting starts. The static tick method then lowers elapsedTime, recomputes progress against
 * perfTime (or initTime when perfTime is not positive), and redraws through setProgress. The
 * listener is called on every tick that leaves elapsedTime at zero, so ticks after the end call it
 * again.
 */
package com.daldavik.onliner1.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circle whose arc shows the remaining share of a countdown, with the seconds left in its middle.
 * Each tick takes one second off; getElapsedTime() reaches 0 when the countdown is over.
 */
public class CircleCountDownView extends View {

    public interface OnCountDownListener {
        void onCountDownFinished(CircleCountDownView view);
    }

    private static final int DEFAULT_SIZE_DP = 100;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();

    private int progress;
    private int initTime;
    private int endTime;
    private int perfTime;
    private int elapsedTime;
    /**
     * Starts true, so the very first tick loads endTime rather than counting down from whatever
     * elapsedTime holds.
     */
    private boolean firstTime = true;
    private OnCountDownListener listener;

    public CircleCountDownView(Context context) {
        this(context, null);
    }

    public CircleCountDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(6 * density);
        trackPaint.setColor(Color.parseColor("#40FFFFFF"));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(6 * density);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setColor(Color.parseColor("#FFC107"));
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(32 * density);
    }

    /** Takes one second off the view's countdown; the first tick after setFirstTime(true) starts it at endTime. */
    public static void tick(CircleCountDownView view) {
        if (view.firstTime) {
            view.firstTime = false;
            view.elapsedTime = view.endTime;
        } else if (view.elapsedTime > 0) {
            view.elapsedTime--;
        }
        // For example, 15 seconds left of a 30 second span gives 15*100/30 = 50. Integer division
        // rounds down, and a count longer than the span is capped at 100. A span of zero or less
        // shows 0 rather than dividing by zero.
        int span = view.perfTime > 0 ? view.perfTime : view.initTime;
        view.setProgress(span > 0 ? Math.min(100, view.elapsedTime * 100 / span) : 0);
        if (view.elapsedTime == 0 && view.listener != null) {
            view.listener.onCountDownFinished(view);
        }
    }

    public void setProgress(int progress) {
        // Clamped to 0..100 so onDraw's sweep never goes past one full turn or below zero.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    public void setInitTime(int initTime) {
        this.initTime = initTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
        // Resetting the count here makes the centre text show the full time before any tick.
        this.elapsedTime = endTime;
        invalidate();
    }

    public int getEndTime() {
        return endTime;
    }

    public void setPerfTime(int perfTime) {
        this.perfTime = perfTime;
    }

    public int getElapsedTime() {
        return elapsedTime;
    }

    public void setFirstTime(boolean firstTime) {
        this.firstTime = firstTime;
    }

    public void setListener(OnCountDownListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a 100 dp square. resolveSize lets an exact or at-most parent size override it.
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // An inset of half the stroke plus one pixel keeps the whole stroke inside the view, and
        // the square is centred in a non-square view.
        float inset = arcPaint.getStrokeWidth() / 2 + 1;
        float side = Math.min(getWidth(), getHeight());
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        arcBounds.set(left + inset, top + inset, left + side - inset, top + side - inset);
        canvas.drawOval(arcBounds, trackPaint);
        // -90 degrees starts the arc at twelve o'clock; progress 50 sweeps 180 degrees.
        canvas.drawArc(arcBounds, -90, 360f * progress / 100f, false, arcPaint);
        // drawText takes a baseline, so subtracting half of descent plus ascent centres the digits
        // vertically on the view's middle.
        float textY = getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(String.valueOf(elapsedTime), getWidth() / 2f, textY, textPaint);
    }
}
