/*
 * Runnable that, when run, calls sendLoginRequest on the LoginActivity it was built with.
 */
package com.daldavik.onliner1.activitys;

class LoginDelayedTask implements Runnable {
    final LoginActivity activity;

    LoginDelayedTask(LoginActivity loginActivity) {
        activity = loginActivity;
    }

    @Override
    public void run() {
        activity.sendLoginRequest();
    }
}
