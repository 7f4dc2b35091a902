/*
 * Closes the activity held by a Task1WalletCallback when any button of a dialog using this
 * listener is clicked, whichever button it is.
 */
package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class FinishOnClickListener
        implements DialogInterface.OnClickListener
{
  final Task1WalletCallback callback;

  FinishOnClickListener(Task1WalletCallback callback)
  {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int which)
  {
    this.callback.activity.finish();
  }
}
