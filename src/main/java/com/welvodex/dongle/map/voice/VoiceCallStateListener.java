/*
 * Stops the voice player when the phone starts ringing or a call goes off-hook, so clips do not
 * play over a call. The idle state is ignored.
 */
package com.welvodex.dongle.map.voice;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class VoiceCallStateListener extends PhoneStateListener {
    
    final VoicePlayer owner;
    
    VoiceCallStateListener(VoicePlayer capture) {
        owner=capture;
    }
    
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        if(state==TelephonyManager.CALL_STATE_OFFHOOK||state==TelephonyManager.CALL_STATE_RINGING){
            owner.stop();
        }
    }
}
