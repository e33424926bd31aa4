/*
 * MVP base fragment: initialize gets the presenter from initPresenter and attaches it to the
 * presenter's own model and this view, and onDestroy detaches it.
 */
package com.base.fragment

import com.base.mvp.BaseModel
import com.base.mvp.BasePresenter
import com.base.mvp.BaseView

abstract class BaseMvpFragment<P : BasePresenter<*, *>, M : BaseModel> : BaseFragment(), BaseView {

    var mPresenter: P? = null
    var mModel: M? = null

    override fun initialize() {
        mPresenter = initPresenter() as P
        if (mPresenter != null) {
            // Attach is skipped when the presenter returns no model.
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
