/*
 * Runs a shop screen that shows live camera video, plays camera audio, and handles push-to-talk,
 * while passing shop, order, comment and audio-message requests to ShopBusi and reacting to the
 * ShopListener callbacks. Each camera has a DeviceLiveData that holds the wanted state (the
 * _is...Live flags) and the actual state (handles, where -1 means not open). CheckDeviceState
 * compares the two and starts at most one step per call. For device type "0" a step runs a jmk_jni
 * call on a worker thread; other types go through LCOpenSDK. The step's On...CB runnable then runs
 * on the UI thread, stores the result, clears the busy marker and calls CheckDeviceState again, so
 * login, configuration, video, audio and talk advance one step at a time. A polling thread started
 * by setTalkButton turns held presses into beginTalk and endTalk.
 */
package com.norsavik.kbuyer.february.newshop;

import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.gauss.speex.encode.SpeexEncoder;
import com.gauss.writer.speex.SpeexWriter;
import com.huamaitel.api.HMCallback;
import com.huamaitel.api.HMDefines;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.bean.AudioListBean;
import com.norsavik.kbuyer.bean.ShopCmtBean;
import com.norsavik.kbuyer.bean.ShopSightBean;
import com.norsavik.kbuyer.bean.VideoBean;
import com.norsavik.kbuyer.bean.order.OrderInfoBean;
import com.norsavik.kbuyer.business.Business;
import com.norsavik.kbuyer.march.datamodel.PayModel;
import com.norsavik.kbuyer.utils.AppConstants;
import com.norsavik.kbuyer.utils.AudioTask;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.norsavik.kbuyer.utils.ToastUtils;
import com.norsavik.kbuyer.view.LoadingDialogUtils;
import com.lechange.opensdk.listener.LCOpenSDK_EventListener;
import com.lechange.opensdk.listener.LCOpenSDK_TalkerListener;
import com.lechange.opensdk.media.LCOpenSDK_Talk;
import com.lidroid.xutils.exception.HttpException;

import java.math.BigDecimal;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Acts as its own ShopListener, which getStateListener hands out. It is also the
 * RecordFinishCallback given to every SpeexWriter and SpeexEncoder it creates, so finished
 * recordings come back to onRecordFinish for upload.
 */
public class ShopAct extends ShopMiddleAct implements ShopListener, SpeexWriter.RecordFinishCallback {
    /**
     * onTalkResult treats a result string equal to this value as a failed talk session, together
     * with the other codes it lists.
     */
    protected final static String AUDIO_TALK_ERROR = "-1000";
    /**
     * Recorder used by the push-to-talk button when isMicroPhoneOpen() is false. beginTalk stops
     * any previous one before replacing it, and endTalk stops it and drops it.
     */
    private AudioTask timerTask;
    /**
     * Set by onRequestPlayVideo when the device being left is still logged in. OnDeviceLogoutCB
     * reads it to open changeDeviceSn once logout finishes, then clears it.
     */
    private boolean isChangeDevice = false;//是否切换设备
    private String changeDeviceSn = "";//切换的设备sn
    /**
     * Records which asynchronous step is in flight on a device. devOper_Unknown means idle, and
     * every start/stop method refuses to begin unless its marker is idle.
     */
    public enum DeviceOperation {
        devOper_Login,
        devOper_Logout,
        devOper_GetDevInfo,
        devOper_StartVideo,
        devOper_StopVideo,
        devOper_StartAudio,
        devOper_StopAudio,
        devOper_StartTalk,
        devOper_StopTalk,
        devOper_Unknown
    }
    /**
     * Per-camera record that the state machine reads and writes on the UI thread. It also serves
     * as the HMCallback.TalkCallback for type "0" talk sessions, so incoming talk audio reaches
     * the file writer stored here.
     */
    public class DeviceLiveData implements HMCallback.TalkCallback  {
        /**
         * Starts with every handle at -1 and every wanted flag false, so CheckDeviceState does
         * nothing for this device until OpenDevice or a talk/listen request sets a flag.
         */
        public DeviceLiveData(String sn, String devType, String ip, String user, String pwd)
        {
            _sn = sn;
            _devType = devType;
            _ip = ip;
            _user = user;
            _pwd = pwd;
            _devHandle = -1L;
            _videoHandle = -1L;
            _audioHandle = -1L;
            _talkHandle = -1L;
            _devInfo = null;
            _chnCapacity = null;
            _curAudioSideOperating = DeviceOperation.devOper_Unknown;
            _curOtherOperating = DeviceOperation.devOper_Unknown;
            _isDeviceLive = false;
            _isVideoLive = false;
            _isAudioLive = false;
            _isTalkLive = false;
            _getDevCfgFailCount = 0;
            _openVideoFailCount = 0;
            _openAudioFailCount = 0;
            _openTalkFailCount = 0;
            _recFileWriter = null;
            _dhRecFileWrite = null;
            // Guards _recFileWriter and _dhRecFileWrite, which are set and cleared on the UI
            // thread but read on SDK callback threads in onTalkData and onAudioRecord.
            _fWriterLocker = new ReentrantLock();
        }
        public String _sn;
        public String _devType;
        public String _ip;
        public String _user;
        public String _pwd;
        /**
         * Login handle. Besides -1 it may hold a real jmk_jniLogin result or the value 100 that
         * the type-other-than-"0" path passes in place of one. CheckDeviceState only checks
         * whether it is -1.
         */
        public long _devHandle;
        public long _videoHandle;
        public long _audioHandle;
        public long _talkHandle;
        public HMDefines.DeviceInfo _devInfo;
        public HMDefines.ChannelCapacity[] _chnCapacity;
        /**
         * Busy marker for audio playback and talk. It is separate from _curOtherOperating, so an
         * audio or talk step can be in flight while a login, configuration or video step is also
         * running.
         */
        public DeviceOperation _curAudioSideOperating;
        /**
         * Busy marker for login, logout, configuration, and start/stop video.
         */
        public DeviceOperation _curOtherOperating;
        /**
         * Wanted-state flags. UI handlers set them, callbacks clear them after repeated failures,
         * and CheckDeviceState compares them against the handles to decide the next step.
         */
        boolean _isDeviceLive;
        boolean _isVideoLive;
        boolean _isAudioLive;
        boolean _isTalkLive;
        /**
         * Consecutive-failure counters used by the start callbacks. Each is reset to 0 on success,
         * when the wanted flag is already off, or when the callback gives up.
         */
        int _getDevCfgFailCount;
        int _openVideoFailCount;
        int _openAudioFailCount;
        int _openTalkFailCount;
        /**
         * Speex file writer for type "0" talk sessions. OnStartTalkCB sets it and OnStopTalkCB
         * clears it, both under _fWriterLocker.
         */
        public SpeexWriter _recFileWriter;
        /**
         * Encoder for LCOpenSDK talk sessions. The AudioTalkerListener constructor creates it,
         * OnStartTalkCB starts its thread, and OnStopTalkCB stops it and clears it.
         */
        public SpeexEncoder _dhRecFileWrite;
        public ReentrantLock _fWriterLocker;

        @Override
        public void onTalkData(int channel, int sampleRate, int bits, int flag, byte[] data) {
            _fWriterLocker.lock();
            SpeexWriter fWriter;
            try {
                fWriter = _recFileWriter;
            }
            finally {
                _fWriterLocker.unlock();
            }
            if(null != fWriter){
                try {
                    fWriter.putData(data, data.length);
                }
                catch(Exception e){
                }
            }
        }
    }
    /**
     * Remembers in onPause whether audio was live, so onResume can turn it back on.
     */
    private boolean isAudioLiveOnPause = false;
    /**
     * Order id given to every recorder and to RequestUtils.postAudio. It is set by onOrderCreated
     * and onCreateOrderOk, and read by onRequestCancelLine.
     */
    public String currentOrderId = "";
    /**
     * Counts consecutive heartbeats that report the shop closed. Any open heartbeat resets it.
     */
    private short shopCloseCount = 0;
    private boolean hasDhDevice = false;
    private boolean isInitDhSDK = false;
    /**
     * First-in, first-out list of serial numbers for which dhStartVideo called playRtspReal.
     * MyBaseWindowListener removes the head on each play result. For example, after starting A
     * then B, the first result is credited to A.
     */
    private List<String> dhVideoCallList = new LinkedList<>();
    /**
     * VideoBean for each serial number from the last video list, used to pass the right bean to
     * UIWhenPlayVideoFail.
     */
    private HashMap<String, VideoBean> deviceCollection = new HashMap<>();
    //用于设置与上次OrderState 是否相同
    private int lastPos = -1;
    private boolean erro_play = false;
    /**
     * DeviceLiveData for each serial number. Every callback looks its device up here by sn and
     * only logs an error when the sn is absent.
     */
    public HashMap<String, DeviceLiveData> _devLiveDatas = new HashMap<>();
    String leChengStates = "";

