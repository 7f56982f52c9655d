package com.norsavik.kbuyer.february.IFs;

/**
 * Success carries the collected flag, the shop state and the access token, while failure carries
 * nothing.
 */
public interface ShopStateReceiver {
    public void onGetShopStateOk(int collected, int shopState, String accessToken);
    public void onGetShopStateFail();
}
