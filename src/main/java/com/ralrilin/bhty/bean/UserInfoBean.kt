/*
 * The user and whether this is their first login.
 */
package com.ralrilin.bhty.bean

class UserInfoBean(var user: UserBean = UserBean(), var is_first_login: Boolean = false)
