/*
 * Click handler for the rate-app image on HomeActivity. It plays the click animation on the image
 * and opens the store page for this app's package.
 */
package com.daldavik.onliner1.activitys;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.daldavik.onliner1.R;

class RateAppClickListener implements View.OnClickListener {
    final HomeActivity homeActivity;
    final ImageView imageView;

    RateAppClickListener(HomeActivity homeActivity, ImageView view) {
        this.homeActivity = homeActivity;
        imageView = view;
    }

    @Override
    public void onClick(View v) {
        // The animation is stored on homeActivity.clickAnimation before it is started on the
        // image.
        homeActivity.clickAnimation = AnimationUtils.loadAnimation(homeActivity, R.anim.image_click);
        imageView.startAnimation(homeActivity.clickAnimation);
        // The market scheme opens an installed store app. If no activity handles it, the
        // ActivityNotFoundException branch opens the same page through the store's web address.
        final Uri uri = Uri.parse("market://details?id=" + homeActivity.getApplicationContext().getPackageName());
        final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store page out of the back stack, and MULTIPLE_TASK with
        // NEW_DOCUMENT opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            homeActivity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            homeActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + homeActivity.getApplicationContext().getPackageName())));
        }
    }
}
