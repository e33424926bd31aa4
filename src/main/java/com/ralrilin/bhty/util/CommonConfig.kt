package com.ralrilin.bhty.util

import com.google.gson.Gson

/**
 * Base of the config responses (HomeBean); it adds no fields of its own.
 */
open class CommonConfig {

    /** This response as JSON, to hand it on in a bundle. */
    fun toJson(): String = Gson().toJson(this)
}
