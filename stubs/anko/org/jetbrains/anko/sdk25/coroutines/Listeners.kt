// Stand-in for Anko 0.10.x (org.jetbrains.anko.sdk25.coroutines), written from this app's calls.
package org.jetbrains.anko.sdk25.coroutines

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

/** Adds a TextWatcher whose callbacks are the handlers set in [init]. */
fun TextView.textChangedListener(init: __TextWatcher.() -> Unit) {
    val watcher = __TextWatcher()
    watcher.init()
    addTextChangedListener(watcher)
}

class __TextWatcher : TextWatcher {
    private var textChanged: ((CharSequence?, Int, Int, Int) -> Unit)? = null

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        textChanged?.invoke(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {}

    fun onTextChanged(listener: (CharSequence?, Int, Int, Int) -> Unit) {
        textChanged = listener
    }
}
