package com.base.fragment

import me.yokeyword.fragmentation.SupportFragment

/**
 * Fragmentation's SupportFragment as the base of BaseFragment. Requests are bound to its lifecycle
 * through the android.arch LifecycleOwner it already is (see PageActions.getLifecycleOwner).
 */
abstract class RxSupportFragment : SupportFragment()
