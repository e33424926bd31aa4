/*
 * Builds a new JSON object of device and OS fields from Build on each call. A null context gives
 * an empty package name.
 */
package com.base.util

import android.content.Context
import android.os.Build
import org.json.JSONObject

/**
 * The device description sent with every request as machine_info.
 */
class MachineInfoProvider(private val context: Context?) {

    fun getMachineInfo(): JSONObject {
        val info = JSONObject()
        info.put("brand", Build.BRAND)
        info.put("model", Build.MODEL)
        info.put("os", "android")
        info.put("os_version", Build.VERSION.RELEASE)
        info.put("sdk", Build.VERSION.SDK_INT)
        info.put("package", context?.packageName ?: "")
        return info
    }
}
