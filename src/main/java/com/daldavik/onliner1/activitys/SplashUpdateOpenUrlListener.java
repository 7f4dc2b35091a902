/*
 * Dialog button handler that launches the given URL from the splashActivity held by
 * SplashMenuCallback. It asks for a separate, history-free document task first, and falls back to
 * a plain ACTION_VIEW intent when the flagged one finds no activity.
 */
package com.daldavik.onliner1.activitys;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class SplashUpdateOpenUrlListener implements DialogInterface.OnClickListener {
    final SplashMenuCallback owner;
    final String url;

    SplashUpdateOpenUrlListener(SplashMenuCallback owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    /**
     * The flagged intent is tried first; on ActivityNotFoundException the same URL is launched
     * again through an unflagged ACTION_VIEW intent.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Uri.parse is applied to the url as passed in, so the owner supplies the full address,
        // including its scheme.
        Intent i2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        i2.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            owner.splashActivity.startActivity(i2);
        } catch (ActivityNotFoundException ex) {
            owner.splashActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    }
}
