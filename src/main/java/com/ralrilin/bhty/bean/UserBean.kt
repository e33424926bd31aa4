/*
 * A logged-in user: key, ids, names, avatar, mobile, gold, balance, verification and an optional
 * Easemob login.
 */
package com.ralrilin.bhty.bean

class UserBean(
    var key: String = "",
    var id: String = "",
    var userid: String = "",
    var username: String = "",
    var nickname: String = "",
    var avatar: String = "",
    var mobile: String = "",
    var member_gold: String = "",
    var member_balance: String = "",
    var is_verify: String = "",
    var easemob: Easemob? = null
) {
    /**
     * easemob is nullable on UserBean, so readers check it before using this username and
     * password.
     */
    class Easemob(var username: String = "", var password: String = "")
}
