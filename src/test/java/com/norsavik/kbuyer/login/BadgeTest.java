/*
 * Checks the launcher badge count, which the app sends as a BADGE_COUNT_UPDATE broadcast, after a
 * login, on the splash's saved login and from BadgeIntentService. A fake receiver registered
 * before each test gives the broadcast a listener. badgeCount then scans every recorded broadcast
 * and keeps the last count.
 */
package com.norsavik.kbuyer.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainApp;
import com.norsavik.kbuyer.shortcutbadger.BadgeIntentService;


import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Issue 4: the launcher badge, from a login's num (here and on the splash) and from BadgeIntentService. */
@RunWith(RobolectricTestRunner.class)
public class BadgeTest {
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";
    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void server() {
        AppRun.server();
    }

    /** A launcher that listens for badge counts (ShortcutBadger tells only a listening one). */
    @Before
    public void launcherListens() {
        ComponentName launcher = new ComponentName("com.example.launcher", "com.example.launcher.Badges");
        // Registered before every test, because the badge is sent only when some receiver answers
        // this action.
        shadowOf(app.getPackageManager()).addReceiverIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForReceiver(launcher, new IntentFilter(BADGE));
    }

    /** The count the launcher was told last, or -1. */
    private int badgeCount() {
        // Later badge broadcasts overwrite earlier ones, so the loop ends on the latest; -1
        // remains if none was sent.
        int count = -1;
        for (Intent i : shadowOf(app).getBroadcastIntents()) {
            count = BADGE.equals(i.getAction()) ? i.getIntExtra("badge_count", -1) : count;
        }
        return count;
    }

    @Test
    public void aLoginsNumIsTheCount() {
        AppRun.login("13800000000", "123456");
        // A fresh login with no outstanding order reports zero.
        assertEquals(0, badgeCount());
        // As a shop screen would: an order at shop 1, billed by the seller, confirmed by the buyer.
        String oid = AppRun.call("orderadd", "sid", "1").replaceAll(".*\"oid\":\"(\\d+)\".*", "$1");
        AppRun.admin("action=bill&oid=" + oid + "&totalamount=12");
        AppRun.call("confirmorder", "oid", oid, "daid", "1", "payment_type", "0");
        AppRun.admin("action=hangup&oid=" + oid);
        try {
            // After the order is billed, confirmed and hung up, the next login reports one, both
            // in the badge and in MainApp.ding_num.
            AppRun.login("13800000000", "123456");
            assertEquals(1, badgeCount());
            assertEquals("1", MainApp.ding_num);
            // Cleared so that the splash's own broadcast is the only one counted.
            shadowOf(app).clearBroadcastIntents();
            AppRun.next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 10000);
            assertEquals(1, badgeCount());
        } finally {
            // Cancelling the order and resetting the static count keeps later tests starting from
            // zero.
            AppRun.call("ordercancel", "oid", oid);
            MainApp.ding_num = "0";
        }
    }

    @Test
    public void theServiceAppliesTheCountItIsGiven() {
        // The count travels in the "badgeCount" extra; the service shows it as one notification's
        // number and broadcasts the same 4 to the launcher.
        Intent intent = new Intent(app, BadgeIntentService.class).putExtra("badgeCount", 4);
        Robolectric.buildService(BadgeIntentService.class, intent).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        AppRun.until(() -> shadowOf(nm).size() == 1, 5000);
        assertEquals(4, shadowOf(nm).getAllNotifications().get(0).number);
        assertEquals(4, badgeCount());
    }
}
