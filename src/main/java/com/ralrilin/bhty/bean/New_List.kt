/*
 * One list of news items under the key news_list.
 */
package com.ralrilin.bhty.bean

class New_List(var news_list: ArrayList<NewBean> = ArrayList())
