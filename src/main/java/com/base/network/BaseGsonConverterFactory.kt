/*
 * Turns Retrofit bodies to and from JSON with one Gson instance. For each response type, Retrofit
 * asks responseBodyConverter, which looks up Gson's adapter for that type and passes it to the
 * overridable getResponseConverter. Request values are written into an in-memory buffer and sent
 * as UTF-8 JSON.
 */
package com.base.network

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit
import java.io.OutputStreamWriter
import java.lang.reflect.Type

/**
 * Gson converter for Retrofit. Request bodies are written as JSON; response bodies are read by the
 * converter getResponseConverter returns, which subclasses replace to check the server's envelope.
 */
open class BaseGsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    open fun getResponseConverter(gson: Gson, adapter: TypeAdapter<*>): Converter<ResponseBody, *> {
        // Gson returns TypeAdapter<*>, and the unchecked cast lets it fill the converter's Any?
        // type parameter.
        @Suppress("UNCHECKED_CAST")
        return BaseGsonResponseBodyConverter(gson, adapter as TypeAdapter<Any?>)
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        return getResponseConverter(gson, gson.getAdapter(TypeToken.get(type)))
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        @Suppress("UNCHECKED_CAST")
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any?>
        // Each conversion makes its own buffer, so one converter can serve many requests.
        return Converter<Any?, RequestBody> { value ->
            val buffer = Buffer()
            val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8))
            adapter.write(writer, value)
            // Closing the writer flushes its buffered characters into the buffer; reading the
            // bytes before this could give a cut-off body.
            writer.close()
            RequestBody.create(JSON_TYPE, buffer.readByteString())
        }
    }

    companion object {
        private val JSON_TYPE = MediaType.parse("application/json; charset=UTF-8")
    }
}
