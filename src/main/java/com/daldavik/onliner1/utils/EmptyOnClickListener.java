/*
 * View click listener that does nothing when clicked; it only keeps the session-expiry dialog it
 * was built with.
 */
package com.daldavik.onliner1.utils;

import android.view.View;

class EmptyOnClickListener implements View.OnClickListener {

    final AppUtils.SessionExpireDialog dialog;

    EmptyOnClickListener(AppUtils.SessionExpireDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) { }
}
