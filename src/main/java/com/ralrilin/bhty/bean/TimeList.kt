package com.ralrilin.bhty.bean

class TimeList(var list: ArrayList<EventBean> = ArrayList()) : MultiBean(25)
