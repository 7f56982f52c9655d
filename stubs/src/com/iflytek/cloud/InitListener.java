/*
 * Plain stand-in for the iFlytek speech SDK (its speech cloud can't be reached here): hears that a
 * recognizer is ready.
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
