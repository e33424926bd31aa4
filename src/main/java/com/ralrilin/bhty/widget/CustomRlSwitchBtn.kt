/*
 * Builds a row with a left icon, left text, an optional divider and a toggle, using the same
 * relativeAttrs indices 0, 3 and 4 as the menu label. Clicks on imgSwitch are passed to
 * switchCheckedChangeItr with the toggle's current checked state, and setState changes that state
 * from code. Until a listener is assigned after construction, clicks reach no one.
 */
package com.ralrilin.bhty.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import kotlinx.android.synthetic.main.custom_toggle_btn.view.*

class CustomRlSwitchBtn(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    // Last resource id read in init; 0 means the left icon is hidden.
    internal var id: Int = 0

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.custom_toggle_btn, this, true) // 往布局文件中添加标签

        val ta = context.obtainStyledAttributes(attrs, R.styleable.relativeAttrs)
        val count = ta.indexCount

        for (i in 0 until count) {
            val attr = ta.getIndex(i)
            when (attr) {


                3 -> {// 设置左边图标
                    id = ta.getResourceId(attr, 0)
                    if (id == 0) {
                        ivLeft!!.visibility = View.GONE
                    } else {
                        ivLeft!!.visibility = View.VISIBLE
                        ivLeft!!.setImageResource(id)
                    }
                }

                // 设置左边文字
                4 -> tvLeft!!.text = ta.getString(attr)!!.toString()

                // 是否显示分割线
                0 -> {
                    // The default is true, so only an explicit false hides the divider.
                    if (!ta.getBoolean(attr, true)) {
                        tvDivider!!.visibility = View.GONE
                    }
                }
            }
        }
        ta.recycle()
        // 点击事件
        ViewUtils.setClickAction(imgSwitch, {
            switchCheckedChangeItr?.change(imgSwitch.isChecked) // 设置点击事件
        })
    }

    /**
     * 设置状态
     */
    fun setState(flag: Boolean) {
        // Does not call switchCheckedChangeItr, since the listener is only invoked from the click
        // action registered in init.
        imgSwitch.isChecked = flag
    }

    // Null until a caller assigns it.
    var switchCheckedChangeItr: SwitchCheckedChangeItr? = null

    interface SwitchCheckedChangeItr {
        fun change(flag: Boolean)
    }
}
