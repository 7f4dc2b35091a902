package com.daldavik.onliner1.activitys;

/**
 * Saves the wheel item value at position, then clears spinning. position must be within
 * wheelItems.
 */
class SpinResultRunnable implements Runnable {
    final SpinWheelListener owner;
    final int position;

    SpinResultRunnable(SpinWheelListener owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        owner.activity.saveSpinIfOnline(owner.activity.wheelItems.get(position).topText);
        owner.activity.spinning = false;
    }
}
