/*
 * Shows a two-pane view of match index data: a list of names on the left and index rows for the
 * selected name on the right. initialize fetches the data using ids held statically on
 * MatchIndexStatFragment, fills two parallel lists and wires both RecyclerViews. Tapping a left
 * row swaps the right adapter and emits "指数刷新", which event1 receives to refetch and redraw while
 * keeping the same selection. The isLoading flag is shared by the click handler and event1, so
 * only one request runs at a time.
 */
package com.ralrilin.bhty.ui.match

import android.content.Context
import android.graphics.Color
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.LinearLayout
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseEasyListActivity
import com.base.util.setOnClick
import com.base.widget.StateView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MatchIndexBean
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.indexListBean
import com.ralrilin.bhty.net.Retrofits
import com.lorsalix.apollo.core.Apollo
import com.lorsalix.apollo.core.annotations.Receive
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import io.reactivex.disposables.Disposable

/**
 * leftStrings and RightIndex stay index-aligned: position i of the left list names the entry whose
 * index_list fills the right list.
 */
class MatchIndexDetailFragment : BaseEasyListActivity<MultiBean>() {

    //用来接收事件
    private var subBeginEvent: Disposable? = null
    // 标记当前是否正在加载
    private var isLoading = false

    //左侧数据
    val leftStrings = ArrayList<String>()
    //右侧数据
    val RightIndex = ArrayList<MatchIndexBean>()

    override fun initialize() {
        registerEvent()
        findViewById<ImageView>(R.id.ivBack).setOnClick { finish() }
        // Set before the request so an event1 call arriving before the first response returns
        // early instead of starting a second request.
        isLoading = true
        requestNet(Retrofits.apiService.getMatchIndexDetasil(schedule_nm_id = MatchIndexStatFragment.mId,index_type = MatchIndexStatFragment.nowIndex,sport_id = MatchIndexStatFragment.sport_id.toString()), {
            isLoading = false

            //请求到的数据
            leftStrings.clear()
            RightIndex.clear()
            // Both lists are rebuilt from it.list in the same order, so leftStrings[i] is always
            // RightIndex[i].name.
            it.list.forEach { match ->
                leftStrings.add(match.name)
                RightIndex.add(match)
            }

            //设置左侧盘口数据
            val rvIndexLeft = findViewById<RecyclerView>(R.id.rvIndexLeft)
            val leftlinearLayoutManager = LinearLayoutManager(this)
            leftlinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            rvIndexLeft.layoutManager = leftlinearLayoutManager
            // The callback gets the clicked position and does nothing while a request is pending.
            // Otherwise it first shows that entry's cached rows, then emits "指数刷新" so event1
            // refetches and redraws the same selection with fresh values.
            val adapterLeft = IndexLeftAdapter(leftStrings,this){i->
                if (!isLoading){
                    //设置点击某个具体盘口的handicap后，下面的数据
                    val rvIndexRight = findViewById<RecyclerView>(R.id.rvIndexRight)
                    rvIndexRight.adapter = IndexRightAdapter(RightIndex[i].index_list,this)
                    Apollo.emit("指数刷新")
                }
            }
            rvIndexLeft.adapter = adapterLeft

            //设置右侧盘口数据
            val rvIndexRight = findViewById<RecyclerView>(R.id.rvIndexRight)
            val rightlinearLayoutManager = LinearLayoutManager(this)
            rightlinearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            rvIndexRight.layoutManager = rightlinearLayoutManager
            // With an empty response, getOrNull returns null and the right list gets no adapter.
            // Entry 0 is shown at first, which matches the left adapter's default index of 0.
            RightIndex.getOrNull(0)?.let { rvIndexRight.adapter = IndexRightAdapter(it.index_list, this) }
        }, needLoading = true,onError = {
            isLoading = false
        })
    }

    @Receive("指数刷新")
    fun event1() {
        // Drops the event while a request is pending, so rapid taps start at most one refetch at a
        // time.
        if (isLoading){
            return
        }
        isLoading = true
        requestNet(Retrofits.apiService.getMatchIndexDetasil( schedule_nm_id = MatchIndexStatFragment.mId,index_type = MatchIndexStatFragment.nowIndex,sport_id = MatchIndexStatFragment.sport_id.toString()), {
            isLoading = false

            //刷新的数据
            leftStrings.clear()
            RightIndex.clear()
            it.list.forEach { match ->
                leftStrings.add(match.name)
                RightIndex.add(match)
            }

            //涮新数据
            val rvIndexLeft = findViewById<RecyclerView>(R.id.rvIndexLeft)
            // The adapter keeps its index field across this redraw, so the highlight stays on the
            // same position.
            rvIndexLeft.adapter?.notifyDataSetChanged()
            val rvIndexRight = findViewById<RecyclerView>(R.id.rvIndexRight)
            // Uses 0 when no left adapter is attached. For example, after a tap on row 3, selected
            // is 3 and the right list shows RightIndex[3] from the new data. If the new response
            // has only 2 entries, getOrNull returns null and the right list keeps its old adapter.
            val selected = (rvIndexLeft.adapter as? IndexLeftAdapter)?.index ?: 0
            RightIndex.getOrNull(selected)?.let { rvIndexRight.adapter = IndexRightAdapter(it.index_list, this) }
            rvIndexRight.adapter?.notifyDataSetChanged()
        }, needLoading = false,onError = {
            isLoading = false
        })

    }

