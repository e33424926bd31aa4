/*
 * Binds one home-page row that shows a vertical list of news inside a nested RecyclerView, plus a
 * "more" area that opens a match tab. The constructor does all the work in one pass: it casts the
 * row item to BestNewsMulit, puts a new MyBestNewsAdapter over its list, and wires the click. The
 * nested adapter fills each news row's title, time and picture, and opens that news item's detail
 * on tap.
 */
package com.ralrilin.bhty.adapter.ui.myhome

import android.content.Context
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.RelativeLayout
import android.widget.TextView
import com.base.adapter.BaseRecyclerAdapter
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.setViewClick
import com.chad.library.adapter.base.BaseViewHolder
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.BestNewsMulit
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NewBean
import com.ralrilin.bhty.util.MatchNavigator

class MyBestNews(helper: MyBaseViewHolder, item:MultiBean, mContext :Context, frg: BaseFragment){


    init {
        val rvCustom = helper.itemView.findViewById(R.id.rvCustom) as RecyclerView
        val rlMore = helper.itemView.findViewById(R.id.rlMore) as RelativeLayout

        // Throws ClassCastException if the row's item is any other MultiBean type.
        val bestItem = item as BestNewsMulit

        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation  = LinearLayoutManager.VERTICAL
        rvCustom?.layoutManager = layoutManager
        // A new adapter is set on every bind, so a reused view always shows the current item's
        // list.
        rvCustom?.adapter = MyBestNewsAdapter(bestItem.list,frg)
        // The divider decoration is added once per RecyclerView, on its first construction.
        if (rvCustom.getTag(R.id.rvCustom) == null) {
            rvCustom.addItemDecoration(DividerItemDecoration(mContext,
                    DividerItemDecoration.VERTICAL
            ))
            // The tag marks the view as already decorated; without it, each rebind of a reused
            // view would stack another divider.
            rvCustom.setTag(R.id.rvCustom, true)
        }

        rlMore.setViewClick {
            MatchNavigator.openMatchTab(frg,"2")
        }
    }

    class MyBestNewsAdapter : BaseRecyclerAdapter<Any?> {

        var fragment:BaseFragment

        constructor(myList: List<NewBean>,frg:BaseFragment) : super(R.layout.home_news_item, myList){
            fragment = frg
        }

        override fun convert(helper: MyBaseViewHolder, item: Any?) {
            // A null item is passed on and left unbound by bindNews.
            this.bindNews(helper as MyBaseViewHolder,item as NewBean?)
        }

        protected fun bindNews(helper: MyBaseViewHolder, bean: NewBean?) {
            if (bean != null) {
                val tvTitle = helper.view.findViewById(R.id.tvTitle) as TextView
                val tvContent = helper.view.findViewById(R.id.tvContent) as TextView

                tvTitle.text = bean.news_title
                // The second text line shows the item's add_time, not body text.
                tvContent.text = bean.add_time

                helper.showPlaceholderImage(R.id.imgPhoto,bean.news_pic)

                // Set on every bind so a tap opens the news item now bound to this holder.
                helper.view.setViewClick {
                    MatchNavigator.openNewsDetail(fragment,bean.news_id)
                }
            }
        }
    }

}
