package com.ralrilin.bhty.bean

/**
 * Anchor row of the home page; passes 20.
 */
class UserList(var list: ArrayList<AnchorBean>) : MultiBean(20)
