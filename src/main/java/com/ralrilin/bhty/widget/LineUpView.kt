/*
 * A custom View that paints a playing field: lineNum alternating colored horizontal bands with
 * white markings drawn over them. onMeasure asks for a height of bgHeight times lineNum. onDraw
 * then recomputes bgHeight from the height actually measured, paints the bands and calls
 * drawFrame, which lays out every marking from bgHeight, strokeHeight, a few dp constants and the
 * measured size, then calls drawGoalkeeper. The paints are shared across these calls, so a color
 * set for one marking carries over until it is set again. drawCircleFace separately crops a bitmap
 * into a circle.
 */
package com.ralrilin.bhty.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import com.blankj.utilcode.util.SizeUtils
import com.ralrilin.bhty.bean.PeopleBean
import java.util.ArrayList
import java.util.HashMap

class LineUpView : View {
    private val paint = Paint()
    private val framePaint = Paint()
    private val linePaint = Paint()
    private val facePaint = Paint()
    /**
     * ARGB colors are kept as Long because these literals do not fit an Int literal. toInt() in
     * onDraw keeps the same 32 bits, so the alpha byte survives.
     */
    private val bgColor1: Long = 0xFF308654
    private val bgColor2: Long = 0xFF489F53
    private val lineColor: Int = 0x55FFFFFF

