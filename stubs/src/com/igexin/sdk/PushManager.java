/*
 * Plain stand-in for the Getui push SDK (its push service can't run here). initialize starts the
 * given service. registerPushIntentService gives this install a client id (a random UUID kept in
 * SharedPreferences) and hands it, on the main thread, to onReceiveClientId of an instance of the
 * given GTIntentService subclass. sendMessage (stand-in only) sends a push payload such as
 * "reload" or "outlog" to that service as a start intent, which its onStartCommand passes to
 * onReceiveMessageData. (Under Robolectric the started intent is only recorded: run it with
 * Robolectric.buildService(cls, shadowOf(app).getNextStartedService()).create().startCommand(0, 1).)
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.nio.charset.Charset;
import java.util.UUID;

public class PushManager {
    private static final String PREFS = "com.igexin.sdk.standin";
    private static final String KEY_CLIENT_ID = "clientid";
    private static final PushManager INSTANCE = new PushManager();

    private Class<? extends GTIntentService> intentService;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userService) {
        if (userService == null) {
            return;
        }
        try {
            context.startService(new Intent(context, userService));
        } catch (RuntimeException e) {
            Log.w("PushManager", "could not start " + userService.getName(), e);
        }
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
        intentService = serviceClass;
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        final String clientId = clientId(app);
        final GTIntentService service;
        try {
            service = serviceClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            Log.w("PushManager", "could not make " + serviceClass.getName(), e);
            return;
        }
        service.attachContext(app);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                service.onReceiveClientId(app, clientId);
            }
        });
    }

    /** Stand-in only: sends a push payload to the registered GTIntentService; false if none. */
    public boolean sendMessage(Context context, String payload) {
        if (intentService == null) {
            return false;
        }
        Intent intent = new Intent(context, intentService);
        intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload.getBytes(Charset.forName("UTF-8")));
        try {
            return context.startService(intent) != null;
        } catch (RuntimeException e) {
            Log.w("PushManager", "could not start " + intentService.getName(), e);
            return false;
        }
    }

    private static String clientId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_CLIENT_ID, null);
        if (id == null) {
            // The client id here is a random UUID made on the device and kept across runs, unlike
            // the Getui SDK, where the id comes from Getui's push service.
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_CLIENT_ID, id).apply();
        }
        return id;
    }
}
