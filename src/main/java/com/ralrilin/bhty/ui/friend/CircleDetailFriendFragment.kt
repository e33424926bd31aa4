/*
 * A fragment that lists a circle's members, with a search field and paging. Setting up reads the
 * circle id from the arguments, then loads the first page. Search edits, the cancel button, the
 * refresh layout's load-more and received events all call requestNet. Each call fetches page 1 and
 * swaps in a new adapter, and that adapter then pages further on its own. When the fragment stops
 * being visible, it hides the soft keyboard.
 */
package com.ralrilin.bhty.ui.friend

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.base.fragment.BaseFragment
import com.base.util.getTopAct
import com.base.util.onSingleClick
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.CirCleMemberBean
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.circle_friend_list_fragment.*

class CircleDetailFriendFragment : BaseFragment() {
    private var circleId: String = ""
    private var chatRoomId: String = ""


    // Each call fetches page 1 and replaces the adapter, so pages loaded earlier are dropped. When
    // searchEmpty is true, an extra CirCleMemberBean is put ahead of the members.
    private fun requestNet(searchEmpty: Boolean, searchContent: String) {
        // curPage is local and captured by the adapter's load-more listener, so each new adapter
        // counts pages from 1. After two successful loads it is 3.
        var curPage = 1
        val circleListBack = Retrofits
                .getApiService()
                .getCircleMemberList(circleId, curPage, searchContent)
        requestNet(circleListBack, { mData ->
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
            val mItemData = ArrayList<CirCleMemberBean>()
            if (searchEmpty) {
                mItemData.add(
                    CirCleMemberBean("邀请好友%bb")
                )
            }

            mItemData.addAll(mData.datas!!.list)
            mRv.adapter = CircleDetailFriendAdapter(mItemData, this, mData.datas!!.is_identity, circleId)
            // The adapter's own paging is wired up only when the server reports more data.
            if (mData.hasmore) {
                (mRv.adapter as CircleDetailFriendAdapter).apply {
                    this.setEnableLoadMore(true)
                    this.setOnLoadMoreListener {
                        // The page is raised before the request, and the failure callback lowers
                        // it again, so a retry asks for the same page.
                        ++curPage
                        requestNet(
                            Retrofits
                                .getApiService()
                                .getCircleMemberList(mCircleId, curPage, searchContent), { data ->
                            addData(data.datas!!.list)
                            loadMoreComplete()
                            // The load is marked complete first, and then ended if this page was
                            // the last.
                            if (!data.hasmore) loadMoreEnd()
                        }, false, {
                            curPage--
                            loadMoreFail()
                        })
                    }
                }
            }
        }, false, {
            // The indicators are stopped on failure as well, so they never stay spinning.
            refreshLayout.finishRefresh()
            refreshLayout.finishLoadMore()
        })


    }


    override fun initialize() {
        hideTitleAndStatusBar()
        registerEvent()
        // arguments must be present. Missing keys fall back to an empty string.
        circleId = arguments!!.getString("id", "")
        chatRoomId = arguments!!.getString("ChatRoomId", "")
        mRv.layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
        requestNet(true, "")
        addEditTextListener()
        mTvCancel.onSingleClick {
            et_search_game.setText("")
            requestNet(true, "")
        }


        // Pull-to-refresh is off. This load-more reloads page 1 with the current search text, and
        // requestNet's callbacks stop its indicator.
        refreshLayout.apply {
            setEnableLoadMore(true)
            setEnableRefresh(false)
            setOnLoadMoreListener {
                requestNet(et_search_game.text.isEmpty(), et_search_game.text.toString())
            }
        }

    }

    //创建EditText监听器
    private fun addEditTextListener() {
        et_search_game.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Every edit sends a request. Clearing the field from the cancel button also lands
                // here, so cancel issues two identical first-page requests.
                requestNet(s == null || s.isEmpty(), s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

    }

    // This handler and the two below reload the unfiltered first page but leave any text in the
    // search field as it is.
    @Receive("刷新球友列表")
    fun onRefreshFriendList() {
        requestNet(true, "")
    }

    @Receive("禁言")
    fun onMute() {
        requestNet(true, "")
    }

    @Receive("解除禁言")
    fun onUnmute() {
        requestNet(true, "")
    }


    override fun getLayoutRes(): Int = R.layout.circle_friend_list_fragment

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        val window = getTopAct().window
        // Stops early when the window's soft input mode is exactly the hidden state or nothing has
        // focus. Otherwise the keyboard is hidden from the focused view's window.
        if (window.attributes.softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            return
        }
        if (getTopAct().currentFocus == null) return
        val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(getTopAct().currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }


}
