/*
 * Static helpers shared by the account screens' tests. newUser makes and logs in a fresh account
 * on the shared server, and managerTab opens the main screen on the manager tab. receiver records
 * each shop callback as a line of text. find, dialog, row and click drive views the way a user's
 * taps would. The only shared state is the users counter, which lives for the whole test run.
 */
package com.norsavik.kbuyer.manager;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.norsavik.kbuyer.AppRun;
import com.norsavik.kbuyer.MainActivity;
import com.norsavik.kbuyer.R;
import com.norsavik.kbuyer.february.IFs.ShopDataReceiver;
import com.norsavik.kbuyer.login.LoginActivity;

import java.lang.reflect.Proxy;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** For the account screens' tests: an account of one's own (one server serves the run), the app's calls, taps. */
final class ManagerRun {
    /**
     * Counts the accounts made in this run; it is added into each phone number so that two
     * accounts made in the same second still differ.
     */
    private static int users;

    private ManagerRun() {
    }

    /** Registers an account with the app's calls (getcode, customerregist), logs it in; returns its phone. */
    static String newUser() {
        AppRun.tapsOn();
        // Seconds modulo 100000, times 1000, plus the counter, padded to eight digits: 12345
        // seconds with the first user gives 12345001, so the phone is "13712345001"; the counter
        // fills the last three digits until it passes 999.
        String phone = "137" + String.format("%08d", (System.currentTimeMillis() / 1000 % 100000) * 1000 + ++users);
        Robolectric.buildActivity(LoginActivity.class).setup(); // the app's calls read the token through the screen in front
        AppRun.call("getcode", "user", phone);
        // The greedy leading .* makes the digits of the last "code" field win; when nothing
        // matches, replaceAll returns the reply unchanged, and since . skips line breaks the reply
        // has to be on one line.
        String code = AppRun.admin("action=code&user=" + phone).replaceAll(".*\"code\":\"(\\d+)\".*", "$1");
        AppRun.call("customerregist", "user", phone, "code", code, "password", "123456");
        AppRun.login(phone, "123456");
        return phone;
    }

    /** Opens the main screen (as login does) on the manager tab. */
    static MainActivity managerTab() {
        MainActivity main = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_manager).performClick();
        // The pump lets the tab load and show the user's details before the caller reads them.
        AppRun.pump(500);
        return main;
    }

    /** A shop screen's receiver for the app's shop calls: notes "callback arg0 arg1 ..." of each. */
    static ShopDataReceiver receiver(List<String> heard) {
        return (ShopDataReceiver) Proxy.newProxyInstance(ShopDataReceiver.class.getClassLoader(),
                new Class<?>[]{ShopDataReceiver.class}, (proxy, m, args) -> {
                    StringBuilder sb = new StringBuilder(m.getName());
                    // A call with no arguments gives a null args array, which is treated as empty
                    // so the entry is just the method name.
                    for (Object a : args == null ? new Object[0] : args) {
                        sb.append(' ').append(a);
                    }
                    heard.add(sb.toString());
                    return null;
                });
    }

    /** The first shown view under root whose text is text, or null. */
    static View find(View root, String text) {
        // Subtrees that are invisible or gone are skipped whole, so a hidden view with the same
        // label never matches.
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Labels are compared exactly after trimming the shown text.
        if (root instanceof TextView && ((TextView) root).getText().toString().trim().equals(text)) {
            return root;
        }
        // The search is depth first in child order, so the first match in drawing order wins.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the button labelled text of the dialog shown last. */
    static void dialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) {
            throw new AssertionError("no dialog for " + text);
        }
        // A dialog without that label makes find return null, and the tap then fails with a
        // NullPointerException.
        find(d.getWindow().getDecorView(), text).performClick();
        AppRun.pump(100);
    }

    /** Row position of list as shown (or as the adapter makes it when not laid out). */
    static View row(AdapterView<?> list, int position) {
        // getChildAt is relative to the first visible position, so it gives null for rows scrolled
        // away or never laid out; the fallback asks the adapter for a new view with no view to
        // reuse.
        View shown = list.getChildAt(position - list.getFirstVisiblePosition());
        return shown != null ? shown : list.getAdapter().getView(position, null, list);
    }

    /** Taps row position of list as a user would (the list's item click). */
    static void click(AdapterView<?> list, int position) {
        // Unlike performClick on the row, this reaches the list's item click listener with the row
        // view, position and id.
        list.performItemClick(row(list, position), position, list.getAdapter().getItemId(position));
    }
}
