package com.daldavik.onliner1.utils;

import android.content.DialogInterface;

/**
 * Dialog button listener with no action of its own.
 */
final class DismissClickListener implements DialogInterface.OnClickListener {

    /**
     * Empty because a dialog button already dismisses the dialog after its listener runs.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) { }
}
