/*
 * An abstract base screen for the live shop video page, built as a FragmentActivity. It wraps the
 * device's native video, audio, talk and login calls that go through MainApp.getJni(), and logs
 * each call with its result. It switches the phone speaker on and off through AudioManager. In
 * onCreate it starts a background loop that calls the overridable timeTask every TIMETASK_INTERVAL
 * seconds until needExisting becomes true. A device session runs through jmk_jniLogin, whose id is
 * passed to the start calls; each start call returns a handle that its matching stop call takes.
 */
package com.norsavik.kbuyer.february.newshop;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.huamaitel.api.HMCallback;
import com.huamaitel.api.HMDefines;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.february.newshop.datastructure.ShopInfo;

public abstract class BaseShopVideoAct extends FragmentActivity {
    public boolean btnDown = false;
    /**
     * The timer loop checks this flag only before each sleep, so if it turns true during a sleep,
     * timeTask still runs one more time.
     */
    protected boolean needExisting = false;

    /**
     * Fixed port that every jmk_jniLogin call passes along with the ip, serial and credentials.
     */
    private short sPort = 10082;
    /**
     * Interval in seconds; the loop sleeps 3 * 1000 = 3000 ms between calls.
     */
    private final short TIMETASK_INTERVAL = 3;

    private View talkbtn = null;
    public boolean is_duan = false;
    AudioManager audioManager;
    /**
     * Music volume read in OpenSpeaker before the volume is raised, and shown in both speaker
     * toasts.
     */
    int currVolume;

