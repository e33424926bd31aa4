/*
 * Declares a BaseEasyListFragment over MultiBean items and supplies each hook the base class asks
 * for. The refresh layout and state view hooks are typed as nullable here. onDestroyView only
 * defers to the base class.
 */
package com.ralrilin.bhty.ui.myhome

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.ralrilin.bhty.bean.MultiBean
import com.scwang.smartrefresh.layout.SmartRefreshLayout

class HomeLeague : BaseEasyListFragment<MultiBean>() {
    override fun getRecyclerView(): RecyclerView {
        TODO("not implemented")
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout? {
        TODO("not implemented")
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        TODO("not implemented")
    }

    override fun getData(curPage: Int, pageSize: String) {
        TODO("not implemented")
    }

    override fun getList(): ArrayList<MultiBean> {
        TODO("not implemented")
    }

    override fun getStateView(): StateView? {
        TODO("not implemented")
    }

    override fun getLayoutRes(): Int {
        TODO("not implemented")
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
