/*
 * Handles a choice in TelegramActivity's image-source dialog by matching the chosen label. "Take
 * Photo" launches the camera with request code 1, and "Choose From Gallery" launches the gallery
 * picker with request code 2. "Cancel" just dismisses the dialog, and the two request codes are
 * how the activity tells the returned image sources apart.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

class TelegramImageChoiceListener implements DialogInterface.OnClickListener {

    final TelegramActivity activity;
    final CharSequence[] items;
    TelegramImageChoiceListener( TelegramActivity activity, CharSequence[] items ) {
        this.activity = activity;
        this.items = items;

    }

    @Override
    public void onClick(final DialogInterface dialog, int item) {

        // Labels are compared as exact strings, so an item whose text matches none of the three is
        // ignored and the dialog stays open.
        if (items[item].equals("Take Photo")) {
            dialog.dismiss();
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            activity.startActivityForResult(intent, 1);
        } else if (items[item].equals("Choose From Gallery")) {
            dialog.dismiss();
            Intent intent = new Intent( Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            activity.startActivityForResult(intent,2);
        }else if (items[item].equals("Cancel")) {
            dialog.dismiss();
        }
    }
}