    /**
     * Hands this activity out wherever the superclass asks for the ShopListener.
     */
    @Override
    protected ShopListener getStateListener() {
        return this;
    }
    /**
     * UI first, then the shop-state and entry requests, then the talk button. That last call also
     * starts the button-polling thread, which keeps running until needExisting becomes true in
     * onDestroy.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //UI
        initUI();
        initBusi();
        setTalkButton(rlTalk);
    }


    /**
     * 停止播放
     */
    @Override
    protected void onPause() {
        // Stops any voice message playing through the shared MainApp player and resets the current
        // index to -1, so a pause never leaves a message playing.
        super.onPause();
        if (MainApp.speexPlayer != null){
            if(MainApp.speexPlayer.IsPlaying()){
                MainApp.speexPlayer.stopPlay();
            }
            MainApp.speexPlayer = null;
            MainApp.curPlayerIndex = -1;
        }

        // When the activity is finishing, all devices are closed. For device types other than "0"
        // the globally running device is cleared here. For type "0" the global is cleared when
        // OnDeviceLogoutCB runs after the asynchronous logout.
        if(this.isFinishing()){
            //设备关闭操作
            CloseAllDevice();
            if(!MainApp.currentRunningDevType.equals("0")) {
                MainApp.currentRunningDevSn = "";
                MainApp.currentRunningDevType = "";
            }
            try {
                // Blocks the UI thread for 150 ms before returning from onPause.
                Thread.sleep(150L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        else{
            // On an ordinary pause, only live audio is turned off and its previous state saved.
            // Video and talk wanted flags stay as they are.
            DeviceLiveData devData = _devLiveDatas.get(currentDeviceSn);
            if(devData != null) {
                isAudioLiveOnPause = devData._isAudioLive;
                if(devData._isAudioLive) {
                    devData._isAudioLive = false;
                    CheckDeviceState(currentDeviceSn);
                }
            }
        }
    }

    /**
     * Restores audio only if is_talk is set and audio was live when paused. Otherwise the device
     * stays as onPause left it.
     */
    protected void onResume()
    {
        super.onResume();
        DeviceLiveData devData = _devLiveDatas.get(currentDeviceSn);
        if(devData == null) {
            return;
        }
        if(is_talk) {
            if (isAudioLiveOnPause) {
                devData._isAudioLive = true;
                CheckDeviceState(currentDeviceSn);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Setting needExisting ends the talk-button polling loop. CloseAllDevice runs again in
        // case onPause did not see isFinishing().
        super.onDestroy();
        needExisting = true;
        CloseAllDevice();
        // The play window is uninitialised except when getDeviceBrand() returns the brand compared
        // here, in which case nothing is done.
        if(getDeviceBrand().equals("samsung")){

        }else{
            //销毁播放器
            if (mPlayWin != null) {
                mPlayWin.uninitPlayWindow();
            }
        }
    }

    private void initBusi() {
        // The shop-state reply arrives in onGetShopStateOk and carries the access token that
        // onGetVideoListOk later passes to Business.
        ShopBusi.getShopState(this,this,"");//页面加载后及时获得店铺状态
        ShopBusi.sendInfoOfInto(this);//进入页面及时发送通知

        getInitUIData();

    }

    /**
     * Thin wrappers around ShopBusi. Each passes this activity as both context and listener, so
     * the replies come back to the ShopListener methods below.
     */
    private void getOrderInfo(int oid) {
        ShopBusi.getOrderInfo(this, "" + oid, this);
    }

    private void getAudioList(int oid) {
        ShopBusi.getAudioInfo(this, oid, this);
    }

    void getTodayNew(String sellerId)
    {
        ShopBusi.getTodayNew(this,sellerId,this);
    }

    void postCollect(String sellerId, boolean isToCollect)
    {
        ShopBusi.postCollect(this, sellerId, isToCollect, this);
    }

    void getShopSight(String sellerId)
    {
        ShopBusi.getShopSight(this, sellerId, this);
    }

    void refreshComment(String sellerId, String minid, String maxid)
    {
        ShopBusi.getShopCommnent(this,sellerId,minid,maxid,this);
    }

    void postCommnet(String sellerId, String content)
    {
        ShopBusi.postComment(this,sellerId,content,this);
    }

    /**
     * Starts login only when no other video-side step is running. Type "0" logs in on a worker
     * thread. Other types need no login, so OnDeviceLoginCB is run with handle 100, a value other
     * than -1 that lets CheckDeviceState go on to start video.
     */
    public void deviceLogin(DeviceLiveData  devData) {
        if(devData._curOtherOperating == DeviceOperation.devOper_Unknown) {
            devData._curOtherOperating = DeviceOperation.devOper_Login;
            UIWhenStartVideo();
            if(devData._devType.equals("0")) {
                new Thread(new DeviceLoginAsyncer(devData._ip, devData._sn, devData._user, devData._pwd, devData._devType)).start();
            }
            else{
                // Called on the UI thread, runOnUiThread runs the runnable at once. The login
                // marker is therefore cleared and CheckDeviceState re-entered before deviceLogin
                // returns.
                runOnUiThread(new OnDeviceLoginCB(devData._sn, devData._devType, 100));
            }
        }
        else{
            Log.e("device", "DevStateError" + devData._sn + ":deviceLogin:" + devData._curOtherOperating);
        }
    }
    public void deviceLogout(DeviceLiveData  devData) {
        if(devData._curOtherOperating == DeviceOperation.devOper_Unknown) {
            devData._curOtherOperating = DeviceOperation.devOper_Logout;
            // The handle is copied and then set to -1 before logout starts. From this point
            // CheckDeviceState treats the device as logged out and will not issue audio or talk
            // steps against it.
            long devHandle = devData._devHandle;
            devData._devHandle = -1;
            if(devData._devType.equals("0")) {
                new Thread(new DeviceLogoutAsyncer(devData._sn, devHandle)).start();
            }
            else{
                runOnUiThread(new OnDeviceLogoutCB(devData._sn));
            }
        }
        else{
            Log.e("device", "DevStateError" + devData._sn + ":deviceLogout:" + devData._curOtherOperating);
        }
    }
    /**
     * CheckDeviceState only calls this for type "0" devices. The device and channel information it
     * fetches is needed before video can start and before startTalk can read the audio format.
     */
    public void getDevConfig(DeviceLiveData  devData) {
        if(devData._curOtherOperating == DeviceOperation.devOper_Unknown) {
            devData._curOtherOperating = DeviceOperation.devOper_GetDevInfo;
            new Thread(new GetDevConfigAsyncer(devData._sn, devData._devHandle)).start();
        }
        else{
            Log.e("device", "DevStateError" + devData._sn + ":getDevConfig:" + devData._curOtherOperating);
        }
    }
    /**
     * Type "0" opens the stream through jmk_jniStartVideo on a worker thread. Other types call
     * dhStartVideo, whose outcome arrives later through MyBaseWindowListener.
     */
    public void startVideo(DeviceLiveData  devData) {
        if(devData._curOtherOperating == DeviceOperation.devOper_Unknown) {
            devData._curOtherOperating = DeviceOperation.devOper_StartVideo;
            if(devData._devType.equals("0")) {
                new Thread(new StartVideoAsyncer(devData._sn, devData._devHandle)).start();
            }
            else{
                dhStartVideo(devData);
            }
        }
        else{
            Log.e("device", "DevStateError" + devData._sn + ":startVideo:" + devData._curOtherOperating);
        }
    }
    public void stopVideo(DeviceLiveData  devData) {
        if(devData._curOtherOperating == DeviceOperation.devOper_Unknown) {
            devData._curOtherOperating = DeviceOperation.devOper_StopVideo;
            // The video handle is cleared before stopping, so a second stopVideo issued before the
            // callback is not triggered by CheckDeviceState.
            long videoHandle = devData._videoHandle;
            devData._videoHandle = -1;
            if(devData._devType.equals("0")) {
                new Thread(new StopVideoAsyncer(devData._sn, videoHandle)).start();
            }
            else{
                dhStopVideo(devData);
            }
        }
        else{
            Log.e("device", "DevStateError" + devData._sn + ":stopVideo:" + devData._curOtherOperating);
        }
    }
    /**
     * Audio playback uses the audio-side marker, so it can run while a video step is in flight.
     */
    public void startAudio(DeviceLiveData  devData) {
        if(devData._curAudioSideOperating == DeviceOperation.devOper_Unknown) {
            devData._curAudioSideOperating = DeviceOperation.devOper_StartAudio;
            if(devData._devType.equals("0")) {
                new Thread(new StartAudioAsyncer(devData._sn, devData._devHandle)).start();
            }
            else{
                dhStartAudio(devData);
            }
        }
        else{
            Log.e("device", "DevStateError" + devData._sn + ":startAudio:" + devData._curOtherOperating);
        }
    }
    public void stopAudio(DeviceLiveData  devData) {
        if(devData._curAudioSideOperating == DeviceOperation.devOper_Unknown) {
            devData._curAudioSideOperating = DeviceOperation.devOper_StopAudio;
            // The audio handle is cleared at once, as stopVideo does with the video handle, so the
            // wanted-versus-actual comparison reflects the stop immediately.
            long audioHandle = devData._audioHandle;
            devData._audioHandle = -1;
            if(devData._devType.equals("0")) {
                new Thread(new StopAudioAsyncer(devData._sn, audioHandle)).start();
            }
            else{
                dhStopAudio(devData);
            }
        }
        else{
            Log.e("device", "DevStateError" + devData._sn + ":stopAudio:" + devData._curOtherOperating);
        }
    }
    /**
     * For type "0" the talk session uses channel 0's codec, sample rate and channel count from the
     * configuration fetch, and passes devData as the talk callback. If the capacity array is
     * missing, the marker is reset and nothing is retried until something else calls
     * CheckDeviceState.
     */
    public void startTalk(DeviceLiveData  devData) {
        if(devData._curAudioSideOperating == DeviceOperation.devOper_Unknown) {
            devData._curAudioSideOperating = DeviceOperation.devOper_StartTalk;
            if(devData._devType.equals("0")) {
                HMDefines.ChannelCapacity[] channelCapacity = devData._chnCapacity;
                if (null == channelCapacity) {
                    Log.e("device", "ChannelCapacity" + devData._sn + ":Empty");
                    devData._curAudioSideOperating = DeviceOperation.devOper_Unknown;
                    return;
                }
                new Thread(new StartTalkAsyncer(devData._sn, devData._devHandle, devData, channelCapacity[0].audioCodeType, channelCapacity[0].audioSample, channelCapacity[0].audioChannel)).start();
            }
            else{
                dhStartTalk(devData);
            }
        }
        else{
            Log.e("device", "DevStateError" + devData._sn + ":startTalk:" + devData._curOtherOperating);
        }
    }
    public void stopTalk(DeviceLiveData  devData) {
        if(devData._curAudioSideOperating == DeviceOperation.devOper_Unknown) {
            devData._curAudioSideOperating = DeviceOperation.devOper_StopTalk;
            // The talk handle is cleared first. The file writer is detached in OnStopTalkCB once
            // the device confirms the stop.
            long talkHandle = devData._talkHandle;
            devData._talkHandle = -1;
            if(devData._devType.equals("0")) {
                new Thread(new StopTalkAsyncer(devData._sn, talkHandle)).start();
            }
            else{
                dhStopTalk(devData);
            }
        }
        else{
            Log.e("device", "DevStateError" + devData._sn + ":stopTalk:" + devData._curOtherOperating);
        }
    }
    //录音时间太短
    public void onRecordLittleTime() {
        ToastUtils.showToast(this, "时间太短了");
    }

    /**
     * Holds the arguments for one recording upload so SendRecordFile can run off the UI thread.
     */
    public class SendRecordAsyncer implements Runnable
    {
        String _filePath;
        String _orderId;
        long _totalTime;

        @Override
        public void run(){
            SendRecordFile(_filePath, _orderId, _totalTime);
        }
        public SendRecordAsyncer(String filePath, String orderId, long totalTime){
            _filePath = filePath;
            _orderId = orderId;
            _totalTime = totalTime;
        }
    }

    //录音完成，上传至服务器
    @Override
    public void onRecordFinish(String filePath, String orderId, long totalTime) {
        if(totalTime > 1000) {
            new Thread(new SendRecordAsyncer(filePath, orderId, totalTime)).start();
        }
        else{
            runOnUiThread(() -> onRecordLittleTime());
        }
    }

    public void OnSendRecordFileFail() {
        ToastUtils.showToast(this, "发送语音失败！");
    }

    //onRecordFinish中调用 sendRecordFile
    public void SendRecordFile(String filePath, String orderId, long totalTime) {
        // The duration is sent in whole seconds. Milliseconds are first formatted to one decimal,
        // then rounded half-up. For example, 2600 ms becomes "2.6" and then 3, while 1400 ms
        // becomes "1.4" and then 1.
        DecimalFormat df = new DecimalFormat("0.0");
        String time =df.format(totalTime / 1000f);
        BigDecimal time_temp = new BigDecimal(time);
        BigDecimal duration = time_temp.setScale(0,BigDecimal.ROUND_HALF_UP);//四舍五入
        // Failure and cancellation both show the same toast on the UI thread. A successful upload
        // produces no UI change.
        RequestUtils.postAudio(this, filePath, orderId + "", duration, new com.norsavik.kbuyer.login.model.Callback() {
            @Override
            public void onFailure(HttpException e, String s) {
                runOnUiThread(() -> OnSendRecordFileFail());
            }

            @Override
            public void success(String s) {
            }

            @Override
            public void onCancelled(String s) {
                runOnUiThread(() -> OnSendRecordFileFail());
            }
        });
    }

    /**
     * Reconciles one device by issuing at most one asynchronous step per call, because each issued
     * step returns at once. Each step's callback calls back here, so a chain follows. For example,
     * a fresh type "0" device with device and video wanted goes login, then configuration, then
     * start video, then idle.
     */
    public void CheckDeviceState(String sn){
        DeviceLiveData  devData =  _devLiveDatas.get(sn);
        if(devData == null) {
            return;
        }
        Log.e("_curOtherOperating",""+ devData._curAudioSideOperating);
        // Video-side priority while the device is wanted: log in if there is no handle, fetch
        // configuration if type "0" lacks it, then start video if it is wanted and not open.
        if((devData._curOtherOperating == DeviceOperation.devOper_Unknown)&&(devData._isDeviceLive)) {
            if (-1 == devData._devHandle) {
                deviceLogin(devData);
                return;
            }
            if (devData._devType.equals("0") && ((devData._devInfo == null) || (devData._chnCapacity == null))) {
                getDevConfig(devData);
                return;
            }
            if ((devData._isVideoLive) && (-1 == devData._videoHandle)) {
                startVideo(devData);
                return;
            }
        }
        // Audio-side steps need a login handle. Stops are checked before starts, so moving from
        // listening to talking first stops audio and only then starts talk, one callback apart.
        if((devData._curAudioSideOperating == DeviceOperation.devOper_Unknown) && (-1 != devData._devHandle)) {
            if((!devData._isTalkLive)&&(-1 != devData._talkHandle)) {
                stopTalk(devData);
                return;
            }
            if((!devData._isAudioLive)&&(-1 != devData._audioHandle)) {
                stopAudio(devData);
                return;
            }
            if ((devData._isDeviceLive) && (devData._isAudioLive) && (-1 == devData._audioHandle)) {
                startAudio(devData);
                return;
            }
            if ((devData._isDeviceLive) && (devData._isTalkLive) && (-1 == devData._talkHandle)) {
                startTalk(devData);
                return;
            }
        }
        // Teardown runs only when the video side is idle. Video is stopped first. Logout follows
        // on a later pass, once the video handle is -1 and no audio or talk step is in flight.
        if(devData._curOtherOperating == DeviceOperation.devOper_Unknown) {
            if ((!devData._isVideoLive) && (-1 != devData._videoHandle)) {
                stopVideo(devData);
            }
            else if ((devData._curAudioSideOperating == DeviceOperation.devOper_Unknown) && (!devData._isDeviceLive) && (-1 != devData._devHandle)) {
                deviceLogout(devData);
            }
        }
    }
    /**
     * Clears every wanted flag and starts reconciling each device. The stops and logout finish
     * later, one callback at a time, so they are still running when this method returns.
     */
    public void CloseAllDevice()
    {
        for(String key : _devLiveDatas.keySet()){
            DeviceLiveData devData =  _devLiveDatas.get(key);
            devData._isTalkLive = false;
            devData._isAudioLive = false;
            devData._isVideoLive = false;
            devData._isDeviceLive = false;
            CheckDeviceState(devData._sn);
        }
    }
    public class DeviceLoginAsyncer implements Runnable{
        String _ip, _sn, _user, _pwd, _devType;
        public DeviceLoginAsyncer(String ip, String sn, String user, String pwd, String devType) {
            _ip = ip;
            _sn = sn;
            _user = user;
            _pwd = pwd;
            _devType = devType;
        }
        @Override
        public void run() {
            // Any exception leaves the handle at -1, which OnDeviceLoginCB treats as a failed
            // login.
            long devHandle = -1;
            try {
                devHandle = jmk_jniLogin(_ip, _sn, _user, _pwd);
            } catch (Exception e) {
            }
            runOnUiThread(new OnDeviceLoginCB(_sn, _devType, devHandle));
        }
    }
    /**
     * Applies a login result on the UI thread. It ignores serial numbers no longer in
     * _devLiveDatas, frees the video-side marker, and calls CheckDeviceState to go on to the next
     * step.
     */
    public class OnDeviceLoginCB implements Runnable{
        String _sn;
        String _devType;
        long _devHandle;
        public OnDeviceLoginCB(String sn, String devType, long devHandle) {
            _sn = sn;
            _devType = devType;
            _devHandle = devHandle;
        }
        @Override
        public void run() {
            DeviceLiveData  devData =  _devLiveDatas.get(_sn);
            if(devData == null) {
                Log.e("device","DeviceSnError" + _sn + ":OnDeviceLoginCB");
                return;
            }
            // On success the device becomes the app-wide running device, which onGetVideoListOk
            // checks before opening anything.
            if(-1 != _devHandle) {
                devData._devHandle = _devHandle;
                MainApp.currentRunningDevSn = _sn;
                MainApp.currentRunningDevType = _devType;
            }
            else{
                // A failed login shows the failure UI and clears _isDeviceLive. CheckDeviceState
                // then has nothing to do, so login is not retried automatically.
                UIWhenPlayVideoFail(deviceCollection.get(_sn));
                UIWhenVideoLoadProgressFail();
                devData._isDeviceLive = false;
            }
            if(devData._curOtherOperating == DeviceOperation.devOper_Login) {
                devData._curOtherOperating = DeviceOperation.devOper_Unknown;
            }
            else{
                Log.e("device","DevStateError" + _sn + ":OnDeviceLoginCB:" + devData._curOtherOperating);
            }
            CheckDeviceState(_sn);
        }
    }

    public class DeviceLogoutAsyncer implements Runnable{
        String _sn;
        long _devHandle;
        public DeviceLogoutAsyncer(String sn, long devHandle){
            _sn = sn;
            _devHandle = devHandle;
        }

        @Override
        public void run() {
            try {
                // Exceptions from logout are ignored. The callback is posted either way, so the
                // busy marker is always released.
                jmk_jniLogout(_devHandle);
            } catch (Exception e) {
            }
            runOnUiThread(new OnDeviceLogoutCB(_sn));
        }
    }

    public class OnDeviceLogoutCB implements Runnable{
        String _sn;
        public OnDeviceLogoutCB(String sn){
            _sn = sn;
        }
        @Override
        public void run() {
            DeviceLiveData  devData =  _devLiveDatas.get(_sn);
            if(devData == null) {
                Log.e("device","DeviceSnError" + _sn + ":OnDeviceLogoutCB");
                return;
            }
            if(devData._curOtherOperating == DeviceOperation.devOper_Logout) {
                devData._curOtherOperating = DeviceOperation.devOper_Unknown;
            }
            else{
                Log.e("device","DevStateError" + _sn + ":OnDeviceLogoutCB:" + devData._curOtherOperating);
            }
            // Clears the app-wide running device regardless of whether the marker matched.
            MainApp.currentRunningDevSn = "";
            MainApp.currentRunningDevType = "";
            // A pending device switch from onRequestPlayVideo is completed here. The new device
            // becomes current and is opened, and this device is not reconciled further.
            if(isChangeDevice){
                isChangeDevice = false;
                currentDeviceSn = changeDeviceSn;
                OpenDevice(currentDeviceSn);
                UIWhenVideoLoading();
            }
            else{
                CheckDeviceState(_sn);
            }
        }
    }

    public class GetDevConfigAsyncer implements Runnable {
        String _sn;
        long _devHandle;
        public GetDevConfigAsyncer(String sn, long devHandle){
            _sn = sn;
            _devHandle = devHandle;
        }
        @Override
        public void run() {
            HMDefines.ChannelCapacity[] chnCapacity = null;
            HMDefines.DeviceInfo devInfo = null;
            // If either fetch throws, both results that are still null go to the callback, which
            // treats any null as a failure.
            try {
                devInfo = jmk_jniGetDeviceInfo(_devHandle);
                chnCapacity = jmk_jniGetChnCapacity(_devHandle);
            } catch (Exception e) {
            }

            runOnUiThread(new OnGetDevConfigCB(_sn, devInfo, chnCapacity));
        }
    }

    public class OnGetDevConfigCB implements Runnable{
        String _sn;
        HMDefines.DeviceInfo _devInfo;
        HMDefines.ChannelCapacity[] _chnCapacity;
        public OnGetDevConfigCB(String sn, HMDefines.DeviceInfo devInfo, HMDefines.ChannelCapacity[] chnCapacity){
            _sn = sn;
            _devInfo = devInfo;
            _chnCapacity = chnCapacity;
        }
        @Override
        public void run() {
            DeviceLiveData  devData =  _devLiveDatas.get(_sn);
            if(devData == null) {
                Log.e("device","DeviceSnError" + _sn + ":OnGetDevConfigCB");
                return;
            }
            // Both pieces must arrive together. A partial result counts as a failure and leaves
            // the stored configuration unchanged.
            if((_devInfo != null) && (_chnCapacity != null)) {
                devData._devInfo = _devInfo;
                devData._chnCapacity = _chnCapacity;
                devData._getDevCfgFailCount = 0;
            }
            else{
                if(devData._isDeviceLive) {
                    // While the device is wanted, each failure increments the counter until it
                    // reaches 4. The next failure then gives up by clearing _isDeviceLive. That
                    // allows five attempts in all, each retried by CheckDeviceState finding the
                    // configuration still missing.
                    if (devData._getDevCfgFailCount >= 4) {
                        UIWhenPlayVideoFail(deviceCollection.get(_sn));
                        UIWhenVideoLoadProgressFail();
                        devData._isDeviceLive = false;
                        devData._getDevCfgFailCount = 0;
                    } else {
                        devData._getDevCfgFailCount++;
                    }
                }
                else{
                    devData._getDevCfgFailCount = 0;
                }
            }
            if(devData._curOtherOperating == DeviceOperation.devOper_GetDevInfo) {
                devData._curOtherOperating = DeviceOperation.devOper_Unknown;
            }
            else{
                Log.e("device","DevStateError" + _sn + ":OnGetDevConfigCB:" + devData._curOtherOperating);
            }
            CheckDeviceState(_sn);
        }
    }

    public class StartVideoAsyncer implements Runnable{
        String _sn;
        long _devHandle;
        public StartVideoAsyncer(String sn, long devHandle) {
            _sn = sn;
            _devHandle = devHandle;
        }
        @Override
        public void run() {
            // Starts at -1, so an exception in jmk_jniStartVideo reaches the callback as a
            // failure.
            long videoHandle = -1;
            try {
                videoHandle = jmk_jniStartVideo(_devHandle);
            } catch (Exception e) {
            }
            runOnUiThread(new OnStartVideoCB(_sn, videoHandle));
        }
    }

    public class OnStartVideoCB implements Runnable{
        String _sn;
        long _videoHandle;
        public OnStartVideoCB(String sn, long videoHandle){
            _sn = sn;
            _videoHandle = videoHandle;
        }
        @Override
        public void run() {
            DeviceLiveData  devData =  _devLiveDatas.get(_sn);
            if(devData == null) {
                Log.e("device","DeviceSnError" + _sn + ":OnStartVideoCB");
                return;
            }
            // A successful open stores the handle and switches the UI from loading to playing.
            if(-1 != _videoHandle) {
                devData._videoHandle = _videoHandle;
                devData._openVideoFailCount = 0;
                //视频播放成功
                UIwhenVideoLoaded();
            }
            else{
                if(devData._isVideoLive) {
                    // One retry is allowed. The first failure sets the counter to 1 and
                    // CheckDeviceState tries again. The second failure clears both video and
                    // device wanted flags, so the next pass logs the device out.
                    if (devData._openVideoFailCount >= 1) {
                        UIWhenPlayVideoFail(deviceCollection.get(_sn));
                        UIWhenVideoLoadProgressFail();
                        devData._isVideoLive = false;
                        devData._isDeviceLive = false;
                        devData._openVideoFailCount = 0;
                    } else {
                        devData._openVideoFailCount++;
                    }
                }
                else{
                    devData._openVideoFailCount = 0;
                }
            }
            if(devData._curOtherOperating == DeviceOperation.devOper_StartVideo) {
                devData._curOtherOperating = DeviceOperation.devOper_Unknown;
            }
            else{
                Log.e("device","DevStateError" + _sn + ":OnStartVideoCB:" + devData._curOtherOperating);
            }
            CheckDeviceState(_sn);
        }
    }

    public class StopVideoAsyncer implements Runnable{
        String _sn;
        long _videoHandle;
        public StopVideoAsyncer(String sn, long videoHandle) {
            _sn = sn;
            _videoHandle = videoHandle;
        }
        @Override
        public void run() {
            boolean ret = false;
            try {
                // The stop result is passed on, but OnStopVideoCB only uses the call to release
                // the marker and reconcile.
                ret = jmk_jniStopVideo(_videoHandle);
            } catch (Exception e) {
            }
            runOnUiThread(new OnStopVideoCB(_sn, ret));
        }
    }

    public class OnStopVideoCB implements Runnable{
        String _sn;
        boolean _result;
        public OnStopVideoCB(String sn, boolean result){
            _sn = sn;
            _result = result;
        }
        @Override
        public void run() {
            DeviceLiveData  devData =  _devLiveDatas.get(_sn);
            if(devData == null) {
                Log.e("device","DeviceSnError" + _sn + ":OnStopVideoCB");
                return;
            }
            if(devData._curOtherOperating == DeviceOperation.devOper_StopVideo) {
                devData._curOtherOperating = DeviceOperation.devOper_Unknown;
            }
            else{
                Log.e("device","DevStateError" + _sn + ":OnStopVideoCB:" + devData._curOtherOperating);
            }
            CheckDeviceState(_sn);
        }
    }

    public class StartAudioAsyncer implements Runnable{
        String _sn;
        long _devHandle;
        public StartAudioAsyncer(String sn, long devHandle) {
            _sn = sn;
            _devHandle = devHandle;
        }
        @Override
        public void run() {
            // Starts at -1, so an exception counts as a failed start.
            long audioHandle = -1;
            try {
                audioHandle = jmk_jniStartAudio(_devHandle);
            } catch (Exception e) {
            }
            runOnUiThread(new OnStartAudioCB(_sn, audioHandle));
        }
    }

    public class OnStartAudioCB implements Runnable{
        String _sn;
        long _audioHandle;
        public OnStartAudioCB(String sn, long audioHandle){
            _sn = sn;
            _audioHandle = audioHandle;
        }
        @Override
        public void run() {
            DeviceLiveData  devData =  _devLiveDatas.get(_sn);
            if(devData == null) {
                Log.e("device","DeviceSnError" + _sn + ":OnStartAudioCB");
                return;
            }
            if(-1 != _audioHandle) {
                devData._audioHandle = _audioHandle;
                devData._openAudioFailCount = 0;
            }
            else{
                if(devData._isAudioLive) {
                    // Three attempts in all: the counter goes 0 to 1 to 2 on failures, and the
                    // third failure clears _isAudioLive without any UI message.
                    if (devData._openAudioFailCount >= 2) {
                        devData._isAudioLive = false;
                        devData._openAudioFailCount = 0;
                    } else {
                        devData._openAudioFailCount++;
                    }
                }
                else{
                    devData._openAudioFailCount = 0;
                }
            }
            if(devData._curAudioSideOperating == DeviceOperation.devOper_StartAudio) {
                devData._curAudioSideOperating = DeviceOperation.devOper_Unknown;
            }
            else{
                Log.e("device", "DevStateError" + _sn + ":OnStartAudioCB:" + devData._curOtherOperating);
            }
            CheckDeviceState(_sn);
        }
    }

    public class StopAudioAsyncer implements Runnable{
        String _sn;
        long _audioHandle;
        public StopAudioAsyncer(String sn, long audioHandle) {
            _sn = sn;
            _audioHandle = audioHandle;
        }
        @Override
        public void run() {
            boolean ret = false;
            try {
                // As with video, the stop outcome does not affect what happens next.
                ret = jmk_jniStopAudio(_audioHandle);
            } catch (Exception e) {
            }
            runOnUiThread(new OnStopAudioCB(_sn, ret));
        }
    }

    public class OnStopAudioCB implements Runnable{
        String _sn;
        boolean _result;
        public OnStopAudioCB(String sn, boolean result){
            _sn = sn;
            _result = result;
        }
        @Override
        public void run() {
            DeviceLiveData  devData =  _devLiveDatas.get(_sn);
            if(devData == null) {
                Log.e("device","DeviceSnError" + _sn + ":OnStopAudioCB");
                return;
            }
            if(devData._curAudioSideOperating == DeviceOperation.devOper_StopAudio) {
                devData._curAudioSideOperating = DeviceOperation.devOper_Unknown;
            }
            else{
                Log.e("device","DevStateError" + _sn + ":OnStopAudioCB:" + devData._curOtherOperating);
            }
            CheckDeviceState(_sn);
        }
    }

    /**
     * Carries the device's audio format and talk callback to the worker thread for type "0" talk
     * sessions.
     */
    public class StartTalkAsyncer implements Runnable{
        String _sn;
        long _devHandle;
        HMCallback.TalkCallback _talkCB;
        int _audioEncode, _sample, _audioChannel;
        public StartTalkAsyncer(String sn, long devHandle, HMCallback.TalkCallback talkCB, int audioEncode, int sample, int audioChannel) {
            _sn = sn;
            _devHandle = devHandle;
            _talkCB = talkCB;
            _audioEncode = audioEncode;
            _sample = sample;
            _audioChannel = audioChannel;
        }
        @Override
        public void run() {
            long talkHandle = -1;
            try {
                // The talk callback is registered before the session starts, so data from the
                // start of the session is routed to DeviceLiveData.onTalkData.
                if(_talkCB!=null){
                    jmk_jniSetTalkCallback(_devHandle,_talkCB);
                }
                talkHandle = jmk_jniStartTalk(_devHandle, _audioEncode, _sample,  _audioChannel);
            } catch (Exception e) {
            }
            runOnUiThread(new OnStartTalkCB(_sn, talkHandle));
        }
    }

    /**
     * Applies a talk start result. It is posted by StartTalkAsyncer for type "0", and by
     * AudioTalkerListener's onTalkResult (-1) or onTalkPlayReady (100) for other types.
     */
    public class OnStartTalkCB implements Runnable{
        String _sn;
        long _talkHandle;
        public OnStartTalkCB(String sn, long talkHandle){
            _sn = sn;
            _talkHandle = talkHandle;
        }
        @Override
        public void run() {
            DeviceLiveData  devData =  _devLiveDatas.get(_sn);
            if(devData == null) {
                Log.e("device","DeviceSnError" + _sn + ":OnStartTalkCB");
                return;
            }
            if(-1 != _talkHandle) {
                devData._talkHandle = _talkHandle;
                devData._openTalkFailCount = 0;
                // The loading dialog from beginTalk is closed only after UIWhenStartTalkJudge
                // runs, and the field is then set to null so endTalk does not close it again.
                if(loadingDialog!=null){
                    //要在加载框关闭时判断
                    UIWhenStartTalkJudge();
                    LoadingDialogUtils.closeDialog(loadingDialog);
                    loadingDialog = null;
                }
                if(devData._devType.equals("0")) {
                    // For type "0" a new 8000 Hz SpeexWriter is started on its own thread before
                    // it is published under the lock. onTalkData therefore only ever sees a writer
                    // that is already running.
                    String tempFilePath = AppConstants.getAppPath(ShopAct.this) + getAudioFileName();
                    SpeexWriter recFileWriter = new SpeexWriter(8000, tempFilePath,currentOrderId,ShopAct.this);
                    recFileWriter.setRecording(true);
                    new Thread(recFileWriter).start();
                    devData._fWriterLocker.lock();
                    try {
                        devData._recFileWriter = recFileWriter;
                    }
                    finally {
                        devData._fWriterLocker.unlock();
                    }
                }
                else{
                    try {
                        // For other types the device audio is muted during talk, then the encoder
                        // that AudioTalkerListener created is marked recording and run on a worker
                        // thread.
                        LCOpenSDK_Talk.stopSound();
                        devData._fWriterLocker.lock();
                        SpeexEncoder fWriter;
                        try {
                            fWriter = devData._dhRecFileWrite;
                        }
                        finally {
                            devData._fWriterLocker.unlock();
                        }
                        if(null != fWriter) {
                            fWriter.setRecording(true);
                            new Thread(new AudioEncoderWorker(fWriter)).start();
                        }
                    }
                    catch(Exception e){
                    }
                }
            }
            else{
                if(devData._isTalkLive) {
                    // Three attempts in all, as with audio. Middle failures swap the loading
                    // dialog for a retrying message, and the third failure clears _isTalkLive,
                    // closes the dialog and shows a toast.
                    if (devData._openTalkFailCount >= 2) {
                        devData._isTalkLive = false;
                        devData._openTalkFailCount = 0;
                        if(loadingDialog!=null){
                            LoadingDialogUtils.closeDialog(loadingDialog);
                            loadingDialog = null;
                        }

                        ToastUtils.showToast(ShopAct.this, "语音加载失败,请重试");
                    } else {
                        devData._openTalkFailCount++;
                        if (loadingDialog != null) {
                            LoadingDialogUtils.closeDialog(loadingDialog);
                            //带文字的加载框
                            loadingDialog = LoadingDialogUtils.createLoadingDialog(ShopAct.this, "加载音频失败,重试中...");
                        }
                    }
                }
                else{
                    devData._openTalkFailCount = 0;
                }
            }
            if(devData._curAudioSideOperating == DeviceOperation.devOper_StartTalk) {
                devData._curAudioSideOperating = DeviceOperation.devOper_Unknown;
            }
            else{
                Log.e("device","DevStateError" + _sn + ":OnStartTalkCB:" + devData._curOtherOperating);
            }
            CheckDeviceState(_sn);
        }
    }

    public class StopTalkAsyncer implements Runnable{
        String _sn;
        long _talkHandle;
        public StopTalkAsyncer(String sn, long talkHandle) {
            _sn = sn;
            _talkHandle = talkHandle;
        }
        @Override
        public void run() {
            boolean ret = false;
            try {
                ret = jmk_jniStopTalk(_talkHandle);
            } catch (Exception e) {
            }
            runOnUiThread(new OnStopTalkCB(_sn, ret));
        }
    }

    public class OnStopTalkCB implements Runnable{
        String _sn;
        boolean _result;
        public OnStopTalkCB(String sn, boolean result){
            _sn = sn;
            _result = result;
        }
        @Override
        public void run() {
            DeviceLiveData  devData =  _devLiveDatas.get(_sn);
            if(devData == null) {
                Log.e("device","DeviceSnError" + _sn + ":OnStopTalkCB");
                return;
            }
            if(devData._devType.equals("0")) {
                // Recording is stopped before the reference is cleared, so the writer ends on its
                // own thread. It was given ShopAct.this as its RecordFinishCallback, so finished
                // files go to onRecordFinish.
                if (devData._recFileWriter != null) {
                    devData._recFileWriter.setRecording(false);
                    devData._fWriterLocker.lock();
                    try {
                        devData._recFileWriter = null;
                    } finally {
                        devData._fWriterLocker.unlock();
                    }
                }
            }
            else{
                // Same for the LCOpenSDK encoder. onAudioRecord stops feeding it once the
                // reference is null.
                if (devData._dhRecFileWrite != null) {
                    devData._dhRecFileWrite.setRecording(false);
                    devData._fWriterLocker.lock();
                    try {
                        devData._dhRecFileWrite = null;
                    } finally {
                        devData._fWriterLocker.unlock();
                    }
                }
            }
            if(devData._curAudioSideOperating == DeviceOperation.devOper_StopTalk) {
                devData._curAudioSideOperating = DeviceOperation.devOper_Unknown;
            }
            else{
                Log.e("device","DevStateError" + _sn + ":OnStopTalkCB:" + devData._curOtherOperating);
            }
            CheckDeviceState(_sn);
        }
    }

    /**
     * Runs an encoder's run method on the thread it is given.
     */
    class AudioEncoderWorker implements Runnable{
        public SpeexEncoder _encoder;
        public AudioEncoderWorker(SpeexEncoder encoder) {
            _encoder = encoder;
        }
        public void run() {
            _encoder.run();
        }
    }
    /**
     * Listener for an LCOpenSDK talk session. It turns the session's result events into
     * OnStartTalkCB calls and packs the recorded microphone PCM into whole encoder frames.
     */
    class AudioTalkerListener extends LCOpenSDK_TalkerListener {
        DeviceLiveData _curDevData;
        short[] audioBuffer = null;
        int curAudioBufLen = 0;
        int maxAudioBufLen = 0;
        public AudioTalkerListener(DeviceLiveData curDevData)
        {
            _curDevData = curDevData;
            // Creates a 16000 Hz SpeexEncoder, sizes the frame buffer to its frame size, and
            // publishes it under the lock, so onAudioRecord can write as soon as recording starts.
            if(_curDevData != null) {
                String tempFilePath = AppConstants.getAppPath(ShopAct.this) + getAudioFileName();
                SpeexEncoder recFileWriter = new SpeexEncoder(16000, tempFilePath,currentOrderId,ShopAct.this);
                //pcm数据按帧大小打包存储
                maxAudioBufLen = recFileWriter.GetFrameSize();
                audioBuffer = new short[maxAudioBufLen];
                _curDevData._fWriterLocker.lock();
                try {
                    _curDevData._dhRecFileWrite = recFileWriter;
                }
                finally {
                    _curDevData._fWriterLocker.unlock();
                }
            }
        }
        @Override
        public void onTalkResult(String result, int errorCode) {
            // Any of these codes counts as a failed talk session. Failure is reported as handle
            // -1, then talk is stopped, the listener is detached and device sound is turned back
            // on.
            if((errorCode == 99)
                    ||(result.equals(AUDIO_TALK_ERROR))
                    ||(result.equals("0"))
                    ||(result.equals("1"))
                    ||(result.equals("3"))
                    ||(result.equals("7")))
            {
                if(mHander != null) {
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            runOnUiThread(new OnStartTalkCB(_curDevData._sn, -1));
                            try {
                                LCOpenSDK_Talk.stopTalk();
                                LCOpenSDK_Talk.setListener(null);
                                LCOpenSDK_Talk.playSound();
                            } catch (Exception e) {
                            }
                        }
                    });
                }
                Log.e("dhDevice","onTalkResult:error");
            }
        }
        @Override
        public void onTalkPlayReady() {
            // Readiness is reported as handle 100, a value other than -1, so OnStartTalkCB treats
            // the session as open and starts the encoder.
            if(mHander != null) {
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new OnStartTalkCB(_curDevData._sn, 100));
                        try {
                            // The 300 ms sleep runs after the callback has been queued, on the
                            // thread mHander delivers to.
                            Thread.sleep(300);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
            Log.e("dhDevice","onTalkPlayReady:" + _curDevData._sn);
        }
        /**
         * Turns each byte into two uppercase hex digits, high nibble first. For example, {0x1F,
         * (byte)0xA0} gives "1FA0".
         */
        private String ByteArrayToHexString(byte[] b) {
            final char[] hexArray = {'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};
            char[] hexChars = new char[b.length * 2];
            int v;
            for(int j = 0; j < b.length; j ++)
            {
                v = b[j] & 0xFF;
                hexChars[j * 2] = hexArray[v >>> 4];
                hexChars[j * 2 + 1] = hexArray[v & 0x0F];
            }
            return new String(hexChars);
        }
        @Override
        public void onAudioRecord(byte[] rawAudioData, int rawAudioLength, int encodeType, int samplerate, int audiobit) {
            super.onAudioRecord(rawAudioData, rawAudioLength, encodeType, samplerate, audiobit);
            if(_curDevData != null) {
                _curDevData._fWriterLocker.lock();
                SpeexEncoder fWriter;
                try {
                    fWriter = _curDevData._dhRecFileWrite;
                }
                finally {
                    _curDevData._fWriterLocker.unlock();
                }
                if(null != fWriter) {
                    // Reads the bytes as little-endian 16-bit samples, so a 640-byte chunk becomes
                    // 320 shorts.
                    int wfLen = rawAudioData.length / 2;
                    short voiceData[] = new short[wfLen];
                    ByteBuffer.wrap(rawAudioData).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(voiceData);
                    // Fills the current frame, sends it when full, and carries the rest into the
                    // next frame. For example, with a frame size of 320, 300 samples buffered and
                    // 320 arriving: 20 complete the frame, it is sent, and 300 start the next one.
                    int rdLen = maxAudioBufLen - curAudioBufLen;
                    if(rdLen > wfLen){
                        rdLen = wfLen;
                    }
                    if(rdLen > 0) {
                        System.arraycopy(voiceData, 0, audioBuffer, curAudioBufLen, rdLen);
                        curAudioBufLen += rdLen;
                    }
                    if(curAudioBufLen >= maxAudioBufLen){
                        fWriter.putData(audioBuffer, curAudioBufLen);
                        curAudioBufLen = 0;
                    }
                    //剩余数据放入下一帧
                    int restLen = wfLen - rdLen;
                    if(restLen > 0){
                        System.arraycopy(voiceData, rdLen, audioBuffer, curAudioBufLen, restLen);
                        curAudioBufLen += restLen;
                    }
                }
            }
        }
        @Override
        public void onAudioReceive(byte[] receivedData, int receivedLength, int encodeType, int samplerate, int audiobit) {
            super.onAudioReceive(receivedData, receivedLength, encodeType, samplerate, audiobit);
        }
    }
    /**
     * Queues the serial number before starting playback, so MyBaseWindowListener can match the
     * next play result to this device. The result arrives through that listener, not here.
     */
    public void dhStartVideo(DeviceLiveData  devData){
        showLoading(R.string.common_loading);
        dhVideoCallList.add(devData._sn);
        try {
            mPlayWin.playRtspReal(Business.getInstance().getToken(), devData._sn, devData._sn, 0, 1);
        }
        catch(Exception e){
        }
    }
    /**
     * Stops the loading progress and the stream, then reports success unconditionally. On the UI
     * thread runOnUiThread runs OnStopVideoCB at once, so CheckDeviceState is re-entered inside
     * stopVideo.
     */
    public void dhStopVideo(DeviceLiveData  devData)
    {
        mProgressDialog.setStop();
        try {
            mPlayWin.stopRtspReal();
        }
        catch(Exception e) {
        }
        runOnUiThread(new OnStopVideoCB(devData._sn, true));
    }
    public void dhStartAudio(final DeviceLiveData devData)
    {
        // playAudio returning 0 is taken as success and any other value as failure. Success is
        // reported to OnStartAudioCB as handle 100, and failure as -1.
        int re =0;
        try {
            re = mPlayWin.playAudio();
            if(re == 0){
                re = 1;
            }
            else{
                re = 0;
            }
        }
        catch(Exception e) {
            re = 0;
        }
        if(re != 0){
            // The result is posted from a background thread after 100 ms, so the callback runs as
            // a separate UI message rather than nested inside startAudio.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new OnStartAudioCB(devData._sn, 100));
                }
            }).start();
            Log.e("dhDevice","dhStartAudio:" + devData._sn + ":success");
        }
        else{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new OnStartAudioCB(devData._sn, -1));
                }
            }).start();
            Log.e("dhDevice","dhStartAudio:" + devData._sn + ":error");
        }
    }
    public void dhStopAudio(final DeviceLiveData devData)
    {
        boolean re = false;
        try {
            // stopAudio returning 0 maps to true, but OnStopAudioCB releases the marker either
            // way.
            int r = mPlayWin.stopAudio();
            if(r == 0){
                re = true;
            }
            else{
                re = false;
            }
        }
        catch(Exception e) {
            re = false;
        }
        final boolean finalRe = re;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new OnStopAudioCB(devData._sn, finalRe));
            }
        }).start();
        Log.e("dhDevice","dhStopAudio:" + devData._sn);
    }
    public void dhStartTalk(DeviceLiveData devData){
        try {
            // The new listener creates and publishes the encoder before playTalk starts, and the
            // session's outcome comes back through its onTalkResult or onTalkPlayReady.
            LCOpenSDK_Talk.setListener(new AudioTalkerListener(devData));
            LCOpenSDK_Talk.playTalk(Business.getInstance().getToken(), devData._sn, devData._sn);
        }
        catch(Exception e) {
        }
        Log.e("dhDevice","dhStartTalk:" + devData._sn);
    }
    public void dhStopTalk(final DeviceLiveData devData){
        try {
            // Ends the session, detaches the listener and resumes device sound, then confirms the
            // stop to OnStopTalkCB after 300 ms from a background thread.
            LCOpenSDK_Talk.stopTalk();
            LCOpenSDK_Talk.setListener(null);
            LCOpenSDK_Talk.playSound();
        }
        catch(Exception e) {
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                runOnUiThread(new OnStopTalkCB(devData._sn, true));
            }
        }).start();
        Log.e("dhDevice","dhStopTalk:" + devData._sn);
    }

    //启动语音对讲，先停止播放语音，打开语音加载dialog
    public void beginTalk()
    {
        // With the microphone path on, talk is only allowed on talkDeviceSn while it is the
        // current device. Swapping the audio and talk flags makes CheckDeviceState stop audio
        // first and start talk on the next callback.
        if(isMicroPhoneOpen())
        {
            if(talkDeviceSn.equals(currentDeviceSn))
            {
                DeviceLiveData devData = _devLiveDatas.get(talkDeviceSn);
                if(devData != null) {
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialogUtils.createLoadingDialog(ShopAct.this, "加载音频中,请等待");
                    }
                    //音频关闭
                    devData._isAudioLive = false;
                    //开启语音对讲
                    devData._isTalkLive = true;
                    CheckDeviceState(talkDeviceSn);
                }
                else{
                    ToastUtils.showToast(ShopAct.this,"设备离线!");
                }
            }
            else{
                ToastUtils.showToast(ShopAct.this,"当前视频区域不能对讲，请切换回第一路视频!");
            }
        }
        else
        {
            // Without the microphone path, the press records locally through a new AudioTask into
            // the spx path for the current order.
            Log.e("djy",si.microphone);
            //启动语音录制，发送到服务器
            {
                //停止原有录制
                if(timerTask != null){
                    timerTask.stop();
                }
                timerTask = new AudioTask(currentOrderId, AppConstants.getAudioSpxPath(this), ShopAct.this);
                timerTask.start();
                UIWhenStartTalkJudge();//用来重置语音按钮
            }
        }

    }
    //停止语音对讲，如果loadingDialog不为空，关闭loadingDialog，设置对讲not live、音频live
    public void endTalk()
    {
        // Reverses beginTalk. With talk off and audio on, CheckDeviceState stops talk and then
        // restarts audio listening.
        if(isMicroPhoneOpen())
        {
            if(loadingDialog!=null){
                LoadingDialogUtils.closeDialog(loadingDialog);
                loadingDialog = null;
            }
            DeviceLiveData devData = _devLiveDatas.get(talkDeviceSn);
            if(devData != null) {
                //停止语音对讲
                devData._isTalkLive = false;
                //音频开启
                devData._isAudioLive = true;
                CheckDeviceState(talkDeviceSn);
            }
            UIWhenStopTalkJudge();//切换按钮
        }
        else
        {
            if (timerTask != null) {
                timerTask.stop();
                timerTask = null;
            }
            UIWhenStopTalkJudge();
        }
    }

    public void setTalkButton(View view)
    {
        // The touch handler only records whether the button is held. It consumes every event by
        // returning true, and leaves the timing to the polling thread below.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.setClickable(false);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if(isMicroPhoneOpen()) {
                            if (talkDeviceSn.equals(currentDeviceSn)) {
                                DeviceLiveData devData = _devLiveDatas.get(talkDeviceSn);
                                if (devData != null) {
                                    // In microphone mode a press is only accepted once audio is
                                    // live with an open handle, so talk is always begun from a
                                    // listening state.
                                    if ((devData._isAudioLive)&&(-1 != devData._audioHandle)) {
                                        //音频准备好可以按讲
                                        btnDown = true;
                                    } else {
                                        ToastUtils.showToast(ShopAct.this, "别按太快,休息一下");
                                    }
                                }
                                else{
                                    ToastUtils.showToast(ShopAct.this,"设备离线!");
                                }
                            }
                            else{
                                ToastUtils.showToast(ShopAct.this,"当前视频区域不能对讲，请切换回第一路视频!");
                            }
                        }
                        else
                        {
                            btnDown = true;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        btnDown = false;//按压说话计时控制
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        btnDown = false;
                        break;
                }
                return true;
            }
        });
        //开启线程加判断
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean mirStarted = false;
                int waitCount = 0;
                // Polls every 50 ms until needExisting is set. A press must stay down for ten
                // polls, about half a second, before beginTalk runs. For example, a 300 ms tap
                // resets waitCount on release and triggers nothing.
                while (!needExisting) {
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (!btnDown) {
                        // endTalk runs only if beginTalk was issued for this press, so short taps
                        // never send an end without a begin.
                        if (mirStarted) {
                            runOnUiThread(() -> endTalk());
                            mirStarted = false;
                        }
                        waitCount = 0;
                    }
                    else {
                        if (waitCount < 10) {
                            waitCount++;
                            continue;
                        }
                        if (!mirStarted) {//开启语音对讲之前，验证第一次维持时间
                            runOnUiThread(() -> beginTalk());
                            mirStarted = true;
                        }
                    }
                }
            }
        }).start();
    }
    //视频按钮点击后设置参数，CheckDeviceState()
    public void OpenDevice(String sn)
    {
        // Marks the device and its video as wanted. CheckDeviceState then logs in and starts video
        // through the callback chain, and unknown serial numbers only show an offline toast.
        DeviceLiveData devData = _devLiveDatas.get(sn);
        if(devData != null) {
            devData._isDeviceLive = true;
            devData._isVideoLive = true;
            CheckDeviceState(sn);
        }
        else{
            ToastUtils.showToast(ShopAct.this,"设备离线!");
        }
    }
    /*****************************************************************************************/
    /*******************************ShopListener**********************************************/
    @Override
    public void onGetVideoListFail() {
        // A failed video-list request still runs the shop-opened actions.
        ActionWhenShopOpened();
    }
    //监控得到的结果list
    @Override
    public void onGetVideoListOk(List<VideoBean> list) {
        // An empty list returns without changing any device state. Otherwise the first bean's type
        // goes to DType, and each device gets a fresh DeviceLiveData, replacing any earlier entry
        // with the same serial number.
        if(list.size() <= 0) {
            return;
        }
        VideoBean temp_bean = list.get(0);
        DType(temp_bean.getDtype());//判断盈富，大华
        for(VideoBean data : list) {
            deviceCollection.put(data.getSn(), data);
            if(data.getDtype().equals("1")) {
                hasDhDevice = true;
            }
            DeviceLiveData devData = new DeviceLiveData(data.getSn(), data.getDtype(), data.getGetip(), data.getAccount(), data.getPassword());
            _devLiveDatas.put(data.getSn(), devData);
        }
        // The LCOpenSDK window listener and Business are set up once, the first time a list
        // contains a type "1" device, using the access token stored by onGetShopStateOk.
        if(hasDhDevice && !isInitDhSDK)
        {
            try
            {
                listener = new MyBaseWindowListener();
                //大华sdk
                mPlayWin.setWindowListener(listener);
                mPlayWin.openTouchListener();
                Business.getInstance().init("YOUR_LECHANGE_APP_ID", "YOUR_LECHANGE_APP_SECRET", "openapi.lechange.cn:443");
                Business.getInstance().setToken(dh_accesstoken);
                isInitDhSDK = true;
            }
            catch(Exception e){
            }
        }
        //默认第一个对讲
        talkDeviceSn = temp_bean.getSn();
        //默认第一个打开
        currentDeviceSn = talkDeviceSn;
        UIWhenVideoListGot(list);
        // The first device is opened only when no device is running app-wide. Otherwise the
        // failure UI is shown for it.
        if(MainApp.currentRunningDevSn.equals(""))
        {
            OpenDevice(currentDeviceSn);
        }
        else
        {
            UIWhenPlayVideoFail(deviceCollection.get(currentDeviceSn));
            UIWhenVideoLoadProgressFail();
        }
    }

    @Override
    public void onGetShopStateFail() {
        // A failed shop-state request is repeated immediately, with no delay or limit.
        ShopBusi.getShopState(this,this,"");
    }
    //bean收藏状态和开门状态
    @Override
    public void onGetShopStateOk(int collect, int open,String accesstoken) {
        // Stores the access token that onGetVideoListOk passes to Business. Then open and collect
        // each choose between two UI/action pairs, with 1 meaning open or collected.
        dh_accesstoken = accesstoken;
        if(open==1){
            UIWhenShopOpened();
            ActionWhenShopOpened();
        }
        else{
            UIwhenShopClosed();
            ActionwhenShopClosed();
        }
        if(collect==1){
            UIWhenCollected();
            ActionWhenCollected();
        }
        else{
            UIWhenUncollected();
            ActionWhenUncollected();
        }
    }
    //onReceivedShopStateHeartbeat 心跳
    @Override
    public void onReceivedShopStateHeartbeat(int open) {
        // The shop is only treated as closed after two closed heartbeats in a row. For example,
        // 0,1,0 never closes it, while 0,0 closes it and resets the count.
        if(open==0){
            shopCloseCount++;
            if(shopCloseCount>=2){//连续两次就关
                UIwhenShopClosed();
                ActionwhenShopClosed();
                shopCloseCount=0;
            }
        }else
        {
            shopCloseCount=0;
        }
    }

    @Override
    public void onRequestPlayVideo(VideoBean data) {
        // Switch requests are ignored when there is no current device, or when the requested
        // device is already current and live. They are refused with a toast while the current
        // device is the talk device and is listening or talking.
        DeviceLiveData devData = _devLiveDatas.get(currentDeviceSn);
        if(devData == null) {
            return;
        }
        if(currentDeviceSn.equals(data.getSn()) && devData._isDeviceLive) {
            return;
        }
        if (currentDeviceSn.equals(talkDeviceSn) && ((devData._isTalkLive)||(devData._isAudioLive))){
            ToastUtils.showToast(this,"当前正在语音通话中，请退出后再切换!");
            return;
        }
        else{
            if(!currentDeviceSn.equals(data.getSn())) {
                // Leaving a device clears all its wanted flags. If it has no login handle and an
                // earlier switch target exists, that target becomes current and is cleared too
                // before reconciling.
                devData._isAudioLive = false;
                devData._isTalkLive = false;
                devData._isVideoLive = false;
                devData._isDeviceLive = false;
                if(devData._devHandle == -1) {
                    if(!changeDeviceSn.equals("")){
                        currentDeviceSn = changeDeviceSn;
                    }
                    DeviceLiveData devDataCurrent = _devLiveDatas.get(currentDeviceSn);
                    devDataCurrent._isAudioLive = false;
                    devDataCurrent._isTalkLive = false;
                    devDataCurrent._isVideoLive = false;
                    devDataCurrent._isDeviceLive = false;
                }
                CheckDeviceState(currentDeviceSn);
                // If the old device is still logged in, the switch is left pending.
                // OnDeviceLogoutCB opens the new device after logout, and until then
                // changeDeviceSn holds it.
                if(-1 != devData._devHandle) {
                    //等设备登出后再切换
                    isChangeDevice = true;
                    changeDeviceSn =  data.getSn();
                    try {
                        Thread.sleep(10);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                else{
                    // With no login to wait for, the new device becomes current and is opened at
                    // once.
                    changeDeviceSn =  data.getSn();
                    currentDeviceSn = changeDeviceSn;
                    //视频按钮点击后设置参数，CheckDeviceState()
                    OpenDevice(changeDeviceSn);
                }
            }
            else{
                // Requesting the current device again only reopens it when it is not already
                // wanted.
                if(!devData._isDeviceLive){
                    OpenDevice(currentDeviceSn);
                }
            }
        }
    }
    @Override
    public void onRequestCommentRefresh(String sellerId, String minid, String maxid) {
        // Both refresh paths send the same request. The minid and maxid arguments decide which
        // comments come back.
        refreshComment(sellerId,minid,maxid);//刷新评论
    }
    @Override
    public void onRequestMoreCommentRefresh(String sellerId, String minid, String maxid) {
        refreshComment(sellerId,minid,maxid);//刷新评论
    }
    @Override
    public void onRequestPostNewComment(String sellerId,String content) {
        UIWhenCommentPosting();
        postCommnet(sellerId,content);//发射评论
    }

    //本店最新，调用ShopBusi getTodayNew();
    @Override
    public void onRequestTodayNew(String sellerId) {
        getTodayNew(sellerId);
    }
    //发送订单信息
    @Override
    public void onRequestPostOrderInfo(String amount, String totalAmount, String daid, OrderInfoBean orderInfo, String progress, String paymentType){
        // Forwards the order details unchanged. The reply arrives in onOrderPosted or
        // onOrderPostFailed.
        ShopBusi.postOrderInfo(this, amount, totalAmount, daid, orderInfo, progress, paymentType, this);
    }
    //店内美景
    @Override
    public void onRequestShopSights(String sellerId) {
        getShopSight(sellerId);

    }
    //把店铺添加收藏
    @Override
    public void onRequestPostCollect(String sellerId, boolean isToCollect) {
        postCollect(sellerId,isToCollect);
    }

    @Override
    public void onRequestBuyerInfo() {
        ShopBusi.getBuyerInfo(this,this);
    }

    @Override
    public void onRequestCreateNewOrder(String sellerId) {
        ShopBusi.createNewOrder(this,sellerId,this);
    }
    //轮询自己在排队的位置
    @Override
    public void onRequestGetOrderInfoPoll(int oid) {
        // The oid argument is not used here. The superclass polling task is started instead, and
        // the same holds for the audio poll below.
        startGetOrderInfoTask();
    }
    //轮询最新语音list
    @Override
    public void onRequestGetAudioInfoPoll(int start) {
        startGetAudioInfoTask();
    }
    //发送服务器获得最新语音消息
    @Override
    public void onRequestGetAudioInfo(int oid) {
        getAudioList(oid);
    }
    //获取订单信息
    @Override
    public void onRequestGetOrderInfo(int oid) {
        getOrderInfo(oid);
    }
    //取消排队
    @Override
    public void onRequestCancelLine() {
        // Cancels the line by deleting the current order, so it depends on currentOrderId having
        // been set.
        ShopBusi.deleteOrder(this,currentOrderId,this);
    }
    //删除订单
    @Override
    public void onRequestDeleteOrder(String orderId) {
        ShopBusi.deleteOrder(this,orderId,this);
    }
    //发送评论
    @Override
    public void onRequestSendComment(String sellerId, String content) {
        ShopBusi.postComment(this,sellerId,content,this);
    }
    //开启语音接收，对讲关闭，音频开启
    @Override
    public void onRequestStartListen() {
        // Turns listening on and talk off for the current device. CheckDeviceState stops talk
        // before starting audio.
        DeviceLiveData devData = _devLiveDatas.get(currentDeviceSn);
        if(devData!= null) {
            //对讲关闭
            devData._isTalkLive = false;
            //音频开启
            devData._isAudioLive = true;
            CheckDeviceState(currentDeviceSn);
        }
    }
    //停止播放语音消息，音频关闭
    @Override
    public void onRequestStopListen() {
        // Stops any voice message playing locally, then turns off device audio for the current
        // device.
        if (MainApp.speexPlayer != null){
            if(MainApp.speexPlayer.IsPlaying()){
                MainApp.speexPlayer.stopPlay();
            }
            MainApp.speexPlayer = null;
            MainApp.curPlayerIndex = -1;
        }
        DeviceLiveData devData = _devLiveDatas.get(currentDeviceSn);
        if(devData!= null) {
            devData._isAudioLive = false;
            CheckDeviceState(currentDeviceSn);
        }
    }
    //停止语音对讲
    @Override
    public void onRequestStopTalk() {
        DeviceLiveData devData = _devLiveDatas.get(currentDeviceSn);
        if(devData!= null) {
            devData._isTalkLive = false;
            CheckDeviceState(currentDeviceSn);
        }
    }
    //UI挂断和切换UI的方法
    @Override
    public void onRequestHangup(float progress) {
        UIWhenHanguped();
        ActionWhenHanguped(progress);
    }

    @Override
    public void onOrderCreated(String orderId) {
        // Keeps the id so later uploads, recorders and cancel requests use this order.
        currentOrderId = orderId;
    }

    @Override
    public void onOrderDeleted(String orderId) {
        // Resetting lastPos makes the next onCurrentPosGot show its state even if it matches the
        // one before the deletion.
        lastPos = -1;
        UIWhenCloseShopTalkingUI();
        ActionWhenCloseShopTalkingUI();

    }

    @Override
    public void onOrderDeleteFail(String orderId) {
    }

    @Override
    public void onReachOrderRequest(String oid, String totalAmount, String distribution, String remarkType, String productInfo) {
    }

    @Override
    public void onUserHangUp(String oid) {
        // The hang-up clears is_talk, which onResume checks before restoring audio, and makes
        // ivLand clickable again.
        MainApp.is_confirmdialog=true;
        is_talk = false;
        ivLand.setClickable(true);
    }

    @Override
    public void onUserRejectReachOrder(String oid) {
        MainApp.is_confirmdialog=true;
    }

    @Override
    public void onOrderConfirmed(String orderId) {

    }
    @Override
    public void onOrderChanged(String orderId) {
    }

    @Override
    public void onCommentReceived(List<ShopCmtBean> data,String oldestCmtId, String recentCmtId, String minid, int count, int lastIndex, String totalNum) {
        UIWhenShopCommentGets(data,count,lastIndex,minid,totalNum);
        ActionWhenShopCommentGets(oldestCmtId);
    }
    @Override
    public void onCommentReceivFail() {
        UIWhenSHopCommentGetFail();
    }
    @Override
    public void onCommentPosted(String sellerId) {
        UIWhenCommentPosted();
        ActionWhenCommentPosted();
        // After posting, comments are reloaded with both bounds "0".
        refreshComment(sellerId,"0","0");
    }
    @Override
    public void onCommentPostFail() {
        UIWhenCommentPostFail();
    }
    @Override
    public void onAudioGot(List<AudioListBean> data) {
        UIWhenAudioGot(data);
    }
    @Override
    public void onAudioGetFail() {
    }
    @Override
    public void onTodayNewGot(String content, String time, String liketime, String images, String scope, String commentNum,String id) {
        UIWhenToadayNewGot(content, time, liketime, images,scope,commentNum,id);//本店最新
    }
    @Override
    public void onTodayNewFailed(String result) {
    }
    @Override
    public void onShopSightGot(List<ShopSightBean> data) {
        UIWhenShopSightGot(data);
    }
    @Override
    public void onShopSightFail() {
    }
    @Override
    public void onCollectPosted(boolean isToCollect) {

    }
    @Override
    public void onCollectFail(boolean isToCollect) {

    }
    @Override
    public void onOrderPostFailed() {

    }
    @Override
    public void onOrderPosted() {

    }
    @Override
    public void onNoMoreComment() {

    }
    @Override
    public void onBuyerInfoGot(String addr, String phone, String uname, String daid) {
        ActionWhenBuyerInfoGot(addr, phone, uname, daid);
    }
    @Override
    public void onBuyerInfoGotFail() {

    }
    @Override
    public void onCreateOrderOk(String response,int orderId, int statOpen) {
        // The numeric order id is stored as text, the same form onOrderCreated stores.
        currentOrderId = orderId + "";
        UIWhenOrderCreated();
        ActionWhenOrderCreated(response, orderId);
    }
    @Override
    public void onCreateOrderFail(String result) {
        UIWhenOrderCreateFail();
    }
    @Override
    public void onCreateOrderInLine(int lineupId, int lineupNum, int frontLineupNum) {
    }
    @Override
    public void onQuitTalking() {
        UIWhenCloseShopTalkingUI();
        ActionWhenCloseShopTalkingUI();
    }
    @Override
    public void onOrderProgressGot(int state) {
        // Only states 0, 3, 4 and 5 change the UI here. Every state, listed or not, still reaches
        // ActionWhenOrderProgressGot afterwards.
        switch (state) {
            case 0:
                UIWhenOrderInLine();
                break;
            case 3:
                UIWhenBuyerHangup();
                ActionWhenBuyerHangup(state);
                break;
            case 4:
                UIWhenOrderInLine();
                UIWhenCloseShopTalkingUI();
                //mic需要主动调用接口
                DeviceLiveData devData = _devLiveDatas.get(currentDeviceSn);
                if(devData!= null) {
                    devData._isTalkLive = false;
                    CheckDeviceState(currentDeviceSn);
                }
                break;
            case 5:
                UIWhenOrderInLine();
                UIWhenCloseShopTalkingUI();
                break;
        }
        ActionWhenOrderProgressGot(state);
    }

    //UI显示排队信息或者进入购物 订单状态为统一使用 lastPos
    @Override
    public void onCurrentPosGot(int orderState, int userQueue, OrderInfoBean bean) {
        // Repeats are filtered by order state alone. For example, two replies of state 0 with
        // queue positions 5 and then 3 update the UI only for the first.
        if (orderState == lastPos) {
            return;
        }
        lastPos = orderState;

        // State 1 enters the shopping UI. Every other state shows the queue view with the user's
        // position.
        if(orderState != 1) {//如果订单状态不为正在购物
            UIWhenIsInLine(orderState,userQueue);
        }else {
            UIWhenIsInShopping(bean);
            ActionWhenIsInShopping();
        }
    }
    @Override
    public void onGetmicState(String state) {
    }
    @Override
    public void onSellerIsNotOnline() {
    }

    @Override
    public void onFeeGot(String oid, String distribution, String amount, String totalAmount, OrderInfoBean bean) {
        ActionWhenOrderFeeGot(oid, distribution, amount, totalAmount,bean);
        UIWhenOrderFeeGot();
    }
    @Override
    public void onGetPayRes() {
    }
    @Override
    public void onQuitQueue() {
    }
    @Override
    public void onOrderInfoGot() {
    }
    @Override
    public void onOrderInfoFail() {
    }
    @Override
    public void onFinshActivity(String msg) {
    }
    @Override
    public void onRequestPlayAudio() {
    }
    @Override
    public void onGetPay(String accesstoken, PayModel.RtnDataBean bean) {
    }
    @Override
    public void onPayRes(String result) {
    }
    @Override
    public void ongetmicstate(String state) {
    }
    @Override
    public void onRequestLand(){
    }
    @Override
    public void onRequestCancelLand() {
    }
    @Override
    public void onRequestGetTodayNew() {
    }
    @Override
    public void onRequestQuit() {
    }
    protected void showLoading(int resId) {
        // Shows the progress dialog with the given string resource. dhStopVideo and onPlayBegan
        // stop it.
        mProgressDialog.setStart(getString(resId));
    }
/**************************************************************************************************/
/****************************************大华设备处理*********************************************/
    class MyBaseWindowListener extends LCOpenSDK_EventListener {
        @Override
        public void onPlayerResult(int playerID, String playResult, int internalCode) {
            // Internal code 99 and the listed result strings are reported as a failed start (-1).
            // Any other result leaves the queue and the device untouched.
            if (internalCode == 99) {
                if(mHander != null) {
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            String sn = dhVideoCallList.remove(0);
                            runOnUiThread(new OnStartVideoCB(sn, -1));
                        }
                    });
                }
            } else if (playResult.equals("0")
                    || playResult.equals("1")
                    || playResult.equals("3")
                    || playResult.equals("7")) {
                if(mHander != null) {
                    mHander.post(new Runnable() {
                        @Override
                        public void run() {
                            String sn = dhVideoCallList.remove(0);
                            runOnUiThread(new OnStartVideoCB(sn, -1));
                        }
                    });
                }
            }
        }
        @Override
        public void onPlayBegan(int playerID) {
            // A started stream is reported as handle 100, so OnStartVideoCB treats video as open
            // and shows the loaded UI.
            if(mHander != null) {
                mHander.post(new Runnable() {
                    @Override
                    public void run() {
                        String sn = dhVideoCallList.remove(0);
                        runOnUiThread(new OnStartVideoCB(sn, 100));
                    }
                });
            }
            mProgressDialog.setStop();
        }

        /**
         * Stream bytes from the player are not used.
         */
        @Override
        public void onStreamCallback(int playerID, byte[] streamBuffer, int streamLength) {
        }
    }
}
