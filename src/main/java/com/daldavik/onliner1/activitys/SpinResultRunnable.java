package com.daldavik.onliner1.activitys;

/**
 * Saves the wheel item value at position - 1 (the wheel's 1-based stop, read as SpinWheelListener
 * reads it), then clears spinning.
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
        owner.activity.saveSpinIfOnline(owner.activity.wheelItems.get(position - 1).topText);
        owner.activity.spinning = false;
    }
}
