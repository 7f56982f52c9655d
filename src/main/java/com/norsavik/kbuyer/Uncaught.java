/*
 * Reports crashes for the whole process as the default uncaught-exception handler. init keeps an
 * application context and records the handler it replaces. On a crash, uncaughtException first
 * tries to write a report file, then always hands the exception on. INSTANCE is shared state, and
 * init may be called more than once without chaining the handler to itself.
 */
package com.norsavik.kbuyer;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Crash handler: writes a report of an uncaught exception (time, app version, device, thread and
 * stack trace) as a text file under external storage's crash/ folder, where
 * MainApp.handleErrorFile picks reports up, then hands the exception on to the handler that was
 * installed before (on Android the one that ends the process).
 */
public class Uncaught implements Thread.UncaughtExceptionHandler {

    private static final String TAG = "Uncaught";
    private static final Uncaught INSTANCE = new Uncaught();

    private Context context;
    private Thread.UncaughtExceptionHandler previous;

    private Uncaught() {
    }

    public static Uncaught getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context is stored, not the caller's Activity, so the static singleton
        // does not keep a finished screen alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skipping the swap when this handler is already installed keeps previous from pointing at
        // itself, which would recurse on every crash.
        if (current != this) {
            previous = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while writing, such as an I/O error, is caught and logged so that the
        // earlier handler still runs.
        try {
            saveReport(thread, ex);
        } catch (Throwable t) {
            Log.e(TAG, "crash report not written", t);
        }
        if (previous != null) {
            previous.uncaughtException(thread, ex);
        } else {
            // No earlier handler (a plain JVM): do what the JVM does without one.
            System.err.print("Exception in thread \"" + thread.getName() + "\" ");
            ex.printStackTrace(System.err);
        }
    }

    private void saveReport(Thread thread, Throwable ex) throws Exception {
        // If external storage is not mounted, no report is written and the method returns quietly.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/crash/");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        Date now = new Date();
        StringBuilder sb = new StringBuilder();
        // The first line reads, for example, "time=2018-03-01 10:25:40".
        sb.append("time=").append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now)).append('\n');
        // context stays null until init runs. The version lines are then left out, just as they
        // are when the package lookup fails.
        if (context != null) {
            try {
                PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sb.append("versionName=").append(pi.versionName).append('\n');
                sb.append("versionCode=").append(pi.versionCode).append('\n');
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        sb.append("device=").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
        sb.append("sdk=").append(Build.VERSION.SDK_INT).append('\n');
        sb.append("thread=").append(thread.getName()).append('\n');
        StringWriter trace = new StringWriter();
        ex.printStackTrace(new PrintWriter(trace));
        sb.append(trace);

        // The name adds the millisecond part of now, without padding, so 10:25:40.007 gives
        // crash-20180301-102540-7.log. Two crashes in the same second rarely share a file.
        File file = new File(dir, "crash-" + new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.US).format(now)
                + "-" + now.getTime() % 1000 + ".log");
        Writer w = new OutputStreamWriter(new FileOutputStream(file), "UTF-8");
        // close runs in finally so the stream is released even when write throws; that exception
        // still reaches uncaughtException's catch.
        try {
            w.write(sb.toString());
        } finally {
            w.close();
        }
    }
}
