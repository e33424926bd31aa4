/*
 * Defines a response callback that ignores its ResponseData payload and only broadcasts a
 * "RefreshMessage" Apollo event.
 */
package com.ralrilin.bhty.ui.friend

import com.ralrilin.bhty.bean.MessageBean
import com.ralrilin.bhty.bean.ResponseData
import com.lorsalix.apollo.core.Apollo

val onRefreshMessageResponse = { it: ResponseData<MessageBean> ->
    Apollo.emit("RefreshMessage")
}
