/*
 * Binds one news row of a mixed-type list as soon as the object is constructed. It fills the
 * title, time text, badge, image and read-state colours from the NewsMulit bean. It also sets a
 * click handler that opens the news page and marks the row read. The server is told about the read
 * only once, and the local bean is changed so the grey state survives the row being bound again.
 */
package com.ralrilin.bhty.ui.myhome

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.base.adapter.MyBaseViewHolder
import com.base.fragment.BaseFragment
import com.base.util.ViewUtils
import com.ralrilin.bhty.R
import com.ralrilin.bhty.bean.MessageBean
import com.ralrilin.bhty.bean.MultiBean
import com.ralrilin.bhty.bean.NewsMulit
import com.ralrilin.bhty.bean.ResponseData
import com.ralrilin.bhty.net.Retrofits
import com.ralrilin.bhty.util.MatchNavigator

class HomeNewItem(helper: MyBaseViewHolder, item: MultiBean, mContext: Context, frg: BaseFragment) {

    companion object {
        const val viewId = R.layout.home_news_item
    }

    init {
        // The item must be a NewsMulit; any other MultiBean throws ClassCastException here.
        val bean = (item as NewsMulit).bean
        val tvTitle = helper.view.findViewById<TextView>(R.id.tvTitle)
        val tvContent = helper.view.findViewById<TextView>(R.id.tvContent)
        val ivbest = helper.view.findViewById<ImageView>(R.id.ivbest)

        // The badge is hidden first because a recycled holder view may still show the badge from
        // an earlier row. Only an is_best of exactly "1" shows it again.
        ivbest.visibility = View.GONE
        tvTitle.text = bean.news_title
        tvContent.text = bean.add_time
        // Only an exact "0" counts as unread. Any other value, null included, gets the grey read
        // colours.
        if (bean.is_read == "0") {
            helper.setTextColor(R.id.tvTitle, Color.parseColor("#ff333333"))
            helper.setTextColor(R.id.tvContent, Color.parseColor("#ff737373"))
        } else {
            helper.setTextColor(R.id.tvTitle, Color.parseColor("#898989"))
            helper.setTextColor(R.id.tvContent, Color.parseColor("#898989"))
        }
        if ("1" == bean.is_best) {
            ivbest.visibility = View.VISIBLE
        }
        helper.showPlaceholderImage(R.id.item_five_img1, bean.news_pic)

        ViewUtils.setViewClick(helper.view) {
            MatchNavigator.openNews(frg, bean.news_id)
            // The read report is sent only while the bean is still unread. Its success and error
            // callbacks are empty and no loading is shown, so a failed request changes nothing on
            // screen.
            if (bean.is_read == "0") {
                frg.requestNet(
                    Retrofits.getService().addRead(bean.news_id),
                    { it: ResponseData<MessageBean> -> },
                    showLoading = false,
                    onError = { it: Throwable -> }
                )
            }

            // The row turns grey at once, without waiting for the request, and bean.is_read is
            // set to read so a rebound row keeps the read state.
            bean.is_read = "1"
            helper.setTextColor(R.id.tvTitle, Color.parseColor("#898989"))
            helper.setTextColor(R.id.tvContent, Color.parseColor("#898989"))
        }
    }
}
