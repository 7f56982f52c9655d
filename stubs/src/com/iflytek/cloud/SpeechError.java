/*
 * Plain stand-in for the iFlytek speech SDK (its speech cloud can't be reached here): an error
 * code with its description.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /**
     * The code shows only through toString here, unlike iFlytek's SpeechError, which also has
     * getErrorCode.
     */
    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return getMessage() + " (" + errorCode + ")";
    }
}
