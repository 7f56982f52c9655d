/*
 * Both public methods visit the same two directories, adding the external one only while storage
 * is mounted. Sizes are summed recursively in bytes and then turned into a short unit string.
 */
package com.norsavik.kbuyer.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Measures and clears the app's caches: the internal cache dir and, when external storage is
 * mounted, the external cache dir.
 */
public class DataCleanManager {

    /** Total size of both cache dirs, formatted like "0.00KB", "12.34KB", "1.2MB". */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // getExternalCacheDir can return null, and getFolderSize counts that as 0.
            size += getFolderSize(context.getExternalCacheDir());
        }
        return getFormatSize(size);
    }

    /** Deletes everything inside both cache dirs (the dirs themselves stay). */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null on an I/O error, and such a folder counts as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                // Children are emptied first because File.delete does not remove a non-empty
                // directory; a file that still fails to delete stays, and no error is reported.
                deleteContents(child);
            }
            child.delete();
        }
    }

    /** Kilobytes keep two decimals ("0.00KB"); larger units drop trailing zeros ("1.2MB"). */
    private static String getFormatSize(long bytes) {
        // Each divide by 1024 ends in a finite decimal, so this exact divide cannot throw; 1536
        // bytes gives 1.5, printed as 1.50KB.
        BigDecimal kb = new BigDecimal(bytes).divide(new BigDecimal(1024));
        if (kb.compareTo(new BigDecimal(1024)) < 0) {
            return kb.setScale(2, RoundingMode.HALF_UP).toPlainString() + "KB";
        }
        String[] units = {"MB", "GB", "TB"};
        BigDecimal value = kb;
        int i = -1;
        // Each pass moves one unit up, stopping below 1024 or at TB: 1572864 bytes is 1536 KB, and
        // one pass gives 1.5 with i at 0, so the result is 1.5MB.
        do {
            value = value.divide(new BigDecimal(1024));
            i++;
        } while (i < units.length - 1 && value.compareTo(new BigDecimal(1024)) >= 0);
        // toPlainString keeps stripTrailingZeros from printing 100.00 as 1E+2.
        return value.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[i];
    }
}
