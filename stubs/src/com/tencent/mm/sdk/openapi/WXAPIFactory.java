/*
 * Plain stand-in for the WeChat open SDK (WeChat pay can't run here): a billing stand-in that
 * answers unpaid. registerApp and sendReq return true and sendReq records the request, but
 * nothing is ever paid and no response ever comes back to the app.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WXAPIFactory {
    private static final List<PayReq> SENT = Collections.synchronizedList(new ArrayList<PayReq>());

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String registeredAppId) {
                // Always true, and WeChat is never contacted. The SDK's registerApp registers the
                // app id with the installed WeChat app.
                return true;
            }

            @Override
            public boolean sendReq(PayReq request) {
                SENT.add(request);
                return true;
            }
        };
    }

    /** Stand-in only: every pay request sent so far, oldest first. */
    public static List<PayReq> getSentRequests() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }
}