    /**
     * This is only the starting band height used by onMeasure. onDraw overwrites it from the
     * measured height, so any later measure pass uses that new value.
     */
    var bgHeight: Float = SizeUtils.dp2px(48f).toFloat()
    var lineNum: Int = 16
    var strokeHeight: Float = 7F
    var faceMap = HashMap<String, PeopleBean>()
    lateinit var peoples: ArrayList<PeopleBean>

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        paint.textSize = 14f
        framePaint.color = Color.WHITE
        framePaint.style = Paint.Style.STROKE
        // The stroke width is fixed at construction from the initial strokeHeight (7 + 2 = 9 px).
        // Changing strokeHeight later moves the markings but does not change this width.
        framePaint.strokeWidth = strokeHeight + 2
        paint.color = Color.WHITE
        linePaint.color = lineColor
    }

    @SuppressLint("SwitchIntDef")
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        setMeasuredDimension(when (widthMode) {
            // The exact size given is used as is, and at most the whole available width is
            // requested.
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> widthSize
            else -> 0
        }, (bgHeight * lineNum).toInt())
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Integer division happens before the conversion. A height of 1000 with 16 lines gives 62,
        // not 62.5, so the bands leave 8 px uncovered at the bottom.
        bgHeight = (measuredHeight / lineNum).toFloat()
        for (i in 0 until lineNum) {
            if (i % 2 == 0) {
                paint.color = bgColor1.toInt()
            } else {
                paint.color = bgColor2.toInt()
            }
            // Each band starts at i * bgHeight and reaches far below its own row. The next band,
            // drawn afterwards, covers it from (i + 1) * bgHeight down, so the drawing order is
            // what leaves each band bgHeight tall.
            canvas.drawRect(
                    0F,
                    i * bgHeight,
                    measuredWidth + bgHeight * i,
                    measuredWidth + i * bgHeight,
                    paint
            )
        }

        drawFrame(canvas)
    }

    /**
     * Horizontal insets use framePadding and vertical ones use framePadding2, which puts the frame
     * one band plus 2.4 dp inside the top and bottom edges. The boxes below are placed by band
     * rows instead.
     */
    private fun drawFrame(canvas: Canvas) {
        val framePadding = SizeUtils.dp2px(17f).toFloat() // 两个矩形的边距
        val framePadding2 = bgHeight + SizeUtils.dp2px(2.4f).toFloat()// 一个矩形和球场的边距
        val circularArc = SizeUtils.dp2px(15f)  // 四个圆弧的半径
        val smallRectangleHeight = bgHeight * 3 / 5// 上下两个小长方形的高
        val smallRectangleWidth = SizeUtils.dp2px(50f) // 上下两个小长方形的宽
        // The color is reset on every call because the end of this method switches framePaint to
        // lineColor for the center circle.
        framePaint.setColor(Color.WHITE)
        //画大的矩形框
        canvas.drawRect(framePadding, framePadding2, measuredWidth - framePadding, measuredHeight - framePadding2, framePaint)


        //画4个圆弧
        val rectFLT = RectF(
                framePadding - circularArc,
                framePadding2 - circularArc,
                framePadding + circularArc,
                framePadding2 + circularArc
        )
        val rectFRT = RectF(
                measuredWidth - framePadding - circularArc,
                framePadding2 - circularArc,
                measuredWidth - framePadding + circularArc,
                framePadding2 + circularArc
        )
        val rectFLB = RectF(
                framePadding - circularArc,
                measuredHeight - framePadding2 - circularArc,
                framePadding + circularArc,
                measuredHeight - framePadding2 + circularArc
        )
        val rectFRB = RectF(
                measuredWidth - framePadding - circularArc,
                measuredHeight - framePadding2 - circularArc,
                measuredWidth - framePadding + circularArc,
                measuredHeight - framePadding2 + circularArc
        )
        // Android measures angles clockwise from three o'clock. These start and sweep pairs pick
        // the quarter of each corner circle that lies inside the frame: east to south at top left,
        // south to west at top right, north to east at bottom left and west to north at bottom
        // right.
        canvas.drawArc(rectFLT, 0F, 90F, false, framePaint)
        canvas.drawArc(rectFRT, 90F, 90F, false, framePaint)
        canvas.drawArc(rectFLB, -90F, 90F, false, framePaint)
        canvas.drawArc(rectFRB, -180F, 90F, false, framePaint)


        //中间 上 小长方形
        val rectangleMT = RectF(
                ((measuredWidth - smallRectangleWidth) / 2).toFloat(),
                bgHeight - smallRectangleHeight,
                ((measuredWidth + smallRectangleWidth) / 2).toFloat(),
                bgHeight + strokeHeight
        )

        //中间 下 小长方形
        val rectangleMB = RectF(
                ((measuredWidth - smallRectangleWidth) / 2).toFloat(),
                bgHeight - smallRectangleHeight - strokeHeight + (lineNum - 2) * bgHeight + smallRectangleHeight,
                ((measuredWidth + smallRectangleWidth) / 2).toFloat(),
                bgHeight + (lineNum - 2) * bgHeight + smallRectangleHeight
        )
        // With bgHeight 62, lineNum 16 and stroke 7, the top box spans 24.8 to 69. The bottom box
        // spans (lineNum - 1) * bgHeight - strokeHeight to (lineNum - 1) * bgHeight plus three
        // fifths of a band, which gives 923 to 967.2.
        canvas.drawRect(rectangleMT, framePaint)
        canvas.drawRect(rectangleMB, framePaint)

        val bigRectHeight = bgHeight * 4 / 5// 两个长长方形的高
        val bigRectWidth = (measuredWidth - 2 * framePadding) / 3// 两个长长方形的宽
        val smallRectWidth = (measuredWidth - 2 * framePadding) / 2// 三个小矩形框的宽
        val smallCili = bgHeight * 2// 三个小矩形框的高
        val smallRectangleWidth2 = SizeUtils.dp2px(50f) // 中间的圆的半径
        // 画上面的两个长矩形框
        var topARect = RectF(
                (measuredWidth - bigRectWidth) / 2,
                bgHeight + strokeHeight,
                (measuredWidth + bigRectWidth) / 2,
                bgHeight + strokeHeight + bigRectHeight
        )
        // 画三个小矩形框
        var topBRect = RectF(
                (measuredWidth - smallRectWidth) / 2,
                bgHeight + strokeHeight,
                (measuredWidth + smallRectWidth) / 2,
                bgHeight + strokeHeight + smallCili
        )
        //画uodise
        val rectFUodise = RectF(
                ((measuredWidth - smallRectangleWidth2) / 2).toFloat(),
                framePadding2 + smallCili - (smallRectangleWidth2 / 2).toFloat(),
                ((measuredWidth + smallRectangleWidth2) / 2).toFloat(),
                framePadding2 + smallCili + (smallRectangleWidth2 / 2).toFloat()
        )

        // Both boxes start strokeHeight below the first band boundary. topBRect is half the inner
        // width (measuredWidth - 2 * framePadding) and two bands tall.
        canvas.drawRect(topARect, framePaint)
        canvas.drawRect(topBRect, framePaint)
        // The arc box is centered at framePadding2 + 2 * bgHeight, and sweeping 0 to 180 degrees
        // passes through south, so only the lower half is drawn.
        canvas.drawArc(rectFUodise, 0f, 180f, false, framePaint)
        // 画下面的两个长矩形框
        topARect.offset(0f, (lineNum - 2) * bgHeight - bigRectHeight - strokeHeight * 2)
        // The offset puts each box's bottom edge at (lineNum - 1) * bgHeight - strokeHeight,
        // mirroring the top edge at bgHeight + strokeHeight. topBRect gets the same treatment.
        canvas.drawRect(topARect, framePaint)
        topBRect.offset(0f, (lineNum - 2) * bgHeight - smallCili - strokeHeight * 2)
        canvas.drawRect(topBRect, framePaint)
        // 画弧形
        rectFUodise.offset(0f, measuredHeight - rectFUodise.bottom * 2 + bgHeight)
        // The box is shifted by measuredHeight minus twice its old bottom plus bgHeight. Starting
        // at -180, the sweep runs through north, so this arc is the upper half.
        canvas.drawArc(rectFUodise, -180f, 180f, false, framePaint)

        //画中间线
        framePaint.color = lineColor
        // framePaint now carries lineColor, so this circle uses that color with the 9 px stroke
        // and a 50 dp radius.
        canvas.drawCircle(
                (measuredWidth / 2).toFloat(),
                (measuredHeight / 2).toFloat(),
                (smallRectangleWidth2).toFloat(),
                framePaint
        )
        // This filled band is 2 * strokeHeight tall and centered on the integer half of
        // measuredHeight.
        canvas.drawRect(
                framePadding,
                (measuredHeight / 2) - strokeHeight,
                measuredWidth - framePadding,
                (measuredHeight / 2) + strokeHeight,
                linePaint
        )

        drawGoalkeeper(canvas)
    }

    fun drawPeople(peoples: ArrayList<PeopleBean>) {
        for (people:PeopleBean in peoples) {
        }
    }

    fun getCircleFace() {
    }

    /**
     * The output has the source's dimensions. Pixels survive only in the circle inscribed in the
     * size × size square at the top left; the rest is transparent. With the default 100, a 400 ×
     * 300 source yields a 400 × 300 bitmap holding a 100 px round image.
     */
    private fun drawCircleFace(bitmap: Bitmap, size: Int = 100): Bitmap {
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint()
        val sw: Int = bitmap.width
        val sh = bitmap.height
        val rect = Rect(0, 0, size, size)
        val rectF = RectF(rect)
        paint.isAntiAlias = true
        // Clears to fully transparent so nothing outside the oval shows.
        canvas.drawARGB(0, 0, 0, 0)
        paint.color = 0xff424242.toInt()
        canvas.drawOval(rectF, paint)
        // SRC_IN keeps source pixels only where the destination already has alpha, which is inside
        // the oval, so the oval's gray is replaced.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        // A null source rect takes the whole bitmap and scales it into the size × size square.
        canvas.drawBitmap(bitmap, null, rect, paint)
        return output
    }


    private fun drawGoalkeeper(canvas: Canvas) {
    }

}
