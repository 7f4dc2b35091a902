package com.daldavik.onliner1.activitys;

class SignupProgressRunnable implements Runnable {
    final SignupActivity activity;

    SignupProgressRunnable(SignupActivity signupActivity) {
        activity = signupActivity;
    }

    @Override
    public void run() {
        SignupActivity signupActivity = activity;
        // A tap while the confirmation is already shown adds no second one (and so no second
        // signup). Otherwise each run creates a fresh ConfirmMobileDialog and replaces the one
        // held in confirmDialog. Being cancelable, it closes on Back.
        if (signupActivity.confirmDialog != null && signupActivity.confirmDialog.isShowing()) {
            return;
        }
        signupActivity.confirmDialog = signupActivity.new ConfirmMobileDialog(activity);

        activity.confirmDialog.setCancelable(true);
        activity.confirmDialog.show();
    }
}
