package com.base.activity

import com.base.interfaces.PageActions
import io.reactivex.Flowable
import me.yokeyword.fragmentation.SupportActivity

/**
 * Fragmentation's SupportActivity as the base of BaseActivity. Requests are bound to its lifecycle
 * through the android.arch LifecycleOwner it already is (see PageActions.getLifecycleOwner).
 */
abstract class RxSupportActivity : SupportActivity() {

    /** PageActions.requestNet on this page, called on the request: `api.x().requestNet({ … }, true)`. */
    @JvmName("requestNetOn")
    fun <T> Flowable<T>.requestNet(onNext: ((T) -> Unit)? = null, loading: Boolean = false, onError: ((Throwable) -> Unit)? = null) =
            (this@RxSupportActivity as PageActions).requestNet(this, onNext, loading, onError)
}
