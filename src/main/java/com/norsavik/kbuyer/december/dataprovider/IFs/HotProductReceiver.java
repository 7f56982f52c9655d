/*
 * Callback pair for getHotProduct: either the parsed list on success, or a failure signal with no
 * argument.
 */
package com.norsavik.kbuyer.december.dataprovider.IFs;

import com.norsavik.kbuyer.december.dataprovider.DataStructures.HotProduct;

import java.util.List;

public interface HotProductReceiver {
    void onGetHotOk(List<HotProduct> l);
    void onGetHotFail();

}
