/*
 * A list of official messages.
 */
package com.ralrilin.bhty.bean

class OfficialMessageList(var list: ArrayList<OfficialMessageBean> = ArrayList())
