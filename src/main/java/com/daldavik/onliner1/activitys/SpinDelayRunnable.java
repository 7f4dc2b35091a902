/*
 * Delayed task that saves the top text of the wheel item at the given index through
 * saveSpinIfOnline, then clears the activity's spinning flag.
 */
package com.daldavik.onliner1.activitys;

class SpinDelayRunnable implements Runnable {
    final SpinWheelListener owner;
    final int position;

    SpinDelayRunnable(SpinWheelListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.activity.saveSpinIfOnline(owner.activity.wheelItems.get(position).topText);
        owner.activity.spinning = false;
    }
}
