package com.ralrilin.bhty.bean

class HotGameBean(var list: ArrayList<HomeScheduleBean> = ArrayList())
