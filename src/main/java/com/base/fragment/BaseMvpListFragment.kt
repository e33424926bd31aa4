/*
 * Same presenter wiring as BaseMvpFragment, layered on BaseListFragment; the presenter is attached
 * in initialize and detached in onDestroy.
 */
package com.base.fragment

import com.base.mvp.BaseModel
import com.base.mvp.BasePresenter
import com.base.mvp.BaseView

abstract class BaseMvpListFragment<P : BasePresenter<*, *>, M : BaseModel> : BaseListFragment(), BaseView {
    var mPresenter: P? = null

    var mModel: M? = null

    override fun initialize() {
        // Runs first, so the recycler and its listeners are set up before the presenter is
        // attached.
        super.initialize()
        mPresenter = initPresenter() as P
        if (mPresenter != null) {
            mModel = mPresenter!!.getModel() as M?
            mModel?.let { mPresenter!!.attach(it, this) }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (mPresenter != null) {
            mPresenter!!.detach()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
