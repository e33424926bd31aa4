// Stand-in for FlycoRoundView (com.flyco.roundview), written from this app's calls.
package com.flyco.roundview;

import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Holds a round view's background colour, stroke colour and corner radius (dp) and paints them as a
 * GradientDrawable background whenever one of them is set.
 */
public class RoundViewDelegate {
    private final View view;
    private int backgroundColor;
    private int strokeColor;
    private int cornerRadius;

    public RoundViewDelegate(View view) {
        this.view = view;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        apply();
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        apply();
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    /** @param cornerRadius in dp */
    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        apply();
    }

    private void apply() {
        float density = view.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backgroundColor);
        drawable.setCornerRadius(cornerRadius * density);
        drawable.setStroke(Math.max(1, (int) density), strokeColor);
        view.setBackground(drawable);
    }
}
