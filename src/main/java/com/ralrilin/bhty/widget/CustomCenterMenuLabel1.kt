/*
 * Builds a settings-style row by inflating custom_center_menu_label1 into this RelativeLayout. It
 * then sets up the left icon, left text, right icon, right text and divider from the relativeAttrs
 * styleable. The init block visits each attribute index set in XML once, so the final look depends
 * on which attributes appear. After that, setRightIcon, setText and getText let callers change or
 * read the right side at runtime.
 */
package com.ralrilin.bhty.widget

import android.content.Context
import android.support.annotation.DrawableRes
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.base.util.CommonMethods
import com.blankj.utilcode.util.SizeUtils
import com.ralrilin.bhty.R
import kotlinx.android.synthetic.main.custom_center_menu_label1.view.*

class CustomCenterMenuLabel1(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    // Holds the last resource id read in init; case 3 treats 0 as no icon, while case 5 treats -1
    // as no icon.
    internal var id: Int = 0

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.custom_center_menu_label1, this, true) // 往布局文件中添加标签

        val ta = context.obtainStyledAttributes(attrs, R.styleable.relativeAttrs)
        val count = ta.indexCount

        // Hidden first, so the right text appears only when attribute 6 is set or setText is
        // called later.
        tvRight!!.visibility = View.GONE
        // The case labels are positions in the relativeAttrs array as returned by getIndex, and
        // only indices actually set in XML are visited.
        for (i in 0 until count) {
            val attr = ta.getIndex(i)
            when (attr) {

                2 -> { // 设置右边头像
                    if (ta.getBoolean(attr, false)) {
                        setRightToFaceIcon()
                    }
                }

                3 -> { // 设置左边图标
                    id = ta.getResourceId(attr, 0)
                    if (id == 0) {
                        ivLeft!!.visibility = View.GONE
                    } else {
                        ivLeft!!.visibility = View.VISIBLE
                        ivLeft!!.setImageResource(id)
                    }
                }

                4 -> { // 设置左边文字
                    tvLeft!!.text = ta.getString(attr)!!.toString()
                }

                5 -> { // 右边图标显示
                    // A value of 0 hides the right icon. Otherwise a resolved drawable is shown,
                    // and if getResourceId returns -1, ivRight is still shown with whatever image
                    // the layout gives it.
                    if (ta.getInteger(attr, -1) == 0) { // 不显示
                        ivRight!!.visibility = View.GONE
                    } else {
                        id = ta.getResourceId(attr, -1)
                        if (id != -1) { // 设置了图标
                            ivRight!!.visibility = View.VISIBLE
                            ivRight!!.setImageResource(id)
                        } else { // 只显示没有图标
                            ivRight!!.visibility = View.VISIBLE
                        }
                    }
                }

                // 右边文字显示
                6 -> {
                    // Makes the right text visible even if attribute 2 hid it, so when both are
                    // set, whichever is handled last decides.
                    tvRight!!.visibility = View.VISIBLE
                    if (ta.getString(attr) != null) {
                        tvRight!!.text = ta.getString(attr)!!.toString()
                    } else {
                        tvRight!!.text = ""
                    }
                }

                // 是否显示分割线
                0 -> {
                    // The default is true, so the divider is hidden only by an explicit false.
                    if (!ta.getBoolean(attr, true)) {
                        tvDivider!!.visibility = View.GONE
                    }
                }
            }
        }
        // Releases the TypedArray; it must not be read after this.
        ta.recycle()
    }

    /**
     * 设置右边头像显示
     */
    private fun setRightToFaceIcon() {
        // Forces a 60dp square face image, e.g. about 180 px on a density-3.0 screen, and hides
        // the right text.
        ivRight.visibility = View.VISIBLE
        tvRight.visibility = View.GONE
        val imageLength = SizeUtils.dp2px(60f)
        ivRight.setImageResource(R.drawable.defalut_face1)
        CommonMethods.setViewLayoutParams(ivRight, imageLength, imageLength)
    }

    /**
     * 设置右边图标(代码动态修改)
     */
    fun setRightIcon(@DrawableRes resId: Int) {
        // Shows ivRight1, a different view from the ivRight that the XML attributes configure.
        ivRight1.visibility = View.VISIBLE
        ivRight1.setImageResource(resId)
    }

    /**
     * 设置右边文字
     */
    fun setText(text: String) {
        // Also undoes the GONE set on the right text during init.
        tvRight.visibility = View.VISIBLE
        tvRight.text = text
    }

    /**
     * 获取右边文字
     */
    fun getText(): String {
        return tvRight.text.toString()
    }

}
