/*
 * When playback ends, stops and releases the shared player through MusicPlayer.stopPlayer.
 */
package com.daldavik.onliner1.utils;

import android.media.MediaPlayer;

final class MusicCompletionListener implements MediaPlayer.OnCompletionListener {
    @Override
    public void onCompletion(final MediaPlayer mp) {
        MusicPlayer.stopPlayer();
    }
}
