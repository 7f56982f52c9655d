/*
 * The circle path is rebuilt whenever the view's size changes and is read on every draw, so it
 * matches the current bounds. Before the first size it is empty and the image draws unclipped.
 */
package com.norsavik.kbuyer.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that draws its image clipped to the largest circle that fits the view. The clip
 * is applied at draw time, so any drawable works: setImageResource, setImageURI, a Glide target
 * or BitmapUtils.display.
 */
public class CircleImageView extends ImageView {

    /**
     * Shared between onSizeChanged, which rebuilds it, and onDraw, which clips to it.
     */
    private final Path circle = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // An avatar should fill the circle. FIT_CENTER is the default, so only that is replaced
        // and a scaleType given in the layout is kept.
        if (getScaleType() == ScaleType.FIT_CENTER) {
            setScaleType(ScaleType.CENTER_CROP);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        circle.reset();
        // A 200 by 120 view gets radius 60 centred at (100, 60), so the circle touches the top and
        // bottom edges.
        float radius = Math.min(w, h) / 2f;
        circle.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (circle.isEmpty()) {
            super.onDraw(canvas);
            return;
        }
        // Saving and restoring limits the clip to the image drawing and leaves the canvas as it
        // was for whatever draws after.
        int save = canvas.save();
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
