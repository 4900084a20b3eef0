/*
 * Starts each clip as soon as the asynchronous prepare begun in playNextClip completes.
 */
package com.welvodex.dongle.map.voice;

import android.media.MediaPlayer;

class VoicePreparedListener implements MediaPlayer.OnPreparedListener {
    
    final VoicePlayer owner;
    
    VoicePreparedListener(VoicePlayer capture) {
        owner=capture;
    }
    
    public void onPrepared(MediaPlayer mediaPlayer) {
        mediaPlayer.start();
    }
}
