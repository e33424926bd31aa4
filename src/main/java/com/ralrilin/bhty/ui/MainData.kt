/*
 * Shows match events as tabs in a pager, and a floating arc menu switches which category of
 * matches is loaded. Results from `loadMatches` go into the shared `MyLocalDataUtil` singleton,
 * and `setupTabs` rebuilds one `MainDataContent` child per entry from that copy. The singleton
 * also holds the selected event name and a change flag, which `onSupportVisible` reads to either
 * rebuild the tabs or just reselect one. `setupFloatingMenu` must run in `initialize` before any
 * visibility callback, since those callbacks touch `leftCenterButton`.
 */
package com.ralrilin.bhty.ui

import android.os.Handler
import android.support.v4.app.Fragment
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.base.fragment.BaseFragment
import com.base.util.setClickListener
import com.base.widget.menu.FloatingActionButton
import com.base.widget.menu.FloatingActionMenu
import com.base.widget.menu.SubActionButton
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.MyPagerAdapter
import com.ralrilin.bhty.bean.EventBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.ui.data.MainDataContent
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.MyLocalDataUtil
import kotlinx.android.synthetic.main.main_data.*
import org.jetbrains.anko.bundleOf

class MainData : BaseFragment() {
    /**
     * Tab to restore, recomputed in `onSupportVisible` from the stored selected event name.
     */
    private var selectIndex = 0
    var mList = arrayListOf<EventBean>()
    private val mFragments = arrayListOf<Fragment>()
    private lateinit var leftCenterButton: FloatingActionButton
    /**
     * Last chosen menu item, starting at 2 to match the initial `loadMatches("0")` and the
     * `match_all` icon.
     */
    private var mPosition = 2

    override fun initialize() {
        hideTitleBar()
        registerEvent()
        stateView.setContentView(content)
        stateView.showLoading()
        // The result is stored as event data, and the empty error handler means a failure here
        // leaves the loading view and tabs unaffected.
        requestNet(Retrofits.api.getMatchClassify(), { result ->
            MyLocalDataUtil.getInstance().setEventData(result)
        }, false, {})

        loadMatches("0")
        setupFloatingMenu()
    }

    private fun setupFloatingMenu() {
        val inner = resources.getDimensionPixelSize(R.dimen.blue_sub_action_button_size)
        val margin = resources.getDimensionPixelSize(R.dimen.red_action_menu_radius)
        val outer = resources.getDimensionPixelSize(R.dimen.blue_sub_action_button_size)
        val centerIcon = ImageView(mContext)
        centerIcon.setImageDrawable(resources.getDrawable(R.drawable.match_all))
        val centerParams = FrameLayout.LayoutParams(inner, inner)
        centerIcon.layoutParams = centerParams

        val iconParams = FrameLayout.LayoutParams(inner, inner)
        // The centre icon gets an inner margin equal to its own size on every side.
        iconParams.setMargins(inner, inner, inner, inner)
        leftCenterButton = FloatingActionButton.Builder(mContext)
            .setContentView(centerIcon, iconParams)
            .setPosition(4)
            .setLayoutParams(centerParams)
            .build()

        val itemBuilder = SubActionButton.Builder(mContext)
        // -1 is MATCH_PARENT, so each icon fills its sub-button.
        val blueContentParams = FrameLayout.LayoutParams(-1, -1)
        itemBuilder.setLayoutParams(FrameLayout.LayoutParams(outer, outer))
        val one = ImageView(mContext)
        val two = ImageView(mContext)
        val three = ImageView(mContext)
        one.setImageDrawable(resources.getDrawable(R.drawable.match_first))
        two.setImageDrawable(resources.getDrawable(R.drawable.match_im))
        three.setImageDrawable(resources.getDrawable(R.drawable.match_all))

        // The one builder is reused, and each `build()` takes the content view set just before it.
        val one_a = itemBuilder.setContentView(one, blueContentParams).build()
        val two_a = itemBuilder.setContentView(two, blueContentParams).build()
        val three_a = itemBuilder.setContentView(three, blueContentParams).build()

        val subActionMenu = FloatingActionMenu.Builder(mContext)
            .addSubActionView(one_a)
            .addSubActionView(two_a)
            .addSubActionView(three_a)
            .setRadius(margin)
            .setStartAngle(140)
            .setEndAngle(230)
            .attachTo(leftCenterButton)
            .build()

        subActionMenu.setOnItemClickListener(object : FloatingActionMenu.OnMenuItemClickListener {
            override fun onItemClick(subActionView: View?, itemPosition: Int) {
                // Stored before closing so the state listener shows the icon of the new choice.
                // Items map in reverse: item 0 loads type "2", item 1 loads "1", and item 2 loads
                // "0".
                mPosition = itemPosition
                subActionMenu.close(true)
                when (itemPosition) {
                    0 -> {
                        loadMatches("2")
                    }
                    1 -> {
                        loadMatches("1")
                    }
                    2 -> {
                        loadMatches("0")
                    }
                }
            }
        })
        subActionMenu.setStateChangeListener(object : FloatingActionMenu.MenuStateChangeListener {
            override fun onMenuOpened(menu: FloatingActionMenu?) {
                // While open, the current choice shows its "_un" icon variant. Any other
                // `mPosition` leaves the icon unchanged.
                when (mPosition) {
                    0 -> {
                        centerIcon.setImageDrawable(resources.getDrawable(R.drawable.match_first_un))
                    }
                    1 -> {
                        centerIcon.setImageDrawable(resources.getDrawable(R.drawable.match_im_un))
                    }
                    2 -> {
                        centerIcon.setImageDrawable(resources.getDrawable(R.drawable.match_all_un))
                    }
                }
            }

            override fun onMenuClosed(menu: FloatingActionMenu?) {
                when (mPosition) {
                    0 -> {
                        centerIcon.setImageDrawable(resources.getDrawable(R.drawable.match_first))
                    }
                    1 -> {
                        centerIcon.setImageDrawable(resources.getDrawable(R.drawable.match_im))
                    }
                    2 -> {
                        centerIcon.setImageDrawable(resources.getDrawable(R.drawable.match_all))
                    }
                }
            }
        })

        // Kept hidden until `onSupportVisible` shows it.
        leftCenterButton.visibility = View.INVISIBLE
    }

