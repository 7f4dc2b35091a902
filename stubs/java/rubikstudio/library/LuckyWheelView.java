// Local stand-in for the LuckyWheel library's wheel view (not served by the registries).
package rubikstudio.library;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.List;

import rubikstudio.library.model.LuckyItem;

/**
 * A wheel of coloured sectors, item 0 first, clockwise from the top, each with its text. Starting
 * it turns the whole view for {@link #SPIN_MILLIS} ms (the set number of full rounds, then on to
 * the target sector, whose centre ends under the top) and then reports the target to the listener
 * as a 1-based position: target index i is reported as i + 1.
 */
public class LuckyWheelView extends View {

    /** Called once the wheel has stopped. */
    public interface LuckyRoundItemSelectedListener {
        /** @param index the 1-based position of the sector the wheel stopped on */
        void LuckyRoundItemSelected(int index);
    }

    public static final long SPIN_MILLIS = 4000;

    private final Paint sectorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private List<LuckyItem> items = new ArrayList<>();
    private int rounds = 3;
    private LuckyRoundItemSelectedListener listener;
    private ObjectAnimator spin;

    public LuckyWheelView(Context context) {
        this(context, null);
    }

    public LuckyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<LuckyItem> data) {
        items = data == null ? new ArrayList<LuckyItem>() : data;
        invalidate();
    }

    /** Number of full turns before the wheel settles on the target. */
    public void setRound(int round) {
        rounds = Math.max(0, round);
    }

    public void setLuckyRoundItemSelectedListener(LuckyRoundItemSelectedListener l) {
        listener = l;
    }

    /** Turns to the sector at {@code index} (0-based); ignored while turning or when out of range. */
    public void startLuckyWheelWithTargetIndex(final int index) {
        if ((spin != null && spin.isRunning()) || index < 0 || index >= items.size()) {
            return;
        }
        float sweep = 360f / items.size();
        float start = getRotation() % 360f;
        float rest = 360f - (index + 0.5f) * sweep;
        if (rest <= start) {
            rest += 360f;
        }
        setRotation(start);
        spin = ObjectAnimator.ofFloat(this, View.ROTATION, start, rounds * 360f + rest);
        spin.setDuration(SPIN_MILLIS);
        spin.setInterpolator(new DecelerateInterpolator());
        spin.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.LuckyRoundItemSelected(index + 1);
                }
            }
        });
        spin.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = items.size();
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        if (n == 0 || size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float r = size / 2f;
        bounds.set(cx - r, cy - r, cx + r, cy + r);
        float sweep = 360f / n;
        for (int i = 0; i < n; i++) {
            LuckyItem item = items.get(i);
            float from = -90f + i * sweep;
            sectorPaint.setColor(item.color);
            canvas.drawArc(bounds, from, sweep, true, sectorPaint);
            if (item.topText != null) {
                double mid = Math.toRadians(from + sweep / 2f);
                float tx = cx + (float) (Math.cos(mid) * r * 0.7);
                float ty = cy + (float) (Math.sin(mid) * r * 0.7) - (textPaint.ascent() + textPaint.descent()) / 2f;
                canvas.drawText(item.topText, tx, ty, textPaint);
            }
        }
    }
}
