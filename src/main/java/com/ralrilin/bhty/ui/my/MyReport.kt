/*
 * Lets the user report an item by ticking reasons from eight check boxes and posting them. The
 * item id and report type come from the fragment arguments. Pressing tvPost joins the checked
 * reasons and sends them with addReport; on success it shows the result, leaves the page and emits
 * a ReportChange event carrying the id.
 */
package com.ralrilin.bhty.ui.my

import android.text.TextUtils
import android.widget.CheckBox
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.base.util.click
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.AppLogger
import com.lorsalix.apollo.core.Apollo
import kotlinx.android.synthetic.main.my_report.*

class MyReport : BaseFragment() {
    var id = ""
    var mType = ""
    var mList = ArrayList<CheckBox>()
    override fun initialize() {

        id = arguments!!.getString("id", "")
        mType = arguments!!.getString("type", "")
        setPageTitle("举报")
        mList.add(checkBox1)
        mList.add(checkBox2)
        mList.add(checkBox3)
        mList.add(checkBox4)
        mList.add(checkBox5)
        mList.add(checkBox6)
        mList.add(checkBox7)
        mList.add(checkBox8)
        tvPost.click {
            var msg = ""
            mList.forEach {
                if (it.isChecked) {
                    // Each checked reason is followed by a comma, so ticking boxes labelled A and
                    // C gives "A,C," with a trailing comma.
                    msg += it.text.toString() + ","
                }
            }
            if (TextUtils.isEmpty(msg)) {
                ToastUtils2.showToastString("请选择举报内容")
                return@click
            }
            AppLogger.getLogger().info("举报内容:$msg")
            requestNet(flowable = Retrofits.getInstance().addReport(mType, id, msg), onNext = { result ->
                showAlert(result)
                onBackPressed()
                Apollo.emit("ReportChange", id)
            }, showLoading = true )
        }
        // Starts with only the first reason ticked, so a post made without changing anything still
        // sends one reason.
        changeState(0)
    }

    private fun changeState(index: Int) {
        mList.forEachIndexed { ii, checkBox ->
            checkBox.isChecked = ii == index
        }
    }

    override fun getLayoutRes() = R.layout.my_report

    companion object {
        const val COMMENT = "1"
        const val REPLAY = "2"
    }
}
