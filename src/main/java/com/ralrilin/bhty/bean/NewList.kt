package com.ralrilin.bhty.bean

class NewList(var newslist: ArrayList<NewBean> = ArrayList())
