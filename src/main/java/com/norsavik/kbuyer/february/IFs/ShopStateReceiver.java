package com.norsavik.kbuyer.february.IFs;

/**
 * Success carries two counts and display text, while failure carries nothing.
 */
public interface ShopStateReceiver {
    public void onGetShopStateOk(int perimeter, int beforePeoples, String displayTxt);
    public void onGetShopStateFail();
}
