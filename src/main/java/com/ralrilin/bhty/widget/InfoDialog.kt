/*
 * Shows an alert dialog built from the info_alert layout, with the text of note in its message
 * view. The close icon and the confirm button both just dismiss it. Set note before the dialog is
 * first shown.
 */
package com.ralrilin.bhty.widget

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.ralrilin.bhty.R

class InfoDialog : AlertDialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)

    lateinit var fragment: BaseFragment

    var note: String = ""


    fun attachFragment(frg: BaseFragment) {
        fragment = frg
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.info_alert)

        val ivClose = findViewById<ImageView>(R.id.ivClose)
        ViewUtils.onClick(ivClose) {
            this@InfoDialog.dismiss()
        }

        val btConfirm = findViewById<TextView>(R.id.btConfirm)
        ViewUtils.onClick(btConfirm) {
            this@InfoDialog.dismiss()
        }

        val tvInfo = findViewById<TextView>(R.id.tvInfo)
        // note is copied here once, when the dialog is created, so later changes to note do not
        // update a dialog that is already built.
        tvInfo.text = note
    }
}
