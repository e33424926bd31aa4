/*
 * A report page offers six reason checkboxes. Tapping the bottom bar joins the indexes of the
 * checked boxes into a string and sends it to circlePostReport, together with the fragment's
 * "type" argument. On a successful response it shows the returned msg and goes back. If no box is
 * checked, it shows a hint instead and sends no request.
 */
package com.ralrilin.bhty.ui.friend

import android.widget.CheckBox
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import kotlinx.android.synthetic.main.report_fragment.*

class reportFragment : BaseFragment() {


    // Filled in order Cb_1 to Cb_6 in initialize, so an array index is the reason code that is
    // sent. Every slot must be set before a click, because the loop force-unwraps each entry.
    private val checkBoxes = arrayOfNulls<CheckBox>(6)

    override fun getLayoutRes(): Int {
        return R.layout.report_fragment
    }

    override fun initialize() {
        setPageTitle("举报")

        checkBoxes[0] = Cb_1
        checkBoxes[1] = Cb_2
        checkBoxes[2] = Cb_3
        checkBoxes[3] = Cb_4
        checkBoxes[4] = Cb_5
        checkBoxes[5] = Cb_6


        ViewUtils.onClick(rlBottom) {
            var result = ""
            //遍历所有的CheckBox,看哪个被选中,如果有被选中,就拼接为字符串，方便发送网络请求
            checkBoxes.forEachIndexed { index, it ->
                if (it!!.isChecked)
                    // Checking the second and fifth boxes builds "1,4,", with the trailing comma
                    // kept.
                    result += "$index,"
            }

            if (result.isEmpty()) {
                ToastUtils.showShort("至少选择一个举报理由")
                return@onClick
            }

            // A missing "type" argument sends an empty string, but a null arguments bundle throws
            // here.
            val report = Retrofits.getApiService().circlePostReport(result, arguments!!.getString("type", ""))

            requestNet(report,
                {
                    // datas may be null, in which case the toast gets a null msg.
                    val it = it.datas
                    ToastUtils.showShort(it?.msg)
                    onBackPressed()
                }, true)
        }


    }
}
