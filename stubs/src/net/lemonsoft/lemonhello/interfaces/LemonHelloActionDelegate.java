/*
 * Small replacement for the LemonHello dialog library, written here from the app's callers:
 * the app's code runs against Android's own AlertDialog through it.
 */
package net.lemonsoft.lemonhello.interfaces;

import net.lemonsoft.lemonhello.LemonHelloAction;
import net.lemonsoft.lemonhello.LemonHelloInfo;
import net.lemonsoft.lemonhello.LemonHelloView;

/** Called when the button of an action is clicked. The dialog stays open until hide(). */
public interface LemonHelloActionDelegate {
    void onClick(LemonHelloView helloView, LemonHelloInfo helloInfo, LemonHelloAction helloAction);
}
