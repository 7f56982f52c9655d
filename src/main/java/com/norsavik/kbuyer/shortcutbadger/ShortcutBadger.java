/*
 * Sets a badge on the launcher icon through one static DefaultBadger. applyCount finds the app's
 * launch activity and passes it, with the count, to the badger, and turns every failure into a
 * logged false. removeCount and applyNotification both go through applyCount.
 */
package com.norsavik.kbuyer.shortcutbadger;

import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.norsavik.kbuyer.shortcutbadger.impl.DefaultBadger;

/**
 * Puts a count on the app's launcher icon (the number of open orders). The launcher is told
 * through DefaultBadger's broadcast; a launcher that does not listen simply shows nothing, and the
 * methods then return false instead of throwing.
 */
public final class ShortcutBadger {

    private static final String LOG_TAG = "ShortcutBadger";
    /**
     * Created once when the class loads and shared by every call.
     */
    private static final Badger BADGER = new DefaultBadger();

    private ShortcutBadger() {
    }

    /** Shows badgeCount on the icon (0 removes it). Returns false if the launcher was not told. */
    public static boolean applyCount(Context context, int badgeCount) {
        if (context == null) {
            return false;
        }
        try {
            ComponentName launcher = getLauncherComponent(context);
            // A package with no launch intent gives a null component. Throwing here lets the catch
            // below log it like any other badger error.
            if (launcher == null) {
                throw new ShortcutBadgeException("No launcher activity in " + context.getPackageName());
            }
            // Negative counts are clamped, so -3 becomes 0, which removes the badge.
            BADGER.executeBadge(context, launcher, Math.max(badgeCount, 0));
            return true;
        } catch (ShortcutBadgeException e) {
            Log.d(LOG_TAG, "Badge not applied: " + e.getMessage());
            return false;
        } catch (RuntimeException e) {
            Log.d(LOG_TAG, "Badge not applied", e);
            return false;
        }
    }

    public static boolean removeCount(Context context) {
        return applyCount(context, 0);
    }

    /**
     * Attaches the count to the notification the caller is about to post: Notification.number is
     * what the framework offers (launchers showing notification dots read it). The count is also
     * put on the icon as applyCount does.
     */
    public static void applyNotification(Context context, Notification notification, int badgeCount) {
        if (notification != null) {
            // The raw count goes into Notification.number without clamping, so -2 stays -2 there.
            // Only the icon count is clamped.
            notification.number = badgeCount;
        }
        // Runs even when notification is null; the return value is dropped.
        applyCount(context, badgeCount);
    }

    private static ComponentName getLauncherComponent(Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        return launch == null ? null : launch.getComponent();
    }
}
