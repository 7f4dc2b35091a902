/*
 * Handles a tap on one slot of the fragment's grid. The tapped position is stored in
 * adapter.position and looked up in the shared preferences, where "key<n>" holding "connect<n>"
 * means slot n is done and the tap is ignored. Otherwise the adapter's itemClickListener is told
 * about the tap. The slot's status image then changes according to which consecutive range the
 * position falls in: impressions first, then videos, clicks and installs, sized by the static
 * counts on ImpressionFragment.
 */
package app.impression;

import android.view.View;
import android.widget.ImageView;

import com.daldavik.onliner1.R;
import com.daldavik.onliner1.utils.Logger;

class ImpressionClickListener implements View.OnClickListener {
    final ImpressionFragment.ImpressionAdapter.DiamondViewHolder holder;
    final ImageView statusImage;
    final ImpressionFragment.ImpressionAdapter adapter;

    ImpressionClickListener(ImpressionFragment.ImpressionAdapter adapter, ImpressionFragment.ImpressionAdapter.DiamondViewHolder holder, ImageView statusImage) {
        this.adapter = adapter;
        this.holder = holder;
        this.statusImage = statusImage;
    }

    @Override
    public void onClick(View v) {
        // adapter.position is shared by every listener of this adapter and holds the last tapped
        // position.
        adapter.position = holder.getPosition();

        Logger.debug("msg", "-----"+ ImpressionFragment.prefs.getString("key"+ adapter.position, ""));


        if( ImpressionFragment.prefs.getString("key"+ adapter.position, "").equals("connect"+ adapter.position) )
        {
            Logger.debug("msg", "-----If");
        }
        else {
            Logger.debug("msg", "-----Else If - impression_1");

            adapter.itemClickListener.onItemClick(v, holder.getPosition());

            // Each test is a running upper bound. With impressionCount 3, videoCount 2, clickCount
            // 1 and installCount 2, positions 0–2 are impressions, 3–4 videos, 5 the click and 6–7
            // installs. Only the impression and install ranges change the image; the video and
            // click ranges only log.
            if (adapter.position <= ImpressionFragment.impressionCount - 1 && ImpressionFragment.impressionCount != 0) {
                Logger.debug("msg", "TotImpression :" + adapter.position);
                try {
                    statusImage.setImageResource(R.drawable.impression_1);
                } catch (Exception er) {
                    er.printStackTrace();
                }
            } else if (adapter.position <= (ImpressionFragment.impressionCount + ImpressionFragment.videoCount - 1) && ImpressionFragment.videoCount != 0) {
                Logger.debug("msg", "TotVideo :" + adapter.position);


            } else if (adapter.position <= (ImpressionFragment.impressionCount + ImpressionFragment.videoCount + ImpressionFragment.clickCount - 1) && ImpressionFragment.clickCount != 0) {
                Logger.debug("msg", "TotClick :" + adapter.position);


            } else if (adapter.position <= (ImpressionFragment.impressionCount + ImpressionFragment.videoCount + ImpressionFragment.clickCount + ImpressionFragment.installCount - 1) && ImpressionFragment.installCount != 0) {
                Logger.debug("msg", "TotInstall :" + adapter.position);


                try {
                    statusImage.setImageResource(R.drawable.install_1);
                } catch (Exception er) {
                    er.printStackTrace();
                }
            }
        }


    }
}
