/*
 * Shows and manages one circle's settings: initialize loads the circle's info for the id in the
 * arguments, fills the views and wires every click handler inside the success callback. Owners see
 * edit and dismiss controls, and everyone else sees only an exit bar. default is shared between
 * initialize and the join-condition dialog and holds the index the server last accepted. Exiting
 * or dismissing emits "RefreshMessage", goes back and finishes the host activity.
 */
package com.ralrilin.bhty.ui.friend

import android.app.AlertDialog
import android.view.View
import com.base.fragment.BaseFragment
import com.base.util.click
import com.base.util.hostActivity
import com.blankj.utilcode.util.ToastUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.lorsalix.apollo.core.Apollo
import kotlinx.android.synthetic.main.circle_setting.*

class CircleFriendFragment : BaseFragment() {
    // index of the current join condition
    var default = 0
    // Empty until initialize reads the arguments, and every request below sends it.
    private var circle_id: String = ""
    private lateinit var selectEnterDialog: AlertDialog
    private lateinit var dismissDialog: AlertDialog
    override fun initialize() {
        setPageTitle("圈子管理")
        // the circle id is passed in the arguments under the key "1"
        circle_id = arguments!!.getString("1", "")
        requestNet(Retrofits.api().circleSetInfo(circle_id), { cInfo ->
            cInfo.run {
                showFaceImage(IvAvator, circle_img, 2)
                TvNickName.text = circle_name
                TvCreateTime.text = circle_addtime
                TvMemeber.text = circle_mcount
                TvBrief.text = circle_desc
                // circle_joinaudit is a numeric string used as an index, so "1" shows
                // joinaudit_type[1]. A non-numeric value throws NumberFormatException, and an
                // out-of-range one throws an index exception.
                mTvJoinCondition.text = joinaudit_type[Integer.parseInt(circle_joinaudit)]
                default = Integer.parseInt(circle_joinaudit)
                mLlEditCircleEnter.click {
                    showSelectEnterDialog(joinaudit_type)
                }
                // An is_identity of "3" or "4" gets the edit and dismiss controls and hides the
                // exit bar. Any other value shows only the exit bar.
                when (is_identity) {
                    "3", "4" -> {
                        mLlEditCircleEnterContainer.visibility = View.VISIBLE
                        mLlEditCircleInfoContainer.visibility = View.VISIBLE
                        mLlDismissCircleContainer.visibility = View.VISIBLE
                        mLlDismissCircleContainer.click {
                            showDismissDialog()
                        }
                        rlBottom.visibility = View.GONE
                    }
                    else -> {
                        mLlEditCircleEnterContainer.visibility = View.GONE
                        mLlEditCircleInfoContainer.visibility = View.GONE
                        mLlDismissCircleContainer.visibility = View.GONE
                        rlBottom.visibility = View.VISIBLE
                    }
                }
                rlBottom.click {
                    // Qualified with this@CircleFriendFragment because inside run, names are
                    // looked up on the cInfo receiver first.
                    requestNet(Retrofits.api().exitCircle(this@CircleFriendFragment.circle_id), {
                        ToastUtils.showShort(it.success)
                        Apollo.emit("RefreshMessage")
                        onBackPressed()
                        hostActivity().finish()
                    }, true)
                }
                mLlEditCircleInfo.click {
                    MatchNavigator.navToCreateCircle(this@CircleFriendFragment, "编辑圈子", this@CircleFriendFragment.circle_id, circle_img, circle_name)
                }
            }
        }, true)
    }

    private fun showSelectEnterDialog(ss: Array<String>) {
        // A local copy, so a tapped choice is kept only if the server accepts it. Cancelling
        // leaves default unchanged.
        var selected = default
        val builder = AlertDialog.Builder(context)
        builder.setTitle("新成员加入圈子")
        builder.setSingleChoiceItems(ss, default) { _, i ->
            selected = i
        }
        builder.setPositiveButton("确定") { di, _ ->
            requestNet(Retrofits.api().updateJoinAudit(circle_id, selected.toString()), {
                it.run {
                    ToastUtils.showLong(success)
                    // default changes only in this success callback, so the next dialog preselects
                    // the applied choice rather than the last tapped one.
                    mTvJoinCondition.text = ss[selected]
                    default = selected
                }
            }, true)
            // The dialog closes at once, without waiting for the response.
            di.dismiss()
        }
        builder.setNegativeButton("取消") { di, _ ->
            di.dismiss()
        }
        selectEnterDialog = builder.create()
        selectEnterDialog.show()
    }

    private fun showDismissDialog() {
        val builder = AlertDialog.Builder(context)
        builder.setTitle("是否解散圈子")
        builder.setPositiveButton("确定") { di, _ ->
            requestNet(Retrofits.api().deleteCircle(circle_id), { message ->
                ToastUtils.showShort(message.success)
                Apollo.emit("RefreshMessage")
                // As with exiting, going back and then finishing the host activity leaves the
                // circle's pages entirely.
                onBackPressed()
                hostActivity().finish()
            }, true)
            di.dismiss()
        }
        builder.setNegativeButton("取消") { di, _ ->
            di.dismiss()
        }
        dismissDialog = builder.create()
        dismissDialog.show()
    }

    // Supplies the synthetic views such as IvAvator and rlBottom that initialize uses directly.
    override fun getLayoutRes(): Int {
        return R.layout.circle_setting
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
