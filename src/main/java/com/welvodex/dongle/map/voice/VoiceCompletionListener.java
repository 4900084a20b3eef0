/*
 * Chains playback. When a clip ends, the owning VoicePlayer loads the next queued clip or ends the
 * phrase.
 */
package com.welvodex.dongle.map.voice;

import android.media.MediaPlayer;

class VoiceCompletionListener implements MediaPlayer.OnCompletionListener {
    
    final VoicePlayer owner;
    
    VoiceCompletionListener(VoicePlayer capture) {
        owner=capture;
    }
    
    public void onCompletion(MediaPlayer mp) {
        owner.playNextClip();
    }
}
