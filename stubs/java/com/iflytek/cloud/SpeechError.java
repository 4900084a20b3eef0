// Stand-in for the iFlytek speech SDK (not served): an error of a speech session.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    public SpeechError(String message) {
        super(message);
    }
}
