/*
 * Gives plain Activity screens a common base: empty stubs for the two TextWatcher callbacks they
 * leave unused, a helper that sends view clicks to the screen's own onClick, a button on/off
 * switch, and a screen opener with a slide animation.
 */
package com.norsavik.kbuyer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

/**
 * Base of the plain (non-fragment) screens. Each screen is its own click listener and text
 * watcher: it implements onClick(View) and afterTextChanged(Editable); the other two TextWatcher
 * callbacks are not needed by any screen and do nothing here.
 */
public abstract class BaseActivity extends Activity implements View.OnClickListener, TextWatcher {

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /** Makes this screen the click listener of each view. */
    protected void initListener(View... views) {
        // Null views are skipped, so a caller can pass views its layout may lack. Each remaining
        // view then calls this screen's onClick(View).
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    /** Enables or disables a button; the button's background selector shows the state. */
    protected void setBtnClick(Button button, boolean clickable) {
        // Both flags are set so a disabled button neither takes taps nor acts pressable; passing
        // true restores both.
        button.setEnabled(clickable);
        button.setClickable(clickable);
    }

    /** Opens a screen, sliding in from the right like the fragments' startPage. */
    protected void startPage(Context context, Class<?> clz) {
        context.startActivity(new Intent(context, clz));
        // Only an Activity can override its transition, so any other Context opens the screen with
        // the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
        }
    }
}
