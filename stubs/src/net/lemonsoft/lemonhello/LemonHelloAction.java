/*
 * Small replacement for the LemonHello dialog library, written here from the app's callers:
 * the app's code runs against Android's own AlertDialog through it.
 */
package net.lemonsoft.lemonhello;

import net.lemonsoft.lemonhello.interfaces.LemonHelloActionDelegate;

/** One button of a hello dialog: its title, an optional title colour and what a click does. */
public class LemonHelloAction {

    final String title;
    final Integer titleColor;
    final LemonHelloActionDelegate delegate;

    public LemonHelloAction(String title, LemonHelloActionDelegate delegate) {
        this.title = title;
        this.titleColor = null;
        this.delegate = delegate;
    }

    public LemonHelloAction(String title, int titleColor, LemonHelloActionDelegate delegate) {
        this.title = title;
        this.titleColor = titleColor;
        this.delegate = delegate;
    }
}
