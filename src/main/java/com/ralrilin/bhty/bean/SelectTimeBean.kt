package com.ralrilin.bhty.bean

class SelectTimeBean(
    var id: String = "",
    var text1: String = "",
    var flag: Boolean = false,
    var isRecent: Boolean = false
)
