/*
 * Fragment that reads a type and an id from its arguments and shows a vertical list filled from
 * one basketball lineup-statistics request for that id; each successful response replaces the list
 * with a single TeamCount1Multi entry wrapping the result.
 */
package com.ralrilin.bhty.ui.match

import android.support.v7.widget.LinearLayoutManager
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.HomeAdapter
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.TeamCount1Multi
import com.ralrilin.bhty.net.Retrofits
import kotlinx.android.synthetic.main.match_team_count.*

class MatchTeamCount  : BaseFragment() {
    private var items: ArrayList<MultiBean> = ArrayList()
    private var adapter: HomeAdapter = HomeAdapter(items,this)
    var mType = ""
    var mId = ""

    override fun initialize() {

        mType= arguments!!.getString("type", "")
        mId= arguments!!.getString("id", "")
        registerEvent()
        hideStatusBar()
        hideTitleBar()

        rvCustom.layoutManager = LinearLayoutManager(mContext)
        // Rebuilt over the same items list, so the success callback notifies the adapter attached
        // to rvCustom.
        adapter = HomeAdapter(items,this)
        rvCustom.adapter = adapter
        rvCustom.isNestedScrollingEnabled = true

        requestNet(Retrofits.getService().getBasketballMatchlineupStatistical(mId),{
            // Clearing first keeps exactly one entry if the callback runs again.
            items.clear()
            items.add(TeamCount1Multi(it))
            adapter.notifyDataSetChanged()
        },false,{
            // request errors are ignored
        })
    }

    override fun getLayoutRes(): Int = R.layout.match_team_count

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
