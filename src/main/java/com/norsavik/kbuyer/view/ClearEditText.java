/*
 * The clear icon is kept in clearDrawable and shown by putting it in the right compound drawable
 * slot, then hidden by setting that slot to null. Text and focus changes recompute this, and a
 * touch on that slot's area clears the text.
 */
package com.norsavik.kbuyer.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText that shows a clear icon at its right end while it has focus and text. Tapping the
 * icon empties the field. The icon is the layout's drawableRight, or the platform's clear icon.
 */
public class ClearEditText extends EditText {

    private Drawable clearDrawable;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Index 2 is the right slot, in left, top, right, bottom order.
        Drawable right = getCompoundDrawables()[2];
        if (right == null) {
            right = context.getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
            // Sized to the text so the icon does not make the field taller.
            int size = (int) (getTextSize() * 1.2f);
            // With a 40 px text size the icon is 48 by 48 px.
            right.setBounds(0, 0, size, size);
        } else if (right.getBounds().isEmpty()) {
            // A compound drawable with empty bounds takes no space, so its intrinsic size is
            // applied.
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        }
        clearDrawable = right;
        updateClearIcon();
    }

    /**
     * The icon shows only while the field has focus and is not empty.
     */
    private void updateClearIcon() {
        // TextView calls onTextChanged from its own constructor, before clearDrawable is set.
        if (clearDrawable == null) {
            return;
        }
        boolean show = hasFocus() && length() > 0;
        Drawable[] ds = getCompoundDrawables();
        // The slot is touched only when visibility flips, since setCompoundDrawables lays the view
        // out again; the left, top and bottom drawables are passed back unchanged.
        if ((ds[2] != null) != show) {
            setCompoundDrawables(ds[0], ds[1], show ? clearDrawable : null, ds[3]);
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        updateClearIcon();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch released over the icon clears the text instead of moving the cursor.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon area runs from the start of the total right padding to the plain right
            // padding: width 600, padding 20 and total 88 give x from 512 to 580.
            boolean onIcon = event.getX() >= getWidth() - getTotalPaddingRight()
                    && event.getX() <= getWidth() - getPaddingRight();
            if (onIcon) {
                // Emptying the text triggers onTextChanged, which hides the icon.
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
