package com.ralrilin.bhty.widget

import android.app.AlertDialog
import android.content.Context
import android.text.Html

/**
 * What a circle manager can do to a member: one row per (HTML) entry of [actions], empty entries left
 * out; a tap closes the dialog and hands the entry to [onAction].
 */
class MemberActionDialog(private val context: Context, private val actions: List<String>, private val onAction: (String) -> Unit) {

    fun showDialog() {
        val shown = actions.filter { it.isNotEmpty() }
        AlertDialog.Builder(context)
                .setItems(shown.map { Html.fromHtml(it) }.toTypedArray()) { dialog, which ->
                    dialog.dismiss()
                    onAction(shown[which])
                }
                .show()
    }
}
