/*
 * Small replacement for the LemonHello dialog library, written here from the app's callers:
 * the app's code runs against Android's own AlertDialog through it.
 */
package net.lemonsoft.lemonhello;

/** Entry point: makes the description of an information or a warning dialog. */
public class LemonHello {

    public static LemonHelloInfo getInformationHello(String title, String content) {
        return new LemonHelloInfo(title, content, android.R.drawable.ic_dialog_info);
    }

    public static LemonHelloInfo getWarningHello(String title, String content) {
        return new LemonHelloInfo(title, content, android.R.drawable.ic_dialog_alert);
    }
}
