/*
 * The groups of events (OrderBean) under the key scheduleAppoint.
 */
package com.ralrilin.bhty.bean

class OrderBeanList(var scheduleAppoint: ArrayList<OrderBean> = ArrayList())
