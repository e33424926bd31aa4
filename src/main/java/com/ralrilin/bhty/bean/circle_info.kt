package com.ralrilin.bhty.bean

class circle_info(
    var circle_id: String = "",
    var circle_name: String = "",
    var circle_img: String = "",
    var circle_addtime: String = ""
)
