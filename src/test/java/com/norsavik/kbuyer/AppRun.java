/*
 * Drives the app for Robolectric tests and the start command as a user would. server() starts the
 * stub server at most once per JVM and records its address in the kbuyer.server system property,
 * which admin, smsCode and call all go through. tapsOn and hostServices set up the static and
 * binding state a screen needs before login, open or start builds it. All waiting goes through
 * pump, which moves the main looper's clock in 50 ms steps while real time passes, so replies from
 * the server's own threads can arrive; until and next poll on top of it and fail with an
 * AssertionError on timeout.
 */
package com.norsavik.kbuyer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.amap.api.services.geocoder.GeocodeSearch;
import com.igexin.sdk.PushManager;
import com.lidroid.xutils.exception.HttpException;
import com.norsavik.kbuyer.login.LoginActivity;
import com.norsavik.kbuyer.login.model.Callback;
import com.norsavik.kbuyer.manager.SettingActivity;
import com.norsavik.kbuyer.utils.RequestUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import butterknife.internal.DebouncingOnClickListener;

import okhttp3.OkHttpClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Runs the app as a user would under Robolectric: the server replacement from stubs/ in-process (one
 * per JVM, the app pointed at it through the kbuyer.server setting), real time for its replies, the
 * next screen that a screen starts, and what a screen shows.
 */
public final class AppRun {
    private AppRun() {
    }

    /** The server's base address; starts it on a free port the first time, unless one is set. */
    public static synchronized String server() {
        // The check and the set both run under the class lock, so two callers never start two
        // servers. A property set beforehand, as the start command does, means no stub server is
        // started at all.
        if (System.getProperty("kbuyer.server") == null) {
            // Passing 0 asks for a free port, and the address is built from the port the server
            // reports back.
            System.setProperty("kbuyer.server", "http://127.0.0.1:" + StubServer.start(0).port());
        }
        return System.getProperty("kbuyer.server");
    }

