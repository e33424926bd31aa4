/*
 * Defines onResponse, a lambda taking a ResponseData<MessageBean> whose body does nothing.
 */
package com.ralrilin.bhty.ui.friend

import com.ralrilin.bhty.bean.MessageBean
import com.ralrilin.bhty.bean.ResponseData

val onResponse = { it: ResponseData<MessageBean> ->
}
