/*
 * A time picker option with an id and flags.
 */
package com.ralrilin.bhty.bean

import com.bigkoo.pickerview.model.IPickerViewData

class SelectTimeBean(
    var id: String = "",
    var text1: String = "",
    var text: String = "",
    var flag: String = "",
    var recent: Boolean = false
) : IPickerViewData {
    /**
     * The picker wheel shows text, not text1 or id.
     */
    override fun getPickerViewText() = text

    /**
     * Read-only alias of recent.
     */
    val isRecent: Boolean
        get() = recent
}
