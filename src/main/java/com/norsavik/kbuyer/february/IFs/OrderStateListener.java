/*
 * Callback interface notified with an order id on order changes.
 */
package com.norsavik.kbuyer.february.IFs;

public interface OrderStateListener {
    public void onOrderChanged(String id);
    public void onOrderCreated(String id);
    public void onOrderDeleted(String id);
}
