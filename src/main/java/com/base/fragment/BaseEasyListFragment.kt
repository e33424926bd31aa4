/*
 * An abstract fragment that pages rows from the network into a RecyclerView inside a
 * SmartRefreshLayout. A pull-to-refresh or load-more gesture sets loadType and calls loadData,
 * which resets or steps curPage and passes it to the subclass's getData. When the reply arrives,
 * loadCompete ends the animations and handData replaces or extends getList() and notifies
 * getAdapter(). On failure, netError calls loadCompete(true), which moves a stepped page back
 * once. Load-more stops only when hasMore is false; each refresh sets it back to true.
 */
package com.base.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View

import com.base.adapter.BaseMultiRecyclerAdapter
import com.base.widget.StateView
import com.oushangfeng.pinnedsectionitemdecoration.PinnedHeaderItemDecoration
import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener

/**
 * 网络加载列表支持, 几个核心方法:
 * <li/><br> getData() : 加载一页数据
 * <li/><br> handData() : 处理一页数据
 * <li/><br> loadCompete() : 加载完成
 *  setEmptyText 设置空状态文字
 */
abstract class BaseEasyListFragment<T> : BaseFragment() {

    /**
     * Every use goes through ?., so without a refresh layout the gestures and footer states are
     * skipped, but loadData still calls getData.
     */
    abstract fun getRecycleRefreshView(): SmartRefreshLayout?
    abstract fun getData(curPage: Int, pageSize: String)
    abstract fun getRecyclerView(): RecyclerView
    /**
     * handData clears and fills this list in place and then notifies getAdapter(), so the adapter
     * must read from the same list.
     */
    abstract fun getList(): ArrayList<T>
    abstract fun getAdapter(): RecyclerView.Adapter<*>


