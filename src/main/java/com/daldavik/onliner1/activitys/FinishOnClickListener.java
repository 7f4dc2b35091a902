package com.daldavik.onliner1.activitys;

import android.content.DialogInterface;

class FinishOnClickListener
        implements DialogInterface.OnClickListener
{
  final WalletInfoCallback4 callback;

  FinishOnClickListener(WalletInfoCallback4 callback)
  {
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialogInterface, int i)
  {
    // Pressing the dialog button closes the activity that owns the callback.
    this.callback.activity.finish();
  }
}
