package com.ralrilin.bhty.bean

class PeopleBean(var num: Int = 0, var isSelect: Boolean = false, var name: String = "", var pic: String = "")
