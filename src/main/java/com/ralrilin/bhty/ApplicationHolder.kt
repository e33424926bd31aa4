/*
 * Holds the process Application once MyApplication.onCreate stores it, for global lookup.
 */
package com.ralrilin.bhty

import android.app.Application

object ApplicationHolder {
    private lateinit var instance: Application

    fun getInstance() = instance

    fun setInstance(application: Application) {
        instance = application
    }
}
