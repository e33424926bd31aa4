package com.ralrilin.bhty.bean

class ADBean(var ad_id: String = "")
