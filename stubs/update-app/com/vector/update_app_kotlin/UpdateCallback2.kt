// Stand-in for UpdateAppUtils' Kotlin helpers (com.vector.update_app_kotlin), written from this app's calls.
package com.vector.update_app_kotlin

import com.vector.update_app.UpdateAppBean
import com.vector.update_app.UpdateAppManager
import com.vector.update_app.UpdateCallback

/** An UpdateCallback whose steps are given as lambdas. */
class UpdateCallback2 : UpdateCallback() {
    private var parse: ((String) -> UpdateAppBean)? = null
    private var hasNew: ((UpdateAppBean, UpdateAppManager) -> Unit)? = null
    private var noNew: ((String) -> Unit)? = null
    private var after: (() -> Unit)? = null

    fun parseJson(block: (String) -> UpdateAppBean) {
        parse = block
    }

    fun hasNewApp(block: (UpdateAppBean, UpdateAppManager) -> Unit) {
        hasNew = block
    }

    fun noNewApp(block: (String) -> Unit) {
        noNew = block
    }

    fun onAfter(block: () -> Unit) {
        after = block
    }

    override fun parseJson(json: String): UpdateAppBean =
        parse?.invoke(json) ?: throw IllegalStateException("parseJson not set")

    override fun hasNewApp(updateApp: UpdateAppBean, updateAppManager: UpdateAppManager) {
        hasNew?.invoke(updateApp, updateAppManager) ?: super.hasNewApp(updateApp, updateAppManager)
    }

    override fun noNewApp(error: String) {
        noNew?.invoke(error)
    }

    override fun onAfter() {
        after?.invoke()
    }
}
