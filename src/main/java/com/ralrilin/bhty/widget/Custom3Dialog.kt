/*
 * Confirms a swap of red coins for phone credit. Before show() the caller sets the amount, the
 * package id, the bound phone and whether one exists, and attaches the fragment, because onCreate
 * reads these values only once. Confirm takes the trimmed number from the field and, if it is not
 * empty, sends goPhone through the fragment. A successful answer saves the returned user,
 * broadcasts its balance and closes the dialog.
 */
package com.ralrilin.bhty.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.base.util.setOnClick
import com.lorsalix.apollo.core.Apollo
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.UserMethods

/**
 * Confirms swapping red coins for one phone-credit package: the phone to top up (the bound one,
 * or typed in when the member has none), then goPhone; the new balance goes out as "Coin".
 */
class Custom3Dialog : AlertDialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)

    private var fragment: BaseFragment? = null
    private var hasMobile = false
    private var money = ""
    private var mobile = ""
    private var packageId = ""

    fun attachFragment(frg: BaseFragment) {
        fragment = frg
    }

    fun setHasMobile(has: Boolean) {
        hasMobile = has
    }

    fun setMoney(value: String) {
        money = value
    }

    fun setMobile(value: String) {
        mobile = value
    }

    fun setPackage_id(id: String) {
        packageId = id
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_withdraw)
        // money is inserted as given, so setMoney("10") puts 10 into the label; an unset value
        // leaves that part empty.
        findViewById<TextView>(R.id.tvMoney).text = "兑换${money}元话费"
        val etMobile = findViewById<EditText>(R.id.etMobile)
        // With a bound phone the field shows it and is locked. Without one the field starts empty
        // and editable, and mobile is ignored.
        if (hasMobile) etMobile.setText(mobile)
        etMobile.isEnabled = !hasMobile
        findViewById<ImageView>(R.id.ivClose).setOnClick { dismiss() }
        findViewById<TextView>(R.id.btConfirm).setOnClick {
            val phone = etMobile.text.toString().trim()
            // Blank or space-only input only shows a prompt; nothing is sent.
            if (phone.isEmpty()) {
                ToastUtils2.showToastString("请输入充值手机号")
            } else {
                // Nothing is sent if no fragment was attached. packageId goes out as set, and is
                // empty if setPackage_id was never called.
                fragment?.requestNet(Retrofits.request().goPhone(packageId, phone), {
                    val user = it.datas
                    // A success without user data still shows the success message and closes the
                    // dialog; only saving the user and the Coin event are skipped.
                    if (user != null) {
                        UserMethods.saveUser(user)
                        Apollo.emit("Coin", user.member_balance)
                    }
                    ToastUtils2.showToastString("兑换成功，话费将在3~5天内到账")
                    dismiss()
                }, true)
            }
        }
    }
}
