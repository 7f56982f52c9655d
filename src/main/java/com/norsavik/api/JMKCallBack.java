/*
 * Re-exports the HMCallback listener interfaces under this package, with one nested interface for
 * each event kind: network status, LAN device search, talk audio, OSD, push, alarm, render
 * request, native crash and device upgrade progress. Each one only redeclares its parent's single
 * method. An implementation of a JMKCallBack interface is therefore also accepted wherever the
 * matching HMCallback interface is expected.
 */
package com.norsavik.api;

import com.huamaitel.api.HMCallback;
import com.huamaitel.api.HMDefines;

public class JMKCallBack {
	// 网络状态
	public interface NetworkCallback extends HMCallback.NetworkCallback{
		
		@Override
		public abstract void onNetwork(int Networkstatus);
		
	}

	// 设备局域网搜索
	public interface LanSearchCallback extends HMCallback.LanSearchCallback {
		@Override
		public void onLanDeviceFound(int result, HMDefines.LanSearchInfo info);
		
	}

	// 对话
	public interface TalkCallback extends HMCallback.TalkCallback {
		/**
		 * Talk audio arrives as raw bytes, together with the link handle, channel, sample rate and
		 * data type that a listener needs to interpret it.
		 */
		@Override
		public void onTalkData(int mLinkHandle, int mChannel, int sampleRate,
				int dataType, byte[] data);
	}

	// OSD
	public interface OSDCallback extends HMCallback.OSDCallback {
		@Override
		public abstract void onGetOSD(HMDefines.OSDInfo info);

	}

	// 接收
	public interface PushCallback extends HMCallback.PushCallback {
		@Override
		public abstract void onPush(int type, HMDefines.PushInfo info);
	}

	// 报警
	public interface AlarmCallback extends HMCallback.AlarmCallback {
		@Override
		public abstract void onAlarm(int type,
				HMDefines.AlarmInfo info);
	}
	
	//开启渲染
	public interface RenderCallback extends HMCallback.RenderCallback {
		@Override
		public abstract void onRequest();
	}

	// 崩溃
	public interface NativeCrashCallback extends HMCallback.NativeCrashCallback {

		@Override
		public void onNativeCrash();

	}
	
	//升级
	public interface UpgradeDeviceCallback extends HMCallback.UpgradeDeviceCallback{

		@Override
		public abstract void onUpgrade(int progress);
		
		
	}
}
