/*
 * Shows a profile header, a six-column grid of followed teams and a set of navigation entries.
 * initialize wires click handlers and creates the grid adapter once. Each time the fragment
 * becomes visible, loadData refreshes the header from UserPrefs and, when logged in, sends two
 * independent requests: member info saves the user and redraws the header, and the followed list
 * replaces the grid data. The adapter recognizes the synthetic "more" entry only by its team name,
 * so that label must match the one loadData sets.
 */
package com.ralrilin.bhty.ui

import android.support.v7.widget.GridLayoutManager
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.base.util.UserPrefs
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.bean.TeamBean
import com.ralrilin.bhty.bean.UserInfoBean
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.util.UserMethods
import com.ralrilin.bhty.util.AppMethods
import kotlinx.android.synthetic.main.main_my.*

class MainMy : BaseFragment() {

    // Set in initialize; loadData uses it, so if loadData ran first Kotlin would throw
    // UninitializedPropertyAccessException.
    private lateinit var adapter: HomeIconAdapter
    override fun initialize() {
        hideTitleBar()

        // Tapping the header opens the profile only when logged in; otherwise the tap does
        // nothing.
        ViewUtils.setOnClick(llInfo) {
            if (MatchNavigator.isLogin()) {
                MatchNavigator.openProfile(this)
            }
        }

        // Six columns hold the five kept teams plus the "more" entry in one row.
        rvIcon.layoutManager = GridLayoutManager(mContext, 6)
        adapter = HomeIconAdapter(mutableListOf(), this)
        rvIcon.adapter = adapter


        ViewUtils.setOnClick(customYY) {
            MatchNavigator.openYyMenu(this)
        }

        ViewUtils.setOnClick(customFeedBack) {
            MatchNavigator.openFeedback(this)
        }

        ViewUtils.setOnClick(customAboutMe) {
            MatchNavigator.openAbout(this)
        }

        ViewUtils.setOnClick(customSet) {
            MatchNavigator.openSettings(this)
        }

        ViewUtils.setOnClick(llCollect) {
            MatchNavigator.openCollect(this)
        }

        ViewUtils.setOnClick(llHistory) {
            MatchNavigator.openHistory(this)
        }

        ViewUtils.setOnClick(imgFocusAdd) {
            MatchNavigator.openFocusAdd(this, 0)
        }

    }

    private fun loadData() {
        // Shows the cached name and face at once; the member-info callback redraws it after saving
        // fresh data.
        updateHeader()
        val userPrefs = UserPrefs.getInstance()
        if (userPrefs.isLoggedIn()) {
            requestNet(Retrofits.getApi().memberInfo(),
                    onNext = { result: UserInfoBean ->
                        UserMethods.saveUser(result.user)
                        updateHeader()
                        AppMethods.join(this.mContext)
                    })

            requestNet(Retrofits.getApi().myFollowedList(),
                    onNext = { result: ArrayList<TeamBean> ->

                        // At most five followed teams, plus a "more" entry when there are further ones
                        val teamBeans = result.filterIndexed { index, _ -> index <= 4 }.toMutableList()

                        if (result.size > 5) {
                            val bean: TeamBean = TeamBean()
                            // This label is the marker that convert and the click handler look
                            // for.
                            bean.team_name = "查看更多"
                            bean.team_logo = ""
                            teamBeans.add(bean)
                        }
                        adapter.replaceData(teamBeans)
                    })

        } else {
            // Clearing the grid keeps a previous user's teams from staying on screen after logout.
            adapter.replaceData(mutableListOf())
            updateHeader()
        }
    }

    private fun updateHeader() {
        val userPrefs = UserPrefs.getInstance()
        if (userPrefs.isLoggedIn()) {
            showFaceImage(imgFace, UserPrefs.getInstance().userFace, 2)
            tvName.text = UserPrefs.getInstance().userName
        } else {
            imgFace.setImageResource(R.drawable.defalut_face1)
            tvName.text = "请登录"
        }
    }


    // Reloading on every visibility refreshes the screen after returning from other screens.
    override fun onSupportVisible() {
        super.onSupportVisible()
        loadData()
    }

    override fun getLayoutRes(): Int {
        return R.layout.main_my;
    }

    class HomeIconAdapter(myList: MutableList<TeamBean>, var frg: BaseFragment) : BaseRecyclerAdapter<TeamBean>(R.layout.home_icon_item, myList) {

        override fun convert(helper: MyBaseViewHolder, bean: TeamBean?) {
            bean?.let { item ->
                helper.setText(R.id.text, item.team_name)

                // Only the exact "more" label gets the bundled placeholder; every other item loads
                // its logo URL.
                when(item.team_name){
                    "查看更多" -> {
                        helper.showPlaceholderImage(R.id.img, R.drawable.look_more)
                    }
                    else ->{
                        helper.showGlideImage(R.id.img, item.team_logo)
                    }
                }

                // Taps do something only on the "more" entry; ordinary team cells ignore them.
                helper.setViewClick {
                    if(item.team_name.contains("查看更多")){
                        MatchNavigator.openFocusAdd(frg, 0);
                    }
                }
            }
        }
    }
}
