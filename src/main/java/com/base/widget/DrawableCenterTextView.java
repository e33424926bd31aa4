/*
 * Draws up to four drawables around this TextView's centered text so that the text and its icons
 * sit together as one centered group. The constructor or the two setters fill three parallel
 * arrays indexed by LEFT, TOP, RIGHT and BOTTOM. onDraw first calls offsetCanvas to translate the
 * canvas, then lets TextView draw the text, then places each non-null drawable beside the text on
 * the same translated canvas. Gaps come from the compound drawable padding, and the text size
 * comes from measuring the text, or the hint when the text is empty.
 */
package com.base.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.base.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Description: Drawable居中的TextView
 * - 实现思路：将画布整体移动；
 *  1）移动的方向和距离由有无图片决定；
 *  2）移动的距离由图片的宽和高决定
 */
public class DrawableCenterTextView extends AppCompatTextView {

	/**
	 * Source-only marker for position parameters; it has no members, so it does not itself limit
	 * values to the four constants below.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface DrawableCenterMarker {}

	public static final int LEFT = 0;
	public static final int TOP = 1;
	public static final int RIGHT = 2;
	public static final int BOTTOM = 3;
	/**
	 * Indexed by the position constants; a null entry means nothing is drawn on that side and that
	 * side adds no offset. widths and heights hold the pixel sizes used as the drawable bounds.
	 */
	private Drawable[] drawables = new Drawable[4];
	private int[] widths = new int[4];
	private int[] heights = new int[4];

