/*
 * Plain stand-in for the WeChat open SDK (WeChat pay can't run here): the calls the app makes.
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * Has only these two calls. The SDK's IWXAPI also has isWXAppInstalled, handleIntent and others.
 */
public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq request);
}
