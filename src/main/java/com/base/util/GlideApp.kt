package com.base.util

import android.content.Context
import android.view.View

/**
 * Entry to the app's Glide request API (GlideRequestManager / GlideRequestBuilder), as GlideUtils.
 */
object GlideApp {

    @JvmStatic
    fun with(context: Context): GlideRequestManager = GlideUtils.withContext(context)

    @JvmStatic
    fun with(view: View?): GlideRequestManager = GlideUtils.withView(view)
}

typealias GlideRequest<T> = GlideRequestBuilder<T>
