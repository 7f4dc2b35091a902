/*
 * Gesture callbacks for RecyclerItemTouchListener. Returning true from onSingleTapUp makes the
 * GestureDetector report a completed tap, which the touch listener turns into an item click. A
 * long press is forwarded as an item long click for the child under the finger.
 */
package com.daldavik.onliner1.utils;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class RecyclerGestureListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerItemTouchListener touchListener;
    final RecyclerView mRecyclerView;

    RecyclerGestureListener(RecyclerItemTouchListener recyclerItemTouchListener, RecyclerView recyclerView) {
        touchListener = recyclerItemTouchListener;
        mRecyclerView = recyclerView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        View child = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
        if (child != null && touchListener.itemClickListener != null) {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION for a child with no adapter
            // position, and that value is passed on unchanged.
            touchListener.itemClickListener.onItemLongClick(child, mRecyclerView.getChildAdapterPosition(child));
        }
    }
}
