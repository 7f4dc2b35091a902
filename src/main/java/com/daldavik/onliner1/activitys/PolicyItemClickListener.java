/*
 * Opens one task item. The tapped position selects a title and an answer from the activity lists
 * filled by PolicyListCallback. These are stored through mApp.setReadQue and setReadAns, and then
 * Task1Activity starts with a slide transition.
 */
package com.daldavik.onliner1.activitys;

import android.content.Intent;
import android.view.View;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.ItemClickCallback;
import com.daldavik.onliner1.utils.mApp;

class PolicyItemClickListener implements ItemClickCallback {

    final PolicyListCallback outer;

    PolicyItemClickListener(PolicyListCallback policyListCallback) {
        this.outer = policyListCallback;
    }

    @Override
    public void onItemClick(View view, int position) {

        try {

            mApp.setReadQue(outer.activity.titles.get(position));
            mApp.setReadAns(outer.activity.answers.get(position));

            // With CLEAR_TOP, an existing Task1Activity in the task is brought forward and the
            // activities above it are closed.
            outer.activity.startActivity(new Intent(outer.activity, Task1Activity.class)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
                    ));
            outer.activity.overridePendingTransition(R.anim.slide_in, R.anim.slide_out);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
