/*
 * Success and failure callback pairs for fetching inspections and for deleting, adding and setting
 * inspection items.
 */
package com.norsavik.kbuyer.december.dataprovider.IFs;

public interface ShopInspectionReceiver {

    void sirGetSuccess();
    void sirGetFail();

    void sirDelInspectionItemSuccess();
    void sirDelInspectionItemFail();

    void sirAddInspectionItemSuccess();
    void sirAddInspectionItemFail();

    void sirSetInspectionItemSuccess();
    void sirSetInspectionItemFail();
}
