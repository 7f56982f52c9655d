/*
 * Each call builds a new dialog and nothing is kept here, so the caller's reference is the only
 * handle for closing it.
 */
package com.norsavik.kbuyer.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norsavik.kbuyer.R;

/**
 * A small modal dialog with a spinner and a message, for waits the user should not interrupt by
 * touching the screen. The back key still closes it.
 */
public class LoadingDialogUtils {

    /**
     * Builds and shows the dialog. The caller keeps it and passes it to closeDialog.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = View.inflate(context, R.layout.dialog_loading, null);
        // The layout must hold a TextView with id tv_loading_msg, or setText fails.
        TextView tvMsg = (TextView) view.findViewById(R.id.tv_loading_msg);
        tvMsg.setText(msg);

        Dialog dialog = new Dialog(context);
        // The title feature must be requested before setContentView, which Android enforces by
        // throwing.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            // The layout draws its own dark box; the window around it stays clear.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // show needs an activity context; Android refuses the window for an application context.
        dialog.show();
        return dialog;
    }

    /**
     * Dismisses the dialog if it is still showing. A null dialog is ignored.
     */
    public static void closeDialog(Dialog dialog) {
        // The isShowing test makes a second close, or one after the back key has dismissed the
        // dialog, do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
