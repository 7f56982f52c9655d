/*
 * Checks that an exception left uncaught on a worker thread makes MainApp write a crash report,
 * that reading it back with txt2String removes the file, that the report names the thread and the
 * exception, and that sendreport accepts it.
 */
package com.norsavik.kbuyer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** Issue 4: MainApp's crash handler writes a report where handleErrorFile reads reports. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
    @Test
    public void anUncaughtExceptionLeavesAReportThatMainAppReads() throws Exception {
        // Set before the crash, so code that checks the storage state finds it mounted.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                throw new IllegalStateException("boom in worker");
            }
        }, "worker");
        worker.start();
        // join returns only after the thread has died, and its uncaught-exception handling runs
        // before that, so the report exists when the directory is listed.
        worker.join();

        File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/crash/");
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        String report = "";
        for (File f : dir.listFiles()) {
            String text = app.txt2String(f);
            // The directory may hold several reports. The one naming this exception is kept; every
            // file still has to be gone after it is read.
            report = text.contains("boom in worker") ? text : report;
            assertFalse(f.exists());
        }
        assertTrue(report.contains("thread=worker"));
        assertTrue(report.contains("java.lang.IllegalStateException: boom in worker"));
        app.sendreport(report, "", ""); // its address is built; the unknown host fails inside
    }
}
