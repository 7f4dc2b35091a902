/*
 * Plays one sound resource at a time through a single static MediaPlayer, releasing any earlier
 * player before starting the next.
 */
package com.daldavik.onliner1.utils;

import android.content.Context;
import android.media.MediaPlayer;

public class MusicPlayer {

    public static MediaPlayer mediaPlayer;

    public static void stopPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes a second stopPlayer call do nothing.
            mediaPlayer = null;
        }
    }

    public static void playSound(Context context, int soundWAVResource) {
        stopPlayer();
        mediaPlayer = MediaPlayer.create(context, soundWAVResource);
        mediaPlayer.setOnCompletionListener(new MusicCompletionListener());
        mediaPlayer.start();
    }
}