    /** Calls the server's admin endpoint (the seller's side) and returns its reply. */
    public static String admin(String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(server() + "/admin?" + query).openConnection();
            // Replies with status 400 and up are read from the error stream, so a failing admin
            // call returns its body instead of throwing from getInputStream.
            try (InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
                 Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                // The \A delimiter makes the whole body one token; an empty body gives no token,
                // so the result is the empty string.
                return s.hasNext() ? s.next() : "";
            }
        } catch (Exception e) {
            // Any network or read failure is rethrown unchecked, so callers need no throws clause.
            throw new RuntimeException(e);
        }
    }

    /** The code the server (the SMS service's stand-in) last sent to phone. */
    public static String smsCode(String phone) {
        // Takes the first "code":"digits" pair in the admin reply, e.g. a reply holding
        // "code":"4821" gives 4821. A missing or non-numeric code counts as no code sent.
        Matcher code = Pattern.compile("\"code\":\"(\\d+)\"").matcher(admin("action=code&user=" + phone));
        if (!code.find()) {
            throw new IllegalStateException("no code was sent to " + phone);
        }
        return code.group(1);
    }

    /** The device's geocoder names every point as place (the stand-ins hand on to it). */
    public static void place(Address place) {
        // The shadowed geocoder answers every location lookup with this one address, whatever
        // point is asked.
        Geocoder geocoder = new Geocoder(RuntimeEnvironment.getApplication(), Locale.CHINA);
        shadowOf(geocoder).setFromLocation(Collections.singletonList(place));
        // This is a static field, so the choice lasts for the rest of the JVM until place is
        // called again.
        GeocodeSearch.platformGeocoder = geocoder;
    }

    /**
     * Logs user in through LoginActivity as a user would (types, taps 登录) and returns the intent of
     * the screen it opens.
     */
    public static Intent login(String user, String password) {
        // Taps are re-enabled first, or the login button's click could be swallowed after an
        // earlier test.
        tapsOn();
        // setup() runs create, start, post-create, resume and visible, so the views exist and
        // listen before any text is typed.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.login_et_user)).setText(user);
        ((TextView) login.findViewById(R.id.login_et_pwd)).setText(password);
        login.findViewById(R.id.login_btn_tologin).performClick();
        // Waits up to 10 s of real time for the login reply to start a screen. The intent is
        // returned unopened, for open or start to build.
        return next(login, 10000);
    }

    /** Gives the device a location fix through the platform LocationManager (last known and live). */
    public static void fix(double lat, double lng) {
        Application app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The permission is granted first, so the app's location calls are not refused for lack of
        // ACCESS_FINE_LOCATION.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both are set, so a screen that reads the last known location and one that listens for
        // updates see the same fix.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        shadowOf(lm).simulateLocation(fix);
    }

    /** Posts a call through the app's own transport (RequestUtils) as its screens do; returns the reply. */
    public static String call(String method, String... kv) {
        Map<String, String> params = new HashMap<>();
        // kv alternates names and values, e.g. ("user", "a", "pwd", "1") gives {user=a, pwd=1}. It
        // must have an even length, or reading the last value throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        // A one-slot array lets the anonymous callback hand the reply back to this method,
        // wherever it runs.
        String[] reply = new String[1];
        RequestUtils.postString(RuntimeEnvironment.getApplication(), params, method, new Callback() {
            @Override
            public void success(String rtn) {
                reply[0] = rtn;
            }

            @Override
            public void onFailure(HttpException error, String msg) {
            }

            @Override
            public void onCancelled(String msg) {
            }
        });
        // Pumps until success fills the slot. A failure or a cancel leaves it null, so the wait
        // ends in the timeout AssertionError after 10 s.
        until(() -> reply[0] != null, 10000);
        return reply[0];
    }

    /** Runs step with the app's calls failing as with no network; a plain client serves them after. */
    public static void offline(Runnable step) {
        // Every request made with OkHttpUtils' client fails with an IOException at the
        // interceptor, before any connection is tried.
        OkHttpUtils.initClient(new OkHttpClient.Builder().addInterceptor(chain -> {
            throw new IOException("offline");
        }).build());
        try {
            step.run();
        } finally {
            // The finally block installs a fresh default client even if step throws, so later
            // calls are online again. A client configured before offline was called is not put
            // back.
            OkHttpUtils.initClient(new OkHttpClient());
        }
    }

    /** Lets the main looper run, with the clock and real time going on for ms. */
    public static void pump(long ms) {
        long end = System.currentTimeMillis() + ms;
        // The loop always runs at least once, so pump(0) still idles the looper for one 50 ms
        // step.
        do {
            // Moves the looper's clock 50 ms ahead and runs whatever falls due; the 20 ms sleep
            // gives other threads real time. Each round takes at least 20 ms, so pump(100) moves
            // the clock by up to about 250 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Pumps until the condition holds; fails after timeoutMs. */
    public static void until(BooleanSupplier condition, long timeoutMs) {
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked before each pump, so one that already holds returns at once
        // without running the looper. The deadline is checked only between pumps, so a timeout can
        // come up to one pump(50) late.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            pump(50);
        }
    }

    /** Waits for the next screen that activity starts and returns its intent. */
    public static Intent next(Activity activity, long timeoutMs) {
        Intent[] found = new Intent[1];
        // getNextStartedActivity removes the intent it returns from the shadow's list, so each
        // call to next uses up one start. The assignment inside the lambda keeps that intent.
        until(() -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null, timeoutMs);
        return found[0];
    }

    /** Creates, starts and resumes the screen that intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent) {
        // The explicit type argument lets callers write, e.g., MainActivity main = open(intent). A
        // wrong type fails with a ClassCastException at that assignment.
        return AppRun.<T>start(intent).get();
    }

    /** As open, and returns the screen's controller for what the system does to it later. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        try {
            // The class comes from the intent's component, so the intent must be explicit; one
            // with no component throws a NullPointerException here.
            Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
            // These two screens bind UpdateService, so the binding is prepared before setup runs
            // their lifecycle.
            if (cls == MainActivity.class || cls == SettingActivity.class) {
                hostServices();
            }
            tapsOn();
            // The intent is passed in so it becomes the screen's getIntent(), with the extras its
            // caller put in.
            return Robolectric.buildActivity(cls, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** Sends a payload as the push service would and runs the service it starts (the app's GTIntentService). */
    @SuppressWarnings("unchecked")
    public static void push(String payload) {
        Application app = RuntimeEnvironment.getApplication();
        // Earlier starts are cleared, so the service taken below is the one this push starts.
        shadowOf(app).clearStartedServices();
        // A false return is taken to mean no push receiver is registered, and fails the test at
        // once.
        if (!PushManager.getInstance().sendMessage(app, payload)) {
            throw new AssertionError("no push service registered");
        }
        // If this send started no service, intent is null and the next line throws.
        Intent intent = shadowOf(app).getNextStartedService();
        try {
            Class<? extends Service> cls = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
            // Robolectric runs no service by itself, so it is built here and given one start
            // command (flags 0, start id 1), which calls its onStartCommand on this thread.
            Robolectric.buildService(cls, intent).create().startCommand(0, 1);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Robolectric binds no real service. As the system would, the host hands the screen that binds
     * UpdateService (MainActivity on start, SettingActivity on each tap) a binder within bindService,
     * and runs onBind for that binding: here when the newly connected screen asks the binder for its
     * service, before it sets its callback.
     */
    public static void hostServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, UpdateService.class);
        // A real UpdateService is created (its onCreate runs), so the binder can hand out a live
        // service.
        UpdateService service = Robolectric.buildService(UpdateService.class, intent).create().get();
        // The subclassed binder defers onBind to getService, so onBind runs on every getService
        // call, after the screen is connected, not at bind time.
        UpdateService.UpdateBinder binder = service.new UpdateBinder() {
            @Override
            public UpdateService getService() {
                service.onBind(intent);
                return super.getService();
            }
        };
        // bindService then calls onServiceConnected during the bind call itself, without waiting
        // for a looper turn.
        shadowOf(app).setBindServiceCallsOnServiceConnectedDirectly(true);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, UpdateService.class), binder);
    }

    /**
     * ButterKnife ignores taps until a message it posts re-arms a static flag; a test that ended right
     * after a tap leaves it off for the next one, so each screen opened here starts with taps on.
     */
    public static void tapsOn() {
        try {
            // The field is private and static, so reflection is needed and the receiver is null.
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The text of every shown TextView (buttons included) on the screen, one per line. */
    public static String visibleText(Activity activity) {
        return visibleText(activity.getWindow().getDecorView());
    }

    /** The text of every shown TextView under root, one per line. */
    public static String visibleText(View root) {
        StringBuilder sb = new StringBuilder();
        collect(root, sb);
        return sb.toString();
    }

    private static void collect(View v, StringBuilder sb) {
        // A view that is not VISIBLE is skipped with its whole subtree. Views that are only
        // scrolled out of sight are still included.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts add no blank lines. The order is depth-first, each parent before its
        // children, children in index order.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /** Draws the screen into target/name.png (with @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        // A view not yet laid out has size 0, which createBitmap rejects; max(1, ...) gives a 1x1
        // image instead.
        Bitmap bm = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bm));
        // The path is relative to the working directory, e.g. name start-3 gives
        // target/start-3.png. An existing file is overwritten.
        File f = new File("target", name + ".png");
        f.getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(f)) {
            bm.compress(Bitmap.CompressFormat.PNG, 100, o);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return f;
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt flag is set again rather than lost, so callers can still see it;
            // pumping goes on.
            Thread.currentThread().interrupt();
        }
    }
}
