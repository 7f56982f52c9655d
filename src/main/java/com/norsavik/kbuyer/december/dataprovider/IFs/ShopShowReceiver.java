/*
 * Callbacks for a header request: a list of strings on success, or a message on failure.
 */
package com.norsavik.kbuyer.december.dataprovider.IFs;

import java.util.List;

public interface ShopShowReceiver {
    void onHeaderGot(List<String> domain);

    void onHeaderGotFailed(String s);
}
