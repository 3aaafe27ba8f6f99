package com.dorbelio.rctimer;

import android.media.MediaPlayer;

/**
 * Releases a lap's beep player once it has played.
 */
class BeepCompletionListener implements MediaPlayer.OnCompletionListener {

    @Override
    public void onCompletion(MediaPlayer player) {
        player.release();
    }
}
