/*
 * The events of a member, held as one list under event.
 */
package com.ralrilin.bhty.bean

class MemberEventListBean(var event: ArrayList<EventBean> = ArrayList())
