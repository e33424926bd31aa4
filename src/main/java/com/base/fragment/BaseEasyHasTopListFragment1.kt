/*
 * Extends the base list fragment so that a refresh can put a fixed top list ahead of the fetched
 * rows, and so that a fetched page can go in at any index.
 */
package com.base.fragment

abstract class BaseEasyHasTopListFragment1<T> : BaseEasyListFragment<T>() {

    var hasTop = false

    abstract fun getTopList(): ArrayList<T>

    override fun initLoadData() {
        if (hasTop) {

        } else {
            super.initLoadData()
        }
    }

    override fun handData(data: ArrayList<T>, position: Int) {
        synchronized(this) {
            when (loadType) {
                "UPDATE" -> {
                    getList().clear()
                    getRecycleRefreshView()?.setNoMoreData(false)
                    if (data.isEmpty() && getTopList().isEmpty()) {
                        getStateView()?.showEmptyView()
                    } else {
                        getStateView()?.showContentView()
                    }
                    if (hasTop) {
                        getList().addAll(getTopList())
                    }
                }
            }
            // A position of -1 means append: with five rows shown, i is 5. Any other value inserts
            // the page before that index.
            var i = if (position == -1) getList().size else position
            getList().addAll(i, data)
            getAdapter().notifyDataSetChanged()
        }

    }
}