    /**
     * index holds the selected position and starts at 0. onClick receives the new position after
     * the rows have been redrawn.
     */
    class IndexLeftAdapter(myList: ArrayList<String>, var context: Context,var onClick:(Int)->Unit) :
        BaseRecyclerAdapter<String>(R.layout.indexdetail_left_item,myList) {

        override fun convert(helper: MyBaseViewHolder, item: String) {
            helper.setText(R.id.TvDetailName,item)
            // The selected row gets red text on white, and every other row gets dark grey text on
            // light grey. A click calls notifyDataSetChanged, so all visible rows are rebound and
            // the old highlight is cleared.
            if (index == helper.getAdapterPosition()){
                helper.setTextColor(R.id.TvDetailName,Color.parseColor("#E7091A"))
                helper.setBackgroundColor(R.id.LlIndexDetailName, Color.parseColor("#ffffff"))
            }else{
                helper.setTextColor(R.id.TvDetailName,Color.parseColor("#FF323232"))
                helper.setBackgroundColor(R.id.LlIndexDetailName, Color.parseColor("#F7F7F7"))
            }
            // The listener is set again on each bind, so a recycled view reports the position it
            // currently holds.
            helper.view.setOnClick {
                index = helper.getAdapterPosition()
                notifyDataSetChanged()
                onClick(index)
            }
        }

        var index = 0
    }

    class IndexRightAdapter(myList: ArrayList<indexListBean>, var context: Context) :
        BaseRecyclerAdapter<indexListBean>(R.layout.indexdetail_right_item,myList) {

        override fun convert(helper: MyBaseViewHolder, item: indexListBean) {
            var layout = helper.view.findViewById<LinearLayout>(R.id.LlIndexDetailItem)
            helper.setText(R.id.TvIndexBig,item.big)
            helper.setText(R.id.TvIndexGameTime,item.game_time)
            helper.setText(R.id.TvIndexHandicap,item.handicap)
            helper.setText(R.id.TvIndexSmall,item.small)
            helper.setText(R.id.TvDetailTime,item.update_time)
            // The codes "0", "1" and "2" map to dark grey, red and green. Any other value leaves
            // the text color unchanged.
            when(item.big_color){
                "0" -> helper.setTextColor(R.id.TvIndexBig,Color.parseColor("#323232"))
                "1" -> helper.setTextColor(R.id.TvIndexBig,Color.parseColor("#DA0000"))
                "2" -> helper.setTextColor(R.id.TvIndexBig,Color.parseColor("#0d8c00"))
            }
            when(item.handicap_color){
                "0" -> helper.setTextColor(R.id.TvIndexHandicap,Color.parseColor("#323232"))
                "1" -> helper.setTextColor(R.id.TvIndexHandicap,Color.parseColor("#DA0000"))
                "2" -> helper.setTextColor(R.id.TvIndexHandicap,Color.parseColor("#0d8c00"))
            }
            when(item.small_color){
                "0" -> helper.setTextColor(R.id.TvIndexSmall,Color.parseColor("#323232"))
                "1" -> helper.setTextColor(R.id.TvIndexSmall,Color.parseColor("#DA0000"))
                "2" -> helper.setTextColor(R.id.TvIndexSmall,Color.parseColor("#0d8c00"))
            }
            // Rows are striped by position: 0, 2 and 4 are white, and 1, 3 and 5 are light grey.
            if (helper.getAdapterPosition() % 2 == 0) {
                layout.setBackgroundColor(Color.parseColor("#ffffff"))
            } else {
                layout.setBackgroundColor(Color.parseColor("#F7F7F7"))
            }
        }
    }

    /**
     * Gives the base class the right-hand list as its RecyclerView.
     */
    override fun getRecyclerView(): RecyclerView {
        return findViewById(R.id.rvIndexRight)
    }
    override fun getStateView(): StateView? {
        return findViewById(R.id.stateView)
    }
    override fun getLayoutRes(): Int {
        return R.layout.indexdetail_fragment
    }
    override fun getTopList(): ArrayList<MultiBean> {
        TODO("not implemented")
    }

    override fun getRecycleRefreshView(): SmartRefreshLayout {
        return findViewById(R.id.refreshLayout)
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
    /**
     * Disposes the subscription held in subBeginEvent, if one was stored.
     */
    override fun onDestroy() {
        super.onDestroy()
        //取消事件
        subBeginEvent?.dispose()
    }
}
