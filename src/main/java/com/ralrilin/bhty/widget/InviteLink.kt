package com.ralrilin.bhty.widget

import com.base.interfaces.PageActions
import com.base.util.UserInfoUtil
import com.base.util.getTopAct
import com.ralrilin.bhty.net.Retrofits

/**
 * The member's invite link, for the invite dialogs: the stored one (UserPrefs link), else asked of
 * the server (getCode) through [page], or the top page, and stored.
 */
object InviteLink {

    fun get(page: PageActions?, use: (String) -> Unit) {
        val saved = UserInfoUtil.getInstance().link
        if (saved.isNotEmpty()) {
            use(saved)
            return
        }
        (page ?: getTopAct() as? PageActions)?.requestNet(Retrofits.request().getCode(), {
            val link = it.datas?.link ?: ""
            if (link.isNotEmpty()) {
                UserInfoUtil.getInstance().link = link
                use(link)
            }
        })
    }
}
