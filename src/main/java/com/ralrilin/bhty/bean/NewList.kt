package com.ralrilin.bhty.bean

/**
 * A page of news_list: newslist, or for the video tabs videolist and whether the member follows
 * any team (is_attention).
 */
class NewList(var newslist: ArrayList<NewBean> = ArrayList(),
              var videolist: ArrayList<VideoBean> = ArrayList(),
              var is_attention: Boolean = false)
