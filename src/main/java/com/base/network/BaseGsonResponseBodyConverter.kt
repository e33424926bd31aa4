package com.base.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.ResponseBody
import retrofit2.Converter
import java.io.IOException

/**
 * Reads the whole response body as JSON with the type's adapter. The body is closed afterwards.
 */
open class BaseGsonResponseBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {

    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T? {
        value.use {
            return adapter.read(gson.newJsonReader(it.charStream()))
        }
    }
}
