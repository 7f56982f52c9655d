/*
 * Each public read or write names one fixed file under getFilesDir and goes through read or write.
 * Those two are synchronized on the class, so within this process a read never sees a write half
 * done. Records are always replaced whole, never appended to or edited in place.
 */
package com.norsavik.kbuyer.utils;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * Small comma-separated records kept as files in the app's private files dir, one file each:
 * <ul>
 * <li>login info: "uuid,true|false" ("null,false" when nobody has logged in);</li>
 * <li>user info: "nick,sign,user" (user is the phone number);</li>
 * <li>address info: "place,daid,phone,name" of the default delivery address;</li>
 * <li>itude info: "lat,lng" of the last location fix.</li>
 * </ul>
 * A record that was never written reads as null (login info as "null,false").
 */
public class FileUtils {

    private static final String TAG = "FileUtils";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final String LOGIN_INFO = "login_info.txt";
    private static final String USER_INFO = "user_info.txt";
    private static final String ADDR_INFO = "addr_info.txt";
    private static final String ITUDE_INFO = "itude_info.txt";

    /** The login state written when nobody is logged in. */
    public static final String LOGGED_OUT = "null,false";

    public static String readLoginInfo(Context context) {
        String info = read(context, LOGIN_INFO);
        // Missing, empty or unreadable login info becomes LOGGED_OUT, so this never returns null.
        return info == null || info.isEmpty() ? LOGGED_OUT : info;
    }

    public static void writeLoginInfo(Context context, String info) {
        write(context, LOGIN_INFO, info);
    }

    public static String readUserInfo(Context context) {
        // Returns null when the record was never written or could not be read, and an empty string
        // for an empty file.
        return read(context, USER_INFO);
    }

    public static void writeUserInfo(Context context, String info) {
        write(context, USER_INFO, info);
    }

    public static String readAddrInfo(Context context) {
        return read(context, ADDR_INFO);
    }

    public static void writeAddrInfo(Context context, String info) {
        write(context, ADDR_INFO, info);
    }

    public static String readItudeInfo(Context context) {
        return read(context, ITUDE_INFO);
    }

    public static void writeItudeInfo(Context context, String info) {
        write(context, ITUDE_INFO, info);
    }

    private static synchronized String read(Context context, String name) {
        File file = new File(context.getFilesDir(), name);
        // A missing path, or a directory in its place, reads as never written.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[512];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // trim drops surrounding whitespace and line breaks, so "a,b\n" reads back as "a,b".
            return new String(out.toByteArray(), UTF8).trim();
        } catch (IOException e) {
            // A read error also returns null, so callers cannot tell it from a record that was
            // never written.
            Log.e(TAG, "read " + name, e);
            return null;
        } finally {
            close(in);
        }
    }

    private static synchronized void write(Context context, String name, String info) {
        File file = new File(context.getFilesDir(), name);
        // A null record removes the file, so the next read gives null, or LOGGED_OUT for login
        // info.
        if (info == null) {
            file.delete();
            return;
        }
        OutputStream out = null;
        try {
            // Opening without append truncates the old content, so the file holds only the new
            // record.
            out = new FileOutputStream(file);
            out.write(info.getBytes(UTF8));
        } catch (IOException e) {
            Log.e(TAG, "write " + name, e);
        } finally {
            close(out);
        }
    }

    /**
     * Close errors are dropped so they never replace the result or the exception from the try
     * block.
     */
    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
