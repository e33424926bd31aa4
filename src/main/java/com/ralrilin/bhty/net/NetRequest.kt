/*
 * Sends an OkHttp call asynchronously. When the response's code field reads "200", fastjson parses
 * the data field into the reified type T and passes it to the callback. Otherwise the msg field is
 * shown as a toast.
 */
package com.ralrilin.bhty.net

import com.alibaba.fastjson.JSON
import com.base.util.ToastUtils2
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

class NetRequest {
    companion object {
        //使用泛型封装简化请求和回调 code、datas参数结构不一样自己传对应索引
        private inline fun <reified T> requestMethod(
            call: Call,
            crossinline callBack: (data: T) -> Unit,
            code: String = "code",
            data: String = "datas",
        ) {
            call.enqueue(object : Callback {
                override fun onFailure(call: Call?, e: IOException?) { }

                override fun onResponse(call: Call?, response: Response?) {
                    try {
                        val string = response!!.body()!!.string()
                        val jsonObject = JSONObject(string)
                        if (jsonObject.getString(code) == 200.toString()) {
                            val string1 = jsonObject.getString(data)
                            // T::class.java works only because requestMethod is inline with
                            // reified T, so each call site keeps its concrete class.
                            val parseObject = JSON.parseObject(string1, T::class.java)
                            callBack(parseObject)
                        } else {
                            ToastUtils2.showToastString(jsonObject.getString("msg"))
                        }
                    } catch (e: Exception) {
                        // A missing body or key, or a parse failure, ends here and the callback is
                        // never called.
                        e.printStackTrace()
                    }
                }
            })
        }
    }
}
