package com.daldavik.onliner1.activitys;

/** The PHDIMPData reply of Task4Activity: Task3's, but Task4 has no field for a session dialog. */
class Task4WalletCallback extends Task3WalletCallback {

    Task4WalletCallback(Task4Activity task4Activity) {
        super(task4Activity);
    }

    @Override
    void onSessionExpired(String msg) {
    }
}
