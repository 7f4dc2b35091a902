/*
 * View click handler that opens TelegramActivity's image-source picker each time the view is
 * tapped.
 */
package com.daldavik.onliner1.activitys;

import android.view.View;

class TelegramClickListener implements View.OnClickListener {

    final TelegramActivity activity;
    TelegramClickListener( TelegramActivity activity ) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.showImagePicker();
    }
}
