/*
 * A list of videos under videolist.
 */
package com.ralrilin.bhty.bean

class VideoList(var videolist: ArrayList<VideoBean> = ArrayList())
