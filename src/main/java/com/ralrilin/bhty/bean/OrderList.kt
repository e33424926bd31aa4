/*
 * A flat list of events under scheduleappointlist.
 */
package com.ralrilin.bhty.bean

class OrderList(var scheduleappointlist: ArrayList<EventBean> = ArrayList())
