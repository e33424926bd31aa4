/*
 * Shows the paged review list of one schedule. getData fetches a page by the "schedule_id"
 * argument, wraps each review in a CommentMulti and hands the batch to the base list logic. Apollo
 * events then either reload the list or flag a reported review in the same beanList that the
 * adapter and getList use.
 */
package com.ralrilin.bhty.ui.match

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.widget.StateView
import com.blankj.utilcode.util.BarUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.bean.CommentBean
import com.ralrilin.bhty.bean.CommentChange
import com.ralrilin.bhty.bean.CommentMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.ResponseData
import com.ralrilin.bhty.bean.ReviewListBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.widget.DialogPostComment
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.sc_comment.*

class MatchComment : BaseEasyListFragment<MultiBean>() {
    private lateinit var commentDialog: DialogPostComment

    override fun getRecyclerView(): RecyclerView = rvCustom

    override fun getRecycleRefreshView(): SmartRefreshLayout = refreshLayout

    private val beanList = ArrayList<MultiBean>()
    override fun getList() = beanList

    private val homeAdapter: HomeAdapter = HomeAdapter(beanList, this)
    override fun getAdapter(): RecyclerView.Adapter<*> = homeAdapter

    override fun getStateView(): StateView = stateView

    private var mType = ""
    private var sportName = ""
    private var mId = ""

    override fun getData(curPage: Int, pageSize: String) {
        requestNet(
            Retrofits.getApi()
                .scheduleReviewList(mId, curPage, pageSize),
            { result: ResponseData<ReviewListBean> ->
                loadCompete()
                hasMore = result.hasmore
                val list = arrayListOf<MultiBean>()
                // A missing datas or review_list gives an empty batch, which is still passed on to
                // handData.
                result.datas?.let {
                    it.review_list?.forEach { bean: CommentBean ->
                        list.add(CommentMulti(bean))
                    }
                }
                handData(list)
            },
            showLoading = false,
            onError = { loadCompete(true) })
    }


    override fun initialize() {
        mType = arguments!!.getString("type", "")
        sportName = arguments!!.getString("SportName", "")
        mId = arguments!!.getString("schedule_id", "")
        // The arguments are read before super.initialize(), so mId and the other fields are set
        // before the base setup runs.
        super.initialize()
        registerEvent()
        hideStatusBar()
        hideTitleBar()
    }

    @Receive("CommentStateChange")
    fun onEvent(data: CommentChange) {
        // Only type "1" reloads the list; any other type is ignored.
        when (data.type) {
            "1" -> {
                refreshData()
            }
        }
    }


    @Receive("ReportChange")
    fun event1(id: String) {
        // Every comment with this review_id is flagged. The list is redrawn once after the loop,
        // even when none matched.
        for (bean in beanList) {
            if (bean is CommentMulti && id == bean.commentBean.review_id) {
                bean.commentBean.set_report("1")
            }
        }
        notifyDataChanged()
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Runs on every show rather than once, so the status bar mode is set again whenever this
        // page comes back into view.
        BarUtils.setStatusBarLightMode(_mActivity, false)
    }

    override fun getLayoutRes() = R.layout.sc_comment
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
