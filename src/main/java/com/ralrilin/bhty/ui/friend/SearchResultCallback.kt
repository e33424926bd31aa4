/*
 * Shows a circle-list response by giving the fragment's rvFriend a new SearchListAdapter over the
 * response list. Row clicks go to an ItemClickCallback that holds the same response.
 */
package com.ralrilin.bhty.ui.friend

import com.ralrilin.bhty.adapter.ui.squre.SearchListAdapter
import com.ralrilin.bhty.bean.CircleListBean
import com.ralrilin.bhty.bean.ResponseData
import kotlinx.android.synthetic.main.searchfriend_fragment.*

class SearchResultCallback(val fragment: SearchFriendFragment) : (ResponseData<CircleListBean>) -> Unit{

    override fun invoke(result: ResponseData<CircleListBean>) =
        showResults(result)

    private fun showResults(result: ResponseData<CircleListBean>) {
        this.fragment
            .rvFriend.adapter = SearchListAdapter(
            result.datas!!.list,
            ItemClickCallback(this, result)
        )
    }
}
