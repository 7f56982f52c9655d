/*
 * Declares callbacks that report the outcome of device operations: login, device-info retrieval,
 * starting and stopping video, audio and talk, and recording. Success and failure arrive as
 * separate methods, so any concrete class implementing it must define every one of them, even
 * those it ignores.
 */
package com.norsavik.kbuyer.february.IFs;

import com.huamaitel.api.HMDefines;

public interface DeviceJniReceiver {

    /**
     * Login callbacks identify the device by a monitor ID string. Most of the others take a device
     * ID together with the caller's long callback parameter.
     */
    public void onDeviceLoginOK(String strMonitorID, long lCallBackParam);

    public void onDeviceLoginFail(String strMonitorID);

    public void onGetDeviceInfoOK(HMDefines.DeviceInfo stDeviceInfo, long lCallBackParam, String strDeviceID);

   public void onGetDeviceInfoFail(long lCallBackParam, String strDeviceID);

   /**
    * Start failures carry no media handle, whereas the stop callbacks receive the handle being
    * stopped.
    */
   public void onStartVideoFail(long lCallBackParam, String strDeviceID);

   public void onStartAudioFail(long lCallBackParam, String strDeviceID);

   public void onStopVideoFail(long lMediaHandle, long lCallBackParam, String strDeviceID);

   public void onStopAudioFail(long lMediaHandle, long lCallBackParam, String strDeviceID);

    public void onStartVideoSuccess(long lMediaHandle, long lCallBackParam, String strDeviceID);
    public void onStartAudioOK(long lMediaHandle, long lCallBackParam, String strDeviceID);
    public void onStartTalkOk(long lMediaHandle, long lCallBackParam, String strDeviceID);
    public void onStartTalkFail(long lCallBackParam, String strDeviceID);

    public void onStopVideoSuccess(long lMediaHandle, long lCallBackParam, String strDeviceID);
    public void onStopTalkSuccess(long lMediaHandle, long lCallBackParam, String strDeviceID);
    public void onStopAudioOk(long lMediaHandle, long lCallBackParam, String strDeviceID);

    public void onStartTalkJudgement();
    public void onStopTalkJudgement(long lMediaHandle);
    public void onStopTalkFail(long lMediaHandle, long lCallBackParam, String strDeviceID);

    public void onSendRecordOk(String strDeviceID, String strRecordPath);
    public void onStopRecordOk(String strDeviceID);
}
