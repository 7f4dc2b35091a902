/*
 * OK handler for the alert shown when the interstitial fails to load; it finishes the activity
 * reached through AlertAdListener's owner.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class ExitAdFailedClickListener implements DialogInterface.OnClickListener
{
    final AlertAdListener owner;

    ExitAdFailedClickListener(AlertAdListener alertAdListener)
    {
        this.owner = alertAdListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        owner.owner.activity.finish();
    }
}
