/*
 * Draws each day cell of a month grid for the calendar library's MonthView, with a circle behind
 * the day, the day number and an optional match icon and count. onPreviewHook sets circleRadius
 * from the cell size, and onDrawSelected, onDrawScheme and onDrawText all read it, so it stays 0
 * until that hook has run. onDrawText splits the Calendar's scheme string, in the form
 * "count_state", on "_" to choose what to draw. Only current-month cells get the icon or the
 * count. Both icon bitmaps are loaded once in the constructor and reloaded while drawing if they
 * have been recycled.
 */
package com.ralrilin.bhty.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextUtils
import android.view.View
import com.base.util.CommonMethods
import com.blankj.utilcode.util.SizeUtils
import com.ralrilin.bhty.R
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.MonthView

class SimpleMonthView : MonthView {
    /**
     * 自定义圆点的半径
     */
    private var circleRadius = 0

    /**
     * Icon for the HaveFocusMatch state; if it is null, no icon is drawn.
     */
    private  var bitmapHaveMatch: Bitmap? = null

    /**
     * Icon for the NoMatch state; if it is null, no icon is drawn.
     */
    private  var bitmapNoMatch: Bitmap? = null

    /**
     * 自定义标记的画笔
     */
    private val mCustomSchemePaint = Paint()

    /**
     * 自定义标记的文本画笔
     */
    private val mCustomSchemeTextPaint = Paint()

    /**
     * 自定义文本颜色
     */
    private val mTextPaint = Paint()

    /**
     * 计算圆点半径时预留的宽度
     */
    private val pxWidth: Int

