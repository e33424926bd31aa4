/*
 * Image span that draws its drawable centered on the midpoint between the line's ascent and
 * descent rather than on the baseline.
 */
package com.base.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.style.ImageSpan;

/**
 * 垂直居中
 *
 */

public class VerticalCenterImageSpan extends ImageSpan {
    public VerticalCenterImageSpan(Drawable d) {
        super(d);
    }

    public VerticalCenterImageSpan(Bitmap bitmap) {
        super(bitmap);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Text midpoint minus half of bounds.bottom, which is the height when bounds start at 0;
        // e.g. baseline 100, ascent -30 and descent 8 give 89, so a 40 px drawable starts at 69.
        int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;
        // save and restore keep the translation from affecting later drawing on the canvas.
        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
