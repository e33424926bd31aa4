package com.base.activity

import me.yokeyword.fragmentation.SupportActivity

/**
 * Fragmentation's SupportActivity as the base of BaseActivity. Requests are bound to its lifecycle
 * through the android.arch LifecycleOwner it already is (see PageActions.getLifecycleOwner).
 */
abstract class RxSupportActivity : SupportActivity()
