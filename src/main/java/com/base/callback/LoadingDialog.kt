/*
 * Shows a centered dialog fragment using the loading layout, and adds it only when it is not
 * already added.
 */
package com.base.callback

import android.app.FragmentManager
import android.view.Gravity
import com.base.R
import com.base.util.hostActivity

class LoadingDialog: BaseDialogFragment() {
    override fun getLayoutRes() = R.layout.load_dialog_layout

    override fun getGravity() = Gravity.CENTER

    /**
     * 如果之前还未添加 fragment，则添加 fragment
     */
    fun show(manager: FragmentManager? = null) {
        val fm = manager ?: hostActivity.fragmentManager
        // Runs queued transactions first so that isAdded reflects a show() committed just before,
        // which keeps a quick second call from adding a duplicate.
        fm.executePendingTransactions()
        if (!isAdded) {
            show(fm, "loadDialog")
        }
    }
}
