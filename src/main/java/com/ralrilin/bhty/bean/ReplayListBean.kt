package com.ralrilin.bhty.bean

class ReplayListBean(var reply_list: ArrayList<CommentBean> = ArrayList())