    /**
     * Paints are set up once here, so the per-cell drawing code only has to change colors.
     */
    constructor(context: Context) : super(context) {
        bitmapHaveMatch=  CommonMethods.getBitMap(context, R.drawable.no_match_info)
        bitmapNoMatch=  CommonMethods.getBitMap(context, R.drawable.no_race)


        //兼容硬件加速无效的代码
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint)
        // pxWidth is a val with no initializer, so it must be assigned in this constructor.
        pxWidth = dipToPx(context, 14f)
        // This paint draws the match count below the day number, centered on the cell's horizontal
        // midpoint.
        mTextPaint.setTextSize(dipToPx(context, 10f).toFloat())
        mTextPaint.setColor(-52922)
        mTextPaint.setTextAlign(Paint.Align.CENTER)
        mTextPaint.setFakeBoldText(true)
        mCustomSchemePaint.setAntiAlias(true)
        mCustomSchemePaint.setStyle(Paint.Style.FILL)
        mCustomSchemePaint.setStrokeWidth(2f)
        mCustomSchemeTextPaint.setAntiAlias(true)
        mCustomSchemeTextPaint.setStyle(Paint.Style.FILL)
        mCustomSchemeTextPaint.setTextAlign(Paint.Align.CENTER)
        mCustomSchemeTextPaint.setColor(Color.BLACK)
        mCustomSchemeTextPaint.setFakeBoldText(true)
        mCustomSchemeTextPaint.setTextSize(dipToPx(context, 15f).toFloat())
    }

    override fun onPreviewHook() {
        // Integer math: a 100x80 px cell with pxWidth 42 gives (80 - 42) * 2 / 5 = 15 px.
        circleRadius = (Math.min(mItemWidth, mItemHeight) - pxWidth) * 2 / 5
    }

    /**
     * 如果需要点击Scheme没效果，则return true
     *
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme 是否是标记的日期
     * @return 是否需要屏蔽点击
     */
    override fun onDrawSelected(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean
    ): Boolean {
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), circleRadius.toFloat(), mSelectedPaint)
        // Returning false keeps selected scheme dates clickable.
        return false
    }

    override fun onDrawScheme(canvas: Canvas, calendar: Calendar, x: Int, y: Int) {
        val cx = x + mItemWidth / 2
        val cy = y + mItemHeight / 2
        // Each marked date uses its own color from the Calendar.
        mCustomSchemePaint.setColor(calendar.getSchemeColor())
        canvas.drawCircle(cx.toFloat(), cy.toFloat(), circleRadius.toFloat(), mCustomSchemePaint)
    }

    override fun onLoopStart(x: Int, y: Int) {}

    /**
     * @param canvas     canvas
     * @param calendar   日历calendar
     * @param x          日历Card x起点坐标
     * @param y          日历Card y起点坐标
     * @param hasScheme 是否是标记的日期
     * @param isSelected 是否选中
     */
    override fun onDrawText(
        canvas: Canvas,
        calendar: Calendar,
        x: Int,
        y: Int,
        hasScheme: Boolean,
        isSelected: Boolean
    ) {
        try {
            // mTextBaseLine is measured from the top of the cell, so the row's y is added to it.
            val baselineY: Float = mTextBaseLine + y
            val cx = x + mItemWidth / 2
            if (isSelected) {
                mTextPaint.setColor(-52922)
            } else {
                mTextPaint.setColor(-356504)
            }
            // The count sits one radius plus 4dp below the day baseline. At density 3 with radius
            // 15 that is 27 px lower.
            val drawScheduleY: Float =
                mTextBaseLine + y + circleRadius + dipToPx(context, 4f)

            // A selected day always uses the selected paint. Otherwise today's paint wins, then
            // the current-month paint, then the other-month paint.
            if (isSelected) {
                //绘制选中的日子
                canvas.drawText(
                    calendar.getDay().toString() + "", cx.toFloat(), baselineY, mSelectTextPaint
                )
            } else if (hasScheme) {
                //有标记的日子
                canvas.drawText(
                    calendar.getDay().toString() + "", cx.toFloat(), baselineY,
                    if (calendar.isCurrentDay)
                        mCurDayTextPaint
                    else if (calendar.isCurrentMonth)
                        mCustomSchemeTextPaint
                    else mOtherMonthTextPaint
                )
            } else {
                //普通的日子
                canvas.drawText(
                    calendar.getDay().toString() + "", cx.toFloat(), baselineY,
                    if (calendar.isCurrentDay)
                        mCurDayTextPaint
                    else if (calendar.isCurrentMonth)
                        mCurMonthTextPaint
                    else mOtherMonthTextPaint
                )
            }

            // 规则0_场次1_状态
            if (TextUtils.isEmpty(calendar.getScheme())) {
                // This writes the default back into the shared Calendar, so later draws of an
                // unmarked current-month day show the NoMatch icon.
                calendar.setScheme("0场_NoMatch")
            }
            // Index 1 holds the state. A scheme without "_" makes schemeList[1] throw, and the
            // catch below leaves only the day number drawn.
            val schemeList : List<String> = calendar.getScheme().split("_")

            val imgRightToolTop = x + mItemWidth;

            // The icon's bottom edge is half a radius above the cell center. For y = 0, a height
            // of 80 and a radius of 15, that is 40 - 7.5 = 32.5, with a 10dp square extending up
            // and left from the cell's right edge.
            val imgToolTop: Float = (y + mItemHeight / 2 )-circleRadius.toFloat() / 2

            val rectF =  RectF(imgRightToolTop - SizeUtils.dp2px(10f).toFloat() , imgToolTop - SizeUtils.dp2px(10f).toFloat(),
                imgRightToolTop.toFloat() , imgToolTop.toFloat())

            if (calendar.isCurrentMonth){
                //这个月的才显示
                when(schemeList[1]){
                    MatchStates.HAVE_FOCUS_MATCH -> {
                        //bitmapHaveMatch合法性校验
                        bitmapHaveMatch?.run{
                            // A recycled bitmap cannot be drawn, so it is replaced before drawing.
                            if (this.isRecycled) {//如果不合法，需要重新生成
                                bitmapHaveMatch=  CommonMethods.getBitMap(context, R.drawable.no_match_info)
                            }
                            // This reads the field again, so the reloaded bitmap is drawn rather
                            // than the recycled receiver.
                            bitmapHaveMatch?.let { canvas.drawBitmap(it,null,rectF,null) }
                        }
                    }
                    MatchStates.NO_MATCH -> {
                        bitmapNoMatch?.run {
                            if (this.isRecycled) {
                                bitmapNoMatch=  CommonMethods.getBitMap(context, R.drawable.no_race)
                            }
                            bitmapNoMatch?.let { canvas.drawBitmap(it,null,rectF,null) }
                        }
                    }
                }
                // Both focus states show the count, and NoMatch does not. NoFocusMatch gets the
                // count but no icon.
                if (schemeList[1]==MatchStates.HAVE_FOCUS_MATCH||schemeList[1]==MatchStates.NO_FOCUS_MATCH ){
                    canvas.drawText(
                        schemeList[0], cx.toFloat(), drawScheduleY, mTextPaint
                    )
                }
            }
        }catch (e : Exception){
            // Any failure is only logged, so the cell keeps whatever was already drawn.
            e.printStackTrace()
        }

    }

    private fun dipToPx(context: Context, dipValue: Float): Int {
        val scale = context.resources.displayMetrics.density
        // This rounds to the nearest pixel: 14dp at density 2.75 gives 38.5 + 0.5, which truncates
        // to 39.
        return (dipValue * scale + 0.5f).toInt()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    companion object MatchStates{
        /**
         * These are compared with the second "_" segment of the scheme.
         */
        const val NO_MATCH = "NoMatch"
        const val HAVE_FOCUS_MATCH = "HaveFocusMatch"
        const val NO_FOCUS_MATCH = "NoFocusMatch"
    }

}
