/*
 * OK handler for the alert shown after the interstitial closes; any click finishes the activity
 * reached through AlertAdListener's owner, whatever button index arrives.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class ExitOkClickListener implements DialogInterface.OnClickListener
{
    final AlertAdListener owner;

    ExitOkClickListener(AlertAdListener alertAdListener)
    {
        this.owner = alertAdListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        owner.owner.activity.finish();
    }
}
