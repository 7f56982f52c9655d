package com.norsavik.kbuyer.february.newshop;

import com.norsavik.kbuyer.february.IFs.OrderStateListener;
import com.norsavik.kbuyer.february.IFs.ShopDataReceiver;
import com.norsavik.kbuyer.february.IFs.ShopStateHeartbeatReciever;
import com.norsavik.kbuyer.february.IFs.ShopStateReceiver;
import com.norsavik.kbuyer.february.IFs.ShopUIRequestsReceiver;
import com.norsavik.kbuyer.february.IFs.VideoListReceiver;

/**
 * 汇总商店页面所需的各类回调接口
 */
public interface ShopListener extends ShopDataReceiver,OrderStateListener,VideoListReceiver,
		ShopStateReceiver,ShopStateHeartbeatReciever,ShopUIRequestsReceiver {
}
