// Stand-in for SuperTextView (com.coorchice.library), written from this app's calls.
package com.coorchice.library;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView on a rounded, solid-filled background. Layout attributes (app namespace): stv_corner,
 * stv_solid, stv_left_top_corner, stv_right_top_corner, stv_left_bottom_corner,
 * stv_right_bottom_corner. When no corner is enabled, all four are rounded.
 */
public class SuperTextView extends TextView {
    private static final String AUTO_NS = "http://schemas.android.com/apk/res-auto";
    private final Paint solidPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private float corner;
    private boolean leftTop;
    private boolean rightTop;
    private boolean leftBottom;
    private boolean rightBottom;

    public SuperTextView(Context context) {
        this(context, null);
    }

    /**
     * Only these six attributes are read, taken as raw values instead of through the library's
     * styleable attributes; other library attributes, such as the stroke settings, have no effect
     * here.
     */
    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            corner = readDimension(attrs.getAttributeValue(AUTO_NS, "stv_corner"));
            solidPaint.setColor(readColor(attrs.getAttributeValue(AUTO_NS, "stv_solid")));
            leftTop = attrs.getAttributeBooleanValue(AUTO_NS, "stv_left_top_corner", false);
            rightTop = attrs.getAttributeBooleanValue(AUTO_NS, "stv_right_top_corner", false);
            leftBottom = attrs.getAttributeBooleanValue(AUTO_NS, "stv_left_bottom_corner", false);
            rightBottom = attrs.getAttributeBooleanValue(AUTO_NS, "stv_right_bottom_corner", false);
        }
    }

    private float readDimension(String value) {
        if (value == null) return 0;
        try {
            if (value.startsWith("@")) return getResources().getDimension(Integer.parseInt(value.substring(1)));
            String number = value.replaceAll("[a-z]+$", "");
            String unit = value.substring(number.length());
            // Any unit other than dp, dip or sp, for example mm, in or pt, is taken as pixels
            // here, where the library converts it properly.
            int type = unit.startsWith("d") ? TypedValue.COMPLEX_UNIT_DIP
                    : unit.equals("sp") ? TypedValue.COMPLEX_UNIT_SP : TypedValue.COMPLEX_UNIT_PX;
            return TypedValue.applyDimension(type, Float.parseFloat(number), getResources().getDisplayMetrics());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private int readColor(String value) {
        if (value == null) return Color.TRANSPARENT;
        try {
            if (value.startsWith("@")) return getResources().getColor(Integer.parseInt(value.substring(1)), null);
            return Color.parseColor(value);
        } catch (RuntimeException e) {
            return Color.TRANSPARENT;
        }
    }

    public SuperTextView setLeftBottomCornerEnable(boolean enable) {
        leftBottom = enable;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (Color.alpha(solidPaint.getColor()) != 0) {
            boolean all = !leftTop && !rightTop && !leftBottom && !rightBottom;
            float lt = all || leftTop ? corner : 0;
            float rt = all || rightTop ? corner : 0;
            float rb = all || rightBottom ? corner : 0;
            float lb = all || leftBottom ? corner : 0;
            rect.set(0, 0, getWidth(), getHeight());
            path.reset();
            path.addRoundRect(rect, new float[]{lt, lt, rt, rt, rb, rb, lb, lb}, Path.Direction.CW);
            canvas.drawPath(path, solidPaint);
        }
        super.onDraw(canvas);
    }
}
