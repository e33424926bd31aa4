/*
 * Turns a Retrofit response body into T by checking the server envelope of code and datas. A code
 * of 200 hands the Gson TypeAdapter either only the datas element or the whole body, as chosen by
 * needGenerate at construction. Any other code with an error inside datas becomes a
 * LoginExpiredException or an ApiException. Every other shape ends in a JsonParseException. The
 * body is read once as a string.
 */
package com.ralrilin.bhty.net

import com.base.exception.ApiException
import com.base.exception.LoginExpiredException
import com.base.network.BaseGsonResponseBodyConverter
import com.base.util.GsonUtil
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import com.google.gson.TypeAdapter
import okhttp3.ResponseBody
import okhttp3.internal.Util
import java.io.ByteArrayInputStream
import java.io.IOException
import java.io.InputStreamReader

/**
 * description : convert entity to object ：处理返回结果
 */
class GsonResponseConverter<T> : BaseGsonResponseBodyConverter<T> {

  private val gson: Gson

  private val adapter: TypeAdapter<T>

  private var needGenerate: Boolean

  constructor(
    gson: Gson,
    adapter: TypeAdapter<T>,
    needGenerate: Boolean = true
  ) : super(gson, adapter) {
    this.needGenerate = needGenerate
    this.gson = gson
    this.adapter = adapter
  }

  /**
   * 重写父方法，加入鉴权错误判断
   * @param value
   * @return
   * @throws IOException
   */
  @Throws(IOException::class)
  override fun convert(value: ResponseBody): T? {
    // use closes the response body whether convert returns or throws.
    value.use {
      val responseBody = value.string()
      //自定义修改代码：判断服务器回应的JSON格式是否正确（根据自己的需求来）
      val jsonBean = GsonUtil.getInstance()
      if (!jsonBean.isJsonData(responseBody)) throw JsonParseException("Not json format data")
      val mediaType = value.contentType()
      val charset =
        if (mediaType != null) mediaType.charset(Util.UTF_8) else Util.UTF_8
      val jsonElement = JsonParser().parse(responseBody)
      // Gson throws here if the root is an array or a primitive rather than a JSON object.
      val jsonObject = jsonElement.asJsonObject
      // Both keys are required; if either is missing, control falls through to the final
      // JsonParseException.
      if (jsonObject.has("code") && jsonObject.has("datas")) {
        val code = jsonObject["code"].asInt
        val datasElement = jsonObject["datas"]
        //自定义修改代码：拦截code！=200的情况
        if (code == 200) {
          //needGenerate 为 true 时只解析 datas 部分，否则解析完整的响应
          val convertedResponse = if (needGenerate) {
            datasElement.toString()
          } else {
            responseBody
          }
          // The chosen text is encoded as UTF-8 bytes and read back as UTF-8, so the adapter sees
          // the same text.
          val inputStream = ByteArrayInputStream(convertedResponse.toByteArray())
          val reader = InputStreamReader(inputStream, Util.UTF_8)
          val jsonReader = gson.newJsonReader(reader)
          return adapter.read(jsonReader)
        } else {
          //自定义修改代码：判断是否JSON格式错误（根据服务器规定的JSON格式配置）
          if (datasElement.isJsonObject) {
            val dataBean = datasElement.asJsonObject
            if (dataBean.has("error")) {
              //自定义修改代码：登录有效判断
              if (jsonObject.has("login")) {
                val login = jsonObject["login"].asInt
                // Example: {"code":401,"login":0,"datas":{"error":"x"}} throws
                // LoginExpiredException("x"), while a missing or nonzero login gives
                // ApiException(401, "x").
                if (login == 0) throw LoginExpiredException(dataBean["error"].asString)
              }
              throw ApiException(code,dataBean["error"].asString)
            }
          }
        }
      }
      // Reached when a key is missing, or when a code other than 200 comes with datas that is not
      // an object or has no error.
      throw JsonParseException("json format not match")
    }
  }
}
