/*
 * Receives a request's outcome: reply text, HTTP failure, or cancel.
 */
package com.norsavik.kbuyer.login.model;

import com.lidroid.xutils.exception.HttpException;

public interface Callback {
    void success(String rtn);

    void onFailure(HttpException error, String msg);

    void onCancelled(String msg);
}
