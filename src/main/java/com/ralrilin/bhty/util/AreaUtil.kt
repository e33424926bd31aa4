package com.ralrilin.bhty.util

object AreaUtil {
    /**
     * The area3level response: the provinces, each parsed as a JSON object. Nothing reads the
     * areas yet.
     */
    class ProvincesList : ArrayList<Any>()
}
