/*
 * Two-state switch drawn from a background bitmap and a thumb bitmap, with one label over each
 * end. The constructor reads the bitmaps, labels and text size, then precomputes the label
 * positions and the thumb's travel, which is the background width minus the thumb width. A tap
 * toggles the switch. A drag slides the thumb and snaps it to the nearer end on release. toggle
 * moves the thumb to the end that matches the new state and notifies the matching listener.
 */
package com.ralrilin.bhty.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ralrilin.bhty.R;

/**
 *
 * @des checked等于true表示切换按钮从左侧切换到右侧
 */
public class SwitchButton extends View implements View.OnTouchListener {
    String textOn;
    String textOff;
    private boolean checked;
    private boolean dragged;
    private boolean clickPending;
    /**
     * The thumb's left edge in pixels, kept between 0 and maxThumbOffset.
     */
    private int thumbOffset = 0;
    private int maxThumbOffset;
    float startX;
    float currentX;
    float deltaX;
    private Bitmap backgroundBitmap;
    private Bitmap thumbBitmap;
    /**
     * Called by toggle when the new state is checked; softFloorListener is called when it is
     * unchecked.
     */
    private OnCheckedListener hydropowerListener;
    private OnUncheckedListener softFloorListener;
    private Paint paint;

    float textSize;
    float textBaseline;
    float textOnX;
    float textOnWidth;
    float textOffX;
    float textOffWidth;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 读取自定义属性
        readAttributes(context, attrs);
        // 初始化View
        initView();
    }

    // 读取自定义属性
    private void readAttributes(Context context, AttributeSet attrs) {
        // Indexes follow the styleable order: background 0, thumb 1, on text 2, off text 3, size 4
        // with 35 as the default.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AutoButton);
        Drawable thumbDrawable = ta.getDrawable(1);
        Drawable backgroundDrawable = ta.getDrawable(0);
        textOff = ta.getString(3);
        textOn = ta.getString(2);
        textSize = ta.getDimension(4, 35);
        ta.recycle();

        // Both drawables must be bitmap drawables, since the casts otherwise fail.
        backgroundBitmap = ((BitmapDrawable) backgroundDrawable).getBitmap();
        thumbBitmap = ((BitmapDrawable) thumbDrawable).getBitmap();
    }

    private void initView() {
        paint = new Paint();

        maxThumbOffset = backgroundBitmap.getWidth() - thumbBitmap.getWidth();

        /*▪ OUTLINE
            ▪ Typeface：字体
            ▪ TextSize：文本大小
            ▪ TextScaleX：文本x轴缩放比例
            ▪ TextSkewX：文本x轴倾斜度
            ▪ Shadow：文本阴影
            ▪ UnderlineText：文本下划线
            ▪ StrikethroughText：文本删除线
            ▪ FontFeatureSettings：一般给它的value=smcp，小写字母变大写。
            ▪ TextAlign：文本对齐方式（文本本身）
            ▪ hinting
            ▪ subpixel text antialiasing
        * */
        paint.setTextSize(textSize);
        textOffWidth = paint.measureText(textOff);
        // Centers the off label on the thumb at its left end. The baseline computed next centers
        // the font's full top-to-bottom height within the thumb's height.
        textOffX = thumbBitmap.getWidth() / 2 - textOffWidth / 2;
        // 获取文本行高度
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // 获取文本本身高度
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        // 垂直居中计算
        textBaseline = thumbBitmap.getHeight() - (thumbBitmap.getHeight() - textHeight) / 2 - fontMetrics.bottom;

        textOnWidth = paint.measureText(textOn);
        // (2*bg - thumb)/2 equals bg - thumb/2, the thumb's center at the right end: bg 200 and
        // thumb 80 give 160.
        textOnX = (backgroundBitmap.getWidth() * 2 - thumbBitmap.getWidth()) / 2 - textOnWidth / 2;

        // 抗锯齿处理
        paint.setAntiAlias(true);
        setOnTouchListener(this);
    }

    /**
     * Ignores the measure specs, so the view is always the size of the background bitmap.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 以背景图尺寸作为控件尺寸
        setMeasuredDimension(backgroundBitmap.getWidth(), backgroundBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画背景图
        canvas.drawBitmap(backgroundBitmap, 0, 0, paint);
        // 画大按钮
        canvas.drawBitmap(thumbBitmap, thumbOffset, 0, paint);
        // The label at the thumb's end is drawn white and the other one black; checked puts the
        // thumb over the on label.
        if (checked) {
            paint.setColor(Color.WHITE);
            canvas.drawText(textOn, textOnX, textBaseline, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(textOff, textOffX, textBaseline, paint);
        } else {
            paint.setColor(Color.WHITE);
            canvas.drawText(textOff, textOffX, textBaseline, paint);
            paint.setColor(Color.BLACK);
            canvas.drawText(textOn, textOnX, textBaseline, paint);
        }

    }

    private void toggle() {
        checked = !checked;
        if (checked) {
            thumbOffset = maxThumbOffset;
            if (hydropowerListener != null) {
                hydropowerListener.onChecked();
            }
        } else {
            thumbOffset = 0;
            if (softFloorListener != null) {
                softFloorListener.onUnchecked();
            }
        }

        // 完成切换后重绘
        invalidate();
    }
    // 重写onTouch方法来获取触摸事件
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            // 点击时
            case MotionEvent.ACTION_DOWN:
                clickPending = true;
                startX = event.getX();
                // 按下的时候，并没有拖动
                dragged = false;
                break;
            // 点击并松开
            case MotionEvent.ACTION_UP:
                // A tap is a down then an up with no move beyond 5 pixels.
                if (clickPending) {
                    toggle();
                }
                // Example with maxThumbOffset 120: release at 70 sets checked false, and toggle
                // flips it to true and moves the thumb to 120. Release at 50 ends unchecked at 0.
                // The listener for the final state fires even when that state matches the one
                // before the drag.
                if (dragged) {// 拖动后松开：先设置相反状态，再调用toggle使滑块吸附到较近的一侧
                    if (thumbOffset > maxThumbOffset / 2) {
                        checked = false;
                    } else {
                        checked = true;
                    }
                    toggle();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                // 得到偏移量
                deltaX = currentX - startX;

                // Small jitter is ignored and keeps the gesture a tap.
                if (Math.abs(deltaX) < 5) {
                    break;
                }
                dragged = true;
                clickPending = false;

                moveThumb();
                // 以当前位置作为下次计算偏移的起点
                startX = event.getX();
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel puts the thumb back at the side that matches the checked state.
                thumbOffset = checked ? maxThumbOffset : 0;
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    // 根据偏移量把按钮滑块移动
    private void moveThumb() {
        // The float delta is truncated when added to the int offset, then clamped to the thumb's
        // travel.
        thumbOffset += deltaX;
        if (thumbOffset > maxThumbOffset) {
            thumbOffset = maxThumbOffset;
        } else if (thumbOffset < 0) {
            thumbOffset = 0;
        }

        invalidate();
    }

    public interface OnUncheckedListener {
        public void onUnchecked();
    }

    public interface OnCheckedListener {
        public void onChecked();
    }

    public void setSoftFloorListener(OnUncheckedListener listener) {
        softFloorListener = listener;
    }

    public void setHydropowerListener(OnCheckedListener listener) {
        hydropowerListener = listener;
    }
}
