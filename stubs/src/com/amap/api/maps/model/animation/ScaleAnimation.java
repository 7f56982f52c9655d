/*
 * Plain stand-in for the AMap map SDK (its native map renderer can't run here): grows or shrinks
 * a marker.
 */
package com.amap.api.maps.model.animation;

public class ScaleAnimation extends Animation {
    private final float fromX;
    private final float toX;
    private final float fromY;
    private final float toY;

    public ScaleAnimation(float fromX, float toX, float fromY, float toY) {
        this.fromX = fromX;
        this.toX = toX;
        this.fromY = fromY;
        this.toY = toY;
    }

    /** Stand-in only: the {x, y} scale at a fraction (0..1) of the run, after the interpolator. */
    public float[] scaleAt(float fraction) {
        float f = Math.max(0f, Math.min(1f, fraction));
        if (getInterpolator() != null) {
            f = getInterpolator().getInterpolation(f);
        }
        return new float[]{fromX + (toX - fromX) * f, fromY + (toY - fromY) * f};
    }
}
