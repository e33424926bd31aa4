package com.ralrilin.bhty.util

import com.base.util.UserInfoUtil

/**
 * The logged-in member's key, read at each call ("" when nobody is logged in). RetrofitService
 * sends it as the default "key" field.
 */
fun getUserKey(): String = UserInfoUtil.getInstance().userKey
