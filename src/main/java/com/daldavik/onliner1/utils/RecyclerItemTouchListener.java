/*
 * Turns taps and long presses on RecyclerView children into OnItemClickListener callbacks. Touch
 * events are fed to a GestureDetector that uses RecyclerGestureListener.
 */
package com.daldavik.onliner1.utils;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerItemTouchListener implements RecyclerView.OnItemTouchListener {


    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    /**
     * RecyclerGestureListener also reads this for long presses; when it is null, neither callback
     * fires.
     */
    OnItemClickListener itemClickListener;
    GestureDetector gestureDetector;

    public RecyclerItemTouchListener(Context context, final RecyclerView recyclerView, OnItemClickListener onItemClickListener) {
        itemClickListener = onItemClickListener;
        gestureDetector = new GestureDetector(context, new RecyclerGestureListener(this, recyclerView));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childView = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector sees an event only when a child is under it and a listener is set. It
        // returns true on the release that completes a tap; that event is then consumed and goes
        // no further into the RecyclerView.
        if (childView != null && itemClickListener != null && gestureDetector.onTouchEvent(e)) {
            itemClickListener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            return true;
        }

        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
