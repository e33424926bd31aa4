package com.base.util

/**
 * The app store is AppPrefs ("app info" preferences).
 */
typealias LocalDataUtil = AppPrefs
