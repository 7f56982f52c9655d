/*
 * Plain stand-in for the iFlytek speech SDK (its speech cloud can't be reached here): recognised
 * text as the cloud's JSON string.
 */
package com.iflytek.cloud;

public class RecognizerResult {
    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
