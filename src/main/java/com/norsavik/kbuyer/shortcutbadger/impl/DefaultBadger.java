/*
 * Packs the badge count and the activity's package and class names into one broadcast, checks that
 * something can receive it, then sends it; nothing is kept between calls.
 */
package com.norsavik.kbuyer.shortcutbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.norsavik.kbuyer.shortcutbadger.Badger;
import com.norsavik.kbuyer.shortcutbadger.ShortcutBadgeException;
import com.norsavik.kbuyer.shortcutbadger.util.BroadcastHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Broadcasts the common badge-count intent that many launchers listen for. It names no launcher of
 * its own: ShortcutBadger uses it for whatever launcher is installed.
 */
public class DefaultBadger implements Badger {

    private static final String INTENT_ACTION = "android.intent.action.BADGE_COUNT_UPDATE";
    private static final String INTENT_EXTRA_BADGE_COUNT = "badge_count";
    private static final String INTENT_EXTRA_PACKAGENAME = "badge_count_package_name";
    private static final String INTENT_EXTRA_ACTIVITY_NAME = "badge_count_class_name";

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        // The activity goes in as separate package and class extras, and the count is passed on
        // unchanged, with no clamping of zero or negative values.
        Intent intent = new Intent(INTENT_ACTION);
        intent.putExtra(INTENT_EXTRA_BADGE_COUNT, badgeCount);
        intent.putExtra(INTENT_EXTRA_PACKAGENAME, componentName.getPackageName());
        intent.putExtra(INTENT_EXTRA_ACTIVITY_NAME, componentName.getClassName());
        // Throwing before sendBroadcast lets the caller of executeBadge learn that no receiver was
        // found, instead of the intent going to nobody.
        if (!BroadcastHelper.canResolveBroadcast(context, intent)) {
            throw new ShortcutBadgeException("No launcher receives " + INTENT_ACTION);
        }
        context.sendBroadcast(intent);
    }

    @Override
    public List<String> getSupportLaunchers() {
        // A new empty list on each call, so a caller that changes it affects no other caller.
        return new ArrayList<String>();
    }
}
