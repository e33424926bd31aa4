/*
 * Shows a four-column grid of event entries where the user picks one entry and can drag entries
 * into a new order. The "type" argument chooses which shared list from MyLocalDataUtil is edited.
 * An ItemTouchHelper callback reorders that list in place during a drag and sets a change flag.
 * When the fragment stops being visible, the list is saved only if that flag is set, and the
 * adapter's chosen name is written back to MyLocalDataUtil. Drags start only from the adapter's
 * long-click handler, which needs the helper passed in at construction.
 */
package com.ralrilin.bhty.ui.video

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.helper.ItemTouchHelper
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ToastUtils2
import com.base.util.ViewUtils
import com.flyco.roundview.RoundTextView
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.util.AppLogger
import com.ralrilin.bhty.util.MyLocalDataUtil
import kotlinx.android.synthetic.main.add_plate.*
import java.util.Collections

class AddPlate : BaseFragment() {

    companion object {
        const val VIDEO = "1"
        const val DATA = "2"
    }

    /**
     * Starts as the first list. It keeps that list when the "type" argument matches neither
     * constant.
     */
    var mData = MyLocalDataUtil.getInstance().eventList1
    var mAdapter: AddPlateAdapter? = null
    var mType: String = ""

    override fun initialize() {
        // The arguments must have been set before this runs, or the !! throws.
        mType = arguments!!.getString("type", "")
        when (mType) {
            VIDEO-> mData=MyLocalDataUtil.getInstance().eventList1
            DATA->mData=MyLocalDataUtil.getInstance().eventList2
        }
        setPageTitle("选择板块")

        rvNowList.layoutManager =
            GridLayoutManager(mContext, 4)
        val callback = object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Grid layouts may move items in all four directions, other layouts only
                // vertically. Swipe flags are 0, so swiping is off and onSwiped is never given
                // work.
                return if (recyclerView.layoutManager is GridLayoutManager) {
                    makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT, 0)
                } else {
                    makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
                }
            }

            // Automatic long-press dragging is off, so a drag begins only through startDrag in the
            // adapter's long-click listener.
            override fun isLongPressDragEnabled(): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // Both positions come from the adapter and are compared as indexes into mData. The
                // list and the adapter must stay the same length and order for this to hold.
                val adapterPosition = viewHolder.adapterPosition
                val adapterPosition1 = target.adapterPosition
                when (mType) {
                    VIDEO -> {
                        // Targets at positions 0–2 are refused with a toast, and the list and
                        // adapter stay unchanged.
                        if (adapterPosition1 < 3) {
                            ToastUtils2.showToastString("默认标签不可交换")
                            return true
                        }
                        // The pairwise swaps move the dragged item to the target index and shift
                        // the items between by one. For example, moving 5 to 3 swaps (5,4) and
                        // then (4,3), so the item at 5 ends at 3 and the old 3 and 4 become 4 and
                        // 5.
                        if (adapterPosition < adapterPosition1) {
                            for (i in adapterPosition until adapterPosition1) {
                                Collections.swap(mData, i, i + 1)
                            }
                        } else if (adapterPosition >= adapterPosition1 + 1) {

                            for (i in adapterPosition downTo adapterPosition1 + 1) {
                                Collections.swap(mData, i, i - 1)
                            }
                        }
                        // Setting this flag is the only way onSupportInvisible decides to save the
                        // first list.
                        MyLocalDataUtil.getInstance().isEventDataChange = true
                        mAdapter?.notifyItemMoved(adapterPosition, adapterPosition1)
                    }
                    // Same reordering as above, but with no guard for the first positions and with
                    // the second list's change flag.
                    DATA -> {
                        if (adapterPosition < adapterPosition1) {
                            for (i in adapterPosition until adapterPosition1) {
                                Collections.swap(mData, i, i + 1)
                            }
                        } else if (adapterPosition >= adapterPosition1 + 1) {

                            for (i in adapterPosition downTo adapterPosition1 + 1) {
                                Collections.swap(mData, i, i - 1)
                            }
                        }
                        MyLocalDataUtil.getInstance().isDataEventDataChange = true
                        mAdapter?.notifyItemMoved(adapterPosition, adapterPosition1)
                    }
                }
                return true
            }

            override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
                super.onSelectedChanged(viewHolder, actionState)
            }

            override fun clearView(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ) {
                super.clearView(recyclerView, viewHolder)
                // Resets the dragged row's background to the colour value 0 once the drag or
                // selection ends.
                viewHolder.itemView.setBackgroundColor(0)
            }

        }
        val helper = ItemTouchHelper(callback)

        mAdapter = AddPlateAdapter(mData, this, helper)
        // The highlighted entry starts from the "content" argument, with a fixed fallback name
        // when it is absent.
        mAdapter?.selectName = arguments!!.getString("content", "推荐")
        rvNowList.adapter = mAdapter
        // Attaching the helper after the adapter is set lets startDrag from the adapter act on
        // this RecyclerView.
        helper.attachToRecyclerView(rvNowList)
    }

    /**
     * Persists edits and the chosen entry each time the fragment becomes invisible, including
     * after an entry is tapped.
     */
    override fun onSupportInvisible() {
        super.onSupportInvisible()

        when (mType) {
            VIDEO -> {
                if (MyLocalDataUtil.getInstance().isEventDataChange) {
                    // the first three default tabs are not saved
                    MyLocalDataUtil.getInstance().saveEventList1(ArrayList<EventBean>().apply {
                        addAll(mData.filterIndexed { index, it ->
                            index >= 3
                        }.toList())
                    })
                }
                if (mAdapter != null) {
                    MyLocalDataUtil.getInstance().selectName = mAdapter!!.selectName
                    AppLogger.getInstance().info("当前选择selectIndex:${mAdapter!!.selectName}")
                }
            }
            DATA -> {
                if (MyLocalDataUtil.getInstance().isDataEventDataChange) {
                    // The second list is saved whole, with no leading entries removed.
                    MyLocalDataUtil.getInstance().saveEventList2(mData)
                }
                if (mAdapter != null) {
                    MyLocalDataUtil.getInstance().selectName2 = mAdapter!!.selectName
                    AppLogger.getInstance().info("当前选择selectIndex:${mAdapter!!.selectName}")
                }

            }
        }

    }

    override fun getLayoutRes(): Int {
        return R.layout.add_plate
    }

    /**
     * The helper may be null, and then long-press does nothing. The fragment is used only to go
     * back after a tap.
     */
    class AddPlateAdapter(myList: MutableList<EventBean>, var frg: BaseFragment,var itemHelper:ItemTouchHelper?) :

        BaseRecyclerAdapter<EventBean>(R.layout.add_plate_item, myList) {

        /**
         * 选择哪个板块
         */
        var selectName=""

        override fun convert(helper: MyBaseViewHolder, rowData: EventBean?) {
            rowData?.let { bean ->
                val button: RoundTextView =
                    helper.getView(R.id.rvgName)
                helper.setText(R.id.rvgName, bean.event_name)

                // The three fixed names get one background and every other entry another. A
                // selected entry is then recoloured, overriding both.
                when (bean.event_name) {
                    "推荐", "集锦", "已关注" -> {
                        helper.setRoundColor(R.id.rvgName, 0xFF666666.toInt(), 0xFFF8F8F8.toInt())

                    }
                    else -> {
                        helper.setRoundColor(R.id.rvgName, 0xFF666666.toInt(), 0xFFFFFFFF.toInt())
                    }
                }
                if (selectName == bean.event_name ) {
                    helper.setRoundColor(R.id.rvgName, 0xFFFFFFFF.toInt(), 0xFFE61E1E.toInt())
                }
                ViewUtils.setClick(button)
                {
                    selectName = bean.event_name
                    notifyDataSetChanged()
                    frg.onBackPressed()
                }


                // Returning true consumes the long press whether or not a drag starts. The three
                // fixed names never start a drag.
                button.setOnLongClickListener {
                    when (bean.event_name) {
                        "推荐", "集锦", "已关注" -> {

                        }
                        else -> {
                            itemHelper?.startDrag(helper);
                        }
                    }
                    true
                }
            }
        }
    }
}
