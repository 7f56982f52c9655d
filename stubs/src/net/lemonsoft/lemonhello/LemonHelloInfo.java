/*
 * Small replacement for the LemonHello dialog library, written here from the app's callers:
 * the app's code runs against Android's own AlertDialog through it.
 */
package net.lemonsoft.lemonhello;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/** What a hello dialog shows: title, content, icon, look and one button per action. */
public class LemonHelloInfo {

    final String title;
    final String content;
    final int defaultIconRes;
    Bitmap icon;
    float cornerRadius;
    int animationTime;
    final List<LemonHelloAction> actions = new ArrayList<>();

    LemonHelloInfo(String title, String content, int defaultIconRes) {
        this.title = title;
        this.content = content;
        this.defaultIconRes = defaultIconRes;
    }

    /** Corner radius of the dialog panel, in dp. */
    public LemonHelloInfo setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    /** Duration of the fade-in when the dialog appears, in milliseconds. */
    public LemonHelloInfo setAnimationTime(int animationTime) {
        this.animationTime = animationTime;
        return this;
    }

    public LemonHelloInfo setIcon(Bitmap icon) {
        this.icon = icon;
        return this;
    }

    /** Adds a button; buttons appear in the order they were added. */
    public LemonHelloInfo addAction(LemonHelloAction action) {
        actions.add(action);
        return this;
    }

    /** Shows this dialog in a new LemonHelloView, which the actions' delegates receive. */
    public void show(Context context) {
        new LemonHelloView().showHelloWithInfo(context, this);
    }
}