    /**
     * Both success and failure end in `setupTabs`, so on failure the tabs are rebuilt from
     * whatever `dataEventData` already held.
     */
    private fun loadMatches(type: String) {
        requestNet(Retrofits.api.getMatchClassify(type, "1"),
                { result ->
                    MyLocalDataUtil.getInstance().setDataEventData(result)
                    setupTabs()
                },
                false,
                { t -> setupTabs() })
    }

    private fun setupTabs() {
        stateView.showContentView()

        // Re-set on every rebuild. `getOrNull` turns a click into a no-op when the current page
        // has no list entry, such as with an empty list.
        imgAdd.setClickListener {
            val list = MyLocalDataUtil.getInstance().dataEventData
            list.getOrNull(vp2.currentItem)?.let {
                MatchNavigator.openEvent(this@MainData, "2", it.event_name)
            }
        }

        vp2.removeAllViews()
        // Old children are removed only when an adapter already exists, so the first build has
        // nothing to detach.
        if (vp2.adapter != null) {
            var fragmentTransaction = childFragmentManager.beginTransaction()
            for (item in mFragments) {
                fragmentTransaction.remove(item)
            }
            mFragments.clear()
            fragmentTransaction.commit()
        }


        // `mList` now refers to the shared list itself.
        mList = MyLocalDataUtil.getInstance().dataEventData

        mList.forEach {
            val fragment = MainDataContent()
            // Each tab receives `sport_id` under "type1" and `event_id` under "type".
            fragment.arguments = bundleOf("type1" to it.sport_id, "type" to it.event_id)
            mFragments.add(fragment)
        }

        // Paging records the chosen tab's event name, which `onSupportVisible` later maps back to
        // `selectIndex`.
        vp2.adapter = MyPagerAdapter(childFragmentManager, mFragments, mList.map { it.event_name }, tl2, vp2) { _, i ->
            MyLocalDataUtil.getInstance().selectedEventName = mList[i].event_name
        }
        tl2.setViewPager(vp2)
        vp2.adapter!!.notifyDataSetChanged()

        // For `selectIndex` 0 to 3 the strip first jumps to tab 4, then returns after 500 ms. For
        // example, with 2 it goes to tab 4 and then back to 2. Higher indexes are selected
        // directly.
        if (selectIndex <= 3) {
            tl2.setCurrentTab(4)
            Handler().postDelayed({
                tl2.setCurrentTab(selectIndex)
            }, 500)
        } else tl2.setCurrentTab(selectIndex)


    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // The menu button is hidden whenever the fragment stops being visible.
        leftCenterButton.visibility = View.INVISIBLE
    }

    override fun getLayoutRes(): Int {
        return R.layout.main_data
    }

    override fun onSupportVisible() {
        super.onSupportVisible()

        try {
            val name = MyLocalDataUtil.getInstance().selectedEventName
            val list = MyLocalDataUtil.getInstance().dataEventData
            // The last matching index wins, and if no name matches `selectIndex` keeps its
            // previous value.
            list.forEachIndexed { index, element ->
                if (element.event_name == name) {
                    selectIndex = index
                }
            }
            val flag = MyLocalDataUtil.getInstance().isDataEventDataChange
            // A pending change triggers a full rebuild and clears the flag. Otherwise only the
            // saved tab is reselected.
            if (flag) {
                MyLocalDataUtil.getInstance().isDataEventDataChange = false
                setupTabs()
            } else tl2.setCurrentTab(selectIndex)


        } catch (e: Exception) {
            // Errors are printed and swallowed, so the button below is still shown.
            e.printStackTrace()
        }
        leftCenterButton.visibility = View.VISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
