package com.ralrilin.bhty.bean

class WatchBean(var watch_type: String = "", var target_id: String = "")
