/*
 * Click handler that opens HomeActivity from StartActivity with the NEW_TASK and CLEAR_TOP flags
 * and the slide animation. It does not finish StartActivity.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.view.View;

import com.daldavik.onliner1.R;

class StartActivityClickListener implements View.OnClickListener{
    final StartActivity activity;
    StartActivityClickListener(StartActivity activity)
    {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity,
                HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Must follow startActivity so that it replaces the default transition.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
