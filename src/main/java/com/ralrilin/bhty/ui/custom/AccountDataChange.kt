/*
 * Edits one account text field, a nickname or a username, chosen by the "type" argument.
 * initialize reads "type" and "content" from the arguments, sets the title, hint and input filter
 * for the two known types, prefills the box and wires the save button to submitChange.
 * submitChange checks the length and, if it passes, emits a DataChangeBean on the "DataChange"
 * Apollo channel and leaves the page. For any other type the box is left unconfigured and saving
 * only hides the keyboard.
 */
package com.ralrilin.bhty.ui.custom

import android.text.TextUtils
import android.widget.EditText
import com.base.fragment.BaseFragment
import com.base.util.CommonMethods
import com.base.util.ToastUtils2
import com.base.util.setOnClick
import com.flyco.roundview.RoundTextView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.DataChangeBean
import com.lorsalix.apollo.core.Apollo

class AccountDataChange : BaseFragment() {
    var type: String = ""
    var content: String = ""
    override fun initialize() {
        // arguments!! throws if the fragment was created without arguments; missing keys fall back
        // to an empty string.
        type = arguments!!.getString("type", "")
        content = arguments!!.getString("content", "")
        showSoftInput(requireView().findViewById<EditText>(R.id.edtContent))
        if (type == "nickName") {
            setPageTitle("修改昵称")
            requireView().findViewById<EditText>(R.id.edtContent).hint = "请输入昵称"
            requireView().findViewById<EditText>(R.id.edtContent).filters =
                arrayOf(CommonMethods.createInputFilter())
        } else if (type == "MemberNickName") {
            setPageTitle("修改用户名")
            requireView().findViewById<EditText>(R.id.edtContent).hint = "请输入用户名"
            requireView().findViewById<EditText>(R.id.edtContent).filters =
                arrayOf(CommonMethods.createInputFilter())
        }
        // Set after the filters, so the prefilled content also runs through them.
        requireView().findViewById<EditText>(R.id.edtContent).setText(content)
        try {
            requireView().findViewById<EditText>(R.id.edtContent)
                .setSelection(requireView().findViewById<EditText>(R.id.edtContent).text.length)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        requireView().findViewById<RoundTextView>(R.id.btnSave).setOnClick {
            submitChange()
        }
    }

    private fun submitChange() {
        hideSoftInput()
        if (type == "nickName") {//昵称修改
            val nickName = requireView().findViewById<EditText>(R.id.edtContent).text.toString()
            if (TextUtils.isEmpty(nickName)) {
                ToastUtils2.showToastString("昵称不能为空")
                return
            } else if (nickName.length <= 1) {
                ToastUtils2.showToastString("昵称要大于2个字符")
                return
            } else if (nickName.length >= 16) {
                ToastUtils2.showToastString("昵称不得大于15个字符")
                return
            } else {
                // The bean carries the type, so receivers can tell which field changed; it is
                // emitted before leaving the page.
                Apollo.emit("DataChange", DataChangeBean(type, nickName))
                onBackPressed()
            }
        } else if (type == "MemberNickName") {//用户名修改
            val nickName = requireView().findViewById<EditText>(R.id.edtContent).text.toString()
            if (TextUtils.isEmpty(nickName)) {
                ToastUtils2.showToastString("用户名不能为空")
                return
            } else if (nickName.length <= 1) {
                ToastUtils2.showToastString("用户名大于2个字符")
                return
            } else if (nickName.length >= 16) {
                ToastUtils2.showToastString("用户名不得大于15个字符")
                return
            } else {
                Apollo.emit("DataChange", DataChangeBean(type, nickName))
                onBackPressed()
            }
        }
    }

    override fun getLayoutRes(): Int = R.layout.account_data_change
}
