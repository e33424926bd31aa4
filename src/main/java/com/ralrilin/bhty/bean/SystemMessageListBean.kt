/*
 * A list of system messages.
 */
package com.ralrilin.bhty.bean

class SystemMessageListBean(var list: ArrayList<SystemMessage> = ArrayList())
