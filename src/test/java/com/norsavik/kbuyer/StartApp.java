package com.norsavik.kbuyer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.norsavik.kbuyer.login.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (left out of the test run): launches SplashActivity as a launcher would,
 * against the server at -Dkbuyer.server, then plays -Dkbuyer.script, steps split by ";":
 * "click:<id or shown text>", "type:<id>=<text>", "wait:<ms>", "fix:<lat>,<lng>" (the device's location,
 * through the platform LocationManager). After each step it follows the screen
 * that was started and prints the screen reached and its visible text; each screen is saved as
 * target/start-N.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private Activity current;
    private int shots;

    @Test
    public void start() {
        System.setProperty("kbuyer.server", System.getProperty("kbuyer.server", "http://127.0.0.1:8080"));
        // The JVM can't load Fresco's Android native library, so the host restarts Fresco on Java
        // buffers; with MainApp's native default its images would never show.
        Application app = RuntimeEnvironment.getApplication();
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app).experiment().setNativeCodeDisabled(true).build());
        current = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show();
        settle(5000);
        for (String step : System.getProperty("kbuyer.script", "").split(";")) {
            if (step.trim().isEmpty()) {
                continue;
            }
            String[] kv = step.trim().split(":", 2);
            if (kv[0].equals("click")) {
                tap(find(current.getWindow().getDecorView(), kv[1]));
            } else if (kv[0].equals("fix")) {
                String[] ll = kv[1].split(",");
                AppRun.fix(Double.parseDouble(ll[0]), Double.parseDouble(ll[1]));
            } else if (kv[0].equals("type")) {
                String[] it = kv[1].split("=", 2);
                ((TextView) find(current.getWindow().getDecorView(), it[0])).setText(it[1]);
            }
            System.out.println("step: " + step.trim());
            settle(kv[0].equals("wait") ? Long.parseLong(kv[1]) : 3000);
        }
    }

    /** Pumps for ms, following every screen started on the way. */
    private void settle(long ms) {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            AppRun.pump(100);
            Intent next = shadowOf(current).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                current = AppRun.open(next);
                show();
            }
        }
        show();
    }

    private void show() {
        AppRun.pump(300);
        System.out.println("screen: " + current.getClass().getName());
        System.out.println(AppRun.visibleText(current));
        System.out.println("screenshot: " + AppRun.screenshot(current, "start-" + (++shots)));
    }

    /** A touch lands on what takes it: the nearest clickable view, or the row of a list or grid. */
    private static void tap(View v) {
        for (View at = v; at.getParent() instanceof View; at = (View) at.getParent()) {
            if (at.isClickable()) {
                at.performClick();
                return;
            }
            if (at.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) at.getParent();
                int pos = list.getPositionForView(at);
                list.performItemClick(at, pos, list.getItemIdAtPosition(pos));
                return;
            }
        }
        v.performClick();
    }

    private View find(View root, String key) {
        int id = current.getResources().getIdentifier(key, "id", current.getPackageName());
        View v = id != 0 ? root.findViewById(id) : null;
        return v != null ? v : findText(root, key);
    }

    private View findText(View v, String text) {
        if (v.getVisibility() == View.VISIBLE && v instanceof TextView
                && ((TextView) v).getText().toString().trim().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
