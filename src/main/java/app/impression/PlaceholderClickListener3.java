package app.impression;

import android.view.View;

/**
 * Holds its ImpressionFragment but does nothing when clicked.
 */
class PlaceholderClickListener3 implements View.OnClickListener {
    final ImpressionFragment adsFragment;

    PlaceholderClickListener3(ImpressionFragment adsFragment) {
        this.adsFragment = adsFragment;
    }

    @Override
    public void onClick(View view) {
    }
}
