package com.base.util

import android.os.Build

/**
 * Checks of the device's SDK level (Build.VERSION.SDK_INT).
 */
object SdkVersion {

    fun isAtLeast(version: Int) = Build.VERSION.SDK_INT >= version

    fun isAbove(version: Int) = Build.VERSION.SDK_INT > version

    fun isSdkAtLeast(version: Int) = isAtLeast(version)

    fun beyondLollipop(version: Int) = isAtLeast(version)
}

typealias VersionUtils = SdkVersion

typealias CompatUtils = SdkVersion
