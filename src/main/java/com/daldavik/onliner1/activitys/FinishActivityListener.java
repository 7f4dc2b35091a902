package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

/**
 * Finishes the splash activity, reached through the SplashMenuCallback, when its dialog button is
 * pressed.
 */
class FinishActivityListener implements DialogInterface.OnClickListener {

    final SplashMenuCallback splashhomeActivity1;

    FinishActivityListener(SplashMenuCallback splashhomeActivity) {
        splashhomeActivity1 = splashhomeActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        splashhomeActivity1.splashActivity.finish();
    }
}
