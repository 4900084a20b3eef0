/*
 * Plays spoken phrases built from short AMR clips in the app's assets, one at a time, through one
 * MediaPlayer. Callers queue asset paths with queueClip, queueDecimal and queueDuration, then call
 * speakIfEnabled, which starts playNextClip. playNextClip loads the head of clipQueue and prepares
 * it asynchronously. VoicePreparedListener then starts it, and VoiceCompletionListener calls
 * playNextClip again until the queue is empty. speaking marks an active phrase so later calls only
 * add to it. focusGranted records a transient focus request, released when the queue drains or
 * playback stops.
 */
package com.welvodex.dongle.map.voice;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.welvodex.dongle.ZmApplication;
import com.welvodex.dongle.map.model.MapConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@SuppressWarnings({"deprecation", "WeakerAccess"})
public class VoicePlayer {

    private static final String TAG = VoicePlayer.class.getSimpleName();


    private static VoicePlayer instance;
    private boolean focusGranted = false;
    private boolean speaking = false;

    private AudioManager.OnAudioFocusChangeListener afChangeListener = new VoiceAudioFocusListener(this);

    private Context context;
    private AssetManager assets;
    private AudioManager audioManager;
    private MediaPlayer mediaPlayer;
    private List<String> clipQueue;

    private VoicePlayer() {
        context = ZmApplication.getInstance();
        assets = context.getAssets();
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
        mediaPlayer.setOnPreparedListener(new VoicePreparedListener(this));
        clipQueue = new ArrayList<String>();
        registerPhoneStateListener();
    }

    public static VoicePlayer getInstance() {
        if (instance == null) {
            synchronized (VoicePlayer.class) {
                if (instance == null) {
                    instance = new VoicePlayer();
                }
            }
        }

        return instance;
    }

    // All three helpers give an asset path under the voice directory, for example
    // "standard_male/5.amr" for the number 5.
    private String numberPath(int number) {
        return clipPath(String.valueOf(number));
    }

    private String unitPath(String unit) {
        return getVoiceDirectory() + unit + ".amr";
    }

    private String clipPath(String name) {
        return getVoiceDirectory() + name + ".amr";
    }

    private void registerPhoneStateListener() {
        ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(new VoiceCallStateListener(this),
                PhoneStateListener.LISTEN_CALL_STATE);
    }

    private String getVoiceDirectory() {
        return "standard_male/";
    }

    // Runs from speakIfEnabled and after each completed clip. An empty queue ends the phrase and
    // releases focus. Otherwise the head clip is removed before loading so it is never replayed.
    // reset returns the player to the idle state that setDataSource requires after the previous
    // clip.
    final void playNextClip(){
        if (mediaPlayer != null) {
            if (clipQueue.isEmpty()) {
                speaking = false;
                abandonAudioFocus();
            } else {
                try {
                    String next = clipQueue.remove(0);
                    mediaPlayer.reset();
                    AssetFileDescriptor afd = assets.openFd(next);
                    mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                    // The player needs the descriptor only during setDataSource, so it is closed
                    // right after.
                    afd.close();
                    mediaPlayer.prepareAsync();
                } catch (IOException e) {
                    e.printStackTrace();
                    abandonAudioFocus();
                    clearQueue();
                }
            }
        } else {
            abandonAudioFocus();
        }
    }


    /**
     * 向系统播放器申请音频焦点
     */
    private void requestAudioFocus() {
        //仅在正在播放音乐时申请临时音频焦点
        if (isMusicPlaying()) {
            // focusGranted tells abandonAudioFocus that a request was made. When no music is
            // playing, nothing is requested and nothing is released later.
            focusGranted = true;
            onFocusAcquired();
            audioManager.requestAudioFocus(afChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
    }
    //释放音频焦点
    private void abandonAudioFocus() {
        if (focusGranted) {
            audioManager.abandonAudioFocus(afChangeListener);
            focusGranted = false;
        }
    }
    //获取音频焦点
    private void onFocusAcquired() {
    }
    //音乐是否正在播放
    private boolean isMusicPlaying() {
        return audioManager.isMusicActive();
    }

    // Resetting speaking here lets the next speakIfEnabled start a new phrase after a stop or a
    // failure.
    private void clearQueue() {
        clipQueue.clear();
        speaking = false;
    }

    // Splits seconds into hours, minutes and seconds, each spoken as a number clip and then a unit
    // clip. For example, 3725 gives 1 hour, 2 minute, 5 second. A zero part is skipped, so 0
    // queues nothing.
    public void queueDuration(int seconds) {
        int num;
        if (seconds >= TimeUnit.HOURS.toSeconds(1)) {
            num = (int) (seconds / TimeUnit.HOURS.toSeconds(1));
            seconds = (int) (seconds % TimeUnit.HOURS.toSeconds(1));
            clipQueue.add(numberPath(num));
            clipQueue.add(unitPath("hour"));
        }
        if (seconds >= TimeUnit.MINUTES.toSeconds(1)) {
            num = (int) (seconds / TimeUnit.MINUTES.toSeconds(1));
            seconds = (int) (seconds % TimeUnit.MINUTES.toSeconds(1));
            clipQueue.add(numberPath(num));
            clipQueue.add(unitPath("minute"));
        }
        if (seconds >= 1) {
            clipQueue.add(numberPath(seconds));
            clipQueue.add(unitPath("second"));
        }
    }
    public void queueClip(String clip) {
        clipQueue.add(unitPath(clip));
    }

    // With voice tips off, the queued clips are dropped so they do not pile up. If a phrase is
    // already playing, the clips just added play after it through the completion chain.
    public void speakIfEnabled() {
        if (!MapConfig.runVoiceTip) {
            clearQueue();
        } else if(!speaking){
            speaking = true;
            requestAudioFocus();
            playNextClip();
        }
     }


    // exponent holds the text before the point and mantissa the text after it, and each mantissa
    // digit gets its own clip. For example, "2.5" gives 2, point, 5, and "3.25" gives 3, point, 2,
    // 5.
    public void queueDecimal(String decimal) {
        String mantissa = null;
        String exponent  = null;

        if (decimal.contains(".")) {
            String[] numbers = decimal.split("\\.");
            exponent = numbers[0];
            mantissa = numbers[1];
        } else {
            exponent = decimal;
        }

        // A three-digit part is spoken as 100 and then the rest. "105" gives 100, 0, 5; "110"
        // gives 100, 1, 10; "120" gives 100, 20. "100" gives only 100, because "00" is skipped
        // below.
        if (exponent .length() == 3) {
            clipQueue.add(numberPath(100));
            exponent  = exponent.substring(1, 3);
            if (exponent .startsWith("0") && !exponent .endsWith("0")) {
                clipQueue.add(numberPath(0));
                exponent  = exponent.substring(1, 2);
            } else if (exponent .startsWith("1")) {
                clipQueue.add(numberPath(1));
            }
        }
        if(!exponent.equals("00")){
            clipQueue.add(clipPath(exponent));
        }

        if (mantissa != null) {
            clipQueue.add(unitPath("point"));
            while (mantissa.length() > 1) {
                clipQueue.add(clipPath(mantissa.substring(0, 1)));
                mantissa = mantissa.substring(1, mantissa.length());
            }
            clipQueue.add(clipPath(mantissa));
        }
    }


    // Clearing the queue first means no further clip is chained. The call listener and
    // announceFinish both rely on this.
    public void stop() {
        if(mediaPlayer != null){
            clearQueue();
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            // reset also cancels a pending prepareAsync so its prepared callback does not start.
            mediaPlayer.reset();
            abandonAudioFocus();
        }
    }
}
