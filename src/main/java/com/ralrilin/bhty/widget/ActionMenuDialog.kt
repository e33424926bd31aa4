package com.ralrilin.bhty.widget

import android.app.Activity
import android.app.AlertDialog

/**
 * A post's menu: the first [count] of [items] as rows; a tap closes it and hands the row's label
 * and position to [onSelect].
 */
class ActionMenuDialog(private val activity: Activity, private val onSelect: (String, Int) -> Unit, count: Int, vararg items: String) {

    private val shown = items.take(count)

    fun show() {
        AlertDialog.Builder(activity)
                .setItems(shown.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    onSelect(shown[which], which)
                }
                .show()
    }
}
