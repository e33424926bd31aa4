package com.ralrilin.bhty.widget.pop

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import com.base.util.setOnClick
import com.ralrilin.bhty.R

/**
 * The welcome shown once on a member's first login: the new-member gift and the tasks that earn coins.
 */
class CustomFirstDialog : AlertDialog {

    constructor(context: Context) : super(context)
    constructor(context: Context, theme: Int) : super(context, theme)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_first_login)
        findViewById<ImageView>(R.id.ivClose).setOnClick { dismiss() }
        findViewById<TextView>(R.id.btConfirm).setOnClick { dismiss() }
    }
}
