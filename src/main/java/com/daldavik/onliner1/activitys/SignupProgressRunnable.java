package com.daldavik.onliner1.activitys;

class SignupProgressRunnable implements Runnable {
    final SignupActivity activity;

    SignupProgressRunnable(SignupActivity signupActivity) {
        activity = signupActivity;
    }

    @Override
    public void run() {
        SignupActivity signupActivity = activity;
        // Each run creates a fresh ConfirmMobileDialog and replaces the one held in confirmDialog. Being
        // cancelable, it closes on Back.
        signupActivity.confirmDialog = signupActivity.new ConfirmMobileDialog(activity);

        activity.confirmDialog.setCancelable(true);
        activity.confirmDialog.show();
    }
}
