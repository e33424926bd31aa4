/*
 * Pinyin-grouped events: one OrderBean per group, under events.
 */
package com.ralrilin.bhty.bean

class SiftPinyinBeanList(var events: ArrayList<OrderBean> = ArrayList())
