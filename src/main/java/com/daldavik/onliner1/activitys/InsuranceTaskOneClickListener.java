/*
 * Click handler for the first insurance task. It opens TaskListPolicyActivity from
 * InsuranceTypeActivity with a slide animation.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.view.View;

import com.daldavik.onliner1.R;

class InsuranceTaskOneClickListener implements View.OnClickListener {
    final InsuranceTypeActivity activity;

    InsuranceTaskOneClickListener(InsuranceTypeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // With CLEAR_TOP, an existing TaskListPolicyActivity in the task is brought forward and
        // the screens above it are closed.
        activity.startActivity(new Intent(activity, TaskListPolicyActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
        // Called after startActivity so the slide animation is used for this transition.
        activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
    }
}
