package com.base.util

/**
 * The user store is UserPrefs ("user info" preferences).
 */
typealias UserInfoUtil = UserPrefs
