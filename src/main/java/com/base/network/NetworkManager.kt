package com.base.network

import android.content.Context
import android.util.Log
import com.google.gson.Gson
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

/**
 * Sets up the network layer once, from the Application: the OkHttp client (every request signed by
 * [SignInterceptor]) and the Retrofit instance that the services are made from.
 */
object NetworkManager {

    private const val TAG = "Network"

    private var logOn = false

    private var converterFactory: Converter.Factory? = null

    /**
     * Logs each request's method and URL and the response code. Read by initRetrofit, so set it
     * before.
     */
    fun setLogEnabled(enabled: Boolean) {
        logOn = enabled
    }

    /**
     * The converter for request and response bodies. Without one, plain Gson is used.
     */
    fun setConverter(factory: Converter.Factory) {
        converterFactory = factory
    }

    /**
     * Builds the client for baseUrl and makes it the one NetworkClient.create() returns.
     */
    fun initRetrofit(baseUrl: String, context: Context): NetworkClient {
        val builder = OkHttpClient.Builder()
            .addInterceptor(SignInterceptor(context.applicationContext ?: context))
        if (logOn) {
            builder.addInterceptor(Interceptor { chain ->
                val request = chain.request()
                Log.d(TAG, "--> ${request.method()} ${request.url()}")
                val start = System.nanoTime()
                val response = chain.proceed(request)
                Log.d(TAG, "<-- ${response.code()} ${request.url()} (${(System.nanoTime() - start) / 1000000}ms)")
                response
            })
        }
        val retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(builder.build())
            .addConverterFactory(converterFactory ?: BaseGsonConverterFactory(Gson()))
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
        val client = NetworkClient(retrofit)
        NetworkClient.current = client
        return client
    }
}