	public DrawableCenterTextView(Context context) {
		this(context, null);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.textViewStyle);
	}

	public DrawableCenterTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// Gravity is forced to center because the drawable positions are computed from the view's
		// center, so any other gravity would separate the icons from the text.
		setGravity(Gravity.CENTER);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawableCenterTextView);

		drawables[LEFT] = typedArray.getDrawable(R.styleable.DrawableCenterTextView_leftDrawable);
		drawables[TOP] = typedArray.getDrawable(R.styleable.DrawableCenterTextView_topDrawable);
		drawables[RIGHT] = typedArray.getDrawable(R.styleable.DrawableCenterTextView_rightDrawable);
		drawables[BOTTOM] = typedArray.getDrawable(R.styleable.DrawableCenterTextView_bottomDrawable);

		// A size missing from the attributes becomes 0, which gives that drawable empty bounds.
		widths[LEFT] = typedArray.getDimensionPixelSize(R.styleable.DrawableCenterTextView_leftDrawableWidth, 0);
		widths[TOP] = typedArray.getDimensionPixelSize(R.styleable.DrawableCenterTextView_topDrawableWidth, 0);
		widths[RIGHT] = typedArray.getDimensionPixelSize(R.styleable.DrawableCenterTextView_rightDrawableWidth, 0);
		widths[BOTTOM] = typedArray.getDimensionPixelSize(R.styleable.DrawableCenterTextView_bottomDrawableWidth, 0);

		heights[LEFT] = typedArray.getDimensionPixelSize(R.styleable.DrawableCenterTextView_leftDrawableHeight, 0);
		heights[TOP] = typedArray.getDimensionPixelSize(R.styleable.DrawableCenterTextView_topDrawableHeight, 0);
		heights[RIGHT] = typedArray.getDimensionPixelSize(R.styleable.DrawableCenterTextView_rightDrawableHeight, 0);
		heights[BOTTOM] = typedArray.getDimensionPixelSize(R.styleable.DrawableCenterTextView_bottomDrawableHeight, 0);

		typedArray.recycle();
	}

	/**
	 * position must be 0 to 3 or the array store throws; a null drawable clears that side.
	 */
	public void setDrawable(@DrawableCenterMarker int position, Drawable drawable, int w, int height) {
		this.drawables[position] = drawable;
		this.widths[position] = w;
		this.heights[position] = height;
		postInvalidate();
	}

	public void setDrawables(Drawable[] drawables, int[] widths, int[] heights) {
		if (drawables == null || drawables.length < 4
				|| widths == null || widths.length < 4
				|| heights == null || heights.length < 4) {
			return;
		}
		// Keeps the caller's arrays themselves, not copies, so later changes to them show up on
		// the next draw.
		this.drawables = drawables;
		this.widths = widths;
		this.heights = heights;
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int drawablePadding = getCompoundDrawablePadding();

		// Translating before super.onDraw moves the text and the drawables drawn below by the same
		// amount.
		offsetCanvas(canvas, drawablePadding);

		super.onDraw(canvas);

		int middlePointX = (getWidth() + getPaddingLeft() - getPaddingRight()) / 2;
		int middlePointY = (getHeight() + getPaddingTop() - getPaddingBottom()) / 2;

		String sourceText = getText().toString().isEmpty()
				? (getHint() == null ? "" : getHint().toString()) : getText().toString();
		// textWidth and textHeight hold half the text width and half of one line's height from the
		// font metrics, so center plus or minus them gives the text edges.
		float textWidth = getPaint().measureText(sourceText) / 2;
		Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
		float textHeight = (fontMetrics.descent - fontMetrics.ascent) / 2;

		if (drawables[LEFT] != null) {
			// The icon's right edge lands one drawablePadding left of the text's left edge at
			// middlePointX - textWidth.
			int left = (int) (middlePointX - drawablePadding - textWidth - widths[LEFT]);
			int top = (int) (middlePointY - heights[LEFT] / 2);
			drawables[LEFT].setBounds(left,
					top,
					left + widths[LEFT],
					top + heights[LEFT]);
			canvas.save();
			drawables[LEFT].draw(canvas);
			canvas.restore();
		}

		if (drawables[RIGHT] != null) {
			int left = (int) (middlePointX + textWidth + drawablePadding);
			int top = (int) (middlePointY - heights[RIGHT] / 2);
			drawables[RIGHT].setBounds(left,
					top,
					left + widths[RIGHT],
					top + heights[RIGHT]);
			canvas.save();
			drawables[RIGHT].draw(canvas);
			canvas.restore();
		}

		if (drawables[TOP] != null) {
			int left = (int) (middlePointX - widths[TOP] / 2);
			// Here top is the drawable's bottom edge, one padding above the text's top; the bounds
			// below extend upward by the height.
			int top = (int) (middlePointY - textHeight - drawablePadding);
			drawables[TOP].setBounds(left,
					top - heights[TOP],
					left + widths[TOP],
					top);
			canvas.save();
			drawables[TOP].draw(canvas);
			canvas.restore();
		}

		if (drawables[BOTTOM] != null) {
			int left = (int) (middlePointX - widths[BOTTOM] / 2);
			int top = (int) (middlePointY + textHeight + drawablePadding);
			drawables[BOTTOM].setBounds(left,
					top,
					left + widths[BOTTOM],
					top + heights[BOTTOM]);
			canvas.save();
			drawables[BOTTOM].draw(canvas);
			canvas.restore();
		}
	}

	private void offsetCanvas(Canvas canvas, int distance) {

		int xOffset = 0;
		int yOffset = 0;

		// One horizontal icon shifts the group by half of its width plus the gap: a 40px left
		// icon, 10px padding and 100px text give xOffset 25, so the icon spans middle-75 to
		// middle-35 and the text middle-25 to middle+75, centered as a whole. With both icons the
		// paddings cancel and only the width difference is halved.
		if (drawables[LEFT] != null && drawables[RIGHT] != null) {
			xOffset = (widths[LEFT] - widths[RIGHT]) / 2;
		} else if (drawables[LEFT] != null) {
			xOffset = (widths[LEFT] + distance) / 2;
		} else if (drawables[RIGHT] != null) {
			xOffset = -(widths[RIGHT] + distance) / 2;
		}

		// The vertical case mirrors this: a lone top drawable pushes the content down and a lone
		// bottom one pushes it up.
		if (drawables[TOP] != null && drawables[BOTTOM] != null) {
			yOffset = (heights[TOP] - heights[BOTTOM]) / 2;
		} else if (drawables[TOP] != null) {
			yOffset = (heights[TOP] + distance) / 2;
		} else if (drawables[BOTTOM] != null) {
			yOffset = -(heights[BOTTOM] + distance) / 2;
		}

		canvas.translate(xOffset, yOffset);
	}
}
