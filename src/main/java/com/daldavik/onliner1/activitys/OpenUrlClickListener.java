/*
 * Dialog button handler that opens its stored URL through the splash activity held by a
 * SplashMenuCallback, starting an ACTION_VIEW intent as a separate document task kept out of
 * history.
 */
package com.daldavik.onliner1.activitys;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class OpenUrlClickListener implements DialogInterface.OnClickListener {
    final SplashMenuCallback callback;
    final String url;

    OpenUrlClickListener(SplashMenuCallback menuCallback, String url) {
        this.callback = menuCallback;
        this.url = url;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse(this.url);
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            this.callback.splashActivity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            this.callback.splashActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(this.url)));
        }
    }
}
