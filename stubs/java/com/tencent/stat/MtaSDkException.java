// Stand-in for Tencent MTA's MtaSDkException (the MTA analytics SDK is not served).
package com.tencent.stat;

public class MtaSDkException extends Exception {
    public MtaSDkException(String message) {
        super(message);
    }
}
