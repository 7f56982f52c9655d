package com.norsavik.kbuyer.february.IFs;

/**
 * Receives each shop-state heartbeat together with its count.
 */
public interface ShopStateHeartbeatReciever {
    void onReceivedShopStateHeartbeat(int count);
}
