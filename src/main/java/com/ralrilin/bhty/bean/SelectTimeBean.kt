package com.ralrilin.bhty.bean

class SelectTimeBean(
    var id: String = "",
    var text1: String = "",
    var text: String = "",
    var flag: String = "",
    var recent: Boolean = false
) {
    val isRecent: Boolean
        get() = recent
}
