package com.base.fragment

import android.support.v4.app.FragmentActivity
import android.view.View
import com.base.interfaces.PageActions
import io.reactivex.Flowable
import me.yokeyword.fragmentation.SupportFragment

/**
 * Fragmentation's SupportFragment as the base of BaseFragment. Requests are bound to its lifecycle
 * through the android.arch LifecycleOwner it already is (see PageActions.getLifecycleOwner).
 */
abstract class RxSupportFragment : SupportFragment() {

    /** The activity this page is attached to (Fragmentation's _mActivity). */
    val mActivity: FragmentActivity
        get() = _mActivity

    /** The page's view; throws when there is none (before onCreateView or after onDestroyView). */
    fun requireView(): View = view ?: throw IllegalStateException("Fragment $this has no view")

    /** PageActions.requestNet on this page, called on the request: `api.x().requestNet({ … }, true)`. */
    @JvmName("requestNetOn")
    fun <T> Flowable<T>.requestNet(onNext: ((T) -> Unit)? = null, loading: Boolean = false, onError: ((Throwable) -> Unit)? = null) =
            (this@RxSupportFragment as PageActions).requestNet(this, onNext, loading, onError)
}
