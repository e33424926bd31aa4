/*
 * Vertical index strip that splits its height into equal rows, one per entry, and draws each entry
 * centered in its row. Touch down and move map the finger's y to a row and report a newly entered
 * row to the listener. The touched row is drawn black, and lifting the finger clears the
 * highlight.
 */
package com.ralrilin.bhty.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * @Description 自定义右侧导航栏View
 */
public class MyQuickIndexBar extends View {
    private ArrayList<String> indexList = new ArrayList<>();
    private Paint paint;
    private int width;
    private float itemHeight;
    /**
     * -1 means no row is touched. Any other value is the last computed row, even if it is out of
     * range.
     */
    private int lastIndex = -1;

    public MyQuickIndexBar(Context context) {
        super(context);
        init();
    }

    public MyQuickIndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MyQuickIndexBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.GRAY);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Row height is derived from the measured height and the entry count: 520 pixels with 26
        // entries gives rows of 20 pixels.
        width = getMeasuredWidth();
        // 获取集合后计算
        itemHeight = getMeasuredHeight() * 1.0F / indexList.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < indexList.size(); i++) {
            // 居中
            float x = width / 2;
            // The baseline sits at the row center plus half the text's bounds height, which
            // centers the glyphs vertically.
            float y = (itemHeight / 2) + measureTextHeight(indexList.get(i)) / 2 + i * itemHeight;
            paint.setColor(lastIndex == i ? Color.BLACK : Color.GRAY);
            canvas.drawText(indexList.get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            // The row is y divided by row height, truncated: with rows of 20 pixels, y 45 gives
            // row 2.
            case MotionEvent.ACTION_MOVE:
                // 优化方法一：记录上次位置，如果上次位置和这次位置相同，就不用求角标和调用接口了
                // ①计算当前触摸事件在那个位置
                int currentIndex = (int) (event.getY() / itemHeight);

                // ②传递当前触摸的索引
                if (lastIndex != currentIndex && currentIndex >= 0 && currentIndex < indexList.size() && indexTouchListener != null) {
                    // Reached only for a changed row that exists, so moving within a row or past
                    // either end stays silent.
                    indexTouchListener.onIndexTouched(indexList.get(currentIndex), currentIndex);
                }
                lastIndex = currentIndex;
                break;
            case MotionEvent.ACTION_UP:
                // 抬起的时候要把lastIndex重置为-1
                lastIndex = -1;
                break;
        }
        // 让我们重新绘制
        invalidate();

        // The redraw above runs after every event, so the highlight follows lastIndex.
        return true;
    }

    // 测量字母的高度
    private int measureTextHeight(String text) {
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    // 设置导航栏数据
    public void setIndexArr(ArrayList<String> list) {
        this.indexList = list;
        // Recomputed because the list can arrive after onSizeChanged. Before the first measure the
        // height is 0, so rows stay 0 high until the next size change.
        itemHeight = getMeasuredHeight() * 1.0F / indexList.size();
        invalidate();
    }

    private OnIndexTouchListener indexTouchListener;

    public interface OnIndexTouchListener {
        void onIndexTouched(String text, int position);
    }

    public void setOnTouchIndexListener(OnIndexTouchListener indexTouchListener) {
        this.indexTouchListener = indexTouchListener;
    }
}
