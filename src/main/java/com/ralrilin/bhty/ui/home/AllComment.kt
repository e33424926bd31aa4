/*
 * Shows the replies to one comment, whose id comes from the fragment arguments, as a
 * pull-to-refresh list. getData requests the replies by that id, flags each one as a reply, wraps
 * it in a CommentMulti row and passes the rows to handData. The fragment also listens for two
 * events. A CommentStateChange of type "2" reloads the list from the start, and a ReportChange
 * marks the matching reply as reported.
 */
package com.ralrilin.bhty.ui.home

import android.support.v7.widget.RecyclerView
import com.base.fragment.BaseEasyListFragment
import com.base.util.ViewUtils
import com.base.widget.StateView
import com.blankj.utilcode.util.ScreenUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.bean.CommentChange
import com.ralrilin.bhty.bean.CommentMulti
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NoDataMulti
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.widget.DialogPostComment
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.all_comment.*

class AllComment :BaseEasyListFragment<MultiBean>() {
    private val list: ArrayList<MultiBean> = ArrayList()
    private val adapter: HomeAdapter = HomeAdapter(list, this)
    private lateinit var dialog: DialogPostComment
    var id = ""

    override fun getLayoutRes(): Int {
        return R.layout.all_comment
    }

    override fun getRecyclerView(): RecyclerView {
        return rvCustom
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout {
        return refreshLayout
    }

    override fun getList(): ArrayList<MultiBean> {
        return list
    }

    override fun getAdapter(): RecyclerView.Adapter<*> {
        return adapter
    }

    override fun getStateView(): StateView? {
        return stateView
    }

    // The request uses only id, so curPage and pageSize do not affect what is fetched.
    override fun getData(curPage: Int, pageSize: String) {
        requestNet(Retrofits.api.reviewreplyList(id),
            {
                loadCompete()
                hasMore = it.hasmore
                val collect: ArrayList<MultiBean> =
                    ArrayList<MultiBean>()
                // If datas or reply_list is null, no rows are added and handData receives an empty
                // list without the placeholder.
                it.datas?.reply_list?.let {
                    it.forEach {
                        it.isReplay = true
                    }
                    // An empty reply list gets a single placeholder row whose height is a third of
                    // the screen, for example 640 on a 1920-pixel-high screen.
                    if (it.isEmpty()) {
                        collect.add(
                            NoDataMulti("暂无回复", ScreenUtils.getScreenHeight() / 3)
                        )
                    }
                    it.forEach {
                        collect.add(CommentMulti(it))
                    }
                }
                handData(collect)
            },
            true,
            {
                // On failure, loadCompete(true) ends the refresh and no rows are changed.
                loadCompete(true)
            })
    }


    override fun initialize() {
        // id is read before super.initialize() so it is already set when the base class setup
        // runs.
        arguments!!.getString("id", "").also { id = it }
        super.initialize()
        setPageTitle("回复列表")
        registerEvent()
        dialog = DialogPostComment()
        dialog.initData(id, "2")
        ViewUtils.setClickAction(llComment) {
            dialog.show(getFragManager(), "mDialog1")
        }
        dialog.initData(id, "2")
    }



    @Receive("CommentStateChange")
    fun onEvent(data: CommentChange) {
        // Only type "2" has an effect; types "0" and "1" are ignored.
        when (data.type) {
            "0" -> {
            }
            "1" -> {
            }
            "2" -> {
                reloadFromStart()
            }
        }
    }

    @Receive("ReportChange")
    fun event1(id: String) {
        // Every CommentMulti whose reply_id equals the event id is marked, and one notify
        // afterwards redraws the whole list.
        getList().forEach {
            if (it is CommentMulti) {
                if (it.commentBean.reply_id == id) {
                    it.commentBean.is_report = "1"
                }
            }
        }
        notifyDataChanged()
    }

}
