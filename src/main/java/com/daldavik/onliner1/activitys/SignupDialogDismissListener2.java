package com.daldavik.onliner1.activitys;

import android.view.View;

class SignupDialogDismissListener2 implements View.OnClickListener {
    final SignupActivity.ConfirmMobileDialog dialogHolder;

    SignupDialogDismissListener2(SignupActivity.ConfirmMobileDialog dialogHolder) {
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View view) {
        this.dialogHolder.signupActivity.confirmDialog.dismiss();
    }
}
