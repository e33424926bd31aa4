// Stand-in for UpdateAppUtils' Kotlin helpers (com.vector.update_app_kotlin), written from this app's calls.
package com.vector.update_app_kotlin

import android.app.Activity
import com.vector.update_app.HttpManager
import com.vector.update_app.UpdateAppManager

fun Activity.updateApp(updateUrl: String, httpManager: HttpManager, block: UpdateAppManager.Builder.() -> Unit): UpdateAppManager =
    UpdateAppManager.Builder().setActivity(this).setUpdateUrl(updateUrl).setHttpManager(httpManager).apply(block).build()
