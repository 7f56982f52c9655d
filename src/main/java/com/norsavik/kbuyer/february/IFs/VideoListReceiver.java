/*
 * Callback pair that delivers a fetched video list, or signals failure with no data.
 */
package com.norsavik.kbuyer.february.IFs;

import com.norsavik.kbuyer.bean.VideoBean;

import java.util.List;

public interface VideoListReceiver {
    public void onGetVideoListOk(List<VideoBean> list);
    public void onGetVideoListFail();
}
