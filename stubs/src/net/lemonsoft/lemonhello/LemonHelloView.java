/*
 * Small replacement for the LemonHello dialog library, written here from the app's callers:
 * the app's code runs against Android's own AlertDialog through it.
 */
package net.lemonsoft.lemonhello;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The dialog on screen. It is not cancelable: it closes only when an action's delegate calls
 * hide(), as the app's delegates do.
 */
public class LemonHelloView {

    private AlertDialog dialog;

    /** Shows the given info (closing what this view showed before). */
    public void showHelloWithInfo(Context context, final LemonHelloInfo info) {
        hide();
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(info.title)
                .setCancelable(false);
        if (info.content != null && info.content.length() > 0) {
            builder.setMessage(info.content);
        }
        if (info.icon != null) {
            builder.setIcon(new BitmapDrawable(context.getResources(), info.icon));
        } else {
            builder.setIcon(info.defaultIconRes);
        }
        if (!info.actions.isEmpty()) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (final LemonHelloAction action : info.actions) {
                Button button = new Button(context, null, android.R.attr.buttonBarButtonStyle);
                button.setText(action.title);
                if (action.titleColor != null) {
                    button.setTextColor(action.titleColor);
                }
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (action.delegate != null) {
                            action.delegate.onClick(LemonHelloView.this, info, action);
                        }
                    }
                });
                row.addView(button, new LinearLayout.LayoutParams(0,
                        LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
            }
            builder.setView(row);
        }
        dialog = builder.create();
        if (info.cornerRadius > 0 && dialog.getWindow() != null) {
            // the panel keeps the dialog theme's own background colour, with rounded corners
            TypedValue background = new TypedValue();
            dialog.getContext().getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
            GradientDrawable panel = new GradientDrawable();
            panel.setColor(background.data);
            panel.setCornerRadius(info.cornerRadius * context.getResources().getDisplayMetrics().density);
            dialog.getWindow().setBackgroundDrawable(panel);
        }
        dialog.show();
        if (info.animationTime > 0 && dialog.getWindow() != null) {
            View decor = dialog.getWindow().getDecorView();
            decor.setAlpha(0f);
            decor.animate().alpha(1f).setDuration(info.animationTime).start();
        }
    }

    /** Closes the dialog this view shows, if any. */
    public void hide() {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
    }
}