    /**
     * A load-more with hasMore false finishes with the no-more-data footer and sends no request.
     */
    var hasMore = false
    lateinit var manager: LinearLayoutManager
    lateinit var mHeaderItemDecoration: PinnedHeaderItemDecoration
    var pageSize = "10"
    /**
     * Starts at 1. A refresh resets it to 1, each allowed load-more adds one, and a failed
     * load-more takes one away.
     */
    var curPage = 1
    /**
     * True from a load-more page step until the load completes, so a failure reported twice (netError
     * and the request's own onError) steps the page back only once.
     */
    private var pageStepped = false
    /**
     * Chooses whether handData replaces or appends rows. It keeps its last value until the next
     * gesture or call sets it.
     */
    var loadType = UPDATE
    var showLoading = true
    /**
     * Read only in initialize; nothing here changes it.
     */
    var firstNet = true
    companion object {
        const val UPDATE = "UPDATE"
        const val LOAD_MORE = "LOAD_MORE"
    }
    abstract fun getStateView(): StateView?
    override fun initialize() {
        // initRecyclerView runs before initLoadData, so the adapter is attached before the first
        // request. Any exception is printed and the remaining setup steps are skipped.
        try {
            //第一次网络请求,数据为0则显示loading
            if (firstNet && getList().size == 0) getStateView()?.showLoading()
            //加载模式
            changeMode(3)
            initRefreshLayout()
            initRecyclerView()
            initLoadData()
            getStateView()?.setEmptyText("暂无数据")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 刷新控件：下拉刷新/上拉加载监听和默认状态
     */
    fun initRefreshLayout() {
        // 加载监听
        getRecycleRefreshView()?.apply {
            // Both gestures go through loadData; only loadType differs.
            setOnRefreshLoadMoreListener(object : OnRefreshLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    loadType = LOAD_MORE
                    loadData();
                }
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    loadType = UPDATE
                    loadData();
                }
            })
        }
        //设置默认状态
        getRecycleRefreshView()?.setEnableFooterTranslationContent(false)
        getRecycleRefreshView()?.setEnableScrollContentWhenLoaded(true)
        // With auto load-more off, a page is loaded only when the user pulls the footer.
        getRecycleRefreshView()?.setEnableAutoLoadMore(false)
        getRecycleRefreshView()?.setEnableOverScrollBounce(false)
        getRecycleRefreshView()?.setEnableOverScrollDrag(false)
    }

    /**
     * 列表：线性布局和adapter
     */
    fun initRecyclerView() {
        //创建
        manager = LinearLayoutManager(mContext)
        getRecyclerView().layoutManager = manager
        getRecyclerView().adapter = getAdapter();
    }

    fun initRecycler() = initRecyclerView()

    fun initListener() = initRefreshLayout()

    /**
     * 开始加载网络请求
     */
    open fun initLoadData() {
        loadData()
    }

    /**
     * 刷新模式
     * 1 加载更多
     * 2 下拉刷新
     * 3 都支持
     * 4 都不支持
     */
    fun changeMode(type: Int) {
        // Going by the code, 1 enables only refresh, 2 only load-more, 3 both and 4 neither. Any
        // other number leaves the layout unchanged.
        when (type) {
            1 -> {
                getRecycleRefreshView()?.setEnableRefresh(true);
                getRecycleRefreshView()?.setEnableLoadMore(false);
            }
            2 -> {
                getRecycleRefreshView()?.setEnableRefresh(false);
                getRecycleRefreshView()?.setEnableLoadMore(true);
            }
            3 -> {
                getRecycleRefreshView()?.setEnableRefresh(true);
                getRecycleRefreshView()?.setEnableLoadMore(true);
            }
            4 -> {
                getRecycleRefreshView()?.setEnableRefresh(false);
                getRecycleRefreshView()?.setEnableLoadMore(false);
            }
        }
    }

    /**
     * 加载数据, 子类重载getData 加载数据
     */
    fun loadData() {
        // Example: after pages 1 to 3, curPage is 3. A load-more with hasMore true makes it 4 and
        // marks pageStepped. A refresh sets it back to 1.
        when (loadType) {
            UPDATE -> {
                hasMore = true
                getRecycleRefreshView()?.setNoMoreData(false)
                curPage = 1
            }
            LOAD_MORE -> {
                // Returns before getData, finishing the footer animation so it does not spin.
                if (hasMore == false) {
                    getRecycleRefreshView()?.setNoMoreData(true)
                    getRecycleRefreshView()?.finishLoadMore()
                    return
                } else {
                    curPage++;
                    pageStepped = true
                }
            }
        }
        getData(curPage, pageSize)
    }

    /**
     * 数据加载成功
     * @param data
     * @param position
     */
    open fun handData(data: ArrayList<T>, position: Int = -1) {
        try {
            when (loadType) {
                UPDATE -> {
                    // Clearing happens before the insert, so a refresh replaces the rows rather
                    // than adding to them.
                    getList().clear()
                    getRecycleRefreshView()?.setNoMoreData(false)
                }
            }
            // The empty state shows only when both the page and the list are empty. An empty
            // load-more page keeps the existing rows visible.
            if (data.isEmpty() && getList().isEmpty()) getStateView()?.showEmpty() else {
                getStateView()?.showContentView()
            }
            var index = position;
            // -1 means append at the end. An index outside 0..size makes addAll throw; the catch
            // prints it and the page is dropped.
            if (position == -1) index = getList().size
            getList().addAll(index, data);
            getAdapter().notifyDataSetChanged();
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows [data] as a page loaded in the current load type, without a request.
     */
    fun loadData(data: ArrayList<T>) {
        // loadCompete shows the content view first, so handData can then switch to the empty
        // state. In the reverse order the empty state would be hidden.
        loadCompete()
        handData(data)
    }

    /**
     * Appends [data] to the rows shown.
     */
    fun addData(data: List<T>) = handMoreData(ArrayList(data))

    /**
     * 加载更多
     * @param data
     * @param position
     */
    open fun handMoreData(data: ArrayList<T>, position: Int = -1) {
        // loadType stays LOAD_MORE afterwards, so later handData calls also append until a
        // refresh.
        loadType = LOAD_MORE;
        handData(data, position)
    }

    /**
     * 加载数据完成
     * @param isError
     * @param showErrorContent
     */
    fun loadCompete(isError: Boolean = false, showErrorContent: Boolean = false) {
        try {
            // Both animations are finished whichever one was running.
            getRecycleRefreshView()?.finishLoadMore()
            getRecycleRefreshView()?.finishRefresh()
            if (showErrorContent) {
                getStateView()?.showError()
            } else {
                getStateView()?.showContentView()
            }
            // Example: a load-more steps curPage from 3 to 4 and fails. The first error call
            // brings it back to 3; pageStepped is then false, so a second error call leaves it at
            // 3.
            if (isError && pageStepped && curPage >= 1) curPage--
            pageStepped = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置空文字
     * @param empty
     */
    open fun setEmptyText(empty: String) {
        getStateView()?.setEmptyText(empty)
    }

    /**
     * 刷新数据
     */
    fun refreshData() {
        loadType = UPDATE;
        loadData()
    }


    fun reloadFromStart() = refreshData()

    /**
     * 刷新UI
     */
    fun loadOnePage() {
        getAdapter().notifyDataSetChanged()
    }

    fun notifyDataChanged() = loadOnePage()

    /**
     * Only isError is passed, so the content view is shown rather than the error view.
     */
    fun finishLoading(isError: Boolean = false) = loadCompete(isError)

    /**
     * A page of rows arrived: the loading ends and the rows are put in the list (see handData),
     * as in loadData(data), so an empty first page keeps its empty state.
     */
    fun loadCompete(data: ArrayList<T>) {
        // Same order as loadData(data), so an empty first page keeps its empty state.
        loadCompete()
        handData(data)
    }

    /**
     * 设置底部填充
     * @param height
     */
    fun adjustmentStateView(height: Int) {
        getStateView()?.setPadding(0, 0, 0, height)
    }

    fun autoLoadData(){
        loadType = BaseEasyListFragment.UPDATE
        curPage = 1
        // No request is made here directly. getData is reached only if the layout's refresh calls
        // the onRefresh listener set in initRefreshLayout.
        getRecycleRefreshView()?.autoRefresh();
    }

    /**
     * 刷新内容时禁用列表
     */
    fun setDisableContentWhenRefresh() {
        getRecycleRefreshView()?.setDisableContentWhenRefresh(true)
        getRecycleRefreshView()?.setDisableContentWhenLoading(true)
    }

    /**
     * @param args 头部点击事件
     */
    fun setPinnedHeader(type: Int, adapter: OnHeaderClickAdapter? = null, vararg args: Int) {
        val builder = PinnedHeaderItemDecoration.Builder(type)
            .enableDivider(false) as PinnedHeaderItemDecoration.Builder
        // Each id in args is registered as a clickable view inside the pinned header.
        for (i in args.indices) {
            builder.setClickIds(args[i])
        }
        builder.disableHeaderClick(false)
        builder.setHeaderClickListener(adapter)
        mHeaderItemDecoration = builder.create()
        getRecyclerView().addItemDecoration(mHeaderItemDecoration)
        //如果有头布局，这就要加上一个偏移量
        mHeaderItemDecoration.setDataPositionOffset((getAdapter() as BaseMultiRecyclerAdapter<*>).headerLayoutCount)
    }

    /**
     * Spreads clickIds into setPinnedHeader's varargs.
     */
    fun setManager(type: Int, adapter: OnHeaderClickAdapter?, clickIds: IntArray) = setPinnedHeader(type, adapter, *clickIds)

    override fun netError() {
        super.netError()
        // Ends loading without the error view, and takes back a page stepped by load-more.
        loadCompete(true, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys are read back in onViewCreated. pageStepped is not saved, so a rollback
        // pending across a restore is lost.
        outState.putInt("curPage", curPage)
        outState.putString("loadType", loadType)
        outState.putBoolean("hasMore", hasMore)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState != null) {
            // Missing keys default to page 1, UPDATE and no more data.
            curPage = savedInstanceState.getInt("curPage", 1)
            loadType = savedInstanceState.getString("loadType", UPDATE)
            hasMore = savedInstanceState.getBoolean("hasMore", false);
        }
    }
}
