// Stand-in for CardBanner (com.xuezj.cardbanner), written from this app's calls.
package com.xuezj.cardbanner.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;

/** An ImageView clipped to a rounded rectangle (radius from the app:riv_corner_radius attribute, default 8dp). */
public class RoundedImageView extends ImageView {
    private final Path clip = new Path();
    private final RectF rect = new RectF();
    private final float radius;

    public RoundedImageView(Context context) {
        this(context, null);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getResources().getDisplayMetrics());
        float r = 8 * dp;
        String value = attrs == null ? null : attrs.getAttributeValue("http://schemas.android.com/apk/res-auto", "riv_corner_radius");
        if (value != null) {
            try {
                String number = value.replaceAll("[a-z]+$", "");
                r = Float.parseFloat(number) * (value.endsWith("px") ? 1 : dp);
            } catch (RuntimeException ignored) {
            }
        }
        radius = r;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        clip.reset();
        clip.addRoundRect(rect, radius, radius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restore();
    }
}
