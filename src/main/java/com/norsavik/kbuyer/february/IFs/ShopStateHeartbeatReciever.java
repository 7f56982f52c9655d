package com.norsavik.kbuyer.february.IFs;

/**
 * Receives the shop state reported by each heartbeat.
 */
public interface ShopStateHeartbeatReciever {
    void onReceivedShopStateHeartbeat(int shopState);
}
