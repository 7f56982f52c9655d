/*
 * Declares success and failure callbacks for shop alarm requests.
 */
package com.norsavik.kbuyer.december.dataprovider.IFs;

public interface ShopAlarmReceiver {
    void sarGetSuccess();
    void sarGetFail();
}
