package com.ralrilin.bhty.net

import com.base.network.BaseGsonConverterFactory
import com.ralrilin.bhty.bean.ResponseData
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import java.lang.reflect.Type
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * description :自定义GSON转换器，处理返回结果为objject
 */
 class MyGsonConverter(gson: Gson) : BaseGsonConverterFactory(gson) {

  companion object {
    fun createConverter(): MyGsonConverter {
      return MyGsonConverter(Gson())
    }
  }

  /**
   * This flag is shared by every call on this factory and holds the value from the most recent
   * type.
   */
  private var generateBean = true

  override fun getResponseConverter(
    gson: Gson,
    adapter: TypeAdapter<*>): Converter<ResponseBody, *> {
      return GsonResponseConverter<Any>(gson, adapter as TypeAdapter<Any>,generateBean)
  }

  override fun requestBodyConverter(
    type: Type,
    parameterAnnotations: Array<Annotation>,
    methodAnnotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<*, RequestBody> {
    return super.requestBodyConverter(
      type,
      parameterAnnotations,
      methodAnnotations,
      retrofit
    )
  }

  override fun responseBodyConverter(
    type: Type,
    annotations: Array<Annotation>,
    retrofit: Retrofit
  ): Converter<ResponseBody, *> {
    // The match is on the type's text, so a generic type containing ResponseData also parses the
    // whole body. It is set before the super call so the converter built for this type gets this
    // flag.
    generateBean = !type.toString().contains(ResponseData::class.java.name)
    return super.responseBodyConverter(type, annotations, retrofit)
  }
}
