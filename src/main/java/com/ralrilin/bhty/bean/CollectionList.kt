/*
 * A list of collected items, empty by default.
 */
package com.ralrilin.bhty.bean

class CollectionList(var list: ArrayList<CollectBean> = ArrayList())
