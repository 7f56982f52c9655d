/*
 * Plays the app on a simulated phone for a person watching the console. start() prepares the
 * environment and the first screen, then hands each script step to play, which acts through find,
 * tap, touch, back, answer or the AppRun helpers and then settles. settle alternates pumping with
 * poll, which keeps the screen stack: it pushes new starts, holds outside-app starts that wait for
 * an answer, and unwinds finished screens, delivering their results. Once poll or destroy sets
 * ended, every later loop and step stops.
 */
package com.norsavik.kbuyer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.norsavik.kbuyer.login.SplashActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * The README's start command (left out of the test run): the phone and its user. It launches
 * SplashActivity as a launcher would, against the server at -Dkbuyer.server, with the device's
 * external storage mounted, then plays -Dkbuyer.script, steps split by ";" (the README lists them).
 * It keeps the app's screens as a phone's task does: a screen started goes on top of the one that
 * started it, which pauses and stops; a screen that finishes is taken off, and the one under it
 * comes back (restarted, the result it asked for, resumed); a screen finished under another is
 * dropped. An outside app started for a result (gallery, crop) waits for answer: or back. The run
 * ends when the app's last screen closes or the app ends its process (System.exit). After each
 * step it prints the screen and its visible text, a popup and a dialog showing and each new
 * toast; each screen is saved as target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Matches a key with a trailing #n, e.g. OK#1 gives the text OK and index 1. A # followed by
     * anything but digits stays part of the plain text.
     */
    private static final Pattern NTH = Pattern.compile("(.+)#(\\d+)");

    /** An open screen, the start that opened it and the screen that started it. */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        /**
         * Null for the first screen, which no screen started. A requestCode of 0 or more marks a
         * start for a result; a plain start has -1.
         */
        final IntentForResult start;
        /**
         * Compared by identity with the screen below, so a result only ever goes back to the very
         * screen that asked for it.
         */
        final Activity caller;

        Screen(ActivityController<? extends Activity> controller, IntentForResult start, Activity caller) {
            this.controller = controller;
            this.start = start;
            this.caller = caller;
        }
    }

    /** Thrown where the app calls System.exit: the phone ends the app's process there. */
    private static final class Exit extends SecurityException {
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Screen> screens = new ArrayList<>();
    /**
     * Set while an outside app holds a request for a result; outsideCaller is the stopped screen
     * that gets its answer.
     */
    private IntentForResult outside;
    private Screen outsideCaller;
    /**
     * Numbers the screenshots, so files run start-1, start-2, and so on.
     */
    private int shots;
    /**
     * How many of the app's shown toasts are already printed; poll prints only the ones after
     * that.
     */
    private int toasts;
    /**
     * Once true, no more steps, settling or stack changes happen.
     */
    private boolean ended;

    @Test
    public void start() {
        System.setProperty("kbuyer.server", System.getProperty("kbuyer.server", "http://127.0.0.1:8080"));
        // The JVM can't load Fresco's Android native library, so the host restarts Fresco on Java
        // buffers; with MainApp's native default its images would never show.
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).experiment().setNativeCodeDisabled(true).build());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // checkPermission is empty, so every other check passes. Only exit turns into a thrown
        // Exit, which destroy recognises.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit();
            }
        });
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, SplashActivity.class);
            // No start record and no caller: the launcher started this screen.
            screens.add(new Screen(AppRun.start(launcher), null, null));
            show();
            // 5 s lets the splash run its own timing before the first step.
            settle(5000);
            // Steps are split on ';' and trimmed. Empty ones are skipped, and none run after the
            // app has ended.
            for (String step : System.getProperty("kbuyer.script", "").split(";")) {
                if (!ended && !step.trim().isEmpty()) {
                    play(step.trim());
                }
            }
        } finally {
            // The security manager is removed even on failure, so the JVM can exit normally
            // afterwards.
            System.setSecurityManager(null);
        }
    }

    private void play(String step) {
        System.out.println("step: " + step);
        // A step is name:arg, split at the first colon only, so admin:action=code&user=1 keeps its
        // whole query. Splitting arg at the first '=' gives the key and value for type, hold and
        // sms.
        String[] kv = step.split(":", 2);
        String arg = kv.length > 1 ? kv[1] : "";
        String[] it = arg.split("=", 2);
        switch (kv[0]) {
            case "click":
                tap(find(arg));
                break;
            case "type":
                ((TextView) find(it[0])).setText(it[1]);
                break;
            case "touch":
                touch(find(arg), 0);
                break;
            case "hold":
                touch(find(it[0]), Long.parseLong(it[1]));
                break;
            case "back":
                back();
                break;
            case "away":
                // Goes to the background and back: the top screen pauses and stops, 1 s passes,
                // then it restarts and resumes.
                Screen s = screens.get(screens.size() - 1);
                s.controller.pause().stop();
                System.out.println("away");
                AppRun.pump(1000);
                s.controller.restart().resume();
                break;
            case "fix":
                fix(arg);
                break;
            case "sms":
                ((TextView) find(it[0])).setText(AppRun.smsCode(it[1]));
                break;
            case "admin":
                System.out.println("admin: " + AppRun.admin(encoded(arg)));
                break;
            case "push":
                AppRun.push(arg);
                break;
            case "answer":
                // The file is sent both as the result's data URI and as a decoded bitmap in the
                // data extra. decodeFile gives null for a file it cannot read, and the extra is
                // then null.
                answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(arg)))
                        .putExtra("data", BitmapFactory.decodeFile(arg)));
                break;
            case "wait":
                break;
            default:
                throw new IllegalArgumentException("unknown step: " + step);
        }
        // Every step settles for 3 s; wait settles for its own ms instead.
        settle(kv[0].equals("wait") ? Long.parseLong(arg) : 3000);
    }

    /** Pumps for ms, doing what the phone does on the way. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Stops early once the app has ended, and the screen is shown only while it is still
        // running.
        while (!ended && System.currentTimeMillis() < end) {
            AppRun.pump(100);
            poll();
        }
        if (!ended) {
            show();
        }
    }

    /** New toasts, then the screens started and finished since the last look. */
    private void poll() {
        List<Toast> shown = shadowOf(app).getShownToasts();
        // Counting on from the toasts already printed prints each toast once. Its text is read by
        // reflection from a private field of the shadow.
        for (; toasts < shown.size(); toasts++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text");
            System.out.println("toast: " + text);
        }
        IntentForResult started;
        // Takes starts from the top screen until none are left. Each new screen becomes the top,
        // so a start it makes while it is set up is taken in this same loop.
        while (!ended && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
            // The shadow also lists the start among plain starts. That entry is drained too, so a
            // later getNextStartedActivity, as AppRun.next calls, sees no old starts.
            shadowOf(top()).getNextStartedActivity(); // the same start, in the plain list
            Screen below = screens.get(screens.size() - 1);
            Intent intent = started.intent;
            // A start with no component, or one for another package, is an outside app: it is
            // printed and never built.
            if (intent.getComponent() == null || !app.getPackageName().equals(intent.getComponent().getPackageName())) {
                System.out.println("outside app: " + intent + (intent.getExtras() != null ? " " + intent.getExtras() : ""));
                // Only a start for a result stops the caller to wait; a plain outside start leaves
                // it running.
                if (started.requestCode >= 0) {
                    outside = started;
                    outsideCaller = below;
                    below.controller.pause().stop();
                }
                continue;
            }
            // In the same order as on a phone: the caller pauses, the new screen is created
            // through to resumed, then the caller stops.
            below.controller.pause();
            screens.add(new Screen(AppRun.start(intent), started, below.controller.get()));
            below.controller.stop();
            show();
        }
        // Finished screens under the top are destroyed without being shown. The index runs
        // downward, so a removal does not shift the ones still to be checked.
        for (int i = screens.size() - 2; i >= 0 && !ended; i--) {
            if (screens.get(i).controller.get().isFinishing()) {
                destroy(screens.remove(i));
            }
        }
        // Unwinds finished top screens one round at a time, e.g. a caller that finishes when it
        // gets its result is taken off in the next round.
        while (!ended && top().isFinishing()) {
            Screen done = screens.remove(screens.size() - 1);
            // The finished screen pauses before the one below restarts. It stops and is destroyed
            // only after that one has resumed.
            done.controller.pause();
            if (screens.isEmpty()) {
                System.out.println("app: its last screen closed");
                ended = true;
                destroy(done);
                return;
            }
            Screen back = screens.get(screens.size() - 1);
            back.controller.restart();
            // A result goes back only if the finished screen was started for one by the screen now
            // on top; any other screen below just comes back. The code and intent are the ones the
            // finished screen set.
            if (done.start.requestCode >= 0 && done.caller == back.controller.get()) {
                shadowOf(back.controller.get()).receiveResult(done.start.intent,
                        shadowOf(done.controller.get()).getResultCode(), shadowOf(done.controller.get()).getResultIntent());
            }
            back.controller.resume();
            done.controller.stop();
            destroy(done);
            show();
        }
    }

    private void destroy(Screen screen) {
        try {
            // Destroying a screen may reach the app's System.exit. The Exit can arrive wrapped in
            // other exceptions, so the whole cause chain is searched.
            screen.controller.destroy();
        } catch (RuntimeException e) {
            for (Throwable t = e; t != null; t = t.getCause()) {
                if (t instanceof Exit) {
                    System.out.println("app: ended its process (System.exit)");
                    ended = true;
                    return;
                }
            }
            // Any other failure propagates and fails the run.
            throw e;
        }
    }

    /** The outside app started for a result answers it; its caller comes back. */
    private void answer(int resultCode, Intent data) {
        // An answer with no outside app waiting is an error in the script.
        if (outside == null) {
            throw new IllegalStateException("no outside app waits for an answer");
        }
        Activity caller = outsideCaller.controller.get();
        // In the order a phone uses: restart, then the result, then resume. Clearing outside lets
        // a later back reach the screen again.
        outsideCaller.controller.restart();
        shadowOf(caller).receiveResult(outside.intent, resultCode, data);
        outsideCaller.controller.resume();
        outside = null;
    }

    /** The back key (down and up) to an outside app waiting for an answer, a showing dialog, or the screen. */
    private void back() {
        if (outside != null) {
            // Back while an outside app waits cancels it: the caller gets RESULT_CANCELED and no
            // data.
            answer(Activity.RESULT_CANCELED, null);
            return;
        }
        Dialog dialog = dialog();
        // Down, then up, both to the same target: a dialog showing over the top screen if there is
        // one, otherwise the screen, whose key handling decides what back does.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(key);
            } else {
                top().dispatchKeyEvent(key);
            }
        }
    }

    /** The device's location; with "=province,city,district,street" also the place its geocoder names there. */
    private void fix(String arg) {
        // arg is lat,lng, optionally followed by =province,city,district,street, e.g.
        // 37.7,112.7=A,B,C,D. The geocoder is set before the fix, so code that reacts to the fix
        // already gets the place.
        String[] at = arg.split("=", 2);
        String[] ll = at[0].split(",");
        if (at.length > 1) {
            // -1 keeps trailing empty names, so A,B,, still gives four parts; fewer than four
            // parts throws.
            String[] names = at[1].split(",", -1);
            Address place = new Address(Locale.CHINA);
            place.setAdminArea(names[0]);
            place.setLocality(names[1]);
            place.setSubLocality(names[2]);
            place.setThoroughfare(names[3]);
            AppRun.place(place);
        }
        AppRun.fix(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
    }

    private Activity top() {
        return screens.get(screens.size() - 1).controller.get();
    }

    /** The dialog showing over the screen on top, if any. */
    private Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Searches from the newest dialog back and returns the latest one that still shows and
        // belongs to the top screen.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && onTop(shown.get(i).getContext())) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The popup showing over the screen on top, if any. */
    private PopupWindow popup() {
        // Only the latest popup is checked; an older one still showing is not seen.
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() && onTop(popup.getContentView().getContext()) ? popup : null;
    }

    /** False for a window of a screen under the top one (a phone hides those). */
    private boolean onTop(Context context) {
        // Unwraps context wrappers, such as a dialog's themed context, down to the activity. A
        // context that leads to no activity counts as on top.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return !(context instanceof Activity) || context == top();
    }

    /** Where a tap looks, first first: a showing popup, a showing dialog, the screen. */
    private List<View> roots() {
        // The order decides what find returns: a popup's views are searched before a dialog's, and
        // both before the screen's.
        List<View> roots = new ArrayList<>();
        PopupWindow popup = popup();
        Dialog dialog = dialog();
        if (popup != null) {
            roots.add(popup.getContentView());
        }
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        roots.add(top().getWindow().getDecorView());
        return roots;
    }

    private void show() {
        // 300 ms of pumping first lets a screen that was just started lay out and draw before its
        // text and image are taken.
        AppRun.pump(300);
        System.out.println("screen: " + top().getClass().getName());
        System.out.print(AppRun.visibleText(top()));
        PopupWindow popup = popup();
        Dialog dialog = dialog();
        if (popup != null) {
            System.out.print("popup:\n" + AppRun.visibleText(popup.getContentView()));
        }
        if (dialog != null) {
            System.out.print("dialog:\n" + AppRun.visibleText(dialog.getWindow().getDecorView()));
        }
        System.out.println("screenshot: " + AppRun.screenshot(top(), "start-" + (++shots)));
    }

    /** A touch lands on what takes it: the nearest clickable view, or the row of a list or grid. */
    private static void tap(View v) {
        // Walks up from v itself to the first clickable view; a view inside a list or grid row
        // gives an item click on that row instead. The root itself, whose parent is not a View, is
        // never checked.
        for (View at = v; at.getParent() instanceof View; at = (View) at.getParent()) {
            if (at.isClickable()) {
                at.performClick();
                return;
            }
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                // The position comes from the row that is the list's direct child.
                int pos = list.getPositionForView(at);
                list.performItemClick(at, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        // With nothing clickable found on the way up, the tap falls on v itself.
        v.performClick();
    }

    /** A finger down on the middle of v, kept there for ms, then up. */
    private void touch(View v, long ms) {
        // Down and up share the down time t, making one gesture. Coordinates are in v's own space,
        // e.g. a 200x80 view is touched at 100,40.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        if (ms > 0) {
            // A hold settles for ms between down and up, so timers the down started can fire; with
            // 0, up follows at once.
            settle(ms);
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The view with that id or shown text ("text#n": its n-th showing, 0 first), looked for where a tap looks. */
    private View find(String key) {
        Matcher nth = NTH.matcher(key);
        String what = nth.matches() ? nth.group(1) : key;
        int n = nth.matches() ? Integer.parseInt(nth.group(2)) : 0;
        // The key is tried first as an id name. getIdentifier gives 0 when there is no such id,
        // and only then is the key matched against trimmed shown text.
        int id = app.getResources().getIdentifier(what, "id", app.getPackageName());
        // The first root with enough matches wins, e.g. OK#1 with a dialog showing one OK falls
        // through to the screen and picks its second OK.
        for (View root : roots()) {
            List<View> found = new ArrayList<>();
            collect(root, id, what, found);
            if (found.size() > n) {
                return found.get(n);
            }
        }
        throw new IllegalStateException("nothing shows " + key);
    }

    private static void collect(View v, int id, String text, List<View> found) {
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (id != 0 ? v.getId() == id
                : v instanceof TextView && ((TextView) v).getText().toString().trim().equals(text)) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, text, found);
            }
        }
    }

    /** The admin query with each value URL-encoded, so that Chinese and spaces are written plainly. */
    private static String encoded(String query) {
        StringBuilder q = new StringBuilder();
        try {
            // Each value is encoded on its own, e.g. action=publish&text=a b gives
            // action=publish&text=a+b. A name without '=' is kept bare.
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                q.append(q.length() > 0 ? "&" : "").append(kv[0]);
                if (kv.length > 1) {
                    q.append('=').append(URLEncoder.encode(kv[1], "UTF-8"));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return q.toString();
    }
}
