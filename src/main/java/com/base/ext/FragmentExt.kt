package com.base.ext

import android.widget.ImageView
import com.base.interfaces.PageActions
import io.reactivex.Flowable

object FragmentExt {

    /**
     * Page actions called with the page as the first argument; each hands on to PageActions.
     */
    object Defaults {

        fun <T> requestNet(fragment: PageActions, dataSource: Flowable<T>, handleResult: ((T) -> Unit)? = null, showLoading: Boolean = false, handleError: ((Throwable) -> Unit)? = null) =
            fragment.requestNet(dataSource, handleResult, showLoading, handleError)

        fun showImage(fragment: PageActions, imageView: ImageView, image: Any?) =
            fragment.showImage(imageView, image)
    }
}
