/*
 * Shows a paged income history of one of two kinds, picked by the "MoneyType" fragment argument:
 * "1" loads coin records and "2" loads red-coin records. For each page, getData requests the
 * chosen endpoint, stores hasmore in hasMore and calls loadCompete. It then wraps each item in
 * CoinMulti or RedCoinMulti and passes a non-empty page to handData, or shows a toast when the
 * page is empty. On a failed request it calls loadCompete(true) instead.
 */
package com.ralrilin.bhty.ui.money

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.util.ToastUtils2
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.money.MoneyMultiAdapter
import com.ralrilin.bhty.bean.CoinMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.RedCoinMulti
import com.ralrilin.bhty.net.Retrofits
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.custom_refresh_layout.*

class Income : BaseEasyListFragment<MultiBean>() {
    private val list = ArrayList<MultiBean>()
    private val adapter = MoneyMultiAdapter(list, this)
    // Only "1" and "2" lead to a request; any other value, including the default "", makes getData
    // do nothing.
    private var moneyType = ""

    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout

    override fun getList() = list

    override fun getAdapter(): RecyclerView.Adapter<*> = adapter

    override fun getStateView(): StateView = stateView

    override fun getLayoutRes() = R.layout.custom_refresh_layout

    override fun getData(curPage: Int, pageSize: String) {
        val contentList = arrayListOf<MultiBean>()
        when(moneyType){
            "1" ->{
                requestNet(Retrofits.getApi().getCoins(curPage, pageSize.toString()), {
                    // If datas or list is null, contentList stays empty and the code takes the
                    // toast branch below.
                    hasMore = it.hasmore
                    loadCompete()
                    it.datas?.list?.let {
                        it.forEach{
                           contentList.add(CoinMulti(it))
                        }
                    }
                    // A page with zero items, such as a request past the last page, is not passed
                    // to handData; only the "no more data" toast is shown.
                    if (contentList.isNotEmpty()) {
                        handData(contentList)
                    } else {
                        ToastUtils2.showToastString("暂无更多数据")
                    }
                },false,{
                    loadCompete(true)
                })
            }
            "2" ->{
                // Same flow as the coin branch, but it calls the red-coin endpoint and wraps items
                // in RedCoinMulti.
                requestNet(Retrofits.getApi().getRedCoins(curPage, pageSize.toString()), {
                    hasMore = it.hasmore
                    loadCompete()
                    it.datas?.list?.let {
                        it.forEach{
                            contentList.add(RedCoinMulti(it))
                        }
                    }
                    if (contentList.isNotEmpty()) {
                        handData(contentList)
                    } else {
                        ToastUtils2.showToastString("暂无更多数据")
                    }
                },false,{
                    loadCompete(true)
                })

            }
        }
    }

    override fun initialize() {
        // arguments!! throws if the fragment was created without an arguments bundle, and a
        // missing key gives "", which matches no branch in getData.
        moneyType = arguments!!.getString("MoneyType", "")
        super.initialize()
        registerEvent()
        hideStatusBar()
        hideTitleBar()
        changeMode(2)
    }
}
