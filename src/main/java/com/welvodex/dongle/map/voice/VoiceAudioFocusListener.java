/*
 * Receives audio focus changes for the player's transient focus request and takes no action on any
 * of them.
 */
package com.welvodex.dongle.map.voice;

import android.media.AudioManager;

class VoiceAudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
    
    final VoicePlayer owner;
    
    VoiceAudioFocusListener(VoicePlayer capture) {
        owner=capture;
    }
    
    public void onAudioFocusChange(int focusChange) {}
}
