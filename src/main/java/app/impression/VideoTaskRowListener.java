package app.impression;

import android.view.View;

/**
 * Holds its ImpressionFragment but does nothing when clicked.
 */
class VideoTaskRowListener implements View.OnClickListener {
    final ImpressionFragment adsFragment;

    VideoTaskRowListener(ImpressionFragment adsFragment) {
        this.adsFragment = adsFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
