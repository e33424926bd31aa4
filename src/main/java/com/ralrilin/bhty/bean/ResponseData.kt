package com.ralrilin.bhty.bean

/**
 * Whole response kept when the type asks for it: datas is the payload, hasmore the paging flag.
 * getDatas() is kept for callers that use the getter form.
 */
class ResponseData<T>(
    var code: Int = 0,
    @JvmField var datas: T? = null,
    var hasmore: Boolean = false
) {
    fun getDatas(): T? = datas
}
