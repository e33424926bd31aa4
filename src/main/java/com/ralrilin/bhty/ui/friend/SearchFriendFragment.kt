/*
 * Searches circles by keyword: initialize runs one search with an empty keyword, then each edit of
 * etSearch reruns loadSearchResults with the new text. Each request goes through requestNet to
 * getCircleList, and SearchResultCallback shows the returned list on rvFriend in a new
 * SearchListAdapter. The cancel button empties the field, which starts the empty-keyword search
 * again.
 */
package com.ralrilin.bhty.ui.friend

import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import com.base.fragment.BaseFragment
import com.base.util.clicks
import com.ralrilin.bhty.R
import com.ralrilin.bhty.adapter.ui.squre.SearchListAdapter
import com.ralrilin.bhty.net.Retrofits
import kotlinx.android.synthetic.main.searchfriend_fragment.*

class SearchFriendFragment : BaseFragment() {

    private var searchAdapter: SearchListAdapter = SearchListAdapter(ArrayList(), AdapterNoOpCallback)

    override fun getLayoutRes() = R.layout.searchfriend_fragment

    override fun initialize() {

        setPageTitle("搜索")
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)

        searchAdapter = SearchListAdapter(mutableListOf(), AdapterNoOpCallback)
        loadSearchResults("")
        val rv = rvFriend
        rv.layoutManager = LinearLayoutManager(mContext)
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Runs once per edit, so each typed or deleted character sends its own request.
                loadSearchResults(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // setText triggers afterTextChanged, so clearing the field also reloads results for the
        // empty keyword.
        mTvCancel.clicks { etSearch.setText("") }
    }

    private fun loadSearchResults(keyword: String) {
        searchAdapter.clear()
        searchAdapter.notifyDataSetChanged()

        // Request helper inherited from the base fragment; the loading indicator stays hidden
        requestNet(
            Retrofits.api.getCircleList(keyword),
            SearchResultCallback(this),
            false
        )
    }
}
