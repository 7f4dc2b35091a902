/*
 * Floating action button the user can drag inside its parent; each constructor registers the
 * button as its own touch listener. A press records the raw touch point and the view's offset from
 * it. Each move places the view at finger plus offset, clamped to the parent. A release with under
 * 10 px of travel on both axes runs performClick. Any other release animates the button over 400
 * ms toward the nearer pair of parent edges, 15 px in from them.
 */
package com.daldavik.onliner1.utils;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

public class MovableFloatingActionButton extends FloatingActionButton implements View.OnTouchListener {
    /**
     * Raw screen point of the press, compared with the release point to tell a tap from a drag.
     */
    private float downRawX, downRawY;
    /**
     * View position minus the raw touch point at the press; adding it to later raw points keeps
     * the grabbed spot under the finger. Example: a view at x=100 pressed at raw x=130 stores -30,
     * so a move to raw x=200 places the view at 170.
     */
    private float dragOffsetX, dragOffsetY;
    private CoordinatorLayout.LayoutParams coordinatorBehavior;

    private void setupTouchListener(){
        setOnTouchListener(this);
    }

    public CoordinatorLayout.LayoutParams getCoordinatorLayout(){
        return coordinatorBehavior;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                Log.d("MovableFAB", "ACTION_DOWN");
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                dragOffsetX = view.getX() - downRawX;
                dragOffsetY = view.getY() - downRawY;
                return true;
            }

            case MotionEvent.ACTION_MOVE: {
                int viewWidth = view.getWidth();
                int viewHeight = view.getHeight();

                View viewParent = (View)view.getParent();
                int parentWidth = viewParent.getWidth();
                int parentHeight = viewParent.getHeight();

                float newX = event.getRawX() + dragOffsetX;
                newX = Math.max(0, newX); // Don't allow the FAB past the left hand side of the parent
                newX = Math.min(parentWidth - viewWidth, newX); // Don't allow the FAB past the right hand side of the parent

                float newY = event.getRawY() + dragOffsetY;
                newY = Math.max(0, newY); // Don't allow the FAB past the top of the parent
                newY = Math.min(parentHeight - viewHeight, newY); // Don't allow the FAB past the bottom of the parent

                // A zero duration moves the view at once, so it follows the finger.
                view.animate()
                        .x(newX)
                        .y(newY)
                        .setDuration(0)
                        .start();

                return true;
            }

            case MotionEvent.ACTION_UP: {
                float upRawX = event.getRawX();
                float upRawY = event.getRawY();

                float upDX = upRawX - downRawX;
                float upDY = upRawY - downRawY;

                // Tap path: when performClick reports a handled click the event ends here.
                // Otherwise the release falls through to snapping, like a drag.
                if (Math.abs(upDX) < 10 && Math.abs(upDY) < 10){
                    boolean isClick = performClick();
                    if (isClick)
                        return isClick;
                }

                View viewParent = (View) view.getParent();
                float newX = view.getX();
                float newY = view.getY();
                // Snap to the nearer pair of parent edges (the view's X and Y are in the parent's
                // own coordinates, so its edges are 0 and its width and height)
                float distanceY = Math.min(view.getY(), viewParent.getHeight() - view.getY());
                float distanceX = Math.min(view.getX(), viewParent.getWidth() - view.getX());
                // Example: in a 1000x2000 parent, a view at x=400, y=1900 gets distanceY min(1900,
                // 100) = 100 and distanceX min(400, 600) = 400. Since 400 > 100 it snaps
                // vertically, and since 1900 > 1000 it snaps to the bottom.
                if (distanceX > distanceY){
                    if (view.getY() > viewParent.getHeight() /2){
                        // For the bottom edge, takes the smaller of the parent's height and its
                        // bottom coordinate, subtracts the view height, then moves the view 15 px
                        // up.
                        newY = Math.min(viewParent.getHeight() - view.getHeight(), viewParent.getBottom() - view.getHeight());
                        newY -= 15;
                    }
                    else{
                        newY = 0;
                        newY += 15;
                    }
                    // X stays where it was unless the view lies within 15 px of a side, in which
                    // case it is pulled in to 15 px.
                    if (view.getX() < 15)
                        newX = 15;
                    if (viewParent.getWidth() - view.getX() - view.getWidth() < 15)
                        newX = viewParent.getWidth() - view.getWidth() - 15;
                }
                else {
                    // Mirrors the branch above: the side is picked by which half of the parent
                    // holds the view's X, and Y is only adjusted to stay 15 px from the top and
                    // bottom.
                    if (view.getX() > viewParent.getWidth() / 2) {
                        newX = Math.max(0, viewParent.getWidth() - view.getWidth());
                        newX -= 15;
                    } else {
                        newX = 0;
                        newX += 15;
                    }
                    if (view.getY() < 15)
                        newY = 15;
                    if (viewParent.getHeight() - view.getY() - view.getHeight() < 15)
                        newY = viewParent.getHeight() - view.getHeight() - 15;
                }
                    view.animate()
                            .x(newX)
                            .y(newY)
                            .setDuration(400)
                            .start();
                    Log.d("MovableFAB", "ACTION_UP");
                    break;
            }

            // Other actions, such as ACTION_CANCEL, go to the button's own touch handling.
            default: {
                return super.onTouchEvent(event);
            }
        }

        // Only a release that snapped reaches here, and it is reported as not consumed.
        return false;
    }

    public void setCoordinatorLayout(CoordinatorLayout.LayoutParams coordinatorLayout){this.coordinatorBehavior = coordinatorLayout;}

    public MovableFloatingActionButton(Context context) {
        super(context);
        setupTouchListener();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupTouchListener();
    }

    public MovableFloatingActionButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupTouchListener();
    }
}
