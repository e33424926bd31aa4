/*
 * Contract for adding, replacing and clearing an adapter's items.
 */
package com.base.adapter

interface RecyclerDataItr<in T> {

    fun addDataList(data: Collection<T>)
    fun clear()
    fun setDataList(newData: Collection<T>)
}
