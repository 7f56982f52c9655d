/*
 * A bare Service that tells the system to restart it after it is killed (START_STICKY) and turns
 * down every bind by returning a null binder.
 */
package com.norsavik.kbuyer;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The push SDK's user service: PushManager.initialize is given this class and starts it to run
 * the push connection in the app's process. The app itself binds nothing to it.
 */
public class GTService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
