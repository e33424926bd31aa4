/*
 * Shows the user's invite statistics and the list of invited friends. initialize sets up the list
 * and the invite button, then calls loadData. loadData fetches the invite data through Retrofits,
 * fills the header counts and swaps the adapter's rows. FriendAdapter binds each FriendBean row to
 * a name, avatar, coin texts, a progress bar and a note link that opens a copy dialog.
 */
package com.ralrilin.bhty.ui.money

import android.annotation.SuppressLint
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.WindowManager
import android.widget.ProgressBar
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.FriendBean
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import com.ralrilin.bhty.widget.CustomCopyDialog
import kotlinx.android.synthetic.main.me_friend.*

class MeFriend : BaseFragment(){


    override fun getLayoutRes(): Int {
        return R.layout.me_friend
    }

    private lateinit var  mAdapter : FriendAdapter
    override fun initialize() {


        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
        setPageTitle("好友列表")

        registerEvent()

        rvFriend.layoutManager = LinearLayoutManager(
            mContext,
            RecyclerView.VERTICAL,
            false
        )
        // The adapter starts with an empty list, and the rows arrive later from loadData's success
        // callback.
        mAdapter = FriendAdapter(ArrayList() , this)
        rvFriend.adapter = mAdapter


        ViewUtils.onClick(rlInvite) {
            MatchNavigator.openInvite(this@MeFriend)
        }

        // This call has to come after mAdapter is assigned, because the success callback calls
        // mAdapter.replaceData.
        loadData()
    }

    @SuppressLint("SetTextI18n")
    private fun loadData(isChange : Boolean = false) {


        requestNet(Retrofits.apiService().getInviteFriend(), {
                val datas = it.datas
            // The !! throws if the response carries no datas, so the header and the list are then
            // left unchanged.
            this@MeFriend.showImage(ivFriendTitle , datas!!.invite_bg)
            tvCount.text = datas.invite_count +" 人"
            tvCoinGet.text = datas.member_total_gold +" 币"
            tvUnCoin.text = datas.member_unget_gold +" 币"


            // The whole row list is replaced, not appended to, so every load shows only the latest
            // server list.
            mAdapter.replaceData(datas.invite_list)
        }, false, { })
    }


    override fun onSupportVisible() {
        super.onSupportVisible()
    }



    class FriendAdapter(myList: MutableList<FriendBean> , var frg : BaseFragment) : BaseRecyclerAdapter<FriendBean>(R.layout.friend_item, myList){
        override fun convert(helper: MyBaseViewHolder , data: FriendBean?) {
            helper.run {

                data?.let {
                setText(R.id.tvName, it.member_name)
                showFaceImage(R.id.ivFace, data.member_avatar,2)
                setText(R.id.tvCoin, "共"+data.upper_gold+"金币")
                setText(R.id.tvDetail, "好友已贡献"+data.invite_gold+"金币")
                    // progress is the contributed share of the upper amount, in percent
                    if ("0"!= data.invite_gold && "0"!= data.upper_gold){

                        // Integer division truncates the result, so invite_gold "30" with
                        // upper_gold "120" gives 3000 / 120 = 25. parseInt throws on any value
                        // that is not a plain integer string.
                        val i =Integer.parseInt(data.invite_gold)*100 / Integer.parseInt(data.upper_gold)
                        view?.run {
                            findViewById<ProgressBar>(R.id.pg)?.progress = i
                        }
                    }else{
                        // The bar is set back to 0 explicitly because a recycled row view may
                        // still hold the progress of the row it showed before.
                        view?.run {
                            findViewById<ProgressBar>(R.id.pg)?.progress = 0
                        }
                    }

                    lateinit var mDialogCopy: CustomCopyDialog
                    // Each tap on the note builds and shows a new dialog bound to the owning
                    // fragment.
                    setViewClick(R.id.tvNote) {
                        mDialogCopy = CustomCopyDialog(mContext, R.style.dialog)
                        mDialogCopy.setFragment(frg)
                        mDialogCopy.show()
                    }
                }
            }
        }
    }

}
