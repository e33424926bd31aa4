/*
 * Builds one menu row by inflating custom_center_menu_label into this RelativeLayout and then
 * applying each relativeAttrs attribute present in the XML. The attributes set the left label and
 * icon, the right icon or 60dp avatar, the right text and the divider. The right text starts
 * hidden; it is shown by the rightText attribute or setText and hidden again by is_face. When both
 * attributes are set, the one handled later decides whether the text shows. After construction,
 * setText and getText read and write the right-side text.
 */
package com.ralrilin.bhty.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.base.util.CommonMethods
import com.blankj.utilcode.util.SizeUtils
import com.ralrilin.bhty.R
import kotlinx.android.synthetic.main.custom_center_menu_label.view.*

/**
 * 个人中心 各个 menuList 按钮
 */
class CustomCenterMenuLabel(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    // Scratch holder reused by both the leftIcon and rightIcon branches, so after init it keeps
    // whichever resource id was read last.
    internal var id: Int = 0

    init {
        LayoutInflater.from(context).inflate(R.layout.custom_center_menu_label, this, true)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.relativeAttrs)
        val count = typedArray.indexCount

        // Hidden before the loop so that only a rightText attribute makes the right text appear.
        tvRight.visibility = View.GONE

        (0 until count)
                .map {
                    typedArray.getIndex(it)
                }
                .forEach {
                    // Only attributes actually present are visited, in the order getIndex returns
                    // them, so absent ones leave the layout's defaults untouched.
                    when (it) {

                        //是否显示
                        R.styleable.relativeAttrs_vis -> if (!typedArray.getBoolean(R.styleable.relativeAttrs_vis, true)) tvDivider.visibility = View.GONE

                        //右边显示头像
                        R.styleable.relativeAttrs_is_face -> if (typedArray.getBoolean(R.styleable.relativeAttrs_is_face, false)) {
                            setRightToFaceIcon()
                        }

                        //左边标签
                        R.styleable.relativeAttrs_labelName -> tvLeft.text = typedArray.getString(R.styleable.relativeAttrs_labelName)!!.toString()

                        //左边标签图标
                        R.styleable.relativeAttrs_leftIcon -> {
                            id = typedArray.getResourceId(R.styleable.relativeAttrs_leftIcon, 0)
                            // A missing or zero resource id hides the left icon instead of showing
                            // an empty image.
                            if (id != 0) {
                                ivLeft.visibility = View.VISIBLE
                                ivLeft.setImageResource(id)
                            } else {
                                ivLeft.visibility = View.GONE
                            }
                        }

                        //右边显示图片
                        R.styleable.relativeAttrs_rightIcon -> {
                            // An integer value of 0 hides the right icon. Anything else is read as
                            // a resource id, and the icon is shown either way.
                            if (typedArray.getInteger(R.styleable.relativeAttrs_rightIcon, -1) == 0) {
                                ivRight.visibility = View.GONE
                            } else {
                                id = typedArray.getResourceId(R.styleable.relativeAttrs_rightIcon, -1)
                                if (id != -1) {
                                    ivRight.visibility = View.VISIBLE
                                    ivRight.setImageResource(id)
                                } else {
                                    // With no resource id, the icon is still shown with whatever
                                    // image the layout gives it.
                                    ivRight.visibility = View.VISIBLE
                                }
                            }
                        }

                        //右边显示文字
                        R.styleable.relativeAttrs_rightText -> {
                            tvRight.visibility = View.VISIBLE
                            // A null string still leaves the text visible, only emptied.
                            if (typedArray.getString(R.styleable.relativeAttrs_rightText) != null) {
                                tvRight.text = typedArray.getString(R.styleable.relativeAttrs_rightText)!!.toString()
                            } else {
                                tvRight.text = ""
                            }
                        }
                    }
                }
        // Recycled only after every attribute is read; the array must not be used past this point.
        typedArray.recycle()
    }

    private fun setRightToFaceIcon() {
        ivRight.visibility = View.VISIBLE
        tvRight.visibility = View.GONE
        // The same 60dp-to-px value is used for width and height, giving a square avatar.
        val iconWidth = SizeUtils.dp2px(60f)
        ivRight.setImageResource(R.drawable.defalut_face1)
        CommonMethods.setViewLayoutParams(ivRight, iconWidth, iconWidth)
    }

    fun setText(text: String) {
        // Also makes the text visible, overriding the initial hiding or is_face, but leaves
        // ivRight as it is.
        tvRight.visibility = View.VISIBLE
        tvRight.text = text
    }

    fun getText(): String {
        // Returns the current right text even while it is hidden.
        return tvRight.text.toString()
    }
}
