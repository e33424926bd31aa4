/*
 * Shows a circle's home page: initialize reads the circle id from the fragment arguments, requests
 * the circle home data once, and fills the header, the bottom join button, a horizontal member
 * list and a vertical article list from the response. The bottom button's label and click action
 * are first chosen by the circle's join audit mode, then replaced when the response marks the user
 * as already joined.
 */
package com.ralrilin.bhty.ui.friend

import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.fragment.BaseFragment
import com.base.network.request.requestNet
import com.base.util.onClick
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.squre.CircleDetailArticleAdapter
import com.ralrilin.bhty.adapter.ui.squre.CircleDetailMemberAdapter
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator

/**
 * 圈子主页
 */
class RingHomePageFragment : BaseFragment() {
    override fun getLayoutRes(): Int {
        return R.layout.ringhomepage_fragment
    }

    /**
     * Set once in initialize from the arguments and passed to the circle home request.
     */
    private var circle_id: String = ""

    override fun initialize() {
        setPageTitle("圈子主页")
        // Reads the id under argument key "1", falling back to an empty string; arguments!! throws
        // if the fragment has no arguments.
        circle_id = arguments!!.getString("1", "")
        requestNet(
            Retrofits.api().getCircleHome(circle_id),
            {
                // The header and the join button are only filled in when the circle details are present
                it.datas?.circle_detail?.let { detail ->
                    requireView().findViewById<ImageView>(R.id.IvAvator)
                        .run { showFaceImage(this, detail.circle_img, 2) }
                    requireView().findViewById<TextView>(R.id.TvNickName).text =
                            detail.circle_name
                    requireView().findViewById<TextView>(R.id.TvCreateTime).text =
                            detail.circle_addtime
                    requireView().findViewById<TextView>(R.id.TvMemeber).text =
                            detail.circle_mcount
                    requireView().findViewById<TextView>(R.id.TvBrief).text =
                            detail.circle_desc

                    when (detail.circle_joinaudit) {
                        "0" -> {
                            //0:直接加入
                            //1:审核加入
                            //2:不能加入
                            requireView().findViewById<TextView>(R.id.tvName).text = "直接加入"
                            requireView().findViewById<RelativeLayout>(R.id.rlBottom).visibility = View.VISIBLE
                            requireView().findViewById<RelativeLayout>(R.id.rlBottom).onClick {
                                // Clicking joins the circle directly; on success this page is
                                // closed first, then the group chat opens with identity "0".
                                requestNet(
                                    Retrofits.api().join(detail.circle_id),
                                    {
                                        onBackPressed()
                                        MatchNavigator.toCircleGroup(
                                            this,
                                            detail.circle_id,
                                            detail.easemob_group_id,
                                            "0",
                                            detail.circle_name
                                        )
                                    })
                            }
                        }
                        "1" -> {
                            requireView().findViewById<TextView>(R.id.tvName).text = "申请加入"
                            requireView().findViewById<RelativeLayout>(R.id.rlBottom).visibility = View.VISIBLE
                            // Joining needs approval here, so the click opens the application page
                            // instead of calling join.
                            requireView().findViewById<RelativeLayout>(R.id.rlBottom).onClick {
                                MatchNavigator.toJoinApply(
                                    this,
                                    detail.circle_id
                                )
                            }
                        }
                        "2" -> {
                            // Hidden for circles that cannot be joined; the joined check below
                            // changes the text and click action but not this visibility.
                            requireView().findViewById<RelativeLayout>(R.id.rlBottom).visibility = View.GONE
                        }
                        else -> {

                        }
                    }
                    // Runs after the when so that, for a member, it overrides the label and click
                    // action set there; equals on the nullable String gives false when datas or
                    // has_joined is null.
                    if (it.datas?.has_joined.equals("1")) {
                        requireView().findViewById<TextView>(R.id.tvName).text = "进入圈子"
                        requireView().findViewById<RelativeLayout>(R.id.rlBottom).onClick {
                            // Passes the response's is_identity, which !! requires to be non-null
                            // when clicked, instead of the fixed "0" used right after joining.
                            MatchNavigator.toCircleGroup(
                                this,
                                detail.circle_id,
                                detail.easemob_group_id,
                                it.datas?.is_identity!!,
                                it.datas!!.circle_detail.circle_name
                            )
                        }
                    }
                }
                // The member and article lists are set up outside the circle_detail check, so they
                // are filled even without details, but !! throws if circle_member or
                // circle_article is missing.
                requireView().findViewById<RecyclerView>(R.id.RvHot).run {
                    layoutManager = LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false)
                    // The callback gets a position that is looked up again in the same
                    // circle_member list, so position 2 opens the third member's home.
                    adapter = CircleDetailMemberAdapter(it.datas?.circle_member!!) { position ->
                        MatchNavigator.toMemberHome(
                            this@RingHomePageFragment,
                            it.datas?.circle_member!![position].member_id
                        )
                    }
                }
                requireView().findViewById<RecyclerView>(R.id.RvInformation).run {
                    layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)
                    addItemDecoration(
                        DividerItemDecoration(
                            mContext,
                            DividerItemDecoration.VERTICAL
                        )
                    )
                    adapter = CircleDetailArticleAdapter(
                        it.datas?.circle_article!!,
                        this@RingHomePageFragment
                    )
                }


            },
            true
        )
    }
}