    /**
     * 扬声器关闭
     */
    protected void CloseSpeaker() {
        try {
            // audioManager is only assigned in OpenSpeaker, so calling this first changes nothing,
            // but the toast still shows.
            if (audioManager != null) {
                if (audioManager.isSpeakerphoneOn()) {
                    audioManager.setSpeakerphoneOn(false);
                    // Music volume is set to the fixed level 3, not back to currVolume.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 3, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "扬声器已经关闭" + currVolume, Toast.LENGTH_SHORT).show();
    }
    /**
     * 定时任务  继承父类以实现之间的定时处理任务
     */
    public  void timeTask(){

    }
    public void OpenSpeaker() {
        try {
            // The audio mode is set to in-call before the speakerphone is toggled.
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            currVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // The music volume is raised to its maximum only when the speakerphone was off; if it
            // was already on, the volume is left as it was.
            if (!audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                        audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                        0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toast.makeText(this, "扬声器已经打开" + currVolume, Toast.LENGTH_SHORT).show();
    }
    protected boolean isMicroPhoneOpen(){
        // A microphone value of "1" reports closed and any other string reports open; the call
        // throws if si.microphone is still null.
        if(si.microphone.equals("1"))
            return false;
        else
            return true;
    }
    public Dialog loadingDialog = null;
    public ShopInfo si = new ShopInfo();
    /**
     * 后台线程每隔 TIMETASK_INTERVAL 秒调用一次 timeTask，直到 needExisting 为 true
     */
    void initTimeTask(){
        // timeTask runs on this worker thread, not the UI thread, so overrides must post any view
        // changes to the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                while(!needExisting){
                    try {
                        // If the sleep is interrupted, the stack trace is printed and timeTask
                        // runs at once, without waiting the rest of the interval.
                        Thread.sleep(TIMETASK_INTERVAL*1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    timeTask();
                }

            }
        }).start();
    }

    protected boolean jmk_jniStopAudio(long audiohandle_) {
        int ret = MainApp.getJni().stopAudio(audiohandle_);
        Log.e("device", "jmk_jniStoptAudio" + audiohandle_ + ":" + ret);
        // Each stop call maps a native result of 0 to true and any other code to false.
        if (ret == 0) {
            return true;
        }
        return false;
    }

    protected long jmk_jniStartAudio(long userofdeviceid_) {

        HMDefines.OpenAudioParam voiceType = new HMDefines.OpenAudioParam();
        voiceType.channel = 0;/*这里表示打开通道1的音频*/

        HMDefines.OpenAudioRes result = new HMDefines.OpenAudioRes();

        // Returns the raw native handle, which is later passed to jmk_jniStopAudio.
        long audiohandle_ = MainApp.getJni().startAudio(userofdeviceid_, voiceType, result);
        Log.e("device", "jmk_jniStartAudio" + userofdeviceid_ + ":" + audiohandle_);
        return audiohandle_;
    }

    protected void jmk_jniSetTalkCallback(long userofdeviceid_, HMCallback.TalkCallback callback_) {
        MainApp.getJni().setTalkCallback(userofdeviceid_, callback_);
        Log.e("device", "jmk_jniSetTalkCallback" + userofdeviceid_);
    }

    protected boolean jmk_jniStopTalk(long userofdeviceid_) {
        int ret = MainApp.getJni().stopTalk(userofdeviceid_);
        Log.e("device", "jmk_jniStopTalk" + userofdeviceid_ + ":" + ret);
        if (ret == 0) {
            return true;
        }
        return false;
    }

    /**
     * The audio encoding, sample rate and channel count are passed to the device unchanged.
     */
    protected long jmk_jniStartTalk(long userofdeviceid_, int audioencode, int sample, int ch) {
        HMDefines.OpenTalkParam talk_param = new HMDefines.OpenTalkParam();
        talk_param.channel = 0;/*这里表示从通道1对讲*/

        talk_param.audioEncode = audioencode;
        talk_param.sample = sample;
        talk_param.audioChannel = ch;

        long talk_handle = MainApp.getJni().startTalk(userofdeviceid_, talk_param);
        Log.e("device", "jmk_jniStartTalk" + userofdeviceid_ + ":" + talk_handle);
        return talk_handle;
    }

    protected long jmk_jniLogin(String sIp, String sn, String user, String pwd) {
        // The returned id is the userofdeviceid that the talk, audio, video and info calls take.
        long user_id = MainApp.getJni().login(sIp, sPort, sn, user, pwd);
        Log.e("device", "jmk_jniLogin" + sn + ":" + user_id);
        return user_id;
    }

    protected void jmk_jniLogout(long userofdeviceid_) {
        MainApp.getJni().logout(userofdeviceid_);
        Log.e("device", "jmk_jniLogout:" + userofdeviceid_);
    }

    protected HMDefines.DeviceInfo jmk_jniGetDeviceInfo(long userofdeviceid_) {
        HMDefines.DeviceInfo deviceinfo_ = MainApp.getJni().getDeviceInfo(userofdeviceid_);
        // Only whether the info came back non-null is logged, not its contents.
        Log.e("device", "jmk_jniGetDeviceInfo" + userofdeviceid_ + ":" + (deviceinfo_ != null));
        return deviceinfo_;
    }

    protected HMDefines.ChannelCapacity[] jmk_jniGetChnCapacity(long userofdeviceid_) {
        HMDefines.ChannelCapacity[] chnCapacity_ = MainApp.getJni().getChannelCapacity(userofdeviceid_);
        Log.e("device", "jmk_jniGetChnCapacity" + userofdeviceid_ + ":" + (chnCapacity_ != null));
        return chnCapacity_;
    }

    protected long jmk_jniStartVideo(long userofdeviceid_) {

        HMDefines.OpenVideoParam streamType = new HMDefines.OpenVideoParam();
        streamType.channel = 0;
        streamType.codeStream = 1; // 0，主码流；1，次码流
        streamType.videoType = 1; // 0，h264；1，蓝色；2，绿色; 3,去隔行; 4，去隔行灰色
        HMDefines.OpenVideoRes result = new HMDefines.OpenVideoRes();

        long videohandle_ = MainApp.getJni().startVideo(userofdeviceid_, streamType, result);
        Log.e("device", "jmk_jniStartVideo" + userofdeviceid_ + ":" + videohandle_);
        return videohandle_;
    }

    protected boolean jmk_jniStopVideo(long videohandle_) {
        int ret = MainApp.getJni().stopVideo(videohandle_);
        Log.e("device", "jmk_jniStopVideo" + videohandle_ + ":" + ret);
        if (ret == 0) {
            return true;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The timer thread starts each time the activity is created.
        initTimeTask();
    }
}
