/*
 * Shows one member's profile page. It reads the member id from the fragment arguments and requests
 * that member's data. It then fills in the avatar, the name and a vertical list of the member's
 * articles, and tapping a row opens that article.
 */
package com.ralrilin.bhty.ui.friend

import android.support.v7.widget.LinearLayoutManager
import com.base.fragment.BaseFragment
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.squre.MemberHomeAdapter
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator
import kotlinx.android.synthetic.main.circlemember_fragment.*

class MemberHomeFragment : BaseFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.circlemember_fragment
    }

    override fun initialize() {
        // Null arguments throw here; a missing "1" key gives an empty id instead of failing.
        val memberId = arguments!!.getString("1", "")
        setPageTitle("个人主页")
        requestNet(Retrofits.getApiService().getCirleMember(memberId), {
            val MemberInfo = it.datas
            MemberInfo?.let { d ->
                showFaceImage(member_avatar, d.member_info.member_avatar, 2)
                member_name.setText(d.member_info.member_name)
                rv.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
                // The click callback gets the row position and looks it up in the same
                // member_article list the adapter was built from, so both must stay in step.
                rv.adapter = MemberHomeAdapter(d.member_article) { pos ->
                    MatchNavigator.openArticle(this, d.member_article[pos].article_id, "1")
                }
            }
        }, true)
    }
}
