package com.daldavik.onliner1.utils;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Shared click listener to call {@link Activity#finish()}.
 */
final class FinishActivityOnClickListener implements DialogInterface.OnClickListener {

    /**
     * The activity closed when the dialog button is pressed.
     */
    final Activity activity;

    /**
     * @param activity Activity to call {@link Activity#finish()} on.
     */
    FinishActivityOnClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Finishes the activity only, since the button itself dismisses the dialog.
        activity.finish();
    }
}
