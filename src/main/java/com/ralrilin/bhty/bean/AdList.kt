package com.ralrilin.bhty.bean

/**
 * Ad banner row; passes 11.
 */
class AdList(var list: ArrayList<NewBean>) : MultiBean(11)
