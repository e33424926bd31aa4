/*
 * Builds the presenter in initialize and asks it for its model. When both exist, it attaches that
 * model and this view to the presenter. The presenter is detached after the base onDestroy has
 * run.
 */
package com.base.activity

import com.base.mvp.BaseModel
import com.base.mvp.BasePresenter
import com.base.mvp.BaseView

/**
 * 实现了mvp的base容器
 * 使用该容器,必须复写initPresenter方法
 */
abstract class BaseMvpActivity <P : BasePresenter<*, *>, M : BaseModel> : BaseActivity(), BaseView {
    var mPresenter: P? = null
    var mModel: M? = null

    override fun initialize() {
        mPresenter = initPresenter() as P
        if (mPresenter != null) {
            mModel = mPresenter!!.getModel() as M?
            if (mModel != null)
                mPresenter!!.attach(mModel!!, this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        mPresenter?.detach()
    }
}
