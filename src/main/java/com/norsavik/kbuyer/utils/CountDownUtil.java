/*
 * Runs a 60-second countdown on a TextView. A Timer thread lowers the shared time counter about
 * once a second and posts a message. The Handler then redraws the view, or once the counter
 * reaches zero it cancels the timer, resets the counter and restores the button.
 */
package com.norsavik.kbuyer.utils;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

public class CountDownUtil {

    private static final int TIMEOVER = 1;
    // 倒计时时间
    private int time = 60;
    private TextView tv;
    private Timer timer;

    public CountDownUtil(TextView tv) {
        this.tv = tv;
    }

    public void count() {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                time--;
                Message message = handler.obtainMessage();
                message.what = TIMEOVER;
                handler.sendMessage(message);
            }
        };
        // With zero delay the first tick fires at once, so the view shows 59 straight away; the
        // sixtieth tick, about 59 seconds later, brings time to 0 and runs the reset branch.
        timer.schedule(timerTask, 0,998);
    }

    /**
     * Built with no Looper argument during construction, so messages run on the thread that
     * creates this object, which must be the UI thread for the view calls.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case TIMEOVER:
                    if (time > 0) {
                        // 倒计时期间不可点击
                        tv.setEnabled(false);
                        tv.setTextSize(20f);
                        tv.setTextColor(Color.parseColor("#ff0000"));
                        tv.setText(time + "");
                    } else { // 倒计时结束，取消timer
                        timer.cancel();
                        time = 60;
                        tv.setEnabled(true);
                        tv.setTextSize(14f);
                        tv.setText("获取验证码");
                    }
                    break;
            }
        };
    };
}
