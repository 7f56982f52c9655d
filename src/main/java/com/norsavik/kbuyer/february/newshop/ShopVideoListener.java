package com.norsavik.kbuyer.february.newshop;

import com.norsavik.kbuyer.february.IFs.DeviceJniReceiver;

/**
 * desc:   视频控制回调接口
 */

public interface ShopVideoListener extends DeviceJniReceiver {

}
